/*
 * Robolectric tests that drive the account screens by clicking and typing as a user would.
 * Backend.start() runs in setUp, and replies are awaited through Backend.waitFor. Each screen is
 * built from the intent the previous screen recorded, so every step gets the extras the app itself
 * sent. Helpers find views by visible text, type into the inner EditText of DoEditText wrappers
 * and pick the dialog an activity shows. They check passwords by logging in through Network, where
 * the account logs in with 123456 before any change.
 */
package com.torlarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlarex.app.ui.ResetpassActivity;
import com.torlarex.app.ui.login.LoginActivity;
import com.torlarex.app.ui.main.NewUIFetterActivity;
import com.torlarex.app.ui.passchange.PassChangeActivity;
import com.torlarex.app.ui.passvertify.PasswordVertifyActivity;
import com.torlarex.app.ui.passvertify.PasswordVertifyConfig;
import com.torlarex.app.ui.personinfo.personInfoActivity;
import com.torlarex.app.ui.smsveitify.SmsVertifyActivity;
import com.torlarex.app.ui.textfill.TextFillActivity;
import com.torlarex.app.ui.textfill.TextFillConfig;
import com.torlarex.app.ui.widget.DoEditText;
import com.torlarex.app.ui.widget.DoMutiLineEditText;
import com.torlarex.base_lib.event.LoginOnAnotherPhone;
import com.torlarex.base_lib.event.UserPasswordErrorEvent;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2User;
import com.torlarex.stub.server.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password, change password, log out, text fill, confirm with password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        Backend.start();
        // Permissions are granted on the application before any screen is built, so screens that
        // check them find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvForgetPassword).performClick();
        // Built from the intent LoginActivity recorded, so the SMS screen gets the same extras the
        // app sent.
        SmsVertifyActivity sms = Robolectric.buildActivity(SmsVertifyActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // Both identity key and phone are filled here. With the key left empty the send button
        // stays disabled, as emptyFieldsAreRefused checks.
        type(sms, R.id.edIdentitykey, "13800000001");
        type(sms, R.id.etPhone, "13800000001");
        assertTrue(sms.findViewById(R.id.btSendCaptcha).isEnabled());
        sms.findViewById(R.id.btSendCaptcha).performClick();
        Backend.waitFor(() -> BackendServer.lastCaptchaCode() != null);
        String code = BackendServer.lastCaptchaCode();
        // Types a code sure to differ from the real one: a real "000000" gets "111111", and
        // anything else, such as "483920", gets "000000".
        type(sms, R.id.etCaptcha, code.equals("000000") ? "111111" : "000000");
        Backend.waitFor(() -> sms.findViewById(R.id.btConfirm).isEnabled());
        sms.findViewById(R.id.btConfirm).performClick();
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the wrong-code toast, the real code is typed so the same screen moves on.
        type(sms, R.id.etCaptcha, code);
        sms.findViewById(R.id.btConfirm).performClick();
        // A one-slot array lets the lambda store the intent. getNextStartedActivity() removes what
        // it returns, so the value must be kept the first time it is non-null.
        Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(sms).getNextStartedActivity()) != null);
        assertEquals(ResetpassActivity.class.getName(), next[0].getComponent().getClassName());

        ResetpassActivity reset = Robolectric.buildActivity(ResetpassActivity.class, next[0]).setup().get();
        type(reset, R.id.etPassword1, "abc123");
        type(reset, R.id.etPassword2, "abc123");
        reset.findViewById(R.id.btConfirm).performClick();
        Backend.waitFor(reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        // Robolectric does not hand an activity result back by itself, so RESULT_OK is fed to the
        // SMS screen, which then finishes.
        shadowOf(sms).receiveResult(next[0], Activity.RESULT_OK, null);
        assertTrue(sms.isFinishing());
        // The new password is checked by a direct login, and the old one must now be refused.
        assertEquals(0, loginCode("abc123"));
        assertNotEquals(0, loginCode("123456"));
    }

    @Test
    public void passwordIsChangedFromPersonalInfo() {
        Backend.login();
        String oldToken = AccountManager.getInstance().getToken();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), personInfoActivity.class)
                .putExtra("user", AccountManager.getUser());
        personInfoActivity info = Robolectric.buildActivity(personInfoActivity.class, open).setup().get();
        clickText(info.getWindow().getDecorView(), "登录密码");
        PassChangeActivity change = Robolectric.buildActivity(PassChangeActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        // Fields in order: old password, new password, its repeat.
        type(change, R.id.etPassword1, "123456");
        type(change, R.id.etPassword2, "abc123");
        type(change, R.id.etPassword3, "abc123");
        clickText(change.getWindow().getDecorView(), "修改");
        Backend.waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String token = AccountManager.getInstance().getToken();
        // A successful change stores a new token in AccountManager.
        assertNotEquals(oldToken, token);
        assertEquals(0, loginCode("abc123"));
        assertNotEquals(0, loginCode("123456"));
    }

    @Test
    public void wrongOldPasswordChangesNothing() {
        Backend.login();
        PassChangeActivity change = Robolectric.buildActivity(PassChangeActivity.class).setup().get();
        // A wrong old password; afterwards the original 123456 must still log in.
        type(change, R.id.etPassword1, "999999");
        type(change, R.id.etPassword2, "abc123");
        type(change, R.id.etPassword3, "abc123");
        clickText(change.getWindow().getDecorView(), "修改");
        Backend.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        assertEquals(0, loginCode("123456"));
    }

    /** New-password rules on both screens: 6 to 12 characters, typed twice alike. */
    @Test
    public void newPasswordMustBeSixToTwelveAndRepeated() {
        Backend.login();
        PassChangeActivity change = Robolectric.buildActivity(PassChangeActivity.class).setup().get();
        type(change, R.id.etPassword1, "123456");
        type(change, R.id.etPassword2, "abc123");
        // The repeat differs only in its last character. The toast is asserted right after the
        // click with no wait, so this check happens on the screen itself.
        type(change, R.id.etPassword3, "abc124");
        clickText(change.getWindow().getDecorView(), "修改");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        ResetpassActivity reset = Robolectric.buildActivity(ResetpassActivity.class,
                ResetpassActivity.createIntent(RuntimeEnvironment.getApplication(), "c", "000000", "t")).setup().get();
        // Thirteen characters, one above the 12 allowed, trips the length rule before the repeat
        // is compared.
        type(reset, R.id.etPassword1, "abcdefghijklm");
        type(reset, R.id.etPassword2, "abcdefghijklm");
        reset.findViewById(R.id.btConfirm).performClick();
        assertEquals("密码应设为6~12个字符", ShadowToast.getTextOfLatestToast());
        // Both are now 12 characters but differ in the last one, so the length rule passes and the
        // repeat rule fails. This screen's mismatch text differs from that of PassChangeActivity.
        type(reset, R.id.etPassword2, "abcdefghijkl");
        type(reset, R.id.etPassword1, "abcdefghijkx");
        reset.findViewById(R.id.btConfirm).performClick();
        assertEquals("两次输入密码不相同", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
    }

    /** Empty fields are refused before anything is sent. */
    @Test
    public void emptyFieldsAreRefused() {
        Backend.login();
        PassChangeActivity change = Robolectric.buildActivity(PassChangeActivity.class).setup().get();
        clickText(change.getWindow().getDecorView(), "修改");
        assertEquals("原密码和新密码不可为空", ShadowToast.getTextOfLatestToast());

        SmsVertifyActivity sms = Robolectric.buildActivity(SmsVertifyActivity.class).setup().get();
        // Only the phone is filled. With identity key and captcha empty, both buttons stay
        // disabled.
        type(sms, R.id.etPhone, "13800000001");
        assertFalse(sms.findViewById(R.id.btSendCaptcha).isEnabled());
        assertFalse(sms.findViewById(R.id.btConfirm).isEnabled());

        PasswordVertifyActivity vertify = Robolectric.buildActivity(PasswordVertifyActivity.class).setup().get();
        // With no password typed, the confirm button starts disabled.
        assertFalse(vertify.findViewById(R.id.btConfirm).isEnabled());
    }

    @Test
    public void logOutFromProfileTab() {
        Backend.login();
        NewUIFetterActivity main = Robolectric.buildActivity(NewUIFetterActivity.class).setup().get();
        main.findViewById(R.id.logout).performClick();
        // The logout click opens a confirm dialog, and its "确定" button completes the logout.
        clickText(dialogOf(main).getWindow().getDecorView(), "确定");
        assertLoggedOut(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void forcedLogOutDialogsLeadToLogin() {
        Backend.login();
        PassChangeActivity screen = Robolectric.buildActivity(PassChangeActivity.class).setup().get();
        // Posting the event on the default EventBus makes the open screen show a dialog whose
        // confirm leads back to login.
        EventBus.getDefault().post(new UserPasswordErrorEvent());
        clickText(dialogOf(screen).getWindow().getDecorView(), "确定");
        assertLoggedOut(screen);

        Backend.login();
        screen = Robolectric.buildActivity(PassChangeActivity.class).setup().get();
        EventBus.getDefault().post(new LoginOnAnotherPhone());
        Dialog dialog = dialogOf(screen);
        // Back does not close this dialog; only its confirm button does.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        clickText(dialog.getWindow().getDecorView(), "确定");
        assertLoggedOut(screen);
    }

    @Test
    public void filledTextIsHandedBack() {
        // The callback ends the screen with RESULT_OK and puts the text in a "text" extra. The 1
        // and 10 passed here match the bounds the toast names.
        TextFillConfig config = new TextFillConfig("备注", "请输入备注", "旧", 1, 10, 3,
                (view, text) -> view.finish(Activity.RESULT_OK, new Intent().putExtra("text", text)));
        TextFillActivity fill = Robolectric.buildActivity(TextFillActivity.class,
                TextFillActivity.createIntent(RuntimeEnvironment.getApplication(), config)).setup().get();
        DoMutiLineEditText input = fill.findViewById(R.id.edittext);
        assertEquals("旧", input.getText());
        // Empty text is below the lower bound of 1, so submit is refused and the screen stays.
        input.getEditText().setText("");
        clickText(fill.getWindow().getDecorView(), "提交");
        assertEquals("字数需在1到10之间", ShadowToast.getTextOfLatestToast());
        assertFalse(fill.isFinishing());
        // Five characters, inside 1 to 10, so submit goes through to the callback.
        input.getEditText().setText("空调不制冷");
        clickText(fill.getWindow().getDecorView(), "提交");
        assertEquals(Activity.RESULT_OK, shadowOf(fill).getResultCode());
        assertEquals("空调不制冷", shadowOf(fill).getResultIntent().getStringExtra("text"));
    }

    @Test
    public void rightPasswordConfirmsWrongOneShowsTip() {
        Backend.login();
        String[] confirmed = new String[1];
        PasswordVertifyConfig config = new PasswordVertifyConfig();
        // The callback stores the confirmed user id; it stays null while the password is wrong.
        config.setOnConfirmCallback((v, userId) -> confirmed[0] = userId);
        PasswordVertifyActivity vertify = Robolectric.buildActivity(PasswordVertifyActivity.class,
                PasswordVertifyActivity.createIntent(RuntimeEnvironment.getApplication(), config)).setup().get();
        type(vertify, R.id.etPassword, "000000");
        vertify.findViewById(R.id.btConfirm).performClick();
        Backend.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(confirmed[0]);
        type(vertify, R.id.etPassword, "123456");
        vertify.findViewById(R.id.btConfirm).performClick();
        Backend.waitFor(() -> confirmed[0] != null);
        // The callback receives u1, the user id of the account Backend.login() signed in.
        assertEquals("u1", confirmed[0]);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    private static void assertLoggedOut(Activity from) {
        // Consumes the next started intent, which must open LoginActivity, and requires the stored
        // token to be null or empty.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AccountManager.getInstance().getToken() == null || AccountManager.getInstance().getToken().isEmpty());
    }

    /**
     * The ids name DoEditText wrappers. Text goes into their inner EditText, so its watchers run
     * as they would on typing.
     */
    private static void type(Activity a, int id, String text) {
        ((DoEditText) a.findViewById(id)).getEditText().setText(text);
    }

    /** The latest dialog the given screen shows. */
    private static Dialog dialogOf(Activity owner) {
        Dialog found = null;
        // Goes through every shown dialog in order and keeps the last one that belongs to owner
        // and is still showing, so the newest wins. Returns null when there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c != owner && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (c == owner && d.isShowing()) found = d;
        }
        return found;
    }

    /** Clicks the nearest clickable view around the text shown. */
    private static void clickText(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        // Searches depth-first with children in order and returns the first visible TextView whose
        // text matches exactly. contentEquals also compares styled text by its characters.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Logs in as u1 through the app's request path; 0 when the backend accepts. */
    private static int loginCode(String password) {
        // Integer.MIN_VALUE marks that no reply has come yet. Success sets 0, and an error sets
        // the code from the reply.
        int[] code = {Integer.MIN_VALUE};
        Network.excute(ReqFac2User.UserLogin("13800000001", password), new Callback() {
            public void onAfter(DoResponse r, String tip) {
            }

            public void onSucc(DoResponse r, String tip) {
                code[0] = 0;
            }

            public void onError(DoResponse r, String tip) {
                code[0] = r.getCode();
            }
        });
        Backend.waitFor(() -> code[0] != Integer.MIN_VALUE);
        return code[0];
    }
}
