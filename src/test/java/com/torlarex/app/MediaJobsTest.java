/*
 * Robolectric tests for the repair report, picking and previewing photos, cropping, the web pages
 * and voice notes, run against the stub backend with a logged-in account. setUp logs in, stores
 * the backend's app config, grants permissions, mounts external storage and gives every audio clip
 * a length of one second. Screens are chained by hand: a test takes the intent one activity
 * started, builds the next activity from a parcelled copy, and feeds that activity's result back
 * with receiveResult. Helpers read orders from the backend's JSON API with the session token,
 * write real JPEG files, and register Gallery under the media store authority. Gallery serves
 * whatever Gallery.rows holds at query time, so tests set the list before registering it.
 */
package com.torlarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torlarex.app.ui.bill.MyBillActivity;
import com.torlarex.app.ui.choosepicture.ChoosedPictureActivity;
import com.torlarex.app.ui.detail.OrderDetailActivity;
import com.torlarex.app.ui.feedback.FeedbackActivity;
import com.torlarex.app.ui.imgchoose.ImgChooseActivity;
import com.torlarex.app.ui.imgcrop.ImgCropActivity;
import com.torlarex.app.ui.widget.DoMutiLineEditText;
import com.torlarex.app.ui.widget.voice.VoiceInputLayout;
import com.torlarex.app.ui.widget.voice.VoicePlay;
import com.torlarex.app.ui.widget.voice.VoicePlayLayout;
import com.torlarex.app.ui.widget.voice.VoiceRecordListener;
import com.torlarex.app.ui.widget.voice.VoiceRecordManager;
import com.torlarex.app.ui.x5web.DemoWebView;
import com.torlarex.app.ui.x5web.WebActivity;
import com.torlarex.app.utils.ListnerFactory;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.manager.AppConfigManager;
import com.torlarex.base_lib.model.general.Voice;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.utils.BmpUtil;
import com.torlarex.base_lib.utils.PathUtil;
import com.torlarex.base_lib.widget.ActionBarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * The test application context, used to build intents and read strings.
     */
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        Backend.login();
        app = RuntimeEnvironment.getApplication();
        // Must follow Backend.login, since get sends the session token with the request.
        AppConfigManager.saveSP(get("/appconfig"));   // as the start screen keeps it
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The picker's folders and the camera path lie under external storage, which must report
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the device's audio decoder: every clip plays for one second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** From order 9 the report is written with a label, text and a photo (decoded by the device's graphics);
     *  it is uploaded and the order, come back to, shows it. */
    @Test
    public void repairReport() throws Exception {
        // The intent carries order 9 as the backend has it now, so the screen starts from live
        // data.
        ActivityController<OrderDetailActivity> page = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.createIntent(app, order("9"))).setup();
        OrderDetailActivity detail = page.get();
        View report = detail.findViewById(R.id.evaluateCallbackLayout);
        // The report block only shows once the detail screen has loaded the order.
        Backend.waitFor(report::isShown);
        report.findViewById(R.id.btnWriteReport).performClick();
        FeedbackActivity fb = OrderJobsTest.next(detail, FeedbackActivity.class);
        // The detail screen is paused and stopped while the report screen sits on top, as on a
        // device.
        page.pause().stop();
        ViewGroup labels = fb.findViewById(R.id.flowlayout);
        // Four labels come from the backend; clicking the first puts its text in the description,
        // which the next lines extend.
        Backend.waitFor(() -> labels.getChildCount() == 4);
        labels.getChildAt(0).performClick();
        DoMutiLineEditText desc = fb.findViewById(R.id.etDesc);
        // With the label's text already there, the final description reads label plus this suffix,
        // which is what the order shows afterwards.
        desc.setText(desc.getText() + "，更换了门封条");
        File photo = jpeg(new File(PathUtil.getAppTempPath(), "report.jpg"));
        // With no photos yet, cell 0 is the add cell, and clicking it starts the picker.
        imgBoxCell(fb, 0).performClick();
        Intent pick = shadowOf(fb).getNextStartedActivity();
        // The picker's reply is faked with pickResult, so no picker screen is built here.
        shadowOf(fb).receiveResult(pick, Activity.RESULT_OK, pickResult("file://" + photo));
        // One photo plus the add cell gives 2.
        assertEquals(2, imgBox(fb).getAdapter().getCount());

        // The action bar's right button submits the report; the upload runs in the background, so
        // the test waits for the screen to finish.
        fb.findViewById(R.id.right).performClick();
        Backend.waitFor(fb::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(fb).getResultCode());

        // The detail screen comes back in restart, start, resume order, with the report screen's
        // result handed over in between.
        page.restart().start();
        OrderJobsTest.back(detail, fb);
        page.resume();
        // Advances the main looper three seconds so delayed work queued on return has run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Backend.waitFor(() -> report.findViewById(R.id.llShowState).isShown());
        assertEquals("设备已恢复正常，更换了门封条", ((TextView) report.findViewById(R.id.tvWritedDesc)).getText().toString());
        // One uploaded photo gives one picture in the report block.
        assertEquals(1, ((ViewGroup) report.findViewById(R.id.picLayout)).getChildCount());
        String url = order("9").getReceipt().getImgList().get(0).getImageUrl();
        // The stored image address must serve bytes, which shows the upload reached the backend.
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes().length > 0);
    }

    /** The report's checks: blank text is refused on the phone, a second report of the same order by the backend (5009, closes). */
    @Test
    public void reportRefused() throws Exception {
        // A deadline one hour (3600000 ms) ahead.
        long deadline = System.currentTimeMillis() + 3600000L;
        FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class,
                FeedbackActivity.createIntent(app, "11", deadline, 1)).setup().get();
        // An empty description is stopped on the phone with a toast, and the screen stays open.
        fb.findViewById(R.id.right).performClick();
        assertEquals("您需要输入必要的文字", ShadowToast.getTextOfLatestToast());
        assertTrue(!fb.isFinishing());

        ((DoMutiLineEditText) fb.findViewById(R.id.etDesc)).setText("已修好");
        // Order 11 already has a report, so the backend refuses this one, and the screen closes
        // with its message.
        fb.findViewById(R.id.right).performClick();
        Backend.waitFor(fb::isFinishing);
        assertEquals("回单已提交，不能重复提交", ShadowToast.getTextOfLatestToast());
        // The backend's stored report text is left as it was.
        assertEquals("清洗滤网，设备恢复正常", order("11").getReceipt().getContent());
    }

    /** From the report's photo box, pick from a gallery folder and the camera, preview and delete one, crop one. */
    @Test
    public void pickPreviewDeleteAndCropPhotos() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        File shots = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
        // Three gallery files in two folders: a and b in Camera, c in Screenshots.
        Gallery.rows = Arrays.asList(jpeg(new File(camera, "a.jpg")).getPath(), jpeg(new File(camera, "b.jpg")).getPath(),
                jpeg(new File(shots, "c.jpg")).getPath());
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class,
                FeedbackActivity.createIntent(app, "9", System.currentTimeMillis(), 2)).setup().get();
        imgBoxCell(fb, 0).performClick();
        Intent pick = shadowOf(fb).getNextStartedActivity();

        // Built from a parcelled copy so the picker reads its extras as a separately started
        // activity would.
        ImgChooseActivity choose = Robolectric.buildActivity(ImgChooseActivity.class, parcel(pick)).setup().get();
        ListView folders = choose.findViewById(R.id.lvFolder);
        Backend.waitFor(() -> folders.getAdapter().getCount() == 4);
        // Position 2 is the Camera folder in the list order the comment gives.
        folders.performItemClick(null, 2, 2);                        // 全部, 最新, Camera, Screenshots
        GridView grid = choose.findViewById(R.id.photoGridView);
        assertEquals(3, grid.getAdapter().getCount());               // camera tile + a, b
        // Position 2 is b, the second file after the camera tile; position 0 is the camera tile,
        // which starts a capture.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.ivImage).performClick();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ivImage).performClick();
        Intent capture = shadowOf(choose).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the JPEG where the camera would, under the file name the capture intent asked
        // for.
        File shot = jpeg(new File(PathUtil.getAppTempPath(), out.getLastPathSegment()));
        // A null data intent, since the camera writes to the EXTRA_OUTPUT address; the picker then
        // finishes with b and the shot.
        shadowOf(choose).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(choose.isFinishing());
        shadowOf(fb).receiveResult(pick, Activity.RESULT_OK, parcel(shadowOf(choose).getResultIntent()));
        // Two photos plus the add cell gives 3.
        assertEquals(3, imgBox(fb).getAdapter().getCount());

        // Cell 0 now holds a photo, so the click opens the preview screen instead of the picker.
        imgBoxCell(fb, 0).performClick();
        Intent preview = shadowOf(fb).getNextStartedActivity();
        ChoosedPictureActivity pics = Robolectric.buildActivity(ChoosedPictureActivity.class, parcel(preview)).setup().get();
        ActionBarLayout bar = pics.findViewById(R.id.actionbar);
        // The preview opens on the first of the two picked photos.
        assertEquals("1/2", bar.getTvTitle().getText().toString().trim());
        bar.getRightOperateButtonList().get(0).performClick();
        // The delete asks for confirmation, and only the confirm button removes the picture.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Leaving the preview sets the result with the pictures that remain.
        pics.onBackPressed();
        shadowOf(fb).receiveResult(preview, Activity.RESULT_OK, parcel(shadowOf(pics).getResultIntent()));
        assertEquals(2, imgBox(fb).getAdapter().getCount());
        // After the delete the camera shot is the first cell, followed by the add cell.
        assertEquals("file://" + shot, imgBox(fb).getAdapter().getItem(0));

        ImgCropActivity crop = Robolectric.buildActivity(ImgCropActivity.class, ImgCropActivity.createIntent(app, true,
                BmpUtil.DefinationLevel.STANDARD, 1, 1, "file://" + shot)).setup().get();
        // Idles the main looper so the crop screen has shown the image before the confirm click.
        shadowOf(Looper.getMainLooper()).idle();
        ((ActionBarLayout) crop.findViewById(R.id.actionbar)).getRightOperateButtonList().get(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop result intent carries the path of a written, non-empty file.
        assertTrue(new File(ImgCropActivity.getResultPath(shadowOf(crop).getResultIntent())).length() > 0);
    }

    /** Picture count limits: the photo box offers no add cell at 9, the picker refuses a picture or a shot over its maximum. */
    @Test
    public void pictureCountLimits() throws Exception {
        FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class,
                FeedbackActivity.createIntent(app, "9", System.currentTimeMillis(), 2)).setup().get();
        List<String> nine = new ArrayList<>();
        // Nine addresses; the files are never opened, only counted.
        for (int i = 0; i < 9; i++) nine.add("file:///sdcard/" + i + ".jpg");
        imgBoxCell(fb, 0).performClick();
        shadowOf(fb).receiveResult(shadowOf(fb).getNextStartedActivity(), Activity.RESULT_OK, pickResult(nine.toArray(new String[0])));
        // At nine photos the box shows nine cells and no add cell.
        assertEquals(9, imgBox(fb).getAdapter().getCount());

        Gallery.rows = Arrays.asList("/sdcard/DCIM/x.jpg", "/sdcard/DCIM/y.jpg");
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ImgChooseActivity choose = Robolectric.buildActivity(ImgChooseActivity.class,
                ImgChooseActivity.createIntent(app, 1, "", false)).setup().get();
        GridView grid = choose.findViewById(R.id.photoGridView);
        // Camera tile plus the two files gives 3.
        Backend.waitFor(() -> grid.getAdapter().getCount() == 3);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.ivImage).performClick();
        View second = grid.getAdapter().getView(2, null, grid);
        // With one picture already chosen, the second is refused and gets no order number.
        second.findViewById(R.id.ivImage).performClick();
        assertEquals("你最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, second.findViewById(R.id.tvOrder).getVisibility());
        // Cleared so the next check proves the camera tile raises its own toast.
        ShadowToast.reset();
        // The camera tile is also refused at the limit, and no capture intent is started.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.ivImage).performClick();
        assertEquals("你最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(choose).getNextStartedActivity());
    }

    /** A page opens through the route address with the token; its links open other apps, pages and screens. */
    @Test
    public void webPagesAndTheirLinks() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the web screen from a plain host activity, as the app's links do.
        ListnerFactory.gotoPlatformPrice(host);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ViewGroup holder = web.findViewById(R.id.webview);
        // The web view is added to its holder after start-up, so the test waits for it.
        Backend.waitFor(() -> holder.getChildCount() == 1);
        DemoWebView page = (DemoWebView) holder.getChildAt(0);
        // DemoWebView wraps the platform WebView, whose last loaded address the shadow records.
        Uri loaded = Uri.parse(shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl());
        // The route address without its query, with the page path in the url parameter and the
        // session token in token.
        assertEquals("http://127.0.0.1:18080/web", loaded.buildUpon().clearQuery().build().toString());
        assertEquals("/platform-price", loaded.getQueryParameter("url"));
        assertEquals(AccountManager.getInstance().getToken(), loaded.getQueryParameter("token"));

        String prefix = app.getString(R.string.js_prefix_url);
        // An address with the app's script prefix and an encoded JSON action opens a native
        // screen, here the bill list.
        page.getWebViewClient().shouldOverrideUrlLoading(page,
                prefix + URLEncoder.encode("{\"action\":\"do://jp/bill\",\"paramList\":[]}", "UTF-8"));
        assertEquals(MyBillActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // A tel: link leaves the page and starts an intent carrying that number.
        page.getWebViewClient().shouldOverrideUrlLoading(page, "tel:075512345678");
        assertEquals(Uri.parse("tel:075512345678"), shadowOf(web).getNextStartedActivity().getData());
        // An ordinary http link loads in the same web view.
        page.getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:18080/web/home");
        assertEquals("http://127.0.0.1:18080/web/home", shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl());
    }

    /** Voice: a held button records a note (the recorder writes the file) that plays back; order 1's note is fetched and played. */
    @Test
    public void recordAndPlayVoice() throws Exception {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.createIntent(app, order("1"))).setup().get();
        // The voice input and its recorder are built and wired by hand, outside any layout.
        VoiceInputLayout input = new VoiceInputLayout(detail);
        VoiceRecordManager manager = new VoiceRecordManager(detail);
        input.setVoiceRecord(manager);
        final File[] note = new File[1];
        // Recorded turns every other callback into a no-op; only onSucc is kept, to capture the
        // finished file.
        manager.registerListener(new Recorded() {
            @Override
            public void onSucc(File file, long millbs) {
                note[0] = file;
            }
        });
        TextView hint = input.findViewById(R.id.tvHint);
        // A press starts recording, and the hint text change shows the recorder has begun.
        input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Backend.waitFor(() -> "松开结束".equals(hint.getText().toString()));
        // Holds the button 300 ms in real time before releasing.
        Thread.sleep(300);
        input.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 0, 0, 0));
        // Waits for both the saved file and the hint returning to its resting text.
        Backend.waitFor(() -> note[0] != null && "按住说话".equals(hint.getText().toString()));
        assertTrue(note[0].length() > 417);

        Voice voice = new Voice();
        voice.setName(note[0].getName());
        voice.setLocationUrl(note[0].getPath());
        VoicePlay play = new VoicePlay();
        VoicePlayLayout playLayout = new VoicePlayLayout(detail);
        playLayout.setVoicePlay(play);
        play.setVoice(voice);
        // Clicking starts playback of the recorded file.
        playLayout.performClick();
        assertTrue(play.isStart);
        // Every clip is one second long (setUp), so two seconds of looper time end playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(!play.isStart);

        View orderVoice = detail.findViewById(R.id.voiceLayout);
        // The order's voice panel only shows once the detail screen has loaded order 1.
        Backend.waitFor(() -> orderVoice.getVisibility() == View.VISIBLE);
        assertEquals("1s", ((TextView) orderVoice.findViewById(R.id.tvTime)).getText().toString());
        orderVoice.performClick();
        // The clip is downloaded into this cache file before playing.
        File cached = PathUtil.generateVoiceFileUrl("o1-voice.wav");
        // Playback shows the pause drawable on the control button, so both conditions mean the
        // clip was fetched and is playing.
        Backend.waitFor(() -> cached.length() > 0 && shadowOf(orderVoice.findViewById(R.id.btControll).getBackground())
                .getCreatedFromResId() == R.drawable.btn_pause);
    }

    // ------------------------------------------------------------------ helpers

    static String get(String path) {
        // A GET with the session token in the header; the reply's data field is returned as a JSON
        // string.
        try {
            String reply = new OkHttpClient().newCall(new Request.Builder().url(Backend.API + path)
                    .header("token", AccountManager.getInstance().getToken()).build()).execute().body().string();
            return JSON.parseObject(reply).getString("data");
        } catch (java.io.IOException e) {
            // Rethrown unchecked so setUp and the tests can call this without declaring
            // IOException.
            throw new RuntimeException(e);
        }
    }

    static Order order(String id) {
        // Parses the data field of the backend's reply for this order into an Order.
        return JSON.parseObject(get("/order/" + id), Order.class);
    }

    /** A real JPEG file, as the camera or a gallery leaves it. */
    static File jpeg(File f) throws Exception {
        // Creates missing folders first, so nested gallery paths can be written.
        f.getParentFile().mkdirs();
        // A 64 by 48 all-black RGB picture, written by ImageIO as JPEG.
        ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /** The intent as the system hands it to the other activity (a copy, not the same lists). */
    static Intent parcel(Intent it) {
        Parcel p = Parcel.obtain();
        it.writeToParcel(p, 0);
        // The parcel must be rewound to the start before reading, or createFromParcel would read
        // past what was written.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    /** What ImgChooseActivity returns. */
    static Intent pickResult(String... paths) {
        Bundle b = new Bundle();
        // The photo box reads the paths from "pathList" inside the "bundle" extra, along with the
        // "defination" quality level.
        b.putStringArrayList("pathList", new ArrayList<>(Arrays.asList(paths)));
        return parcel(new Intent().putExtra("bundle", b).putExtra("defination", BmpUtil.DefinationLevel.STANDARD));
    }

    static GridView imgBox(Activity a) {
        // The photo grid is the first child of the image box layout.
        return (GridView) ((ViewGroup) a.findViewById(R.id.imgboxLayout)).getChildAt(0);
    }

    static View imgBoxCell(Activity a, int position) {
        GridView grid = imgBox(a);
        // A null convert view makes the adapter bind a fresh cell with its click listeners set.
        return grid.getAdapter().getView(position, null, grid);
    }

    static boolean clickText(View v, String text) {
        // Returns what performClick returns, so a matching view with no click listener does not
        // stop the search.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The device's media store: one row per picture file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the instance Robolectric builds reads whatever the test last assigned.
         */
        static List<String> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A single DATA column holding the file path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String row : rows) c.addRow(new Object[]{row});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Empty bodies for all callbacks but onSucc, which the anonymous subclass in
     * recordAndPlayVoice supplies.
     */
    abstract static class Recorded implements VoiceRecordListener {
        public void onStart() {
        }

        public void onVolume(float volume) {
        }

        public void onProgress(long millbs, long progress) {
        }

        public void onReset() {
        }

        public void onError(int errorType, String msg) {
        }
    }
}
