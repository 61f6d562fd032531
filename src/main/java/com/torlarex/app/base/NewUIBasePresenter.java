/*
 * Base class for the home-screen order-list presenters. It holds the list screen and reads the
 * technician's id and working status from AccountManager. It can also refresh that account from
 * the server: getUserInfo fetches the technician record, stores and persists it, then calls the
 * overridable updateUI so the subclass redraws with the new status.
 */
package com.torlarex.app.base;

import android.text.TextUtils;

import com.torlarex.app.ui.main.IView;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.enumtype.FetterStatusType;
import com.torlarex.base_lib.model.main.User;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2Detail;
import com.torlarex.base_lib.utils.JsonUtil;

/**
 * 首页订单列表(接单、维修)Presenter 的父类
 */
public abstract class NewUIBasePresenter {
    /**
     * 每页订单数
     */
    protected int EACH_PAGE_COUNT = 10;
    /**
     * 服务器返回的待接订单总数
     */
    protected int totalWaiting;

    private IView view;

    public NewUIBasePresenter(IView view) {
        this.view = view;
    }

    public IView getView() {
        return view;
    }

    public String getFettlerId() {
        // Reads the cached user, so the id is whatever AccountManager last stored.
        return AccountManager.getUser().getId();
    }

    /**
     * 师傅是否在工作中(接单状态)
     */
    public boolean isWorking() {
        // Compares with WORK only; any other status counts as not working.
        return AccountManager.getUser().getStatus() == FetterStatusType.WORK;
    }

    /**
     * 重新获取师傅信息(工作状态、处罚状态)，保存后刷新界面
     */
    public void getUserInfo() {
        Network.excute(ReqFac2Detail.fettlerGet(AccountManager.getInstance().getUserId()), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                // Shows the error tip; the cached user stays unchanged.
                getView().showToast(tip);
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                // The third argument supplies a fallback User; the null check and id comparison
                // below still guard the result.
                User user = JsonUtil.string2T(response.getDataString(), User.class, new User());
                // 只接受当前登录师傅的信息
                if (user != null && TextUtils.equals(user.getId(), AccountManager.getInstance().getUserId())) {
                    // Order matters: the in-memory user is replaced, then saved to storage, then
                    // the screen is redrawn from it. A response carrying another id changes
                    // nothing.
                    AccountManager.getInstance().setUser(user);
                    AccountManager.saveToSP();
                    updateUI();
                }
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
            }
        });
    }

    /**
     * 子类在此刷新界面
     */
    public void updateUI() {
    }
}
