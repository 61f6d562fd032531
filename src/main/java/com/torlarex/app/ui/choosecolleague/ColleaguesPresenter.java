/*
 * Loads assignable fettlers for an order and assigns the order to one of them, reporting back
 * through IView. Each request shows a loading indicator first and hides it in onAfter. A
 * successful load parses the response data into PkgAppointFettler entries and passes them to the
 * view with canClick set to true. An assignment counts as successful only when the response code
 * is 0.
 */
package com.torlarex.app.ui.choosecolleague;

import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.model.main.User;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoRequest;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2List;
import com.torlarex.base_lib.utils.JsonUtil;

import java.util.List;

/**
 * 维修师傅列表
 */

public class ColleaguesPresenter extends NewBasePresenter<IView> {

    public String orderId;
    private Order form;
    private List<User> datalist;
    private boolean isAccept;
    private boolean isInner;
    private boolean isUpper;

    public boolean getIsInner() {
        return isInner;
    }

    public boolean getIsUpper() {
        return isUpper;
    }

    public String getOrderId() {
        // Returns null until an Order has been stored in form.
        return form == null ?
                null : form.getId();
    }

    public ColleaguesPresenter(IView view) {
        super(view);
    }

    @Override
    public void updateUI() {
    }

    /**
     * 获取可指派的维修师傅列表
     */
    public void getAppointFettlerList(String orderId, String keyword) {
        // The loading indicator is cleared in onAfter, and on error also in onError, so it does
        // not stay on screen after a failure.
        getView().showLoading("");
        DoRequest request = ReqFac2List.getAppointFettler(orderId, keyword);
        Network.excute(request, new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                getView().showToast(tip);
                getView().stopLoading();
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                // The data string is parsed as a JSON array of PkgAppointFettler; the result goes
                // to the view unchanged, with canClick always true.
                List<PkgAppointFettler> data =
                        JsonUtil.string2List(response.getDataString(), PkgAppointFettler.class);
                getView().updateUI(data, true);
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                getView().stopLoading();
            }
        });
    }

    /**
     * 指派订单
     */
    public void assignAppoint(String orderId, String fettlerId) {
        getView().showLoading("");
        DoRequest request = ReqFac2List.assignAppoint(orderId, fettlerId);
        Network.excute(request, new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                getView().showToast(tip);
                getView().stopLoading();
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                // A null response or a non-zero code shows no toast and does not call
                // assignSuccess; only the loading indicator is cleared.
                if (response != null && response.getCode() ==0) {
                    getView().showToast(tip);
                    getView().assignSuccess();
                }
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                getView().stopLoading();
            }
        });
    }
}
