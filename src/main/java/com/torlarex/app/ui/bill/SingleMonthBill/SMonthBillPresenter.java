/*
 * Loads the detail of one bill by its id. getEMonthBill sends the GetBillDetail request with a
 * callback. On success, the callback parses the data into a PkgFettlerBill and passes it to
 * updateBill. On failure, it shows the error message as a toast and does not touch the view.
 */
package com.torlarex.app.ui.bill.SingleMonthBill;

import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.base_lib.model.main.PkgFettlerBill;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2Bill;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.ToastUtil;

public class SMonthBillPresenter extends NewBasePresenter<SMonthBillIView> {
    public SMonthBillPresenter(SMonthBillIView iView) {
        super(iView);
    }

    @Override
    public void updateUI() {

    }

    public void getEMonthBill(String id) {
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
                PkgFettlerBill bill = JsonUtil.string2T(response.getDataString(),PkgFettlerBill.class,new PkgFettlerBill());
                getView().updateBill(bill);
            }
        };

        // The id is sent exactly as given; SingleMonthBillActivity calls this only when the id is
        // not null.
        Network.excute(ReqFac2Bill.GetBillDetail(id), callback);

    }
}
