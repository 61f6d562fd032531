/*
 * Screen where the user types the current password and the new one twice, checks them locally,
 * then hands them to Presenter. onCreate runs initView before initData, because initData uses the
 * bound widgets to build the presenter and wire the listeners. The toolbar text button starts
 * validation, and Presenter then drives the network steps and finishes the screen. updateUI lets
 * the presenter ask for a fresh login with the confirmed new password. The contact row calls
 * HxConfig.gotoKefu.
 */
package com.torlarex.app.ui.passchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.widget.DoEditText;
import com.torlarex.app.utils.HxConfig;
import com.torlarex.app.utils.listener.NoDoubleClickListener;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.utils.ToastUtil;
import com.torlarex.base_lib.widget.ActionBarLayout;
import com.umeng.analytics.MobclickAgent;

public class PassChangeActivity extends ParentActivity implements IView
{

    private ActionBarLayout actionbar;
    private DoEditText etPassword1;
    private DoEditText etPassword2;
    private DoEditText etPassword3;
    private LinearLayout contact;
    private Presenter presenter;


    @Override
    public void onResume()
    {
        // Page tracking starts before super.onResume and ends after super.onPause, so each start
        // has a matching end for this page name.
        MobclickAgent.onPageStart("PassChangeActivity"); //统计页面
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("PassChangeActivity");
    }

    public static Intent createIntent(Context context)
    {
        return new Intent(context, PassChangeActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_change);
        initView();
        initData();
    }

    private void initView()
    {
        actionbar = (ActionBarLayout) findViewById(R.id.actionbar);
        etPassword1 = (DoEditText) findViewById(R.id.etPassword1);
        etPassword2 = (DoEditText) findViewById(R.id.etPassword2);
        etPassword3 = (DoEditText) findViewById(R.id.etPassword3);
        contact = (LinearLayout) findViewById(R.id.contact);
    }

    private void initData()
    {
        // The presenter is created before any listener is attached, because the toolbar button
        // calls into it.
        presenter = new Presenter(this);
        actionbar.addBackButton(this);
        actionbar.setTittle("修改密码");
        // The toolbar text button runs the local checks in updateConfirmButton before anything is
        // sent.
        actionbar.addTextButton("修改", new NoDoubleClickListener()
        {
            @Override
            public void onNoDoubleClick(View v)
            {
                updateConfirmButton();
            }
        }, false);

        etPassword1.setHint("现在使用的密码");
        etPassword1.toPasswordMode(true);
        etPassword1.showDivider(false);
        // Combining the text class with the password variation masks what is typed into this
        // field.
        etPassword1.getInput().setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);

        etPassword2.setHint("新密码位数为6-12");
        etPassword2.toPasswordMode(true);
        etPassword2.showDivider(false);
        etPassword2.getInput().setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);

        etPassword3.setHint("请再次输入新密码");
        etPassword3.toPasswordMode(true);
        etPassword3.showDivider(false);
        etPassword3.getInput().setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        contact.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                HxConfig.gotoKefu(PassChangeActivity.this);
            }
        });
    }


    private void updateConfirmButton()
    {
        // Checks run in a fixed order and only the first failure is shown. First all three fields
        // must be non-empty, then the two new entries must match after trimming, then the new
        // password must be 6 to 12 characters inclusive.
        if (etPassword1.getText().length() > 0 && etPassword2.getText().length() > 0 && etPassword3.getText().length() > 0)
        {
            if (etPassword2.getText().trim().equals(etPassword3.getText().trim()))
            {
                // Length is measured on the untrimmed text, so "12345 " counts as 6 characters and
                // passes, although its trimmed form has 5.
                if (etPassword2.getText().length() < 6 || etPassword2.getText().length() > 12)
                {
                    ToastUtil.showToast(this, "新设的密码不能小于6位或大于12位");
                } else
                {
                    // The old and new passwords are passed on exactly as typed, without trimming.
                    presenter.vertify(etPassword1.getText(), etPassword2.getText());
                }
            } else
            {
                ToastUtil.showToast(this, "两次密码输入不一致");
            }
        } else
        {
            ToastUtil.showToast(this, "原密码和新密码不可为空");
        }


    }


    @Override
    public void updateUI(String tempauth)
    {
        // Logs in again with the account's identity key and the new password exactly as it was
        // sent, without trimming.
        presenter.reLogin(AccountManager.getUser().getIdentitykey(), etPassword2.getText());
    }
}
