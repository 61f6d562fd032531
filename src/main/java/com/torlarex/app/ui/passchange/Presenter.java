/*
 * Runs a password change as a chain of asynchronous requests, each started from the previous one's
 * success callback. UpdatePasswordBizz runs with the old password, and its response data is kept
 * as tempauth. tempauth and the new password then go into an updatePassword request. When that
 * succeeds, the user logs in with the new password, the returned token is stored in the account
 * and the view finishes. An error at any step ends the chain there.
 */
package com.torlarex.app.ui.passchange;

import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.app.ui.ExtendCallback;
import com.torlarex.app.ui.UpdatePasswordBizz;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.general.Account;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2User;
import com.torlarex.base_lib.utils.JsonUtil;

public class Presenter extends NewBasePresenter<IView>
{
    /**
     * Result of the first step, kept so updateUI can pass it to the view.
     */
    private String tempauth;

    public Presenter(IView view)
    {
        super(view);
    }

    @Override
    public void updateUI()
    {
        getView().updateUI(tempauth);
    }

    public void vertify(String password, final String newPassword)
    {
        getTempauth(password, newPassword);
    }

    public void getTempauth(String password, final String newPassword)
    {
        new UpdatePasswordBizz(getView(), new ExtendCallback()
        {
            @Override
            public void onStart()
            {
                getView().showLoading("正在修改密码");
            }

            @Override
            public void onError(DoResponse response, String tip)
            {
                getView().showToast(tip,"修改失败");
            }

            @Override
            public void onSucc(DoResponse response, String tip)
            {
                // The value is stored for updateUI and also passed straight on to the update
                // request.
                tempauth =response.getData();
                vertifyPassword(tempauth,newPassword);
            }

            @Override
            public void onAfter(DoResponse response, String tip)
            {
                getView().stopLoading();
            }
        }).excute(null,null,password);
    }

    /**
     * Needs the tempauth from the first step; only a successful response continues to reLogin.
     */
    public void vertifyPassword(String tempauth, final String password){
        Network.excute(ReqFac2User.updatePassword(tempauth,password, null), new Callback()
        {
            @Override
            public void onError(DoResponse response, String tip)
            {
                getView().showToast(tip,"修改失败");
            }

            @Override
            public void onSucc(DoResponse response, String tip)
            {
                // Logs in with the new password and the current user's identity key.
                reLogin(AccountManager.getUser().getIdentitykey(),password);
            }

            @Override
            public void onAfter(DoResponse response, String tip)
            {

            }
        });
    }

    public void reLogin(String account, final String password){
        // The loading indicator stays up until this login's onAfter, whether it succeeds or fails.
        getView().showLoading("正在修改...");
        Network.excute(ReqFac2User.UserLogin(account,password), new Callback()
        {
            @Override
            public void onAfter(DoResponse response, String tip)
            {
                getView().stopLoading();
            }

            @Override
            public void onError(DoResponse response, String tip)
            {
                getView().showToast(tip,"修改失败");
            }

            @Override
            public void onSucc(DoResponse response, String tip)
            {
                getView().showToast("修改成功");
                // Only the token is copied from the login response into the existing account,
                // which keeps its other fields. saveToSP then updateFromSP writes that account and
                // reads it back before the screen closes.
                Account account = JsonUtil.string2T(response.getDataString(), Account.class, new Account());
                Account account1 = AccountManager.getInstance();
                account1.setToken(account.getToken());
                AccountManager.saveToSP(account1);
                AccountManager.updateFromSP();
                getView().finish();
            }
        });
    }
}
