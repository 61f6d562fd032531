/*
 * Loads past orders in pages of 20 and keeps the accumulated list that the history screen
 * displays.
 */
package com.torlarex.app.ui.history;

import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2List;
import com.torlarex.base_lib.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class Presenter extends NewBasePresenter<IView> {

	public List<Order> formList = new ArrayList<>();

	public Presenter(IView view) {
		super(view);
	}

	@Override
	public void updateUI() {
		getView().updateUI(this.formList);
	}

	public void runIngFromListGet(final boolean isRefresh) {
		// A refresh requests offset 0, while loading more uses the current count: after two full
		// pages (40 orders), the next request starts at 40.
		Network.excute(ReqFac2List.getHistoryOrderList(isRefresh ? 0 : this.formList.size(), 20),
				new Callback() {
			@Override
			public void onAfter(DoResponse response, String tip) {
				// Ends whichever refresh animation started this request.
				if (isRefresh) {
					getView().onPullDownComplete();
				} else {
					getView().onPullUpComplete();
				}
			}
			@Override
			public void onError(DoResponse response, String tip) {
				getView().showToast(tip);
			}
			@Override
			public void onSucc(DoResponse response, String tip) {
				// A refresh drops the earlier pages before the new first page is added.
				if (isRefresh) {
					formList.clear();
				}
				List<Order> list = JsonUtil.string2List(response.getDataJobj().getString("list"), Order.class);
				formList.addAll(list);
				if (list.size() == 0) {
					getView().showToast("没有满足条件的数据");
				}
				// A page shorter than 20 is treated as the last one and stops further paging; an
				// empty page also shows a message.
				if (list.size() < 20) {
					getView().setNoMoreData();
				}
				updateUI();
			}
		});
	}
}
