package com.torlarex.app.ui.widget.push2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the pull-to-refresh header and footer: adds the view from createLoadingView to itself
 * before the subclass constructor runs, keeps the current state and turns each state change into
 * one of the onXxx callbacks.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

	private State mCurState = State.NONE;
	private State mPreState = State.NONE;

	public LoadingLayout(Context context) {
		this(context, null);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		View container = createLoadingView(context, attrs);
		if (container != null) {
			addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * 创建加载的View
	 */
	protected abstract View createLoadingView(Context context, AttributeSet attrs);

	/**
	 * 设置最后更新的时间文本
	 */
	public void setLastUpdatedLabel(CharSequence label) {
	}

	@Override
	public void setState(State state) {
		if (mCurState != state) {
			mPreState = mCurState;
			mCurState = state;
			onStateChanged(state, mPreState);
		}
	}

	@Override
	public State getState() {
		return mCurState;
	}

	/**
	 * 状态改变时调用
	 */
	protected void onStateChanged(State curState, State oldState) {
		switch (curState) {
			case RESET:
				onReset();
				break;
			case RELEASE_TO_REFRESH:
				onReleaseToRefresh();
				break;
			case PULL_TO_REFRESH:
				onPullToRefresh();
				break;
			case REFRESHING:
				onRefreshing();
				break;
			case NO_MORE_DATA:
				onNoMoreData();
				break;
			default:
				break;
		}
	}

	protected void onReset() {
	}

	protected void onPullToRefresh() {
	}

	protected void onReleaseToRefresh() {
	}

	protected void onRefreshing() {
	}

	protected void onNoMoreData() {
	}
}
