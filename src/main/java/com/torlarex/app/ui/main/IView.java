/*
 * Callbacks for an order list view: refresh, replace or append orders with an end-of-paging flag
 * and state, finish pull gestures, and show whether order taking is stopped.
 */
package com.torlarex.app.ui.main;

import com.torlarex.app.base.NewBaseIView;
import com.torlarex.base_lib.model.main.Order;

import java.util.List;

public interface IView extends NewBaseIView {
	void doRefreshing();
	void updateList(boolean isAdd,List<Order> orders,boolean noMoreData,int state);
	void setNoMoreData(boolean noMoreData);
	void onPullDownRefreshComplete();//下拉刷新完成
	void onPullUpRefreshComplete();//任务列表拉动
	public void updateWorkingState(boolean isStopTake);

}
