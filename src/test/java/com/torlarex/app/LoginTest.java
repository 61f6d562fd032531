/*
 * Drives LoginActivity against BackendServer: the account fields are filled, the login button is
 * clicked, and the outcome is read from the started intent, the latest toast and AccountManager.
 * setUp starts the backend before building the activity, which also reloads accounts from
 * preferences, so no test begins logged in. Network replies arrive asynchronously, so the results
 * are awaited with Backend.waitFor.
 */
package com.torlarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.torlarex.app.ui.login.LoginActivity;
import com.torlarex.app.ui.main.NewUIFetterActivity;
import com.torlarex.app.ui.widget.DoEditText;
import com.torlarex.base_lib.manager.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in with account and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Rebuilt for each test by setUp.
     */
    private LoginActivity activity;

    @Before
    public void setUp() {
        Backend.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String phone, String password) {
        ((DoEditText) activity.findViewById(R.id.doedittext)).getEditText().setText(phone);
        ((DoEditText) activity.findViewById(R.id.doedittext_pwd)).getEditText().setText(password);
        // Fails early if the form does not accept the input, before the click would silently do
        // nothing.
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void loginReachesMain() {
        login("13800000001", "123456");
        final Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable.
        Backend.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(NewUIFetterActivity.class.getName(), next[0].getComponent().getClassName());
        // Both the account id from the login reply and the user fetched afterwards must be set.
        assertEquals("u1", AccountManager.getInstance().getUserId());
        assertEquals("u1", AccountManager.getUser().getId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTipAndStays() {
        login("13800000001", "000000");
        // Waits for any toast, then checks its text below.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // A failed login must leave no token in AccountManager.
        assertNull(AccountManager.getInstance().getToken());
    }

    /** The user agreement must stay ticked: unticking explains it, and login is refused. */
    @Test
    public void agreementRequired() {
        ((CheckBox) activity.findViewById(R.id.cb_read)).setChecked(false);
        // The explanation dialog appears as soon as the box is unticked, with no click needed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        login("13800000001", "123456");
        // Read without waiting, because the refusal happens locally before any request is sent.
        assertEquals("请勾选阅读协议", ShadowToast.getTextOfLatestToast());
    }
}
