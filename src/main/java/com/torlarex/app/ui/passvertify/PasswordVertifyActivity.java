/*
 * Asks for the current password, checks it by logging in with it, then runs an action supplied by
 * the caller. The caller must open this screen through createIntent, which stores the
 * PasswordVertifyConfig in GSession for onCreate to read back. After a successful login the
 * account is saved and reloaded. Only then does the config's OnConfirmCallback run with this
 * activity and the user's id. Any screen started from here that returns RESULT_OK also closes this
 * one with RESULT_OK.
 */
package com.torlarex.app.ui.passvertify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.mode.constant.GSession;
import com.torlarex.app.ui.widget.DoEditText;
import com.torlarex.app.utils.listener.SimpleTextMatcher;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.general.Account;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2User;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.widget.ActionBarLayout;
import com.umeng.analytics.MobclickAgent;

public class PasswordVertifyActivity extends ParentActivity implements IView
{
    private DoEditText etPassword;
    private Button btConfirm;

    /**
     * Read from GSession in onCreate and used only after a successful login, to fetch the
     * callback.
     */
    PasswordVertifyConfig config;

    @Override
    public void onResume()
    {
        MobclickAgent.onPageStart("PasswordVertifyActivity"); //统计页面
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("PasswordVertifyActivity");
    }

    public static Intent createIntent(Context context, PasswordVertifyConfig config)
    {
        Intent intent = new Intent(context,PasswordVertifyActivity.class);
        // The config goes through GSession rather than Intent extras, so it is stored when the
        // intent is built, not when it is started.
        GSession.getSession().putPasswordVertifyConfig(config);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_passvertify);

        ActionBarLayout actionbar = (ActionBarLayout) findViewById(R.id.actionbar);
        etPassword = (DoEditText) findViewById(R.id.etPassword);
        btConfirm = (Button) findViewById(R.id.btConfirm);

        config = GSession.getSession().getPasswordVertifyConfig();

        actionbar.addBackButton(this);
        actionbar.setTittle("验证原密码");

        etPassword.setHint("请输入原密码");
        etPassword.toPasswordMode(true);
        etPassword.getEditText().addTextChangedListener(SimpleTextMatcher.create(new SimpleTextMatcher.TextChange()
        {
            @Override
            public void onTextChange(CharSequence s)
            {
                // The button is enabled exactly when the field holds at least one character.
                if (etPassword.getText().length() > 0)
                {
                    btConfirm.setEnabled(true);
                } else
                {
                    btConfirm.setEnabled(false);
                }
            }
        }));

        btConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showLoading("正在验证原密码");
                String identity = AccountManager.getUser().getIdentitykey();
                // The typed password is checked by a real login with the current user's identity
                // key.
                Network.excute(ReqFac2User.UserLogin(identity, etPassword.getText()), new com.torlarex.base_lib.network.Callback()
                {
                    @Override
                    public void onError(DoResponse response, String tip)
                    {
                        showToast(tip);
                    }

                    @Override
                    public void onSucc(DoResponse response, String tip)
                    {
                        showToast("验证成功");
                        Account account = JsonUtil.string2T(response.getDataString(), Account.class, new Account());
                        assert account != null;
                        // Unlike the password-change screen, here the whole returned account
                        // replaces the stored one.
                        AccountManager.saveToSP(account);
                        AccountManager.updateFromSP();

                        // The id is read after updateFromSP, so it comes from the account just
                        // saved.
                        config.getOnConfirmCallback().onConfirm(PasswordVertifyActivity.this, AccountManager.getUser().getId());
                    }

                    @Override
                    public void onAfter(DoResponse response, String tip)
                    {
                        stopLoading();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so a RESULT_OK from any child screen closes this one with
        // the same result.
        if(resultCode == RESULT_OK)
        {
            finish(RESULT_OK);
        }

    }
}
