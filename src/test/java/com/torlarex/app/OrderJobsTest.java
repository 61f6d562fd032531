/*
 * Robolectric tests that drive the order page and the screens it opens (reasons, colleagues,
 * progress stream, history), and check the bottom bar, dialogs and the order as fetched again over
 * HTTP. setUp runs before each test: it resets the event bus, calls Backend.start and
 * Backend.login, stores the app config and grants location permissions. The order helper sends the
 * token held by AccountManager, so it is meant to be called after setUp. The static helpers find
 * views by their exact visible text after laying the tree out, click the nearest clickable
 * ancestor and then drain the main looper. They move between screens by taking the started intent
 * and building the next activity from it, and return results with back, innermost screen first.
 */
package com.torlarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torlarex.app.ui.choosecolleague.ChooseColleagueActivity;
import com.torlarex.app.ui.choosereason.ChooseReasonActivity;
import com.torlarex.app.ui.choosereason.CustomReasonActivity;
import com.torlarex.app.ui.detail.OrderDetailActivity;
import com.torlarex.app.ui.history.HistoryFormActivity;
import com.torlarex.app.ui.main.NewUIFetterActivity;
import com.torlarex.app.ui.newoffer.NewFirstOfferPriceActivity;
import com.torlarex.app.ui.searchcolleague.SearchColleagueActivity;
import com.torlarex.app.ui.steam.StreamActivity;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshListView;
import com.torlarex.app.ui.widget.voice.VoicePlayLayout;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.manager.AppConfigManager;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.utils.LocationUtil;
import com.torlarex.base_lib.utils.PathUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Working on an order from its card, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Before
    public void setUp() throws Exception {
        // Done first, so everything from here on, including any subscribers registered during
        // setup, uses a new default bus instead of one still holding screens from an earlier test.
        fresh();
        Backend.start();
        Backend.login();
        appConfig();
        // Without these grants, location requests made by the screens would be denied in the test
        // application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // These coordinates are static and live for the whole process, so a position left by an
        // earlier test would otherwise carry over.
        LocationUtil.currentLatitude = 0;
        LocationUtil.currentLongitude = 0;
    }

    // ------------------------------------------------------------------ helpers (also used by the other order tests)

    /** Screens of earlier tests stay registered on the process-wide event bus: start each test with a new bus. */
    static void fresh() throws ReflectiveOperationException {
        // defaultInstance is static, so both get and set take null as the target; once it is null,
        // the next EventBus.getDefault() builds a new bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The settings the app fetches at start (WelcomeActivity), e.g. where voice files are. */
    static void appConfig() {
        try {
            // This is a blocking call on the test thread. The reply's data member is read back as
            // a JSON string and stored as-is.
            String reply = new OkHttpClient().newCall(new Request.Builder().url(Backend.API + "/appconfig").build()).execute().body().string();
            AppConfigManager.saveSP(JSON.parseObject(reply).getString("data"));
        } catch (Exception e) {
            // Network, parsing and null-body failures are all rethrown unchecked, so callers need
            // no throws clause and the test fails at once.
            throw new RuntimeException(e);
        }
    }

    /** The order as its card holds it (cards get the same order view from the lists). */
    static Order order(String id) {
        try {
            String reply = new OkHttpClient().newCall(new Request.Builder().url(Backend.API + "/order/" + id)
                    .header("token", AccountManager.getInstance().getToken()).build()).execute().body().string();
            // The reply is parsed twice: once to pull out data, then that string is parsed into an
            // Order with fastjson.
            return JSON.parseObject(JSON.parseObject(reply).getString("data"), Order.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Opens the order page with the intent an order card builds. */
    static OrderDetailActivity detail(String id) {
        // setup() takes the activity through create, start and resume. The test then waits until
        // the bottom bar shows any visible text, which the tests treat as the page being ready.
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.createIntent(RuntimeEnvironment.getApplication(), order(id))).setup().get();
        Backend.waitFor(() -> !bottom(a).isEmpty());
        return a;
    }

    /** Visible texts of the order page's bottom bar. */
    static List<String> bottom(Activity a) {
        return texts(a.findViewById(R.id.bottomLayout));
    }

    /** Visible texts inside root, in view order. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // A non-visible view ends the walk for its whole subtree. A VISIBLE text inside a GONE
        // parent is therefore not collected.
        if (v.getVisibility() != View.VISIBLE) return;
        // Subclasses such as Button and EditText match too, so labels of buttons and typed input
        // both appear in the list.
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            // Depth-first, with children in index order, so the list follows the view tree from
            // top to bottom.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    /** The visible view showing exactly the text, or null. */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // Only an exact, untrimmed match counts; a text with extra spaces or a longer sentence
        // does not match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                // The first match in depth-first order wins, e.g. with two buttons labelled alike,
                // the earlier one in the tree is returned.
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Lays the views out on a tall screen, so lists bind all their rows. */
    static void layout(View root) {
        // Width is exactly 1080 px and height is at most 4000. A content that needs 2500 px is
        // measured 2500 tall, and one that needs 5000 is cut to 4000.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Whether the text is shown inside root. */
    static boolean has(View root, String text) {
        // Laying out first lets lists create their row views; an unlaid-out ListView may hold no
        // rows, so find would miss their texts.
        layout(root);
        return find(root, text) != null;
    }

    /** Taps the shown text (the nearest view that listens for clicks) inside root. */
    static void tap(View root, String text) {
        layout(root);
        // With a null text the root itself is the starting view.
        View v = text == null ? root : find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" shown");
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        // The loop above climbs from the found view until one has a listener or is clickable. If
        // the parent stops being a View first, the topmost view is clicked anyway.
        v.performClick();
        // Work the click posted to the main looper, such as callbacks that update the views, runs
        // before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, String text) {
        tap(decor(a), text);
    }

    /** The newest shown dialog that holds the text. */
    static Dialog dialogWith(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searching from the newest dialog means one opened on top of an older dialog with the
        // same text is chosen. Dialogs already dismissed are skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && find(shown.get(i).getWindow().getDecorView(), text) != null) return shown.get(i);
        }
        throw new AssertionError("no dialog shows \"" + text + "\"");
    }

    /** Whether a shown text in the dialog contains the part. */
    static boolean shows(Dialog d, String part) {
        // Unlike find, this matches a part of a text, e.g. a number inside a longer message.
        return texts(d.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(part));
    }

    static void tapDialog(String text) {
        tap(dialogWith(text).getWindow().getDecorView(), text);
    }

    /** Starts the screen the activity started last (it must be of the given class), its intent parcelled as Android does. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // peek leaves the intent queued, so the class can be checked first; getNextStartedActivity
        // below then takes it, and a second call on the same screen sees the next start. If
        // nothing was started, i is null and the test fails with a NullPointerException.
        Intent i = shadowOf(from).peekNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, MediaJobsTest.parcel(shadowOf(from).getNextStartedActivity())).setup().get();
    }

    /** Hands the finished child's result back to the screen that started it for a result. */
    static void back(Activity parent, Activity child) {
        // Only a screen that has called finish may hand back a result.
        assertTrue(child.isFinishing());
        // The child's own intent stands as the request intent, together with the result code and
        // data it set, so the parent's onActivityResult gets what the child returned.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's position, given to the GPS of the context the location client was made with. */
    static void device(double lng, double lat) {
        try {
            // LocationUtil's location client and the context inside it are reached by reflection,
            // since no accessor for them is used here.
            Field f = LocationUtil.class.getDeclaredField("mLocationClient");
            f.setAccessible(true);
            Object client = f.get(LocationUtil.getInstance());
            Field cf = client.getClass().getDeclaredField("a");
            cf.setAccessible(true);
            Context c = (Context) cf.get(client);
            // Permissions are granted on the application behind that context, which need not be
            // the object that setUp granted them on.
            shadowOf((Application) c.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLongitude(lng);
            l.setLatitude(lat);
            // An accuracy of 5 m and timestamps of the current wall clock and elapsed time make a
            // complete, fresh fix.
            l.setAccuracy(5);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
            // Advancing 100 ms lets the location listeners on the main looper receive the fix.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static int count(RecyclerView rv) {
        // A list that has no adapter yet counts as empty, so waits on it keep polling instead of
        // failing.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    // ------------------------------------------------------------------ jobs

    /** The page shows the order, its customer, photo, voice and opens the progress stream. */
    @Test
    public void viewOrder() {
        OrderDetailActivity a = detail("1");
        View item = a.findViewById(R.id.repairItem), bar = a.findViewById(R.id.userBar);
        assertEquals("空调不制冷", ((TextView) item.findViewById(R.id.tvName)).getText().toString());
        assertEquals("赵女士", ((TextView) bar.findViewById(R.id.tvName)).getText().toString());
        assertEquals("报修地址：深圳市福田区福华路1号", ((TextView) bar.findViewById(R.id.tvAddress)).getText().toString());
        // The page shows exactly one photo for this order.
        assertEquals(1, ((ViewGroup) item.findViewById(R.id.picLayout)).getChildCount());

        VoicePlayLayout voice = item.findViewById(R.id.voiceLayout);
        // The cache path is derived from the order's voice URL and deleted, so the click has to
        // download the file again.
        File cached = PathUtil.generateVoiceFileUrl(order("1").getVoice().getVoiceUrl());
        cached.delete();
        // The media player is given a 1000 ms clip with no preparation delay at that path. The
        // duration label is then expected to read "1s".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        voice.performClick();
        // The wait ends once the download has written bytes; the 2 s of looper time after it lets
        // playback prepare and update the label.
        Backend.waitFor(() -> cached.length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1s", ((TextView) voice.findViewById(R.id.tvTime)).getText().toString());
        // No toast at all, so neither the download nor playback reported an error.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The check button opens the progress stream screen, whose history must list the first
        // stream entry.
        a.findViewById(R.id.tvCheck).performClick();
        StreamActivity s = next(a, StreamActivity.class);
        View history = s.findViewById(R.id.historyLayout);
        assertTrue(find(history, "【订单已提交】") != null);
    }

    /** Grab a waiting order; it is then the technician's and shows in the repair tab. */
    @Test
    public void grabOrderThenInRepairTab() {
        OrderDetailActivity a = detail("1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        tap(a, "接单");
        Backend.waitFor(() -> bottom(a).contains("现在出发"));
        tapDialog("呼叫对方");
        // Choosing to call the customer from the dialog starts a dial intent for the customer's
        // number.
        assertEquals("tel:13700000001", shadowOf(a).getNextStartedActivity().getData().toString());

        NewUIFetterActivity main = Robolectric.buildActivity(NewUIFetterActivity.class).setup().get();
        tap(main, "维修");
        // The repair tab's list lives in the second fragment of the main screen.
        ListView list = ((PullToRefreshListView) main.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.listview)).getRefreshableView();
        Backend.waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Rows that are not Orders are skipped; the wait ends only once order 1 appears
                // among the rows.
                if (list.getAdapter().getItem(i) instanceof Order && "1".equals(((Order) list.getAdapter().getItem(i)).getId())) return true;
            }
            return false;
        });
    }

    /** Refuse an assigned order with a reason from the list. */
    @Test
    public void refuseAssignedOrder() {
        OrderDetailActivity a = detail("3");
        tap(a, "拒绝");
        ChooseReasonActivity r = next(a, ChooseReasonActivity.class);
        ListView list = ((PullToRefreshListView) r.findViewById(R.id.listview)).getRefreshableView();
        // The reasons load asynchronously; the test waits for at least three rows before tapping
        // one.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        tap(r, "时间冲突");
        // Choosing a listed reason finishes the reason screen at once, without a further
        // confirmation.
        assertTrue(r.isFinishing());
        Backend.waitFor(() -> bottom(a).contains("其他师傅正在处理..."));
        // The chosen reason is stored as the newest entry of the order's stream, read back here
        // from the server.
        assertEquals("时间冲突", order("3").getStreamList().get(0).getDescription());
    }

    /** Transfer to a colleague found by search; the order is then being transferred. */
    @Test
    public void transferToColleague() {
        OrderDetailActivity a = detail("3");
        tap(a, "转交他人");
        tapDialog("继续转交");
        ChooseColleagueActivity c = next(a, ChooseColleagueActivity.class);
        // The first fragment holds the recommended colleagues and the second the others; here that
        // is one and zero.
        RecyclerView recommended = (RecyclerView) c.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView others = (RecyclerView) c.getSupportFragmentManager().getFragments().get(1).getView();
        Backend.waitFor(() -> count(recommended) == 1);
        assertEquals(0, count(others));

        tap(c, "搜索");
        SearchColleagueActivity s = next(c, SearchColleagueActivity.class);
        ((EditText) s.findViewById(R.id.et_search)).setText("李");
        s.findViewById(R.id.tv_search).performClick();
        RecyclerView found = s.findViewById(R.id.rv_colleague);
        Backend.waitFor(() -> count(found) == 1);
        tap(s, "李明");
        tapDialog("指派");
        // The search screen closes only after the assignment reply arrives, so the test waits for
        // that before passing results back.
        Backend.waitFor(s::isFinishing);
        // Results travel back one level at a time: search to the colleague screen, then the
        // colleague screen to the order page.
        back(c, s);
        back(a, c);
        Backend.waitFor(() -> bottom(a).contains("正在转交中..."));
    }

    /** Give up an accepted order with a reason of one's own words. */
    @Test
    public void giveUpWithCustomReason() {
        OrderDetailActivity a = detail("4");
        tap(a, "放弃订单");
        tapDialog("是");
        // Both reason screens are recreated (as on turning the phone) and keep the order's config.
        assertEquals(ChooseReasonActivity.class.getName(), shadowOf(a).peekNextStartedActivity().getComponent().getClassName());
        ChooseReasonActivity r = Robolectric.buildActivity(ChooseReasonActivity.class,
                MediaJobsTest.parcel(shadowOf(a).getNextStartedActivity())).setup().recreate().get();
        ListView list = ((PullToRefreshListView) r.findViewById(R.id.listview)).getRefreshableView();
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        // The custom-reason option is found by its string resource instead of a fixed text.
        tap(r, r.getString(R.string.not_found_reason));
        assertEquals(CustomReasonActivity.class.getName(), shadowOf(r).peekNextStartedActivity().getComponent().getClassName());
        CustomReasonActivity cr = Robolectric.buildActivity(CustomReasonActivity.class,
                MediaJobsTest.parcel(shadowOf(r).getNextStartedActivity())).setup().recreate().get();
        ((TextView) cr.findViewById(R.id.et_reason).findViewById(R.id.etInput)).setText("客户改约下周");
        tap(cr, "提交");
        // Only the custom screen's result is handed back; the order page is then watched for the
        // new state.
        back(r, cr);
        Backend.waitFor(() -> bottom(a).contains("其他师傅正在处理..."));
        assertEquals("客户改约下周", order("4").getStreamList().get(0).getDescription());
    }

    /** Depart, start and finish the repair where the device is; finishing opens the first quote. */
    @Test
    public void departStartFinish() {
        OrderDetailActivity a = detail("4");
        tap(a, "现在出发");
        Backend.waitFor(() -> {
            // The position is simulated again on every poll, so each attempt gets a fresh fix
            // wherever the app asks for one.
            device(114.0220, 22.5370);
            return bottom(a).contains("开始维修");
        });
        tap(a, "开始维修");
        Backend.waitFor(() -> {
            device(114.0220, 22.5370);
            return bottom(a).contains("结束维修并报价");
        });
        tap(a, "结束维修并报价");
        Backend.waitFor(() -> {
            device(114.0220, 22.5370);
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        // Finishing the repair opens the first quote screen.
        assertEquals(NewFirstOfferPriceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The server-side status of order 4 is checked as well as the screen.
        assertEquals(8, order("4").getStatus());
    }

    /** Agree to the store's cancel request. */
    @Test
    public void agreeToStoreCancel() {
        OrderDetailActivity a = detail("6");
        // Before agreeing, the bar also offers refusing the cancel request.
        assertTrue(bottom(a).contains("拒绝"));
        tap(a, "同意");
        tapDialog("是");
        Backend.waitFor(() -> bottom(a).contains("订单已取消"));
    }

    /** The history lists the finished and cancelled orders; a row opens its order. */
    @Test
    public void orderHistory() {
        HistoryFormActivity h = Robolectric.buildActivity(HistoryFormActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) h.findViewById(R.id.listview)).getRefreshableView();
        Backend.waitFor(() -> {
            // Each poll advances the looper 100 ms, so the list's loading work can finish while
            // the test waits for the two rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter() != null && list.getAdapter().getCount() >= 2;
        });
        tap(h, "电视没有声音");
        Intent i = shadowOf(h).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), i.getComponent().getClassName());
        // The row hands its Order to the page as the serializable extra "form"; the row tapped
        // belongs to order 12.
        assertEquals("12", ((Order) i.getSerializableExtra("form")).getId());
    }
}
