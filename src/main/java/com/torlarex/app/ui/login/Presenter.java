/*
 * Login presenter that runs two network calls in order. First it validates the input and shows a
 * loading indicator, then sends UserLogin. On success it parses and stores the Account, reloads
 * it, switches the Hx app key and fetches the user record by the stored user id. Only a user with
 * a non-blank id is saved and passed to gotoMain. Loading stays up across both requests and is
 * stopped by the login error handler or the user request's onAfter.
 */
package com.torlarex.app.ui.login;

import android.content.Intent;

import com.torlarex.app.AppConfig;
import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.app.utils.HxConfig;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.general.Account;
import com.torlarex.base_lib.model.main.User;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2Detail;
import com.torlarex.base_lib.network.requst.ReqFac2User;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.ToastUtil;

public class Presenter extends NewBasePresenter<IView> {

    private ReqFac2User reqFac2User;

    /**
     * The intent is not used. updateUI runs at once, so the view's widgets must already be bound.
     */
    public Presenter(final IView view, final Intent intent) {
        super(view);
        updateUI();
    }

    /**
     * Keeps the request factory and does not refresh the view on creation.
     */
    public Presenter(final IView view, final ReqFac2User reqFac2User) {
        super(view);
        this.reqFac2User = reqFac2User;
    }

    @Override
    public void updateUI() {
        getView().updateUI(getAppType());
    }

    private int getAppType() {
        return AppConfig.getInstance().getAppType();
    }


    public void onLoginClick(String account, String password) {
        // A blank account (as StringUtil.isBlank defines it) or an empty password stops the flow
        // with a toast, and no request is sent.
        if (StringUtil.isBlank(account) || password.length() == 0) {
            getView().showToast("账号或密码不可为空");
        } else {
            getView().showLoading("正在登录...");
            Network.excute(ReqFac2User.UserLogin(account, password), new Callback() {
                @Override
                public void onError(DoResponse response, String tip) {
                    getView().showToast(tip, "登录失败");
                    getView().stopLoading();
                }

                @Override
                public void onSucc(DoResponse response, String tip) {
                    // A new Account is passed as the fallback result in case parsing fails.
                    Account account = JsonUtil.string2T(response.getDataString(), Account.class, new Account());
                    assert account != null;
                    // Saved and then reloaded before getUserInfo, because that call reads the user
                    // id from AccountManager's instance.
                    AccountManager.saveToSP(account);
                    AccountManager.updateFromSP();
                    HxConfig.changeAppKey();
                    getUserInfo();
                }

                @Override
                public void onAfter(DoResponse response, String tip) {
                }
            });
        }
    }

    public void getUserInfo() {
        Network.excute(ReqFac2Detail.fettlerGet(AccountManager.getInstance().getUserId()), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                ToastUtil.showToast(tip);
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                User user = JsonUtil.string2T(response.getDataString(), User.class, new User());
                // A user with a blank id is not stored and no navigation happens, but onAfter
                // still stops the loading indicator.
                if (user != null && StringUtil.isNotBlank(user.getId())) {
                    AccountManager.getInstance().setUser(user);
                    AccountManager.saveToSP();
                    getView().gotoMain("" + user.getId());
                }
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                getView().stopLoading();
            }
        });
    }
}
