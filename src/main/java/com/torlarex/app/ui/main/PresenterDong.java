/*
 * Home-screen presenter that makes server calls and hands the results to mainIView. getUnreadCount
 * and updateLocation report back to the screen only on success and stay silent on errors. getOrder
 * fetches one order named by a push event, stamps it with the local receive time, and inserts,
 * updates or removes it in one list. removeOrder removes an order without any network call.
 * Throughout, list type 0 is the waiting list and 1 is the repair list.
 */
package com.torlarex.app.ui.main;

import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.app.im.HXHelper;
import com.torlarex.app.utils.OrderChangeSession;
import com.torlarex.base_lib.event.FormStateChangeEventRefresh;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.enumtype.NeedSetAddressType;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.model.main.User;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2Detail;
import com.torlarex.base_lib.network.requst.ReqFac2General;
import com.torlarex.base_lib.network.requst.ReqFac2User;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.LocationUtil;
import com.torlarex.base_lib.utils.StringUtil;

/**
 * 首页 Presenter：消息未读数、定时上报位置、按推送更新接单/维修列表
 */
public class PresenterDong extends NewBasePresenter<mainIView> {

    public PresenterDong(mainIView view) {
        super(view);
    }

    /**
     * 首页本身没有要刷新的数据，列表由各页面自己刷新
     */
    @Override
    public void updateUI() {
    }

    /**
     * 未读公告数，决定消息页签上的红点
     */
    public void getUnreadCount() {
        // Errors are ignored, so the screen keeps its last count until a call succeeds.
        Network.excute(ReqFac2General.unreadCount(), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                // 只保留返回值中的数字
                getView().updateUnreadCount(StringUtil.getNumbers(response.getData()));
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
            }
        });
    }

    /**
     * 上报当前位置和最近一次收到推送的时间；需要设置常驻位置而还没有设置时提示设置
     */
    public void updateLocation() {
        // Reads LocationUtil's static coordinates and HXHelper's last push time at call time, so
        // the request sends whatever those fields hold now.
        Network.excute(ReqFac2User.uploadFettlerLocation(LocationUtil.currentLongitude,
                LocationUtil.currentLatitude, HXHelper.receiverPushTime), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                // The check uses the cached user, not the upload response, so the dialog depends
                // on what AccountManager last stored.
                User user = AccountManager.getUser();
                // Both conditions must hold: the account is marked as needing an address and its
                // resident address text is blank. Every successful upload repeats the check, so
                // the dialog can reappear until an address is set.
                if (user.getNeedSetAddress() == NeedSetAddressType.NEED
                        && StringUtil.isBlank(user.getRegularAddressDesc())) {
                    getView().showResidentDialog();
                }
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
            }
        });
    }

    /**
     * 取推送所指的订单并更新列表。
     *
     * @param isAdd     新订单：插入列表(预约单排在普通单前)
     * @param isWaiting true 为接单列表，false 为维修列表；订单已不属于该列表时从中移除
     */
    public void getOrder(FormStateChangeEventRefresh event, final boolean isAdd, final boolean isWaiting) {
        Network.excute(ReqFac2Detail.orderGet(event.getFormId()), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                Order order = JsonUtil.string2T(response.getData(), Order.class, new Order());
                // 本地收到的时间，接单倒计时以它为准
                order.setUpdatetime(System.currentTimeMillis());
                // Maps the target list to mainIView's type index: waiting is 0 and solving is 1.
                int type = isWaiting ? 0 : 1;
                // belongs is true when the order's current type matches the target list. E.g. an
                // order that moved from waiting to solving gives false for the waiting list and is
                // removed from it.
                boolean belongs = order.orderType() ==
                        (isWaiting ? OrderChangeSession.TYPE_WAITING : OrderChangeSession.TYPE_SOLVING);
                // A new order that belongs goes to AddOrderList. In every other case
                // changeOrderList updates the order when it belongs and removes it when it does
                // not, so a new order that does not belong is only dropped from that list.
                if (isAdd && belongs) {
                    getView().AddOrderList(type, true, order.getId(), order);
                } else {
                    getView().changeOrderList(type, belongs, order.getId(), order);
                }
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
            }
        });
    }

    /**
     * 把订单从接单列表和/或维修列表中移除
     */
    public void removeOrder(String formId, boolean fromWaiting, boolean fromSolving) {
        // The two flags are independent, so one call can clear an order from both lists. null is
        // passed as the order because removal needs only the id.
        if (fromWaiting) {
            getView().changeOrderList(0, false, formId, null);
        }
        if (fromSolving) {
            getView().changeOrderList(1, false, formId, null);
        }
    }
}
