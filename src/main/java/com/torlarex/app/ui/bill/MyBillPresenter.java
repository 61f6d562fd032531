/*
 * Loads the bill screen's data over the network and reports the results through MyBillIView.
 * getMyBill requests monthly bills in pages of five, skips calls that come within one second of
 * the previous one, and uses the returned page size to decide whether more pages exist.
 * getUnreadCount fetches a count as text and parses it into a number. onAfter ends the spinner
 * that matches the request's direction.
 */
package com.torlarex.app.ui.bill;

import android.util.Log;

import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.base_lib.model.main.PkgBill;
import com.torlarex.base_lib.model.main.PkgFettlerBill;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2Bill;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.ToastUtil;

import java.util.List;

public class MyBillPresenter extends NewBasePresenter<MyBillIView> {
    /**
     * Minimum gap in milliseconds between getMyBill requests. Refresh and load-more share one
     * timestamp, so either one blocks the other for a second.
     */
    protected final int INTERVAl = 1000;
    protected long lastWaitingTime;

    public MyBillPresenter(MyBillIView view) {
        super(view);
    }

    @Override
    public void updateUI() {

    }
    /**
     * Page size in monthly bills. A load-more page shorter than this marks the end of the data.
     */
    private final int count = 5;
    public void getMyBill(final boolean isRefresh, int begin) {
        // If this call comes too soon after the last one, only the spinner for this direction is
        // closed, and no request is sent.
        if (System.currentTimeMillis() - lastWaitingTime < INTERVAl) {
            if (isRefresh) {
                getView().onPullDownRefreshComplete();
            } else {
                getView().onPullUpRefreshComplete();
            }
            return;
        }
        // The timestamp is taken when the request starts, not when it finishes.
        lastWaitingTime = System.currentTimeMillis();

        Callback callback = new Callback() {
            @Override
            public void onSucc(DoResponse response, String msg) {

                PkgBill bill = JsonUtil.string2T(response.getDataString(), PkgBill.class, new PkgBill());
                List<PkgFettlerBill> list = bill.getFettlerBillList();
                if (list != null) {
                    // A load-more that returns 3 bills sets no-more-data. A refresh always turns
                    // paging back on, even when it returns fewer than 5.
                    if (list.size() < count&&!isRefresh) {
                        getView().setNoMoreData(true);
                    }
                    if (isRefresh) {
                        getView().setNoMoreData(false);
                    }
                }
                // updateBill runs after the no-more-data state is set, and it also runs when the
                // list is null.
                getView().updateBill(bill,isRefresh);
            }

            @Override
            public void onError(DoResponse response, String msg) {
                ToastUtil.showToast(msg);
            }

            @Override
            public void onAfter(DoResponse response, String msg) {
                if (isRefresh) {
                    getView().onPullDownRefreshComplete();
                } else {
                    getView().onPullUpRefreshComplete();
                }
            }
        };
        if(isRefresh){
            // A refresh ignores the offset passed in and starts at 0.
            begin = 0;
        }
        Network.excute(ReqFac2Bill.GetBill(begin,count), callback);
    }

    public void getUnreadCount() {
        Callback callback = new Callback() {
            @Override
            public void onSucc(DoResponse response, String msg) {
                int count = 0;
                String date = response.getData();
                try {
                    // If parsing fails, count stays 0 and the finally block still reports it. The
                    // header leaves its label unchanged for a zero count.
                    count = Integer.parseInt(date);
                } catch (Exception e) {
                    Log.e("quxiaodan", "强转失败");
                } finally {
                    getView().showUnreadCount(count);
                }

            }

            @Override
            public void onError(DoResponse response, String msg) {

            }

            @Override
            public void onAfter(DoResponse response, String msg) {

            }
        };
        Network.excute(ReqFac2Bill.GetUnreadCount(), callback);
    }
}
