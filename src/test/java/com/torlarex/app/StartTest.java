/*
 * Checks where the welcome screen sends the user at start-up. A first run goes to the guide. Once
 * the guide is seen, the welcome screen goes to login. A stored token the backend accepts goes to
 * the main screen, and one it rejects goes to login. Refused location shows a dialog and opens
 * nothing. Each test starts the backend and grants fine location first, so routing is reached;
 * only the last test revokes it.
 */
package com.torlarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.torlarex.app.ui.guide.GuideActivity;
import com.torlarex.app.ui.login.LoginActivity;
import com.torlarex.app.ui.main.NewUIFetterActivity;
import com.torlarex.app.ui.welcome.WelcomeActivity;
import com.torlarex.base_lib.model.constants.SpKey;
import com.torlarex.base_lib.utils.SpUtil;
import com.torlarex.stub.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Starts the welcome screen and returns the screen it routes to. */
    private static Intent route(ActivityController<WelcomeActivity> c) {
        // A one-slot array lets the lambda store the intent it finds. getNextStartedActivity
        // consumes each start, so a later call waits for a newer one.
        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(c.get()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void firstRunGoesToGuide() {
        final ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(GuideActivity.class.getName(), route(c).getComponent().getClassName());
    }

    /** The guide marks itself seen, its start button closes it, and the welcome screen then routes on. */
    @Test
    public void guideThenLogin() {
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent guide = route(c);
        // The welcome screen is paused and stopped while the guide runs. At 310 it is restarted
        // and resumed, which routes again now that the guide counts as seen.
        c.pause().stop();
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        // Setting up the guide alone stores its version under GUIDE_VERSION_SEEN. The -1 default
        // would show it was never written.
        assertEquals(AppConfig.GUIDE_VERSION, SpUtil.loadInt(SpKey.GUIDE_VERSION_SEEN, -1));
        g.findViewById(R.id.guide_btn_start).performClick();
        assertTrue(g.isFinishing());
        c.restart().resume();
        assertEquals(LoginActivity.class.getName(), route(c).getComponent().getClassName());
    }

    /** A stored valid token logs in silently and opens the main screen. */
    @Test
    public void validTokenGoesToMain() {
        // Marks the current guide as seen so routing skips it and goes straight to the token
        // check.
        SpUtil.saveInt(SpKey.GUIDE_VERSION_SEEN, AppConfig.GUIDE_VERSION);
        Backend.login();
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(NewUIFetterActivity.class.getName(), route(c).getComponent().getClassName());
        assertTrue(c.get().isFinishing());
    }

    /** A token the backend no longer knows (code 1005) goes to the login screen. */
    @Test
    public void invalidTokenGoesToLogin() {
        SpUtil.saveInt(SpKey.GUIDE_VERSION_SEEN, AppConfig.GUIDE_VERSION);
        Backend.login();
        // Resets the backend after login, so the locally stored token is one the server no longer
        // knows.
        BackendServer.reset();
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), route(c).getComponent().getClassName());
    }

    /** Refused location permission: the forcing dialog shows and nothing is loaded or opened. */
    @Test
    public void refusedLocationStays() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        // Feeds back a denial of coarse location for request code 1100, as if the user refused the
        // system prompt.
        a.onRequestPermissionsResult(1100, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertNotNull(ShadowDialog.getLatestDialog());
        // Gives background work 1.5 s of real time, then runs what it posted to the main looper.
        // After that, no screen may have been started.
        Thread.sleep(1500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
