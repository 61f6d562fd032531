/*
 * Loads reason lists for ChooseReasonActivity. The constructor reads reasonType, defaulting to 7,
 * and orderId from the intent. runReasonGet sends the request, merges the parsed reasons into the
 * dataList inherited from CommonPresenter, sets the view's no-more-data flag and pushes the state
 * out through updateUI. onAfter ends the pull-refresh indicator and sets the retry hint.
 */
package com.torlarex.app.ui.choosereason;

import android.content.Intent;

import com.torlarex.app.mode.constant.Constants;
import com.torlarex.app.ui.choose.CommonPresenter;
import com.torlarex.app.ui.choose.MagicConfig;
import com.torlarex.base_lib.model.main.Reason;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2List;
import com.torlarex.base_lib.utils.JsonUtil;

import java.util.List;

public class Presenter extends CommonPresenter<Reason, IView> implements Constants {

    private int reasonType;
    private String orderId;

    public Presenter(IView view, Intent intent) {
        super(view, intent);
        reasonType = intent.getIntExtra("reasonType", 7);
        orderId = intent.getStringExtra("orderId");
    }

    @Override
    public void updateUI() {
        getView().updateUI(config, dataList, choosedMap);
    }

    public MagicConfig getConfig() {
        return config;
    }

    public void runReasonGet(final boolean isRefresh) {
        Callback callback = new Callback() {
            @Override
            public void onError(DoResponse response, String msg) {
                getView().showToast(msg);
            }

            @Override
            public void onSucc(DoResponse response, String msg) {
                // A refresh replaces the list; a load-more appends to it.
                if (isRefresh) {
                    dataList.clear();
                }
                List<Reason> tempList = JsonUtil.string2List(response.getData(), Reason.class);
                dataList.addAll(tempList);

                // An empty result shows a toast only on refresh; an empty load-more is silent.
                if (tempList.size() == 0) {
                    if (isRefresh) {
                        getView().showToast("没有满足条件的数据");
                    }
                }
                // Fewer than 20 items marks the last page, for example 12 ends paging. Exactly 20
                // keeps paging on, even if the next load returns nothing.
                if (tempList.size() < 20) {
                    getView().setNoMoreData(true);
                } else {
                    getView().setNoMoreData(false);
                }
                updateUI();
            }

            @Override
            public void onAfter(DoResponse response, String msg) {
                getView().onPullRefreshComplete(isRefresh);
                getView().setRetryHint("点击重试");
            }
        };
        Network.excute(ReqFac2List.getReasonList(reasonType, orderId), callback);
    }
}
