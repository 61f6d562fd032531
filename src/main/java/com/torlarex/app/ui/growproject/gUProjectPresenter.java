/*
 * Loads the channel-income figures and hands them to the view. getChannelIncome shows loading,
 * runs the ReqFac2User request through Network, parses the response data string into a
 * PkgFettlerRecommend and calls the view's updateUI. Loading is stopped in onError and onAfter.
 */
package com.torlarex.app.ui.growproject;

import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2User;
import com.torlarex.base_lib.utils.JsonUtil;

public class gUProjectPresenter extends NewBasePresenter<IView> {

    public gUProjectPresenter(IView view) {
        super(view);
    }

    @Override
    public void updateUI() {

    }

    public void getChannelIncome() {
        getView().showLoading("");
        Network.excute(ReqFac2User.getChannelIncome(), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                getView().stopLoading();
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                // A new all-zero PkgFettlerRecommend is passed as the third argument alongside the
                // response data string.
                PkgFettlerRecommend recommend = JsonUtil.string2T(response.getDataString(), PkgFettlerRecommend.class, new PkgFettlerRecommend());
                getView().updateUI(recommend);
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                getView().stopLoading();
            }
        });
    }
}
