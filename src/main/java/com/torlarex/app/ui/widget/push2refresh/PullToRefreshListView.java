/*
 * Wraps a ListView that it builds itself in the pull-to-refresh base and adds scroll-triggered
 * loading through a footer row. The list's own scroll listener is this object. When scrolling
 * stops or flings with the last row in view and scroll loading is on, startLoading moves the
 * footer to REFRESHING and calls the refresh listener's onPullUpToRefresh. The caller then ends
 * the load with onPullUpRefreshComplete. setHasMoreData decides whether the footer goes back to
 * its prompt or shows the no-more-data hint and blocks further loads. One outside scroll listener
 * is chained behind the loading logic.
 */
package com.torlarex.app.ui.widget.push2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with the pull-down header of PullToRefreshBase and, when scroll loading is on, a
 * footer row that starts onPullUpToRefresh once the last row comes into view while more data is
 * expected. setHasMoreData(false) turns the footer into the no-more-data hint.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	private ListView mListView;
	private FooterLoadingLayout mLoadMoreFooterLayout;
	private AbsListView.OnScrollListener mScrollListener;
	private boolean mScrollLoadEnabled;
	/**
	 * Starts true, so loads are allowed until setHasMoreData(false) is called.
	 */
	private boolean mHasMoreData = true;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		mListView = new ListView(context);
		mListView.setOnScrollListener(this);
		// The footer is created here, next to the list, so every method that touches
		// mLoadMoreFooterLayout depends on this having run first.
		mLoadMoreFooterLayout = new FooterLoadingLayout(context);
		return mListView;
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		// Returning on an unchanged value keeps the footer from being added twice, or removed when
		// it is not there.
		if (mScrollLoadEnabled == scrollLoadEnabled) {
			return;
		}
		mScrollLoadEnabled = scrollLoadEnabled;
		if (scrollLoadEnabled) {
			// With isSelectable false the footer is not selected as a list item; its clicks go to
			// the listener given to setLoadMoreListener.
			mListView.addFooterView(mLoadMoreFooterLayout, null, false);
		} else {
			mListView.removeFooterView(mLoadMoreFooterLayout);
		}
	}

	/**
	 * 设置是否还有更多数据：没有时底部显示 mLoadMoreHint，且不再触发加载
	 */
	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		// This overwrites any state, including REFRESHING. After setHasMoreData(false) in the
		// middle of a load, the footer is NO_MORE_DATA and a later onPullUpRefreshComplete leaves
		// it alone.
		mLoadMoreFooterLayout.setState(hasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
	}

	/**
	 * 没有更多数据时底部显示的文字
	 */
	public void setmLoadMoreHint(CharSequence hint) {
		mLoadMoreFooterLayout.setNoMoreDataHint(hint);
	}

	/**
	 * 点击底部时的监听
	 */
	public void setLoadMoreListener(View.OnClickListener listener) {
		mLoadMoreFooterLayout.setOnClickListener(listener);
	}

	public LoadingLayout getFooterLoadingLayout() {
		return mLoadMoreFooterLayout;
	}

	/**
	 * 列表自己的滚动监听已用于加载更多，其它监听从这里转发
	 */
	public void addOnScrollListener(AbsListView.OnScrollListener listener) {
		// This replaces rather than adds: only the last listener given here gets the forwarded
		// calls.
		mScrollListener = listener;
	}

	/**
	 * 加载更多完成
	 */
	public void onPullUpRefreshComplete() {
		// Only a running load is finished; a footer in RESET or NO_MORE_DATA is kept as it was
		// set.
		if (mLoadMoreFooterLayout.getState() == ILoadingLayout.State.REFRESHING) {
			mLoadMoreFooterLayout.setState(mHasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
		}
	}

	@Override
	protected void startLoading() {
		// Three guards stop a load: nothing more to load, a load already running (so
		// onPullUpToRefresh fires once per load), or a pull-down refresh in progress.
		if (!mHasMoreData || mLoadMoreFooterLayout.getState() == ILoadingLayout.State.REFRESHING || isPullRefreshing()) {
			return;
		}
		mLoadMoreFooterLayout.setState(ILoadingLayout.State.REFRESHING);
		if (mRefreshListener != null) {
			mRefreshListener.onPullUpToRefresh(this);
		}
	}

	@Override
	protected boolean isReadyForPullDown() {
		// An empty list counts as scrolled to its top.
		if (mListView.getChildCount() == 0) {
			return true;
		}
		// The first row must be at position 0 with its top not above the top padding, meaning the
		// list is fully scrolled up.
		return mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		// Once a footer is added, ListView.getAdapter returns the wrapping adapter, whose count
		// includes the footer. With 20 data rows and the footer, the count is 21, so the list is
		// ready when position 20, the footer, is visible.
		Adapter adapter = mListView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return false;
		}
		return mListView.getLastVisiblePosition() >= adapter.getCount() - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// TOUCH_SCROLL is skipped, so a load starts only when the list goes idle or flings, not
		// while a finger drags it.
		if (mScrollLoadEnabled && scrollState != SCROLL_STATE_TOUCH_SCROLL && isReadyForPullUp()) {
			startLoading();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * 列表底部的加载行：加载中显示进度圈，没有更多数据时显示提示文字
	 */
	private static class FooterLoadingLayout extends LoadingLayout {

		private ProgressBar mProgressBar;
		private TextView mHintView;
		private CharSequence mNoMoreDataHint = "没有更多数据了";

		FooterLoadingLayout(Context context) {
			super(context);
			// onReset uses the views made in createLoadingView, so they must exist once super
			// returns. The call hides the spinner and sets the first prompt text.
			onReset();
		}

		@Override
		protected View createLoadingView(Context context, AttributeSet attrs) {
			// 12dp in pixels for the current screen, for example 24 px at density 2; the hint gets
			// half of that as its left gap.
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
			LinearLayout container = new LinearLayout(context);
			container.setGravity(Gravity.CENTER);
			container.setPadding(padding, padding, padding, padding);
			mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			mHintView = new TextView(context);
			mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			mHintView.setPadding(padding / 2, 0, 0, 0);
			container.addView(mProgressBar);
			container.addView(mHintView);
			return container;
		}

		void setNoMoreDataHint(CharSequence hint) {
			mNoMoreDataHint = hint;
			// A hint set while another state is showing is only stored, and the next onNoMoreData
			// uses it.
			if (getState() == State.NO_MORE_DATA) {
				mHintView.setText(hint);
			}
		}

		@Override
		protected void onReset() {
			mProgressBar.setVisibility(View.GONE);
			mHintView.setText("上拉加载更多");
		}

		@Override
		protected void onRefreshing() {
			mProgressBar.setVisibility(View.VISIBLE);
			mHintView.setText("正在加载...");
		}

		@Override
		protected void onNoMoreData() {
			mProgressBar.setVisibility(View.GONE);
			mHintView.setText(mNoMoreDataHint);
		}

		/**
		 * The footer does not follow the drag distance.
		 */
		@Override
		public void onPull(float scale) {
		}

		@Override
		public int getContentSize() {
			// This is the laid-out height, so it is 0 before layout.
			return getHeight();
		}
	}
}
