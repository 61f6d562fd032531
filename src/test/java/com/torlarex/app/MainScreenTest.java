/*
 * Robolectric tests drive the main screen, NewUIFetterActivity, against the stub backend and check
 * its four tab pages once backend replies arrive. Each test logs a technician in through Backend
 * and builds the screen through its full lifecycle with open. It then reaches the pager fragments
 * by index and their views by id or visible text. setUp restarts the backend, logs the IM client
 * out and grants permissions before any screen exists, and tearDown takes the controller down to
 * destroy between tests. List checks count rows net of header and footer views, so figures match
 * what the page titles report.
 */
package com.torlarex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.hyphenate.chat.ChatClient;
import com.torlarex.app.ui.login.LoginActivity;
import com.torlarex.app.ui.main.NewUIFetterActivity;
import com.torlarex.app.ui.widget.push2refresh.ILoadingLayout;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshListView;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.update.UpdateDialog;
import com.torlarex.base_lib.widget.ActionBarLayout;
import com.torlarex.stub.server.BackendServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen, its four tabs, and the token re-check there. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Set by open; tearDown only takes the screen down when a test has built one.
     */
    private ActivityController<NewUIFetterActivity> controller;
    private NewUIFetterActivity main;

    @Before
    public void setUp() {
        // A fresh backend for every test, and the IM logout drops any session a previous test
        // left, so the IM checks see only this test's login.
        Backend.start();
        ChatClient.getInstance().logout(false, null);
        // Granted before open builds the screen, so start-up finds location and storage already
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The backend login comes first so the screen is created with that account already stored.
     */
    private void open(String phone, String password) {
        Backend.login(phone, password);
        open();
    }

    private void open() {
        // setup() runs create, start, post-create, resume and visible, so the fragments and their
        // views exist when this returns.
        controller = Robolectric.buildActivity(NewUIFetterActivity.class).setup();
        main = controller.get();
    }

    /** The main screen's IM connection listener stays with the IM client until the screen is destroyed. */
    @After
    public void tearDown() {
        // Pause, stop, destroy is the order a resumed activity must leave in.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * The i-th child of the tab bar is tab i; the tests use 1 for repairs, 2 for messages and 3
     * for the profile.
     */
    private View tab(int i) {
        return ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(i);
    }

    /** A view of tab page i (all four pages live in the pager). */
    private <T extends View> T page(int i, int id) {
        // Relies on the fragment manager listing the pager fragments in tab order; a fragment
        // whose view is not yet created would throw here.
        return main.getSupportFragmentManager().getFragments().get(i).getView().findViewById(id);
    }

    /** The view showing the given text, or null. */
    static View find(View v, String text) {
        // Depth-first, pre-order: the first TextView whose whole text equals the argument wins, so
        // a partial match never counts.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The instanceof check sits in the loop condition, so a leaf view ends the loop at once
        // and falls through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Rows of a list without its header and footer views. */
    private static int rows(ListView list) {
        // ListView.getCount includes header and footer views, so seven rows with one header and
        // one footer give 9 - 1 - 1 = 7; before an adapter is set the answer is 0.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private String text(int pageIndex, int id) {
        return ((TextView) page(pageIndex, id)).getText().toString();
    }

    @Test
    public void tabsBadgeUpdateAndIm() {
        open("13800000001", "123456");
        CommonTabLayout tabs = main.findViewById(R.id.tablayout);
        // The tab bar holds exactly four tab children, one per pager page.
        assertEquals(4, tabs.getChildCount());
        // unread announcements: dot on the message tab; a newer version: update dialog; IM logged in
        Backend.waitFor(() -> tabs.getMsgView(2).getVisibility() == View.VISIBLE);
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Backend.waitFor(() -> "fettler_u1".equals(ChatClient.getInstance().getCurrentUserName()));
        // Checked only after the user name matches, so the connection belongs to this login.
        assertTrue(ChatClient.getInstance().isConnected());
    }

    /** The IM session ends (206) and the token no longer holds: conflict dialog, then the login screen. */
    @Test
    public void invalidTokenOnMainGoesToLogin() {
        open("13800000001", "123456");
        Backend.waitFor(() -> ChatClient.getInstance().isConnected());
        // Resetting the backend before the conflict means the token the screen re-checks is no
        // longer known there.
        BackendServer.reset();
        // Makes the IM client report that the account signed in elsewhere, which the screen's
        // connection listener handles.
        ChatClient.getInstance().loginOnAnotherDevice();
        Dialog[] conflict = new Dialog[1];
        Backend.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Dialogs are built on a themed wrapper around the activity, so the base context
                // identifies the main screen's own dialogs; the update dialog may also be showing
                // and is skipped.
                if (d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == main && !(d instanceof UpdateDialog)) conflict[0] = d;
            }
            return conflict[0] != null;
        });
        // Clicking the confirm button is what leads on to the login screen.
        find(conflict[0].getWindow().getDecorView(), "确定").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Other activities may have been started earlier, so started intents are drained until the
        // login screen turns up.
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Waiting orders from the backend; work status off clears the list, on reloads it. */
    @Test
    public void waitingOrdersAndWorkStatus() throws Exception {
        open("13800000001", "123456");
        RecyclerView list = page(0, R.id.listView);
        // The backend's three waiting orders must arrive before the switch is tried.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("工作中", text(0, R.id.tvState));
        Thread.sleep(1000); // the list refresh is throttled to once a second
        // Switching to rest; the backend then records status 1, and the page shows the resting
        // label and clears the list locally.
        page(0, R.id.svState).performClick();
        Backend.waitFor(() -> AccountManager.getUser().getStatus() == 1);
        assertEquals("休息中", text(0, R.id.tvState));
        assertEquals(0, list.getAdapter().getItemCount());
        // Switching back to work makes the page fetch the same three orders again.
        page(0, R.id.svState).performClick();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("工作中", text(0, R.id.tvState));
    }

    /** A punished technician cannot switch to work. */
    @Test
    public void punishedCannotSwitch() {
        // This account starts punished, so the warning strip is shown and the switch only opens
        // the refusal dialog, leaving status at 1, the resting value.
        open("13800000003", "654321");
        assertTrue(page(0, R.id.ll_punishing).isShown());
        page(0, R.id.svState).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您处于暂停派单期间，无法进行接单。") != null);
        assertEquals(1, AccountManager.getUser().getStatus());
    }

    /** My orders in repair. */
    @Test
    public void repairTab() {
        open("13800000001", "123456");
        tab(1).performClick();
        ActionBarLayout bar = page(1, R.id.actionbar);
        // The title carries the count of orders in repair, so waiting on it waits for the load.
        Backend.waitFor(() -> bar.getTvTitle().getText().toString().equals("我的订单(7单)"));
        PullToRefreshListView list = page(1, R.id.listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The rows, without header and footer, must equal the 7 in the title.
        assertEquals(7, rows(list.getRefreshableView()));
    }

    /** Messages and announcements, with the unread dot on unread announcements and the sub-tab. */
    @Test
    public void messageTab() {
        open("13800000001", "123456");
        tab(2).performClick();
        // The message page keeps its own child fragments: messages at index 0 and announcements at
        // index 1.
        List<Fragment> subs = main.getSupportFragmentManager().getFragments().get(2).getChildFragmentManager().getFragments();
        ListView msgs = ((PullToRefreshListView) subs.get(0).getView().findViewById(R.id.listview)).getRefreshableView();
        ListView notes = ((PullToRefreshListView) subs.get(1).getView().findViewById(R.id.listview)).getRefreshableView();
        // Both sub-lists load even though only the messages one is on screen.
        Backend.waitFor(() -> rows(msgs) == 4 && rows(notes) == 3);
        // The hidden announcements tab gets its own paging state.
        assertEquals(ILoadingLayout.State.NO_MORE_DATA,
                ((PullToRefreshListView) subs.get(1).getView().findViewById(R.id.listview)).getFooterLoadingLayout().getState());
        // getView with a null convert view binds a fresh row from the adapter, so the text comes
        // from the data, not from a shown row.
        assertEquals("新的指派订单", ((TextView) msgs.getAdapter().getView(0, null, msgs).findViewById(R.id.tvTitle)).getText());
        int[] unread = new int[3];
        for (int i = 0; i < 3; i++) {
            unread[i] = notes.getAdapter().getView(i, null, notes).findViewById(R.id.tvUnread).getVisibility();
        }
        // Only the first and third announcements carry the unread mark.
        assertArrayEquals(new int[]{View.VISIBLE, View.GONE, View.VISIBLE}, unread);
        CommonTabLayout sub = page(2, R.id.message_indicator);
        // The sub-tab bar's dot sits on index 1, the announcements tab, because some are unread.
        assertEquals(View.VISIBLE, sub.getMsgView(1).getVisibility());
    }

    /** The profile with its figures, refreshed from the backend when the tab shows. */
    @Test
    public void personTab() {
        // Logs in without opening the screen so the stored account can be changed first.
        Backend.login();
        // A zero order count saved to preferences makes the first draw show the cached 0, so the
        // later 2 can only come from the refresh the tab triggers.
        AccountManager.getUser().setHistoryCount(0);
        AccountManager.saveToSP();
        open();
        assertEquals("0单", text(3, R.id.tv_person_ordernum));
        tab(3).performClick();
        Backend.waitFor(() -> text(3, R.id.tv_person_ordernum).equals("2单"));
        assertEquals("92分", text(3, R.id.tv_person_sp));
        assertEquals("160.00元", text(3, R.id.tv_person_income));
        assertEquals("深圳安修家电维修服务有限公司", text(3, R.id.tv_person_company));
    }
}
