/*
 * The constructor adds the header and then the content. onSizeChanged posts refreshHeaderHeight,
 * which sets a top padding of minus the header height. onInterceptTouchEvent decides when a
 * vertical move past touch slop at the top starts a drag. onTouchEvent then scrolls the layout
 * through pullHeaderLayout, which switches the header between PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH. On release, startRefreshing and resetHeaderLayout animate to the resting
 * position. The refresh state lives only in mHeaderLayout; while it is REFRESHING new pulls are
 * not intercepted until onPullDownRefreshComplete runs.
 */
package com.torlarex.app.ui.widget.push2refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Vertical layout of a RotateLoadingLayout header above the refreshable view. The header sits
 * above the top edge (negative top padding); dragging down at the top of the content scrolls it
 * into sight, and releasing past its height starts a refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * 刷新的监听器
	 */
	public interface OnRefreshListener<V extends View> {

		/**
		 * 下拉刷新
		 */
		void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		/**
		 * 加载更多
		 */
		void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	/** 阻尼系数：手指移动的距离除以它才是头部移动的距离 */
	private static final float OFFSET_RADIO = 2.5f;
	/**
	 * Milliseconds for each settle animation and for the delay before collapsing after a refresh
	 * completes.
	 */
	private static final int SCROLL_DURATION = 150;

	protected OnRefreshListener<T> mRefreshListener;
	private LoadingLayout mHeaderLayout;
	private T mRefreshableView;
	/**
	 * 0 until first measured after layout; pullHeaderLayout skips onPull while it is 0, avoiding a
	 * division by zero.
	 */
	private int mHeaderHeight;
	private boolean mPullRefreshEnabled = true;
	/**
	 * Off by default; when on, an upward move at the bottom calls startLoading without taking over
	 * the gesture.
	 */
	private boolean mPullLoadEnabled = false;
	private boolean mIsBeingDragged;
	/**
	 * Y of the last handled event; each delta is measured from it.
	 */
	private float mLastMotionY = -1;
	private int mTouchSlop;
	/**
	 * One animator is kept, so each new settle cancels the running one.
	 */
	private ValueAnimator mScroller;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = new RotateLoadingLayout(context);
		// createRefreshableView runs inside this constructor, before the subclass's own field
		// initialisers have run.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		FrameLayout wrapper = new FrameLayout(context);
		wrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// Height 0 with weight 1 gives the content the height left after the header. Example:
		// layout 1000 px, header 150 and top padding −150 leave 1000 px for the content.
		addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	/**
	 * 创建可以刷新的View
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 内容是否已滚到顶部，可以开始下拉
	 */
	protected abstract boolean isReadyForPullDown();

	/**
	 * 内容是否已滚到底部，可以开始上拉加载
	 */
	protected abstract boolean isReadyForPullUp();

	/**
	 * 开始加载更多
	 */
	protected abstract void startLoading();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		mPullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	public boolean isPullRefreshing() {
		return mHeaderLayout.getState() == ILoadingLayout.State.REFRESHING;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 头部此时可能还没布局，等这一轮布局结束再取它的高度
		post(new Runnable() {
			@Override
			public void run() {
				refreshHeaderHeight();
			}
		});
	}

	private void refreshHeaderHeight() {
		int height = mHeaderLayout.getContentSize();
		// setPadding runs only when the height changes, which avoids a needless relayout.
		if (height != mHeaderHeight) {
			mHeaderHeight = height;
			// A negative top padding equal to the header height puts the header just above the
			// visible area; a negative scrollY brings it back into view.
			setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), getPaddingBottom());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With both features off, the layout never intercepts and children get every touch.
		if (!mPullRefreshEnabled && !mPullLoadEnabled) {
			return false;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionY = ev.getY();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getY() - mLastMotionY;
				// Moves within touch slop of the last recorded Y do not start anything.
				if (Math.abs(deltaY) > mTouchSlop) {
					if (mPullRefreshEnabled && !isPullRefreshing() && isReadyForPullDown()) {
						// 已经露出头部时，往上推也由这里处理
						mIsBeingDragged = deltaY > 0 || getScrollY() < 0;
						mLastMotionY = ev.getY();
					} else if (mPullLoadEnabled && deltaY < 0 && isReadyForPullUp()) {
						// Pull-up never sets mIsBeingDragged, so the content keeps scrolling while
						// loading starts.
						startLoading();
					}
				}
				break;
			default:
				break;
		}
		// Once this returns true, the rest of the gesture goes to onTouchEvent.
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionY = ev.getY();
				return mIsBeingDragged;
			case MotionEvent.ACTION_MOVE:
				if (!mIsBeingDragged) {
					return false;
				}
				float deltaY = ev.getY() - mLastMotionY;
				mLastMotionY = ev.getY();
				// Damping example: a finger move of 100 px moves the header 40 px.
				pullHeaderLayout(deltaY / OFFSET_RADIO);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!mIsBeingDragged) {
					return false;
				}
				mIsBeingDragged = false;
				// A refresh starts only if the pull went past the header height before release.
				if (mHeaderLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
					startRefreshing();
				}
				// Runs after startRefreshing, so isPullRefreshing picks the target: −mHeaderHeight
				// while refreshing, otherwise 0.
				resetHeaderLayout();
				return true;
			default:
				return mIsBeingDragged;
		}
	}

	private void pullHeaderLayout(float delta) {
		int oldScrollY = getScrollY();
		// An upward move that would bring scrollY to 0 or above snaps to 0, so the content never
		// rises past its rest position. Example: scrollY −10 and delta −20 would give 10, so it
		// snaps to 0.
		if (delta < 0 && oldScrollY - delta >= 0) {
			scrollTo(0, 0);
			return;
		}
		// A positive (downward) delta makes scrollY more negative, which reveals more of the
		// header.
		scrollBy(0, -(int) delta);
		int offset = Math.abs(getScrollY());
		if (mHeaderHeight != 0) {
			// Pull progress as a ratio, for example offset 75 over height 150 gives 0.5.
			mHeaderLayout.onPull(offset / (float) mHeaderHeight);
		}
		if (!isPullRefreshing()) {
			// The threshold is strictly greater than the header height; an exact match stays at
			// PULL_TO_REFRESH.
			mHeaderLayout.setState(offset > mHeaderHeight
					? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH);
		}
	}

	/**
	 * 松手后：刷新中停在头部高度，否则收回
	 */
	private void resetHeaderLayout() {
		smoothScrollTo(isPullRefreshing() ? -mHeaderHeight : 0, SCROLL_DURATION);
	}

	private void smoothScrollTo(int y, long duration) {
		if (mScroller != null) {
			// Cancelling first keeps two animations from fighting over scrollY.
			mScroller.cancel();
		}
		// A duration of 0 or less jumps straight to the target.
		if (duration <= 0) {
			scrollTo(0, y);
			return;
		}
		mScroller = ValueAnimator.ofInt(getScrollY(), y);
		mScroller.setDuration(duration);
		mScroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo(0, (Integer) animation.getAnimatedValue());
			}
		});
		mScroller.start();
	}

	private void startRefreshing() {
		// Already refreshing means nothing happens, so the listener is called once per refresh.
		if (isPullRefreshing()) {
			return;
		}
		mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
		if (mRefreshListener != null) {
			mRefreshListener.onPullDownToRefresh(this);
		}
	}

	/**
	 * 下拉刷新完成：头部显示完成状态，再收回
	 */
	public void onPullDownRefreshComplete() {
		if (isPullRefreshing()) {
			// The header switches to RESET at once, and collapses after SCROLL_DURATION ms.
			mHeaderLayout.setState(ILoadingLayout.State.RESET);
			postDelayed(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(0, SCROLL_DURATION);
				}
			}, SCROLL_DURATION);
		}
	}

	/**
	 * 不用手势，直接开始刷新：delayMillis 后露出头部并回调 onPullDownToRefresh
	 */
	public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// Measures the header again in case the post from onSizeChanged has not run yet,
				// for example with delayMillis 0 right after creation.
				refreshHeaderHeight();
				startRefreshing();
				// Scrolls to −mHeaderHeight to show the header; with smoothScroll false the layout
				// jumps there.
				smoothScrollTo(-mHeaderHeight, smoothScroll ? SCROLL_DURATION : 0);
			}
		}, delayMillis);
	}
}
