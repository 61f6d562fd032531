/*
 * Loads the home page's waiting orders page by page, throttled to one request per second, stamps
 * each with the fetch time and current location, and hands them to the view. It also switches the
 * work status on the server, mirrors it into AccountManager, then reloads the list from the start
 * or empties it. getView, isWorking, totalWaiting and getFettlerId come from NewUIBasePresenter.
 */
package com.torlarex.app.ui.page.home;

import com.amap.api.maps2d.model.LatLng;
import com.torlarex.app.base.NewUIBasePresenter;
import com.torlarex.app.ui.main.IView;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2List;
import com.torlarex.base_lib.network.requst.ReqFac2Other;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.LocationUtil;
import com.torlarex.base_lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Presenter
 */

public class HomePagePresenter extends NewUIBasePresenter {
    /**
     * Time in ms of the last list request that was sent; because it starts at 0, the first call is
     * always let through.
     */
    protected long lastWaitingTime;

    public HomePagePresenter(IView view) {
        super(view);
    }

    @Override
    public void updateUI() {
        super.updateUI();
        getView().updateWorkingState(isWorking());
    }

    public void runWaitingListGet(final boolean isRefresh, final int begin) {
        runWaitingListGet(isRefresh, 0, begin);
    }

    public void runWaitingListGet(final boolean isRefresh, int flushOrder, final int begin) {
        // A call within 1000 ms of the last one sent is dropped, for example one at 5600 after one
        // at 5000. The pull indicator is still closed so it does not keep spinning.
        if (System.currentTimeMillis() - lastWaitingTime < 1000) {
            if (isRefresh) {
                getView().onPullDownRefreshComplete();
            } else {
                getView().onPullUpRefreshComplete();
            }
            return;
        }
        lastWaitingTime = System.currentTimeMillis();
        Callback callback = new Callback() {
            @Override
            public void onAfter(DoResponse response, String tip) {
                if (isRefresh) {
                    getView().onPullDownRefreshComplete();
                } else {
                    getView().onPullUpRefreshComplete();
                }
            }

            @Override
            public void onError(DoResponse response, String tip) {
                getView().showToast(tip);
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                // Each order is stamped with the current time so the row view can later count down
                // its remaining time from it, and is given the current coordinates for its
                // distance.
                List<Order> list = JsonUtil.string2List(response.getDataJobj().getString("list"), Order.class);
                totalWaiting = response.getDataJobj().getIntValue("total");

                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setUpdatetime(System.currentTimeMillis());
                    list.get(i).setDistance(new LatLng(LocationUtil.currentLatitude, LocationUtil.currentLongitude));
                }
                // Pages hold 10 orders, so any short page, an empty one included, ends further
                // loading.
                if (list.size() == 0) {
                    getView().setNoMoreData(true);
                } else if (list.size() < 10) {
                    getView().setNoMoreData(true);
                }
                ((IView) getView()).updateList(isWorking(), list, isRefresh, totalWaiting);
            }
        };
        // A refresh always starts at offset 0 and ignores begin.
        Network.excute(ReqFac2List.getWaitingOrderList(isRefresh ? 0 : begin, 10, flushOrder), callback);
    }

    public void changeAvailableState() {
        ToastUtil.showToast("正在切换状态");
        // Status 1 is requested while working and 2 otherwise; it is saved locally only after the
        // server accepts it.
        final int toState = isWorking() ? 1 : 2;
        Callback callback = new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                getView().showToast(tip);
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                ToastUtil.showToast("切换成功");
                AccountManager.getUser().setStatus(toState);
                AccountManager.saveToSP();
                onStateChange();
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                getView().stopLoading();
            }
        };
        Network.excute(ReqFac2Other.switchWorkStatus(getFettlerId(), toState), callback);
    }

    /**
     * While working, the list reloads from the first page; otherwise it is replaced by an empty
     * refresh that keeps the last total.
     */
    public void onStateChange() {
        updateUI();
        if (isWorking()) {
            runWaitingListGet(true, 0);
        } else {
            ((IView) getView()).updateList(isWorking(), new ArrayList<>(), true, totalWaiting);
        }
    }
}
