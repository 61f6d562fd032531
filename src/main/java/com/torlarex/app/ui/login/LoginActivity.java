/*
 * Login screen for phone and password. The login button is enabled only while both fields hold
 * text, and a click reaches the presenter only when the protocol checkbox is ticked. The Presenter
 * is created in onCreate and immediately calls updateUI back on this view. It later calls gotoMain
 * once the login and user-info requests both succeed. Forgot-password runs SMS verification first,
 * and a keyboard listener hides the footer or shifts the content so the fields stay in view.
 */
package com.torlarex.app.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlarex.app.AppConfig;
import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.ResetpassActivity;
import com.torlarex.app.ui.hx.CustomerActivity;
import com.torlarex.app.ui.main.NewUIFetterActivity;
import com.torlarex.app.ui.smsveitify.OnConfirmCallback;
import com.torlarex.app.ui.smsveitify.SmsConfig;
import com.torlarex.app.ui.smsveitify.SmsVertifyActivity;
import com.torlarex.app.ui.widget.DoEditText;
import com.torlarex.app.utils.HxConfig;
import com.torlarex.app.utils.ListnerFactory;
import com.torlarex.app.utils.listener.SimpleTextMatcher;
import com.torlarex.base_lib.event.DownloadApkCompleteEvent;
import com.torlarex.base_lib.manager.ActManager;
import com.torlarex.base_lib.update.UpdateManager;
import com.torlarex.base_lib.utils.KeyBoardHelper;
import com.torlarex.base_lib.utils.SpannableStringUtils;
import com.torlarex.base_lib.utils.ToastUtil;
import com.torlarex.widget_lib.dialog.NormalDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends ParentActivity implements IView {


    private Button btLogin;
    private TextView tvForgetPassword;
    private LinearLayout contentLayout;
    private TextView tvVersion;
    private CheckBox cbRead;
    private TextView tvReadProtocol;
    private KeyBoardHelper boardHelper;
    private DoEditText etPhone;
    private DoEditText etPassword;
    private RelativeLayout bottomLayout;
    /**
     * Measured footer height in pixels. It stays 0 until the runnable posted at the end of
     * onCreate runs after layout.
     */
    private int bottomHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        // A ClickableSpan only receives taps when a LinkMovementMethod is set. The transparent
        // highlight stops the tapped link from being painted with a background.
        tvReadProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvReadProtocol.setHighlightColor(ContextCompat.getColor(this,android.R.color.transparent));

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ListnerFactory.gotoWeb(LoginActivity.this, ListnerFactory.JUMP_JS_USER_PROTOCOL);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.green_three));
                ds.setUnderlineText(false);
            }
        };
        // The checkbox starts ticked. Unticking it shows the protocol dialog, and login is refused
        // with a toast until it is ticked again.
        cbRead.setChecked(true);
        cbRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    readProtocolTip();
                }
            }
        });
        tvReadProtocol.setText(SpannableStringUtils.getBuilder("我已同意并阅读")
                .append("《用户使用协议》")
                .setForegroundColor(ContextCompat.getColor(LoginActivity.this, R.color.green_three))
                .setClickSpan(clickableSpan).create());


        etPassword.deleteEnable();
        etPassword.setEditTextPadding();
        etPhone.showDivider(false);
        etPhone.setEditTextPadding();

        // Both watchers end in updateLoginButtonState, so any edit to either field re-evaluates
        // whether login is enabled.
        etPhone.getEditText().addTextChangedListener(textWatcher);

        etPassword.setHint("请输入登录密码");
        etPassword.toPasswordMode(true);
        etPassword.showDivider(false);

        etPassword.getEditText().addTextChangedListener(passwordWatcher);

        btLogin.setOnClickListener(onLoginListener);
        tvForgetPassword.setOnClickListener(onForgetPasswordListener);

        // Tapping the content area closes the keyboard. Returning false leaves the touch
        // unconsumed, so it is not swallowed here.
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard();
                }
                return false;
            }
        });

        ListnerFactory.jumpUpdate(this, true);
        // Must come after initView, because the constructor calls updateUI, which writes to
        // tvVersion, etPhone and btLogin.
        presenter = new Presenter(this, getIntent());
        boardHelper = new KeyBoardHelper(this);
        // Paired with onDestory in onDestroy. The listener below applies the keyboard layout
        // changes.
        boardHelper.onCreate();
        boardHelper.setOnKeyBoardStatusChangeListener(onKeyBoardStatusChangeListener);
        // Posted so the height is read after layout. Before that, getHeight returns 0.
        bottomLayout.post(new Runnable() {
            @Override
            public void run() {
                Log.d("bottomHeight", "" + bottomHeight);
                bottomHeight = bottomLayout.getHeight();
            }
        });
    }

    /**
     * Rechecks the box state, so the dialog appears only while the protocol is unticked.
     */
    private void readProtocolTip() {
        if (!cbRead.isChecked()) {
            new NormalDialog(LoginActivity.this).builder().setTitle("提示").setMsg("若使用本软件，需先阅读并同意《用户使用协议》")
                    .setPositiveButton("好的", null).show();
        }
    }

    private void initView() {
        btLogin = (Button) findViewById(R.id.btn_login);
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        cbRead = (CheckBox) findViewById(R.id.cb_read);
        tvReadProtocol = (TextView) findViewById(R.id.tv_read_protocol);
        etPhone = (DoEditText) findViewById(R.id.doedittext);
        etPassword = (DoEditText) findViewById(R.id.doedittext_pwd);
        bottomLayout = ((RelativeLayout) findViewById(R.id.bottomLayout));
    }

    @Override
    public void gotoMain(String uid) {
        MobclickAgent.onProfileSignIn(uid);
        Intent intent = new Intent(this, NewUIFetterActivity.class);
        // NEW_TASK starts the main screen, and finish() removes the login screen from the back
        // stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void gotoRegister() {
    }

    @Override
    public void showLoading(String msg) {
        // Forwards to the base two-argument showLoading, with false as the second argument.
        showLoading(msg, false);
    }

    @Override
    public void updateUI(int appType) {
        tvVersion.setText(AppConfig.getInstance().getVersionName());
        updateLoginButtonState();
        etPhone.setHint("请输入手机号码");
    }

    private View.OnClickListener onLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (cbRead.isChecked()) {
                // Passes the raw field text through unchanged, and the presenter does its own
                // empty checks.
                presenter.onLoginClick(etPhone.getText(), etPassword.getText());
            } else {
                ToastUtil.showToast("请勾选阅读协议");
            }

        }
    };

    /**
     * 忘记密码
     */
    private View.OnClickListener onForgetPasswordListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The SMS screen runs the confirm callback itself and starts the reset screen from its
            // own view with request 1015, passing on the captcha id, code and temporary auth.
            SmsConfig config = new SmsConfig();
            config.setOnConfirmCallback(new OnConfirmCallback() {
                @Override
                public void onConfirm(com.torlarex.app.ui.smsveitify.IView view, String captchaId, String captchaCode, String tempauth) {
                    Intent intent = ResetpassActivity.createIntent(getActivity(), captchaId, captchaCode, tempauth);
                    view.startActivityForResult(intent, 1015);
                }
            });
            Intent intent = SmsVertifyActivity.createIntent(getActivity(), config);
            startActivityForResult(intent, 1031);
        }
    };

    private View.OnClickListener onRegisterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            gotoRegister();
        }
    };


    private View.OnClickListener onCaptchaLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    /**
     * The password's delete icon shows only while the field is non-empty. The same rule applies to
     * the phone field in textWatcher below.
     */
    private TextWatcher passwordWatcher = SimpleTextMatcher.create(new SimpleTextMatcher.TextChange() {
        @Override
        public void onTextChange(CharSequence s) {
            if (TextUtils.isEmpty(s)) {
                etPassword.setDeleteVisivle(false);
            } else {
                etPassword.setDeleteVisivle(true);
            }
            updateLoginButtonState();
        }
    });
    private TextWatcher textWatcher = SimpleTextMatcher.create(new SimpleTextMatcher.TextChange() {
        @Override
        public void onTextChange(CharSequence s) {
            if (TextUtils.isEmpty(s)) {
                etPhone.setDeleteVisivle(false);
            } else {
                etPhone.setDeleteVisivle(true);
            }
            updateLoginButtonState();
        }
    });

    private KeyBoardHelper.OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {

        @Override
        public void OnKeyBoardPop(int keyBoardheight) {
            Log.d("bottomHeight", "keyBoardheight" + keyBoardheight);
            int height = keyBoardheight;
            // A footer taller than the keyboard is hidden. Otherwise the content gets a negative
            // top margin of bottomHeight minus keyboard height: with a 200px footer and a 600px
            // keyboard, topMargin becomes -400 and the content moves up.
            if (bottomHeight > height) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                int offset = bottomHeight - height;
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
                lp.topMargin = offset;
                contentLayout.setLayoutParams(lp);
            }
        }

        @Override
        public void OnKeyBoardClose(int oldKeyBoardheight) {
            // Undoes both possible changes from OnKeyBoardPop, and sets the layout params only
            // when the margin was actually changed.
            if (bottomLayout.getVisibility() != View.VISIBLE) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            if (lp.topMargin != 0) {
                lp.topMargin = 0;
                contentLayout.setLayoutParams(lp);
            }
        }
    };

    /**
     * Checks only length, so the button can be enabled while the presenter still rejects an
     * account that StringUtil.isBlank treats as blank.
     */
    private void updateLoginButtonState() {
        if (etPhone.getText().length() > 0 && etPassword.getText().length() > 0) {
            btLogin.setEnabled(true);
        } else {
            btLogin.setEnabled(false);
        }
    }


    private Presenter presenter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK return for request 1015 closes the login screen with RESULT_OK through the
        // base class's finish(int).
        if (requestCode == 1015 && resultCode == Activity.RESULT_OK) {
            finish(Activity.RESULT_OK);
        } else if (requestCode == 1555) {
            //通过app更新安装
            onDownloadApkCompleteEvent(new DownloadApkCompleteEvent());
        }
    }

    /**
     * Runs on the main thread when delivered through EventBus, and it is also called directly from
     * onActivityResult. Installation happens only when UpdateManager.supportO returns true, and
     * any exception during it is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadApkCompleteEvent(DownloadApkCompleteEvent event) {
        if (UpdateManager.supportO(this)) {
            try {
                UpdateManager.installLocalApk(this, new File(event.getFilePath()));
            } catch (Exception e) {
            }
        }
    }

    public void enterKefu(View view) {
        HxConfig.gotoKefu(this, CustomerActivity.LOGINENTER);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        boardHelper.onDestory();
    }

    @Override
    public void onBackPressed() {
        // Back closes every activity through ActManager instead of only finishing this one.
        ActManager.KillAllActivty();
    }

    @Override
    public void onResume() {
        // The analytics page start here is paired with the page end in onPause.
        MobclickAgent.onPageStart("LoginActivity");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
    }
}
