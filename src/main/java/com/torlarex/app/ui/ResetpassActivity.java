/*
 * A screen where a new password is entered twice and sent to the server. onCreate reads the
 * captcha and auth extras, wires the back button, and attaches text listeners that enable the
 * confirm button once both fields have text. Confirm checks the 6~12 length rule and that both
 * entries match. It then sends updatePassword with the tempauth received in the intent.
 * getTempauth is a two-step alternative: it first obtains a tempauth from the captcha pair through
 * UpdatePasswordBizz, then calls the same update. A successful update shows a toast and closes
 * with RESULT_OK, and leaving asks for confirmation first.
 */
package com.torlarex.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.widget.DoEditText;
import com.torlarex.app.utils.listener.SimpleTextMatcher;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2User;
import com.torlarex.base_lib.widget.ActionBarLayout;
import com.torlarex.widget_lib.dialog.NormalDialog;
import com.umeng.analytics.MobclickAgent;

public class ResetpassActivity extends ParentActivity {




    /**
     * Parsed from the String extra that createIntent puts, so it stays 0 when that is absent.
     */
    private long userId;
    /**
     * Read from the "phone" extra, which neither createIntent sets; it is used only by
     * runUpdateUserPassword.
     */
    private String phone;

    private String captchaId;
    private String captchaCode;
    /**
     * This token authorises the update sent on confirm; it comes only from the intent.
     */
    private String tempauth;

    private ActionBarLayout actionbar;

    private DoEditText etPassword1;
    private DoEditText etPassword2;
    private Button btConfirm;

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("ResetpassActivity");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ResetpassActivity");
    }

    /**
     * The keys written here must match the ones onCreate reads back.
     */
    public static Intent createIntent(@NonNull Context context, @NonNull String captchaId,
                                      @NonNull String captchaCode, @NonNull String tempauth) {
        Intent intent = new Intent(context, ResetpassActivity.class);
        intent.putExtra("captchaId", captchaId);
        intent.putExtra("captchaCode", captchaCode);
        intent.putExtra("tempauth", tempauth);
        return intent;
    }

    public static Intent createIntent(@NonNull Context context, @NonNull String userId) {
        Log.e("createIntent", "userId==" + userId);
        Intent intent = new Intent(context, ResetpassActivity.class);
        intent.putExtra("userId", userId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_resetpass);

        actionbar = (ActionBarLayout) findViewById(R.id.actionbar);
        etPassword1 = (DoEditText) findViewById(R.id.etPassword1);
        etPassword2 = (DoEditText) findViewById(R.id.etPassword2);
        btConfirm = (Button) findViewById(R.id.btConfirm);

        // Each extra is read in its own try block, so one failure does not stop the remaining
        // extras from being read.
        try {
            phone = getIntent().getStringExtra("phone");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            userId = Long.parseLong(getIntent().getStringExtra("userId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            captchaId = getIntent().getStringExtra("captchaId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            captchaCode = getIntent().getStringExtra("captchaCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tempauth = getIntent().getStringExtra("tempauth");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The back button goes through onBackPressed, so it shows the same discard-confirmation
        // dialog as the system back key.
        actionbar.addOperateButton(R.drawable.back_seletor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, true);
        actionbar.setTittle("设置新密码");

        etPassword1.setHint("请输入新密码(6~12个字符)");
        etPassword1.toPasswordMode(true);//设置为密码形式
        etPassword1.getEditText().addTextChangedListener(SimpleTextMatcher.create(new SimpleTextMatcher.TextChange() {
            @Override
            public void onTextChange(CharSequence s) {
                updateConfirmButton();
            }
        }));
        etPassword2.setHint("请再次输入新密码");
        etPassword2.toPasswordMode(true);
        etPassword2.getEditText().addTextChangedListener(SimpleTextMatcher.create(new SimpleTextMatcher.TextChange() {
            @Override
            public void onTextChange(CharSequence s) {
                updateConfirmButton();
            }
        }));


        btConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //密码验证，6~12个字符
                if (etPassword1.getText().length() >= 6 && etPassword1.getEditText().length() <= 12) {
                    // An exact, case-sensitive comparison; a mismatch only shows a toast and sends
                    // nothing.
                    if (!etPassword1.getText().equals(etPassword2.getText())) {
                        showToast("两次输入密码不相同");
                    } else {
                        // The second field's text is sent, which equals the first here, together
                        // with the tempauth from the intent; no new token is fetched.
                        vertifyPassword(tempauth, etPassword2.getText(), captchaId);

                    }
                } else {
                    showToast("密码应设为6~12个字符");
                }
            }
        });
    }

    /**
     * The button is disabled first and re-enabled only when both fields hold at least one
     * character; the length rule is enforced on click, not here.
     */
    private void updateConfirmButton() {
        btConfirm.setEnabled(false);
        if (etPassword1.getText().length() > 0 && etPassword2.getText().length() > 0) {
            btConfirm.setEnabled(true);
        }
    }

    /**
     * Passing a null password makes UpdatePasswordBizz take its captcha branch, so the returned
     * data is a fresh tempauth that is then used for the actual update.
     */
    public void getTempauth(final String newPassword) {
        new UpdatePasswordBizz(this, new ExtendCallback() {

            @Override
            public void onStart() {
                showLoading("正在修改密码");
            }

            @Override
            public void onError(DoResponse response, String errProtocal) {
                showToast(errProtocal, "修改失败");
            }

            @Override
            public void onSucc(DoResponse response, String succProtocal) {
                // This local tempauth shadows the field, so the field keeps the value from the
                // intent.
                String tempauth = response.getData();
                vertifyPassword(tempauth, newPassword, captchaId);
            }

            @Override
            public void onAfter(DoResponse response, String afterProtocal) {
                stopLoading();
            }
        }).excute(captchaId, captchaCode, null);
    }

    /**
     * A failed update shows a toast and the screen stays open; on success it closes.
     */
    public void vertifyPassword(String tempauth, String password, String captchaId) {
        Network.excute(ReqFac2User.updatePassword(tempauth, password, captchaId), new Callback() {
            @Override
            public void onError(DoResponse response, String errProtocal) {
                showToast(errProtocal, "修改失败");
            }

            @Override
            public void onSucc(DoResponse response, String succProtocal) {
                showToast(succProtocal, "修改成功");//修改成功，关闭这个界面
                finish(Activity.RESULT_OK);
            }

            @Override
            public void onAfter(DoResponse response, String afterProtocal) {

            }
        });
    }

    /**
     * Calls the phone and userId overload of excute, passing the first field's text as the
     * password.
     */
    private void runUpdateUserPassword() {
        new UpdatePasswordBizz(this, new ExtendCallback() {

            @Override
            public void onStart() {
                showLoading("正在修改密码");
            }

            @Override
            public void onError(DoResponse response, String errProtocal) {
                showToast(errProtocal, "修改失败");
            }

            @Override
            public void onSucc(DoResponse response, String succProtocal) {
                showToast(succProtocal, "修改成功");
                finish(Activity.RESULT_OK);
            }

            @Override
            public void onAfter(DoResponse response, String afterProtocal) {
                stopLoading();
            }
        }).excute(phone, userId, etPassword1.getText());
    }

    @Override
    public void onBackPressed() {
        // The negative button has no listener attached; only the positive button finishes the
        // activity.
        new NormalDialog(this).builder()
                .setTitle("提示")
                .setMsg("是否放弃修改密码")
                .setNegativeButton("否", null)
                .setPositiveButton("是", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish(Activity.RESULT_OK);
                    }
                }).show();
    }

}
