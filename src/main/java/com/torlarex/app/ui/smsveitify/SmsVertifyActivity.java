/*
 * Runs the "forgot password" SMS check. createIntent stores an SmsConfig in GSession, and onCreate
 * reads it back. The user enters a phone number, plus a store account unless the app type is 6.
 * SmsUtil sends a captcha, and UpdatePasswordBizz then trades the returned captcha id and the
 * typed code for a temporary authorization, which goes to the config's OnConfirmCallback. The text
 * watchers and send callbacks keep re-running updateConfirmButton over shared state. A 60-second
 * countdown locks the inputs after a send, and an SMS receiver registered in onStart fills in the
 * code.
 */
package com.torlarex.app.ui.smsveitify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import com.torlarex.app.AppConfig;
import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.mode.constant.GSession;
import com.torlarex.app.ui.ExtendCallback;
import com.torlarex.app.ui.UpdatePasswordBizz;
import com.torlarex.app.ui.widget.DoEditText;
import com.torlarex.app.utils.listener.SimpleTextMatcher;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.utils.DoCountDown;
import com.torlarex.base_lib.utils.SmsUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.widget.ActionBarLayout;
import com.umeng.analytics.MobclickAgent;

public class SmsVertifyActivity extends ParentActivity implements IView {
    /**
     * SMS-received broadcast action, used as the receiver filter in onStart.
     */
    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    private DoEditText edIdentitykey;
    @Override
    public void onResume() {
        MobclickAgent.onPageStart("SmsVertifyActivity");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SmsVertifyActivity");
    }

    private ActionBarLayout actionbar;
    private DoEditText etPhone;
    private Button btSendCaptcha;
    private DoEditText etCaptcha;
    private Button btConfirm;
    /**
     * Value from a successful SmsUtil send, later passed as the captcha id. It is null until then,
     * and both the Confirm check and the Confirm click require it.
     */
    private String correctCaptcha;
    /**
     * Set from the UpdatePasswordBizz response data and forwarded to the confirm callback.
     */
    private String tempauth;
    private int type;

    /**
     * True only when the app type equals 6. The store-account field is then hidden, and the phone
     * number doubles as the send id.
     */
    private boolean isFellter;

    /**
     * The config is not put in the intent extras but stored in GSession, so this must run before
     * the activity starts for onCreate to find it.
     */
    public static Intent createIntent(Context context, SmsConfig config) {
        Intent intent = new Intent(context, SmsVertifyActivity.class);
        GSession.getSession().putSmsConfig(config);
        return intent;
    }

    private SmsConfig config;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_phonevertify);
        actionbar = (ActionBarLayout) findViewById(R.id.actionbar);
        etPhone = (DoEditText) findViewById(R.id.etPhone);
        edIdentitykey = (DoEditText) findViewById(R.id.edIdentitykey);
        etCaptcha = (DoEditText) findViewById(R.id.etCaptcha);
        btSendCaptcha = (Button) findViewById(R.id.btSendCaptcha);
        btConfirm = (Button) findViewById(R.id.btConfirm);
        // Read here and used later in getTempauth's onSucc to reach the OnConfirmCallback.
        config = GSession.getSession().getSmsConfig();
        actionbar.addBackButton(this);
        actionbar.setTittle("忘记密码");
        type = AppConfig.getInstance().getAppType();
        isFellter = type == 6;
        if (isFellter) {
            edIdentitykey.setVisibility(View.GONE);
        } else {
            edIdentitykey.setVisibility(View.VISIBLE);
            edIdentitykey.setHint("门店账户");
        }
        etPhone.setHint("手机号码");

        // Digits only, capped at 11 characters, matching the length-11 check that gates sending.
        etPhone.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        etPhone.getEditText().addTextChangedListener(SimpleTextMatcher.create(new SimpleTextMatcher.TextChange() {
            @Override
            public void onTextChange(CharSequence s) {
                // Clearing the code fires the captcha watcher, which disables Confirm after any
                // phone edit.
                etCaptcha.getEditText().setText("");
                // For example, 11 digits with a blank store account (app type not 6) keeps Send
                // disabled, and 10 digits disables it in every case.
                if (etPhone.getText().length() == 11) {//手机号+门店账户都满足才可发送验证码
                    if (!isFellter) {
                        if (StringUtil.isNotBlank(edIdentitykey.getText())) {
                            btSendCaptcha.setEnabled(true);
                        } else {
                            btSendCaptcha.setEnabled(false);
                        }
                    } else {
                        btSendCaptcha.setEnabled(true);
                    }

                } else {
                    btSendCaptcha.setEnabled(false);
                }
                updateConfirmButton();
            }
        }));
        edIdentitykey.getEditText().addTextChangedListener(SimpleTextMatcher.create(new SimpleTextMatcher.TextChange() {
            @Override
            public void onTextChange(CharSequence s) {
                btSendCaptcha.setEnabled(etPhone.getText().length() == 11 && StringUtil.isNotBlank(edIdentitykey.getText()));
            }
        }));
        etCaptcha.setHint("验证码");
        etCaptcha.getEditText().addTextChangedListener(SimpleTextMatcher.create(new SimpleTextMatcher.TextChange() {
            @Override
            public void onTextChange(CharSequence s) {
                // Only exactly 6 characters defer to updateConfirmButton. With 5 or 7 characters
                // Confirm stays disabled, even though updateConfirmButton alone accepts any
                // non-empty code.
                if (s != null && s.length() == 6) {
                    updateConfirmButton();
                } else {
                    btConfirm.setEnabled(false);
                }
            }
        }));
        btSendCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCaptcha();
            }
        });
        // Runs 60,000 ms in 1,000 ms ticks. Each tick shows the whole seconds left (59,400 ms
        // shows "59秒") and keeps Send, phone and account disabled until onFinish restores them.
        countDown = new DoCountDown(60 * 1000, 1000, new DoCountDown.CoolDownCallback() {

            @Override
            public void onTick(long ms) {
                btSendCaptcha.setEnabled(false);
                etPhone.getEditText().setEnabled(false);
                edIdentitykey.getEditText().setEnabled(false);
                btSendCaptcha.setText(ms / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                btSendCaptcha.setText("发送验证码");
                etPhone.getEditText().setEnabled(true);
                edIdentitykey.getEditText().setEnabled(true);
                btSendCaptcha.setEnabled(true);
            }
        });
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no successful send or an empty code, this shows a toast and makes no
                // request.
                if (correctCaptcha == null || etCaptcha.getText() == null || etCaptcha.getText().length() <= 0) {
                    showToast("验证码不正确");
                    return;
                }
                getTempauth(correctCaptcha, etCaptcha.getText());
            }
        });

    }

    private void sendCaptcha() {
        // The send id is the phone number when isFellter is set, otherwise the store-account text.
        String id = isFellter?etPhone.getText().toString():edIdentitykey.getText();
        SmsUtil.sendCaptcha(id,etPhone.getText().toString(), new SmsUtil.CaptchaSendCallback() {
            @Override
            public void onSuccess(String captcha) {
                // The countdown starts only after a successful send, so a failed send leaves Send
                // enabled for a retry.
                countDown.start();
                correctCaptcha = captcha;
                updateConfirmButton();
            }

            @Override
            public void onFail(final String failReason) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(failReason);
                        updateConfirmButton();
                    }
                });
            }
        });
    }

    /**
     * Sends the captcha id and typed code, with a null third argument, through UpdatePasswordBizz.
     * Loading is shown in onStart and stopped in onAfter.
     */
    public void getTempauth(String captchaId,String captchaCode){
        new UpdatePasswordBizz(this, new ExtendCallback() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onError(DoResponse response, String tip) {
                  // Only response code 1103 produces a toast here, and other errors show nothing
                  // from this callback.
                  if(response.getCode()==1103){
                      showToast("验证码错误");
                  }
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                // The response data becomes tempauth. The callback then gets this activity as
                // IView with the id, the typed code and tempauth, and this screen does not finish
                // itself here.
                tempauth = response.getData();
                config.getOnConfirmCallback().onConfirm(SmsVertifyActivity.this,correctCaptcha,etCaptcha.getText(),tempauth);
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                stopLoading();
            }
        }).excute(captchaId,captchaCode, null);

    }

    private DoCountDown countDown;

    private SMSBroadcastReceiver mSMSBroadcastReceiver;

    @Override
    protected void onStart() {
        super.onStart();
        // 注册短信广播
        if (mSMSBroadcastReceiver != null) {
            unregisterReceiver(mSMSBroadcastReceiver);
        }
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION);
        // Maximum priority puts this receiver as early as possible among ordered receivers for the
        // action.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mSMSBroadcastReceiver, intentFilter);

        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                // The received text is stored and written into the captcha field. setText fires
                // the captcha watcher, so Confirm can enable when the text is 6 characters long.
                SmsVertifyActivity.this.message = message;
                etCaptcha.getEditText().setText(message);
            }
        });
    }

    private String message;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from any child activity is passed on through finish, closing this screen
        // too.
        if(resultCode == Activity.RESULT_OK){
            finish(Activity.RESULT_OK);
        }

    }

    /**
     * Resets Confirm to disabled, then enables it only when the phone has 11 characters, a captcha
     * id exists and the code is non-empty.
     */
    public void updateConfirmButton() {
        btConfirm.setEnabled(false);
        if (etPhone.getText().length() == 11 && correctCaptcha != null && etCaptcha.getText().length() > 0) {
            btConfirm.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onStart.
        unregisterReceiver(mSMSBroadcastReceiver);
    }
}
