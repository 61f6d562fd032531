/*
 * Fetches the monthly bill list over the network and gives it to the view. getNewBill builds a
 * callback and passes it to Network.excute together with the GetNewBill request. On success, the
 * response data string is parsed into a PkgFettlerBill list and passed to updateBill. On error,
 * the message is shown as a toast and the view is left unchanged.
 */
package com.torlarex.app.ui.bill.NewMonthBill;

import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.base_lib.model.main.PkgFettlerBill;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2Bill;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.ToastUtil;

import java.util.List;

public class NewBillPresenter extends NewBasePresenter<NewBillIView> {
    public NewBillPresenter(NewBillIView iView) {
        super(iView);
    }

    /**
     * This is left empty; the screen is updated only from the network callback in getNewBill.
     */
    @Override
    public void updateUI() {

    }
    public void getNewBill() {
        Callback callback = new Callback() {
            @Override
            public void onAfter(DoResponse response, String string) {

            }

            @Override
            public void onError(DoResponse response, String string) {
                ToastUtil.showToast(string);
            }

            @Override
            public void onSucc(DoResponse response, String string) {
                List<PkgFettlerBill> list = JsonUtil.string2List(response.getDataString(),PkgFettlerBill.class);
                // Whatever string2List returns, including null, goes straight to updateBill, which
                // treats null like an empty list.
                getView().updateBill(list);
            }
        };

        Network.excute(ReqFac2Bill.GetNewBill(), callback);
    }
}
