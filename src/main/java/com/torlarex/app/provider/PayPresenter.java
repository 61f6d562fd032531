/*
 * Drives the payment screen: prepay and check each show loading, call an order endpoint through
 * Network.excute, parse the returned order and push it to the view, then stop loading and the
 * refresh indicator. wechatPay is separate and only turns a payBean from that order into a WeChat
 * PayReq, then sends it through the given IWXAPI. The usual sequence is prepay to obtain the bill
 * and prepay data, wechatPay when the user taps pay, then check once WeChat reports success.
 */
package com.torlarex.app.provider;

import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.model.main.payBean;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2Order;
import com.torlarex.base_lib.utils.JsonUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Locale;

public class PayPresenter extends NewBasePresenter<PayIView> {

    public PayPresenter(PayIView view) {
        super(view);
    }

    @Override
    public void updateUI() {

    }

    public void prepay(String id){
        getView().showLoading("");
        Network.excute(ReqFac2Order.orderRepay(id), new Callback() {

            @Override
            public void onError(DoResponse response, String msg) {
                // Code 5002 is an error that still carries an order in its data, so the bill is
                // updated from it; other errors only end loading.
                if (response.getCode() == 5002) {
                    Order order = JsonUtil.string2T(response.getData(), Order.class, new Order());
                    if (order != null) {
                        getView().updateOrderBill(order);
                    }
                }
                getView().refreshFinish();
                getView().stopLoading();
            }

            @Override
            public void onSucc(DoResponse response, String msg) {
                // string2T gets a fresh Order as its third argument, and the result goes straight
                // to the view.
                Order order = JsonUtil.string2T(response.getData(), Order.class, new Order());
                getView().updateOrderBill(order);
            }

            @Override
            public void onAfter(DoResponse response, String msg) {
                getView().stopLoading();
                getView().refreshFinish();
            }
        });
    }


    public void wechatPay(IWXAPI api,payBean paybean,String App_id) {
        PayReq req = new PayReq();
        req.appId = App_id;
        req.partnerId = paybean.getPartnerId();
        req.prepayId = paybean.getPrepayId();
        req.nonceStr = paybean.getNonceStr();
        // The numeric timestamp is written as plain decimal text; passing a fixed Locale keeps the
        // digit formatting from following the device locale.
        req.timeStamp = String.format(Locale.CHINESE,"%d", paybean.getWxTimeStamp());
        req.packageValue = paybean.getWxPackage();
        req.sign = paybean.getSign();
        // sendReq only hands the request to WeChat; the outcome comes back later through the
        // activity's WXPayResponse.
        api.sendReq(req);
    }


    /**
     * Asks the server for the order's payment state after WeChat reports success; unlike prepay,
     * every error is handled alike and no order is read from it.
     */
    public void check(String id){
        getView().showLoading("");
        Network.excute(ReqFac2Order.checkPay(id), new Callback() {

            @Override
            public void onError(DoResponse response, String msg) {
                getView().refreshFinish();
                getView().stopLoading();
            }

            @Override
            public void onSucc(DoResponse response, String msg) {
                Order order = JsonUtil.string2T(response.getData(), Order.class, new Order());
                getView().updateOrderBill(order);
            }

            @Override
            public void onAfter(DoResponse response, String msg) {
                getView().stopLoading();
                getView().refreshFinish();
            }
        });
    }

}
