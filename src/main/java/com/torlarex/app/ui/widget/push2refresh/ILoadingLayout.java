package com.torlarex.app.ui.widget.push2refresh;

/**
 * Contract for a pull-to-refresh header or footer view; the owner drives it through setState and
 * sizes its offsets from getContentSize.
 */
public interface ILoadingLayout {

	/**
	 * 下拉中
	 * */
	void onPull(float scale);

	/**
	 * 加载视图的状态
	 * */
	public enum State {

		/**none*/
		NONE,
		/**重置*/
		RESET,
		/**下拉刷新*/
		PULL_TO_REFRESH,
		/**释放刷新*/
		RELEASE_TO_REFRESH,
		/**刷新中*/
		REFRESHING,
		/**下拉加载*/
		@Deprecated
		LOADING,
		/**没有更多数据加载*/
		NO_MORE_DATA
	}

	/**
	 * 获取状态
	 * */
	State getState();

	/**
	 * Set the state of the Loading View. This will allow the Loading View to
	 * update it's UI to reflect the current state.
	 */
	void setState(State state);

	/**
	 * Get the height of the Loading View
	 *
	 * @return The height of the given Loading View, in pixels.
	 */
	int getContentSize();

}
