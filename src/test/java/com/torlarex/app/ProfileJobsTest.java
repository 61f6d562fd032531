/*
 * Runs the profile-related screens under Robolectric against the backend stub and checks both the
 * UI and what the backend then holds, read back through me(). setUp starts and logs in to the
 * backend, grants location and storage permissions and enables the shadow GPS provider. tearDown
 * resets the RxJava hooks, because the location-report test swaps the computation scheduler for a
 * TestScheduler. locate pushes GPS fixes and idles the main looper until a caller's condition
 * holds. find and click walk the view tree by displayed text to reach the rows tapped.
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
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.torlarex.app.oss.OssUtils;
import com.torlarex.app.service.OnMainCreateService;
import com.torlarex.app.ui.about.AboutActivity;
import com.torlarex.app.ui.array.ShowArrayActivity;
import com.torlarex.app.ui.imgcrop.ImgCropActivity;
import com.torlarex.app.ui.main.NewUIFetterActivity;
import com.torlarex.app.ui.map.LocationActivity;
import com.torlarex.app.ui.map.SearchLocationActivity;
import com.torlarex.app.ui.personinfo.personInfoActivity;
import com.torlarex.app.ui.region.RegionActivity;
import com.torlarex.app.ui.resident.ResidentShowActivity;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshListView;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.manager.AppConfigManager;
import com.torlarex.base_lib.model.constants.SpKey;
import com.torlarex.base_lib.update.UpdateDialog;
import com.torlarex.base_lib.update.UpdateManager;
import com.torlarex.base_lib.update.Version;
import com.torlarex.base_lib.utils.LocationUtil;
import com.torlarex.base_lib.utils.SpUtil;
import com.torlarex.stub.server.BackendServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Location report, personal info and head, work location, skills, regions, about and update, background refresh. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Robolectric creates a new application for each test, so setUp assigns this again every time.
     */
    private Application app;
    /**
     * This is the shadowed location service of this test's application. locate plays fixes into
     * it, except where the AMap client's own service is needed.
     */
    private LocationManager device;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        device = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // locate enables GPS again because it may be handed the AMap client's LocationManager,
        // which belongs to another application that setUp never touched.
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() throws Exception {
        RxJavaHooks.reset();
    }

    /** The profile rows; a head picked and cropped is uploaded to file storage, set with /user/{id}/head and shown. */
    @Test
    public void personInfoChangesHead() throws Exception {
        OssUtils.setOssService(null); // the storage client is kept in a static: make it in this test's app
        Intent start = new Intent(app, personInfoActivity.class).putExtra("user", AccountManager.getUser());
        personInfoActivity info = Robolectric.buildActivity(personInfoActivity.class, start).setup().get();
        assertTrue(find(decor(info), "张建国 先生") != null && find(decor(info), "13800000001") != null);
        // The header click starts a picker. Its result is faked below with a real 64x64 PNG in the
        // cache, passed as a one-item pathList inside a bundle extra.
        info.findViewById(R.id.rl_header).performClick();
        Intent choose = shadowOf(info).getNextStartedActivity();
        File picked = new File(app.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picked);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pathList", new ArrayList<>(Collections.singletonList(picked.getPath())));
        shadowOf(info).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("bundle", bundle));
        // The picked image must lead straight to the crop screen. The crop result then names the
        // same file, and the screen uploads it and sets it as the head.
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals(ImgCropActivity.class.getName(), crop.getComponent().getClassName());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("crop_file", picked.getPath()));
        Backend.waitFor(() -> "更换头像成功".equals(ShadowToast.getTextOfLatestToast()));
        String head = AccountManager.getUser().getHead().getName();
        // A name other than head-u1.png shows the head was replaced rather than left as before.
        // The next line checks that the backend's record agrees.
        assertNotEquals("head-u1.png", head);
        assertEquals(head, me().getJSONObject("head").getString("name"));
        assertEquals(200, get(BackendServer.baseUrl() + "/files/" + head).code()); // stored by the upload
    }

    /** 工作位置: the map locates the device, an address is searched, chosen, saved with /regular-address and shown. */
    @Test
    public void workLocationSearchChooseSave() throws Exception {
        ResidentShowActivity show = Robolectric.buildActivity(ResidentShowActivity.class).setup().get();
        show.findViewById(R.id.rlLocation).performClick();
        Intent mapIntent = shadowOf(show).getNextStartedActivity();
        // The map is built from the intent the work-location row started. locate then feeds fixes
        // until the nearby-places list fills, which needs the fix and the places reply after it.
        LocationActivity map = Robolectric.buildActivity(LocationActivity.class, mapIntent).setup().get();
        ListView places = ((PullToRefreshListView) map.findViewById(R.id.listview)).getRefreshableView();
        locate(device, () -> count(places) > 0); // the fix, then the places around it
        map.findViewById(R.id.btnSearch).performClick();
        Intent searchIntent = shadowOf(map).getNextStartedActivity();
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.etInput)).setText("书城");
        search.findViewById(R.id.btSearch).performClick();
        // 100 ms of looper time lets the search reply reach the result list before its row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(click(decor(search), "深圳中心书城"));
        // The search screen's result intent is handed to the map screen in the way
        // onActivityResult would deliver it.
        shadowOf(map).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        click(decor(map), "确定");
        click(decor(ShadowDialog.getLatestDialog()), "是"); // far from the old place (none): asked first
        Backend.waitFor(map::isFinishing);
        // The map's result goes to the show screen, which fills the name and address rows. The
        // backend's description joins the province, city, district, street and place name with
        // hyphens.
        shadowOf(show).receiveResult(mapIntent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("深圳中心书城", text(show, R.id.tvLocation));
        assertEquals("广东省深圳市福田区福中一路2014号", text(show, R.id.tvLocationDes));
        assertEquals("广东省-深圳市-福田区-福中一路2014号-深圳中心书城", me().getString("regularAddressDesc"));
    }

    /** The work location's checks: nothing is saved before the fix; a place near the old one is saved without asking, its area code padded to 9 digits. */
    @Test
    public void workLocationChecks() throws Exception {
        LocationActivity map = Robolectric.buildActivity(LocationActivity.class,
                LocationActivity.createIntent(app, 114.0551, 22.5373, "广东省-深圳市-福田区-福华三路-购物公园", false)).setup().get();
        // Before any fix, 确定 only shows a toast and saves nothing.
        click(decor(map), "确定");
        assertEquals("请等待定位完成", ShadowToast.getTextOfLatestToast());
        ListView places = ((PullToRefreshListView) map.findViewById(R.id.listview)).getRefreshableView();
        locate(device, () -> count(places) > 0);
        click(decor(map), "确定"); // the nearest place, 福田站, is about 60 m away
        Backend.waitFor(map::isFinishing);
        // The stored district code has nine digits: the six digits 440304 padded with 000.
        assertEquals("440304000", me().getString("regularAddressId"));
        assertEquals("广东省-深圳市-福田区-深南大道与益田路交汇处-福田站", AccountManager.getUser().getRegularAddressDesc());
    }

    /** The main screen reports the device's location at once and every 60 s (POST /fettler/{id}/location). */
    @Test
    public void mainScreenReportsLocation() throws Exception {
        TestScheduler clock = new TestScheduler();
        // With a TestScheduler as the computation scheduler, the 60-second reporting interval
        // advances by hand instead of in real time. tearDown removes the hook.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        // The zeroed position makes the first report carry 0, which is how the poll below
        // recognises it.
        LocationUtil.currentLatitude = LocationUtil.currentLongitude = 0;
        Robolectric.buildActivity(NewUIFetterActivity.class).setup();
        Backend.waitFor(() -> {
            // triggerActions runs only the tasks due at the scheduler's current time, which here
            // means the immediate first report.
            clock.triggerActions();
            return me().getDoubleValue("locationY") == 0; // the first report, before any fix
        });
        // The fixes go to the AMap client's LocationManager, because that client singleton was
        // created with an earlier application's context.
        locate(amapLocationManager(), () -> LocationUtil.currentLatitude != 0);
        // Advancing one interval releases the second report, which now carries the fixed position.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        Backend.waitFor(() -> me().getDoubleValue("locationY") == LocationUtil.currentLatitude);
        // The fed fix of 22.54, 114.05 comes back from the client as about 22.537, 114.055.
        assertEquals(22.537, me().getDoubleValue("locationY"), 0.001); // the GPS fix in the map's coordinates
        assertEquals(114.055, me().getDoubleValue("locationX"), 0.001);
    }

    /** The main screen starts OnMainCreateService, which stores the app config from /appconfig. */
    @Test
    public void mainScreenStartsConfigRefresh() {
        Robolectric.buildActivity(NewUIFetterActivity.class).setup();
        // Robolectric only records a started service and does not run it, so its intent is taken
        // here and run by hand below.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(OnMainCreateService.class.getName(), service.getComponent().getClassName());
        // A null value before the service runs shows that the URL checked afterwards comes from
        // this refresh.
        assertNull(AppConfigManager.getInstance().getAgreementUrl());
        Robolectric.buildIntentService(OnMainCreateService.class, service).create().handleIntent();
        Backend.waitFor(() -> AppConfigManager.getInstance().getAgreementUrl() != null);
        assertEquals(BackendServer.baseUrl() + "/web/agreement", AppConfigManager.getInstance().getAgreementUrl());
    }

    /** 擅长品类 on the profile tab lists the technician's categories. */
    @Test
    public void skilledCategoriesFromProfile() {
        NewUIFetterActivity main = Robolectric.buildActivity(NewUIFetterActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(3).performClick();
        // The tab at index 3 is clicked first, and the fragment at index 3 in the manager's list
        // is taken as the profile page.
        View person = main.getSupportFragmentManager().getFragments().get(3).getView();
        // This is polled because the row appears only once the profile page is filled. click
        // returns true as soon as the row exists.
        Backend.waitFor(() -> click(person, "擅长品类"));
        Intent next = shadowOf(main).getNextStartedActivity();
        // The main screen starts other activities too, so queued intents are skipped until
        // ShowArrayActivity's.
        while (!ShowArrayActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        ShowArrayActivity list = Robolectric.buildActivity(ShowArrayActivity.class, next).setup().get();
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertTrue(find(decor(list), "空调") != null && find(decor(list), "冰箱") != null);
    }

    /** RegionActivity with the extras its code reads; its row opens the list, here empty with its hint. */
    @Test
    public void regionsOpenTheirList() {
        // Two empty lists and the value 1 leave the technician with no regions, so the list opens
        // on its empty hint.
        RegionActivity regions = Robolectric.buildActivity(RegionActivity.class,
                RegionActivity.createIntent(app, new ArrayList<>(), new ArrayList<>(), 1)).setup().get();
        assertTrue(click(decor(regions), "国家行政区域"));
        ShowArrayActivity list = Robolectric.buildActivity(ShowArrayActivity.class, shadowOf(regions).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_hint).getVisibility());
        assertEquals("你没有负责的国家行政区域", text(list, R.id.empty_hint));
    }

    /** 版本号 finds 2.0.0; the dialog downloads it through the system DownloadManager; its completion starts the install. */
    @Test
    public void aboutDownloadsAndInstallsUpdate() throws Exception {
        // The install-permission query answers true, so the completed download goes on to start
        // the install.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(decor(about), "版本号");
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(find(decor(dialog), "版本: 2.0.0") != null);
        Backend.waitFor(() -> click(decor(dialog), "下载更新"));
        // This is the download id saved when the request was enqueued. The shadow DownloadManager
        // keeps the request under the same id.
        long id = UpdateManager.loadVersionDownload().getDownloadId();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        assertEquals(BackendServer.baseUrl() + "/files/fettler-2.0.0.apk", request.getUri().toString());
        // the system's part: fetch the file to the destination, mark it done and announce it
        Files.write(new File(request.getDestination().getPath()).toPath(), get(request.getUri().toString()).body().bytes());
        // The shadow only records requests. The test therefore copies the file to the requested
        // destination itself and marks the request successful before announcing completion.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The first broadcast carries an id one above the saved one. The receiver compares ids, so
        // no activity should start.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        // Idling the main looper delivers the pending broadcast to the registered receivers.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(about).getNextStartedActivity()); // another app's download: nothing
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** With no newer version on the backend, 版本号 says so. */
    @Test
    public void aboutSaysUpToDate() {
        // A newest version code of 0 is not above the app's version, so only the up-to-date toast
        // may follow.
        BackendServer.setNewestVersionCode(0);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(decor(about), "版本号");
        Backend.waitFor(() -> "您目前是最新版,无需更新~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    /** Version rules: a version ignored in the dialog stays ignored for a day unless forced; a newer forced one forces the update. */
    @Test
    public void versionRules() {
        // Saving the ignored code also records the time. isIgnore holds only for that same code,
        // only when not forced, and only within a day of the saved time.
        UpdateManager.saveIgnoreVerisonCodeToSP(200);
        assertTrue(UpdateManager.isIgnore(version(200, 0)));
        assertFalse(UpdateManager.isIgnore(version(201, 0)));
        assertFalse(UpdateManager.isIgnore(version(200, 1)));
        // Moving the saved time back 25 hours puts it past one day, so version 200 is no longer
        // ignored.
        SpUtil.saveLong(SpKey.VERSION_IGNORE_TIME, System.currentTimeMillis() - 25 * 3600 * 1000L);
        assertFalse(UpdateManager.isIgnore(version(200, 0)));
        // This is true when some version newer than the app has forceUpdate 1. Version 150
        // qualifies, but in the second list the forced entry is version 1 itself.
        assertTrue(UpdateManager.latetyHasForceUpdate(Arrays.asList(version(200, 0), version(150, 1))));
        assertFalse(UpdateManager.latetyHasForceUpdate(Arrays.asList(version(200, 0), version(1, 1)))); // not newer than the app's 1
    }

    private static Version version(int verNum, int forceUpdate) {
        Version v = new Version();
        v.setVerNum(verNum);
        v.setForceUpdate(forceUpdate);
        return v;
    }

    /** Plays the device's GPS at Futian, Shenzhen, until the condition holds (the AMap client wants a few fixes). */
    private static void locate(LocationManager lm, Callable<Boolean> done) throws Exception {
        // The service passed in may belong to another application where setUp did not enable GPS.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The 10-second wall-clock limit is checked on each round, so a fix that never satisfies
        // the condition fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("no location fix", System.currentTimeMillis() < end);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(22.54);
            fix.setLongitude(114.05);
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            // Setting the current time and elapsed nanos makes each fix look fresh. Each round
            // then idles a second of looper time for listeners and timers, and sleeps 50 ms so
            // network replies on other threads can arrive.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
    }

    /** The location service LocationUtil's AMap client uses: the singleton keeps the context of the app it was made in. */
    private static LocationManager amapLocationManager() throws Exception {
        // Reflection reads LocationUtil's private client and then the first field of
        // AMapLocationClient declared exactly as Context. That context's location service is where
        // fixes must be played.
        Field client = LocationUtil.class.getDeclaredField("mLocationClient");
        client.setAccessible(true);
        for (Field f : AMapLocationClient.class.getDeclaredFields()) {
            if (f.getType() == Context.class) {
                f.setAccessible(true);
                Context c = (Context) f.get(client.get(LocationUtil.getInstance()));
                return (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
            }
        }
        throw new AssertionError("no context in the AMap client");
    }

    /** The signed-in technician as the backend holds it. */
    private static JSONObject me() throws Exception {
        // This asks the backend for u1 with the app's current token and returns the data object.
        // try-with-resources closes the response after the body is read.
        Request r = new Request.Builder().url(Backend.API + "/fettler/u1").header("token", AccountManager.getInstance().getToken()).build();
        try (Response reply = new OkHttpClient().newCall(r).execute()) {
            return JSON.parseObject(reply.body().string()).getJSONObject("data");
        }
    }

    private static Response get(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
    }

    private static int count(ListView list) {
        // PullToRefreshListView wraps its adapter in a HeaderViewListAdapter, so the wrapped
        // adapter's count leaves out the header and footer rows.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static View decor(Dialog d) {
        return d.getWindow().getDecorView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The view showing the text, or null. */
    private static View find(View v, String text) {
        // This is a depth-first search that returns the first TextView whose whole text equals the
        // string. Partial matches are never found.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the view showing the text (or the row holding it); false if none shows it. */
    private static boolean click(View root, String text) {
        // The walk climbs from the text to the nearest ancestor with a click listener, so a label
        // inside a clickable row clicks the row. If no view has a listener, the walk stops at the
        // top and that view is clicked.
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        // This returns true whenever a view was found, whatever performClick reports.
        return v != null && (v.performClick() || true);
    }
}
