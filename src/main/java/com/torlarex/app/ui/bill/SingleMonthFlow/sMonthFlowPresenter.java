/*
 * Presenter that loads one account flow by id and passes it to the view. getEMonthFlow sends a
 * bill-flow request through Network and handles the reply in a callback. On success, the response
 * data is parsed into a PkgFettlerFlow and given to updateBill. On error, only a toast is shown,
 * so the screen keeps its placeholders. updateUI and onAfter do nothing here.
 */
package com.torlarex.app.ui.bill.SingleMonthFlow;

import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.base_lib.model.main.PkgFettlerFlow;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2Bill;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.ToastUtil;

/**
 * Description : 获取流水详情
 */
public class sMonthFlowPresenter extends NewBasePresenter<sMonthFlowIView> {

    public sMonthFlowPresenter(sMonthFlowIView view) {
        super(view);
    }

    /**
     * Nothing is refreshed here; the view is updated only from the request callback.
     */
    @Override
    public void updateUI() {
    }

    /**
     * 获取单笔流水
     *
     * @param id 流水id
     */
    public void getEMonthFlow(String id) {

        Callback callback = new Callback() {
            @Override
            public void onSucc(DoResponse response, String msg) {
                // The third argument is a fresh PkgFettlerFlow passed alongside the data string
                // and target class.
                PkgFettlerFlow fettlerFlow = JsonUtil.string2T(response.getDataString(), PkgFettlerFlow.class, new PkgFettlerFlow());
                getView().updateBill(fettlerFlow);
            }

            @Override
            public void onError(DoResponse response, String msg) {
                // The server message is toasted and updateBill is not called, so the view keeps
                // its earlier content.
                ToastUtil.showToast(msg);
            }

            @Override
            public void onAfter(DoResponse response, String msg) {

            }
        };
        // The request is built from the flow id, and its result arrives through the callback
        // above.
        Network.excute(ReqFac2Bill.GetBillFlow(id), callback);
    }
}
