/*
 * Tests the app's handling of IM pushes. Each test's main screen logs in to the IM client, and
 * pushes are built as received messages carrying an em_apns_ext JSON. They are delivered through
 * the chat manager, and the test waits for the resulting dialog, banner, toast, notification or
 * started screen. setUp and tearDown log the singleton ChatClient out, and setUp also clears
 * HXHelper's static notifier so a new one is made for this application. Main screens opened
 * through main() are kept and destroyed afterwards. The second part opens the message tab and
 * checks that announcement rows mark read and message rows open their targets.
 */
package com.torlarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.torlarex.app.im.HXHelper;
import com.torlarex.app.im.HXNotifier;
import com.torlarex.app.im.HxTypeUtils;
import com.torlarex.app.im.NotifyClickReceiver;
import com.torlarex.app.ui.bill.SingleMonthBill.SingleMonthBillActivity;
import com.torlarex.app.ui.detail.OrderDetailActivity;
import com.torlarex.app.ui.main.NewUIFetterActivity;
import com.torlarex.app.ui.page.message.MessagePage;
import com.torlarex.app.ui.page.message.MsgItem;
import com.torlarex.app.ui.page.message.announcement.AnnouncementFragment;
import com.torlarex.app.ui.page.message.msg.MsgFragment;
import com.torlarex.app.ui.servicepoints.MySp.ServicePointsActivity;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshListView;
import com.torlarex.app.ui.x5web.DemoWebView;
import com.torlarex.app.ui.x5web.WebActivity;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.manager.AppConfigManager;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Push over the IM stand-in, announcements marked read and message links. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * These are the controllers of main screens built by main(). They are destroyed in tearDown so
     * those screens do not stay alive into later tests.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login();
        // A newest version of 1 is not above the app's, so no update dialog sits among the push
        // dialogs.
        BackendServer.setNewestVersionCode(1);
        // The config is stored before any screen is built, so the screens find the page addresses
        // already saved.
        keepAppConfig();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The IM client and HXHelper's notifier are singletons: a fresh session and a notifier of this application.
        ChatClient.getInstance().logout(true, null);
        Field notifier = HXHelper.class.getDeclaredField("notifier");
        notifier.setAccessible(true);
        notifier.set(null, null);
    }

    /** The app keeps the configuration (page addresses) it fetched at start. */
    static void keepAppConfig() throws Exception {
        // This fetches the stub's appconfig directly and saves its data string in the same way the
        // app stores its fetched config.
        String reply = new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:18080/common/appconfig").build())
                .execute().body().string();
        AppConfigManager.saveSP(JSONObject.parseObject(reply).getString("data"));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
        ChatClient.getInstance().logout(true, null);
    }

    /** The main screen, once it has logged in to the IM. */
    private ActivityController<NewUIFetterActivity> main() {
        // setup runs create, start and resume. Waiting for isConnected makes sure pushes are sent
        // only after the IM login the screen starts.
        ActivityController<NewUIFetterActivity> c = Robolectric.buildActivity(NewUIFetterActivity.class).setup();
        opened.add(c);
        Backend.waitFor(() -> ChatClient.getInstance().isConnected());
        return c;
    }

    /** A push as the service sends it: the sender and the PushExt JSON in em_apns_ext. */
    static Message msg(String from, int type, String data, String action, String param, String title) {
        // btnDourl is JSON held as a string inside ext, with the action and a one-item paramList.
        // The id comes from the type, so type 105 gives p105 and pushes of the same type share an
        // id.
        JSONObject dourl = new JSONObject();
        dourl.put("action", action);
        dourl.put("paramList", Collections.singletonList(param));
        JSONObject ext = new JSONObject();
        ext.put("id", "p" + type);
        ext.put("type", type);
        ext.put("data", data);
        ext.put("em_push_title", title);
        ext.put("em_push_content", title + "，请查看");
        ext.put("btnDourl", dourl.toJSONString());
        ext.put("soundName", "msg_tip");
        // The message is built as a received text message, so the chat manager handles it as
        // incoming. The body repeats the title.
        Message m = Message.createReceiveMessage(Message.Type.TXT);
        m.setFrom(from);
        m.addBody(new EMTextMessageBody(title));
        m.setAttribute("em_apns_ext", ext.toJSONString());
        return m;
    }

    static void receive(Message m) {
        // This hands the message to the client's message listeners as though the IM server had
        // delivered it.
        ChatClient.getInstance().chatManager().receiveMessages(Collections.singletonList(m));
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The text in a showing dialog of this test's screens (screens left open by earlier tests may show one too). */
    static View dialogText(String text) {
        // Each dialog keeps the context it was built with. Unwrapping ContextWrappers reaches its
        // Activity, and the dialog counts if that activity belongs to this test's application or
        // if no activity is reached.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            boolean ours = !(c instanceof Activity) || ((Activity) c).getApplication() == RuntimeEnvironment.getApplication();
            View f = ours && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    static View waitDialog(String title, String button) {
        // After the title shows, the button is looked up in the same window through getRootView. A
        // missing button fails with the button text as the message.
        Backend.waitFor(() -> dialogText(title) != null);
        View b = find(dialogText(title).getRootView(), button);
        assertNotNull(button, b);
        return b;
    }

    static Intent started(Class<?> cls) {
        Intent i;
        // This drains the started-activity queue until an intent for cls turns up. Intents for
        // other screens queued before it are dropped, so the order of calls matters when several
        // screens are expected.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    private void toBackground(ActivityController<?> c) {
        // The screen is paused and stopped, and the only running process is reported as cached.
        // This is the state in which the later push becomes a notification instead of a dialog.
        c.pause().stop();
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    // ------------------------------------------------------------------ push

    @Test
    public void orderPushShowsDialogThatOpensTheOrder() {
        main();
        // The dialog's button opens the order named by the push param, here 4.
        receive(msg("10000", 1, "4", "do://jp/order", "4", "订单已被门店取消"));
        waitDialog("订单已被门店取消", "跳到订单详情").performClick();
        assertEquals("4", ((Order) started(OrderDetailActivity.class).getSerializableExtra("form")).getId());
    }

    @Test
    public void eachPushKindInFrontShowsItsDialog() {
        main();
        receive(msg("10000", 102, "t1", "do://jp/fettler-job", "t1", "新的有奖任务"));
        waitDialog("新的有奖任务", "查看任务");
        receive(msg("10000", 103, "u1", "do://jp/punishment-fettler", "u1", "违规处罚通知"));
        waitDialog("违规处罚通知", "查看处罚规则");
        // Type 103 also sets the user's punishment flag, and type 104 clears it again.
        assertTrue(AccountManager.getUser().getHasPunishment());
        receive(msg("10000", 104, "u1", "do://jp/punishment-fettler", "u1", "处罚已解除"));
        waitDialog("处罚已解除", "好的 ");
        assertFalse(AccountManager.getUser().getHasPunishment());
        receive(msg("10000", 105, "b2", "do://jp/bill", "b2", "对账单已生成"));
        waitDialog("对账单已生成", "查看对账单");
        receive(msg("10000", 107, "u1", "do://jp/quality", "u1", "服务分变动"));
        waitDialog("服务分变动", "查看服务分");
        // A type of no kind above gets a plain dialog.
        receive(msg("10000", 3, "x", "do://jp/web", "/task", "平台通知"));
        waitDialog("平台通知", "我知道了");
    }

    @Test
    public void newOrderPushIsShownOnlyWhileTheServerStillOffersIt() {
        main();
        // Order 13 is a colleague's: the server check says no, so nothing is shown.
        receive(msg("10000", 5, "13", "do://jp/order", "13", "新订单甲"));
        // Order 1 is waiting: on the waiting tab it is a toast.
        receive(msg("10000", 5, "1", "do://jp/order", "1", "新订单乙"));
        Backend.waitFor(() -> ShadowToast.showedToast("新订单乙"));
        // The absence of 新订单甲 is checked only after 新订单乙 has appeared, so the check cannot pass
        // just because nothing has run yet.
        assertFalse(ShadowToast.showedToast("新订单甲"));
    }

    @Test
    public void announcementPushShowsBannerThatOpensTheNotice() {
        NewUIFetterActivity a = main().get();
        // A push from sender 10003 is shown as a banner in the main window. Clicking its root view
        // opens WebActivity with the notice path as startUrl.
        receive(msg("10003", 0, "n1", "do://jp/web", "/notice/n1", "端午节放假安排"));
        Backend.waitFor(() -> find(a.getWindow().getDecorView(), "端午节放假安排") != null);
        a.findViewById(R.id.flroot).performClick();
        assertEquals("/notice/n1", started(WebActivity.class).getStringExtra("startUrl"));
    }

    @Test
    public void everyPushOfABatchIsHandled() {
        NewUIFetterActivity a = main().get();
        // All four messages arrive in one call. The sender-10004 message with empty fields sits
        // among them, and the three known kinds must still produce their dialogs and banner.
        ChatClient.getInstance().chatManager().receiveMessages(Arrays.asList(
                msg("10000", 102, "t1", "do://jp/fettler-job", "t1", "新的有奖任务"),
                msg("10000", 105, "b2", "do://jp/bill", "b2", "对账单已生成"),
                msg("10003", 0, "n1", "do://jp/web", "/notice/n1", "端午节放假安排"),
                msg("10004", 0, "", "", "", "其他消息")));
        waitDialog("新的有奖任务", "查看任务");
        waitDialog("对账单已生成", "查看对账单");
        Backend.waitFor(() -> find(a.getWindow().getDecorView(), "端午节放假安排") != null);
    }

    @Test
    public void pushInBackgroundIsANotificationThatOpensTheBill() throws Exception {
        toBackground(main());
        receive(msg("10000", 105, "b2", "do://jp/bill", "b2", "对账单已生成"));
        Backend.waitFor(() -> notifications().size() == 1);
        assertEquals("对账单已生成", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        // contentIntent.send fires the notification's PendingIntent. The bill screen it starts
        // receives b2 as BILLID.
        notifications().get(0).contentIntent.send();
        Backend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("b2", started(SingleMonthBillActivity.class).getStringExtra("BILLID"));
    }

    @Test
    public void whichPushesAreNotified() {
        HXNotifier notifier = HXHelper.getInstance().getNotifier();
        // Three messages are expected to post nothing: one flagged em_ignore_notification, one
        // from sender 10002, and one sent while reminders are off.
        Message silent = msg("10000", 105, "b2", "do://jp/bill", "b2", "静默");
        silent.setAttribute("em_ignore_notification", true);
        notifier.onNewMsg(silent);
        notifier.onNewMsg(msg("10002", 0, "", "", "", "客服消息"));
        AccountManager.getInstance().setEnableRemind(0);
        notifier.onNewMsg(msg("10000", 1, "4", "do://jp/order", "4", "提醒已关"));
        assertEquals(0, notifications().size());
        AccountManager.getInstance().setEnableRemind(1);
        notifier.onNewMsg(msg("10000", 1, "4", "do://jp/order", "4", "订单甲"));
        // The order push and this announcement come from senders 10000 and 10003.
        notifier.onNewMsg(msg("10003", 0, "n1", "do://jp/web", "/notice/n1", "公告乙"));
        // One notification, replaced: with two senders it shows the count.
        assertEquals(1, notifications().size());
        assertEquals("2条消息", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void clickedNotificationOpensItsScreen() {
        // onReceive is called directly. The same intent is reused, and each putExtra replaces the
        // previous message.
        NotifyClickReceiver receiver = new NotifyClickReceiver();
        Intent click = new Intent(NotifyClickReceiver.NOTIFY_CLICK);
        receiver.onReceive(app, click.putExtra(NotifyClickReceiver.PARAMS_MESSAGE, msg("10000", 1, "4", "do://jp/order", "4", "t")));
        assertEquals("4", ((Order) started(OrderDetailActivity.class).getSerializableExtra("form")).getId());
        receiver.onReceive(app, click.putExtra(NotifyClickReceiver.PARAMS_MESSAGE, msg("10000", 107, "u1", "do://jp/quality", "u1", "t")));
        // Type 107 opens the service-points screen, and the announcement sender opens the main
        // screen.
        started(ServicePointsActivity.class);
        receiver.onReceive(app, click.putExtra(NotifyClickReceiver.PARAMS_MESSAGE, msg("10003", 0, "n1", "do://jp/web", "/notice/n1", "t")));
        started(NewUIFetterActivity.class);
        // A web action from the order sender opens nothing.
        receiver.onReceive(app, click.putExtra(NotifyClickReceiver.PARAMS_MESSAGE, msg("10000", 3, "x", "do://jp/web", "/task", "t")));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void announcementWithoutLinkOpensNothing() {
        NewUIFetterActivity a = main().get();
        // btnDourl is rewritten to an action without a paramList, so clicking the banner has no
        // path to open.
        Message m = msg("10003", 0, "n2", "do://jp/web", "", "停电通知");
        JSONObject ext = JSONObject.parseObject(m.getStringAttribute("em_apns_ext", ""));
        ext.put("btnDourl", "{\"action\":\"do://jp/web\"}");
        m.setAttribute("em_apns_ext", ext.toJSONString());
        receive(m);
        Backend.waitFor(() -> find(a.getWindow().getDecorView(), "停电通知") != null);
        a.findViewById(R.id.flroot).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ announcements read, message links

    /** The list of one page of the main screen's message tab, once it holds a row with this title. */
    private ListView messageList(NewUIFetterActivity a, Class<? extends Fragment> page, String title) {
        ((ViewPager) a.findViewById(R.id.homefragment_vp_viewpager)).setCurrentItem(2);
        Backend.waitFor(() -> true);
        // MessagePage holds its tabs as child fragments, so the wanted page is searched among the
        // children of each MessagePage.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f instanceof MessagePage ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (page.isInstance(child)) {
                    ListView list = ((PullToRefreshListView) child.getView().findViewById(R.id.listview)).getRefreshableView();
                    Backend.waitFor(() -> row(list, title) != null);
                    return list;
                }
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** The row the list's adapter makes for the item with this title. */
    static MsgItem row(ListView list, String title) {
        // getView is called without a convertView, so each position gets a freshly made row. That
        // row is not attached to the list, but clicking it still runs its own listener.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (v instanceof MsgItem && find(v, title) != null) {
                return (MsgItem) v;
            }
        }
        return null;
    }

    @Test
    public void openingAnAnnouncementMarksItRead() throws Exception {
        ActivityController<NewUIFetterActivity> c = main();
        ListView list = messageList(c.get(), AnnouncementFragment.class, "端午节放假安排");
        assertEquals(View.VISIBLE, row(list, "端午节放假安排").findViewById(R.id.tvUnread).getVisibility());
        row(list, "端午节放假安排").performClick();
        // The main screen is stopped as it would be behind WebActivity, so restarting it later
        // brings the tab back and reloads the list.
        c.pause().stop();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started(WebActivity.class)).setup().get();
        ViewGroup holder = web.findViewById(R.id.webview);
        // The web view is added to the holder later, so the test waits for it. Its wrapped WebView
        // records the loaded URL, whose url query parameter carries the notice path.
        Backend.waitFor(() -> holder.getChildCount() == 1);
        String page = shadowOf((WebView) ((DemoWebView) holder.getChildAt(0)).getView()).getLastLoadedUrl();
        assertEquals("/notice/n1", Uri.parse(page).getQueryParameter("url"));
        // The web engine fetches the notice page, which the server counts as read.
        new OkHttpClient().newCall(new Request.Builder().url(page).build()).execute().close();
        web.finish();
        // This keeps the item shown at position 0 before the reload. A different object there
        // afterwards shows that the list was reloaded.
        Object shown = list.getAdapter().getItem(0);
        c.restart().start().resume();
        // Back on the tab the list reloads, and the announcement comes back read.
        Backend.waitFor(() -> list.getAdapter().getItem(0) != shown);
        assertEquals(View.GONE, row(list, "端午节放假安排").findViewById(R.id.tvUnread).getVisibility());
    }

    @Test
    public void messageLinkOpensItsTarget() {
        ListView list = messageList(main().get(), MsgFragment.class, "新的指派订单");
        row(list, "新的指派订单").performClick();
        // Each row opens the target of its link: order 3, bill b2, the service points, and a web
        // page given as startUrl.
        assertEquals("3", ((Order) started(OrderDetailActivity.class).getSerializableExtra("form")).getId());
        row(list, "对账单已生成").performClick();
        assertEquals("b2", started(SingleMonthBillActivity.class).getStringExtra("BILLID"));
        row(list, "服务分变动").performClick();
        started(ServicePointsActivity.class);
        row(list, "接单规则调整").performClick();
        assertEquals("/mobile/#/dispatch-rule", started(WebActivity.class).getStringExtra("startUrl"));
    }

    @Test
    public void pushTypeKinds() {
        // A (order dialog) and B (list refresh only) overlap at 20; a service-point type counts as neither A nor B.
        assertTrue(HxTypeUtils.isTypeA(20) && HxTypeUtils.isTypeB(20));
        assertTrue(!HxTypeUtils.isTypeA(13) && HxTypeUtils.isTypeB(13));
        // Types 107 and 3 both fall outside A and B, while 102, 105 and 5 do not.
        assertTrue(HxTypeUtils.notAorB(107) && HxTypeUtils.notAorB(3));
        assertFalse(HxTypeUtils.notAorB(102) || HxTypeUtils.notAorB(105) || HxTypeUtils.notAorB(5));
        assertTrue(HxTypeUtils.prizeOrPunish(104) && HxTypeUtils.isBill(105) && HxTypeUtils.isServicePoint(107));
    }
}
