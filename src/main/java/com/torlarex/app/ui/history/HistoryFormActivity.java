/*
 * Shows past orders in a pull-to-refresh list. Pulling down asks the presenter to reload from the
 * start, and pulling up asks it to append the next page. The presenter reports back through the
 * IView methods here to end the refresh animations, stop paging and hand over the order list.
 */
package com.torlarex.app.ui.history;

import android.os.Bundle;
import android.widget.ListView;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.widget.WidgetFactory;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshBase;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshListView;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.widget.ActionBarLayout;

import java.util.List;

public class HistoryFormActivity extends ParentActivity implements IView {

	private FormAdapter adapter;
	private PullToRefreshListView lvHistory;
	private ActionBarLayout actionbar;
	private Presenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_listview);
		actionbar = (ActionBarLayout) findViewById(R.id.actionbar);
		lvHistory = (PullToRefreshListView) findViewById(R.id.listview);
		adapter = new FormAdapter(this);
		presenter = new Presenter(this);
		actionbar.addBackButton(this);
		actionbar.setTittle("历史订单");
		lvHistory.getRefreshableView().setAdapter(adapter);
		// The list returned by the factory replaces the field, so all later calls use it.
		lvHistory = WidgetFactory.setDefaultPullToRefreshListView(lvHistory);
		lvHistory.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				presenter.runIngFromListGet(true);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				presenter.runIngFromListGet(false);
			}
		});
		// Runs last, once the adapter and the refresh listener are attached.
		doRefreshing();
	}

	@Override
	public void onPullDownComplete() {
		lvHistory.onPullDownRefreshComplete();
	}

	@Override
	public void onPullUpComplete() {
		lvHistory.onPullUpRefreshComplete();
	}

	@Override
	public void doRefreshing() {
		lvHistory.doPullRefreshing(true, 300);
	}

	@Override
	public void setNoMoreData() {
		lvHistory.setHasMoreData(false);
	}

	@Override
	public void updateUI(List<Order> formList) {
		// The presenter passes its own list and later clears and refills it in place, so the
		// adapter keeps showing that list after each notify.
		adapter.setData(formList);
		adapter.notifyDataSetChanged();
	}
}
