/*
 * Shows web pages in an activity built on the X5 web view. onCreate sets up the window and
 * cookies, builds a route URL from the launch intent and the account token, and hands it to
 * onNewUrlLoad. onNewUrlLoad sends the URL to an external app, runs it as an in-app action through
 * DoUrlUtils, or loads it in a DemoWebView that is created once inside mViewParent. The web view
 * client and chrome client feed back into the same path: link clicks go through onNewUrlLoad,
 * progress drives updateProgressBar, and page titles go to the action bar. File inputs store a
 * pending ValueCallback and open a chooser with request code 10, which onActivityResult answers or
 * cancels; the back key walks page history, then removes the top child of mViewParent, which
 * getCurrentWebView treats as the current page.
 */
package com.torlarex.app.ui.x5web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torlarex.app.AppConfig;
import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.utils.DoUrlUtils;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.manager.AppConfigManager;
import com.torlarex.base_lib.utils.DensityUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.UrlUtil;
import com.torlarex.base_lib.widget.ActionBarLayout;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WebActivity extends ParentActivity {
    private ActionBarLayout actionbar;
    /**
     * Null until the first gotoWebSite delivers a new view on the main thread; after that,
     * gotoWebSite reuses this view for every URL.
     */
    private DemoWebView mWebView;

    private Handler handler;
    private Runnable runnable;

    /**
     * Taken at the start of onCreate; the numbered TAG logs print the elapsed time since then,
     * e.g. "2: 15" means 15 ms after onCreate began.
     */
    private long currentTimeMillis;
    private static final String TAG = "currentTimeMillis";
    private ViewGroup mViewParent;
    private ProgressBar loadingProgressbar;
    private ImageView ivMoving;

    /**
     * Labels for the more dialog; its listener compares the chosen label text, so changing an
     * entry here also needs the matching equals check changed.
     */
    private final String[] operateItems = new String[]{"浏览器打开", "刷新"};

    /**
     * Attached to the web view in gotoWebSite; it sends navigations back through onNewUrlLoad and
     * drives the progress bar at page start and finish.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
            super.onPageStarted(arg0, arg1, arg2);
            // Any value below 100 shows the bar and starts the sweep animation if it is not
            // already running.
            updateProgressBar(1);
        }

        @Override
        public void onPageFinished(final WebView webView, String s) {
            super.onPageFinished(webView, s);
            updateProgressBar(100);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true for every URL, so the web view never navigates by itself; only http,
            // https, mailto, geo and tel URLs reach onNewUrlLoad, and any other scheme does
            // nothing.
            if (url != null)
                if (url.startsWith("http") || url.startsWith("https") ||
                        url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    onNewUrlLoad(url);
                }
            return true;
        }

        @Override
        public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            Log.v("error========", "onReceivedSslError" + sslError.toString());

            // Cancelling stops loading the page that has the certificate error; the error only
            // appears in the verbose log.
            sslErrorHandler.cancel();
        }
    };

    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Non-null exactly while a fullscreen video view is shown; set in onShowCustomView and cleared
     * in onHideCustomView, together with mFullscreenContainer.
     */
    private View mCustomView;
    private FrameLayout mFullscreenContainer;

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String title) {

            if (null != actionbar && null != title) {
                actionbar.setTittle(title);
            }
        }

        /**
         * 视频播放
         */
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            // Only one custom view at a time: a second request while one is showing is closed at
            // once through its own callback.
            if (mCustomView != null) {

                callback.onCustomViewHidden();

            } else {
                mCustomViewCallback = callback;
                FrameLayout decor = (FrameLayout) getWindow().getDecorView();
                mFullscreenContainer = new FrameLayout(WebActivity.this);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mFullscreenContainer.addView(view, lp);
                // The container goes on the decor view, so the video covers the action bar and
                // page content.
                decor.addView(mFullscreenContainer, lp);
                mCustomView = view;

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                Intent intent = getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY |
                        Intent.FLAG_ACTIVITY_TASK_ON_HOME | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Sends the activity's own launch intent again from the application context;
                // NEW_TASK is required when starting an activity from a non-activity context.
                WebActivity.this.getApplicationContext().startActivity(intent);

            }
        }

        @Override
        public void onHideCustomView() {
            // Does nothing when no video is shown, so mFullscreenContainer and mCustomViewCallback
            // are only used while they are set.
            if (mCustomView != null) {

                FrameLayout decor = (FrameLayout) getWindow().getDecorView();

                decor.removeView(mFullscreenContainer);

                mFullscreenContainer.removeAllViews();

                mFullscreenContainer = null;

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                mCustomView = null;

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // Tells the web view the video view is gone only after layout, orientation and
                // window flags are restored.
                mCustomViewCallback.onCustomViewHidden();

            }
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);

            // Values above 2 go straight to the bar, e.g. 45 shows 45 and keeps the animation
            // running, and 100 hides both; values 0 to 2 leave the bar as it is.
            if (newProgress > 2) {
                updateProgressBar(newProgress);
            } else if (newProgress >= 98) {
                updateProgressBar(100);
            }

        }

        /**
         * 可以选择打开文件类型的回调,支持多个文件
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Kept until onActivityResult or cancelUpload answers it; returning true tells the web
            // view the app will deliver the answer.
            uploadFileArray = filePathCallback;
            chooseFile();
            return true;
        }

        /**
         * 可以选择打开文件类型的回调
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            // The single-file variants share uploadFile and the same chooser; whichever callback
            // is set decides how onActivityResult answers.
            WebActivity.this.uploadFile = uploadFile;
            chooseFile();
        }

        /**
         * 可以选择打开文件类型的回调
         */
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            WebActivity.this.uploadFile = uploadFile;
            chooseFile();
        }

        /**
         * 可以选择打开文件类型的回调
         */
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            WebActivity.this.uploadFile = uploadFile;
            chooseFile();
        }
    };

    private View.OnClickListener onExitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            //通知退出
            for (int i = 0; i < mViewParent.getChildCount(); i++) {
                DemoWebView demoWebView = (DemoWebView) mViewParent.getChildAt(i);
                if (demoWebView.getX5WebViewExtension() != null) {
                    DemoWebView webView = demoWebView;
                    webView.getX5WebViewExtension().onAppExit();
                }
            }

            finish();
        }
    };

    private View.OnClickListener onMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(WebActivity.this).
                    setItems(operateItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Acts only when the top web view has a URL: "浏览器打开" opens that URL in
                            // an external viewer and "刷新" reloads it.
                            if (null != getCurrentWebView() && null != getCurrentWebView().getUrl()) {
                                String operate = operateItems[which];
                                if (operate.equals("浏览器打开")) {
                                    Uri uri = Uri.parse(getCurrentWebView().getUrl());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } else if (operate.equals("刷新")) {
                                    getCurrentWebView().reload();
                                }
                            }
                        }
                    }).create().show();
        }
    };

    private View.OnClickListener onRefreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getCurrentWebView returns null before a web view exists; the NullPointerException
            // from reload is caught and logged here.
            try {
                getCurrentWebView().reload();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    public static Intent createIntent(Context ac, String url) {
        // getOriginUrl reads the "startUrl" extra first, before the intent data and the home page
        // URL.
        Intent it = new Intent(ac, WebActivity.class);
        it.putExtra("startUrl", url);
        return it;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentTimeMillis = System.currentTimeMillis();

        Log.d(TAG, "onCreate: " + currentTimeMillis);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        Log.d(TAG, "1: " + (System.currentTimeMillis() - currentTimeMillis));
        try {
            // This later call replaces the translucent format set above.
            getWindow().setFormat(PixelFormat.RGBA_8888);

            // createInstance must run before getInstance, and before any page loads, so stored
            // cookies are synced first.
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().sync();

            if (Build.VERSION.SDK_INT >= 11)
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        } catch (Exception exx) {
            exx.printStackTrace();
        }
        Log.d(TAG, "2: " + (System.currentTimeMillis() - currentTimeMillis));

        // The layout must be set before the findViewById lookups below, which would otherwise
        // return null.
        setContentView(R.layout.act_browser);

        actionbar = (ActionBarLayout) findViewById(R.id.actionbar);
        mViewParent = (ViewGroup) findViewById(R.id.webview);
        loadingProgressbar = (ProgressBar) findViewById(R.id.loadingProgressbar);
        ivMoving = (ImageView) findViewById(R.id.ivMoving);


        Log.d(TAG, "3: " + (System.currentTimeMillis() - currentTimeMillis));

        actionbar.addBackButton(this);
        actionbar.getTvTitle().setSingleLine();
        actionbar.getTvTitle().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        actionbar.addOperateButton(R.mipmap.new_icon_refresh, onRefreshClickListener, false);


        String initUrl = getOriginUrl();


        Log.d(TAG, "4: " + (System.currentTimeMillis() - currentTimeMillis));

        Log.v("url========", "oncreate");
        // The start URL takes the same path as clicked links, so a route URL that matches the js
        // prefix would run as an action instead of loading.
        onNewUrlLoad(initUrl);


        Log.d(TAG, "11: " + (System.currentTimeMillis() - currentTimeMillis));
    }

    /**
     * Keeps updateProgressBar from restarting the sweep animation on every progress update; reset
     * only when progress reaches 100.
     */
    private boolean isAnimationOn;

    private void updateProgressBar(int progress) {
        if (progress == 100) {
            isAnimationOn = false;
            ivMoving.clearAnimation();
            ivMoving.setVisibility(View.GONE);
            loadingProgressbar.setVisibility(View.GONE);
        } else {
            if (!isAnimationOn) {
                // Sweeps from a quarter width left of the screen to 1.25 widths across, e.g. for a
                // width of 1080 from -270 to 1350, every 2000 ms, repeated until cleared.
                Animation translateAnim = new TranslateAnimation(-DensityUtil.getWidth() / 4,
                        (int) (DensityUtil.getWidth() / 0.8), 0f, 0f);
                translateAnim.setInterpolator(new AccelerateInterpolator());
                translateAnim.setDuration(2000);     //动画持续时间
                translateAnim.setRepeatCount(Animation.INFINITE);//设置重复次数
                ivMoving.startAnimation(translateAnim);
                isAnimationOn = true;
            }

            ivMoving.setVisibility(View.VISIBLE);
            loadingProgressbar.setVisibility(View.VISIBLE);
            loadingProgressbar.setProgress(progress);
        }

    }

    /**
     * 获取原始的Url
     */
    private String getOriginUrl() {
        // The URL is chosen in order: the "startUrl" extra, then the intent data (null data
        // throws, which is caught), then the configured home page.
        String url = getIntent().getStringExtra("startUrl");
        if (StringUtil.isBlank(url)) {
            try {
                url = getIntent().getData().toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (StringUtil.isBlank(url)) {
            url = AppConfigManager.getInstance().getHomePageUrl();
        }

        // The chosen URL is not loaded directly: it and the account token become query parameters
        // of the route URL, so the first page is always the route URL.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("token", AccountManager.getInstance().getToken());
        paramMap.put("url", url);

        String query = UrlUtil.paramMap2String(paramMap);
        return AppConfigManager.getInstance().getRouteUrl() + "?" + query;
    }

    private void onNewUrlLoad(@NonNull String url) {
        // These schemes are handed to external apps through ACTION_VIEW and never load in the web
        // view.
        if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            startActivity(intent);
        } else if (url.startsWith(AppConfig.getInstance().getJsPrefixUrl())) {
            // urls with the js prefix are handled as in-app actions
            try {
                // Decodes the whole URL as UTF-8 and then removes the prefix, e.g. the prefix
                // followed by open%3Fid%3D3 gives open?id=3 for DoUrlUtils.
                String dourl = URLDecoder.decode(url, "UTF-8").replace(AppConfig.getInstance().getJsPrefixUrl(), "");
                DoUrlUtils.doAction(this, dourl);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            gotoWebSite(url);
        }

    }


    private void gotoWebSite(final String url) {
        if (null != url) {
            Log.v("gotoWebSite========", url);
            if (null == mWebView) {
                // The DemoWebView is built when Observable.just is evaluated, on the calling
                // thread; the subscriber runs later on the main thread, so the URL loads after
                // gotoWebSite returns.
                Observable.just(new DemoWebView(this)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<DemoWebView>() {
                            @Override
                            public void call(DemoWebView demoWebView) {
                                mWebView = demoWebView;
                                mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                                // The clients are set before loadUrl so the first page's start,
                                // progress and title events reach them.
                                mWebView.setWebViewClient(webViewClient);
                                mWebView.setWebChromeClient(webChromeClient);
                                mWebView.setDownloadListener(downloadListener);
                                mWebView.loadUrl(url);
                            }
                        });

            } else {
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            try {
                // Back first walks the top web view's history; only when it cannot go back is the
                // top view removed.
                if (null != getCurrentWebView() && getCurrentWebView().canGoBack()) {
                    getCurrentWebView().goBack();
                    return true;
                }
                if (null != getCurrentWebView()) {
                    if (null != getCurrentWebView().getX5WebViewExtension()) {
                        getCurrentWebView().getX5WebViewExtension().onAppExit();
                    }
                }
                // Removes the top child and finishes when at most one remains, e.g. with a single
                // web view: remove it, count 0, finish.
                mViewParent.removeViewAt(mViewParent.getChildCount() - 1);
                if (mViewParent.getChildCount() <= 1) {
                    this.finish();
                }
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Nullable
    private DemoWebView getCurrentWebView() {
        DemoWebView webView = null;
        try {
            // getChildAt returns null for an index out of range, so an empty container gives null;
            // a child that is not a DemoWebView throws, which is caught and also gives null.
            webView = (DemoWebView) mViewParent.getChildAt(mViewParent.getChildCount() - 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return webView;
    }

    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not saved in the app: the URL is handed to whatever app handles
            // ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };

    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFileArray;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10 is the chooser from chooseFile; when data comes back, a dialog shows the path
        // and the pending callback is answered only from its button, or with null if the dialog is
        // cancelled.
        if (requestCode == 10) {
            if (data != null) {
                final String path = data.getDataString();

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("文件选择");
                builder.setMessage("当前选择的文件全路径为：" + path);
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (null == uploadFile && null == uploadFileArray) {
                            return;
                        }
                        // Null for a cancelled result or missing data, so the single-file callback
                        // then receives null.
                        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();

                        if (null != uploadFileArray) {

                            // The multi-file callback takes precedence when both are set;
                            // onActivityResultAboveL builds the Uri array and clears it.
                            onActivityResultAboveL(requestCode, resultCode, data);

                        } else if (null != uploadFile) {
                            uploadFile.onReceiveValue(result);
                            uploadFile = null;
                        }
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelUpload();
                    }
                });
                builder.show();
            }
        }

        // Also runs after the request-10 block: request 0 with RESULT_OK answers uploadFile here,
        // and any RESULT_CANCELED, such as a dismissed chooser, clears both pending callbacks.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (uploadFile != null) {
                        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                        uploadFile.onReceiveValue(result);
                        uploadFile = null;
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            cancelUpload();
        }
    }

    /** Answers the page's pending file input with no file, so it can ask again. */
    private void cancelUpload() {
        if (uploadFileArray != null) {
            uploadFileArray.onReceiveValue(null);
            uploadFileArray = null;
        }
        if (uploadFile != null) {
            uploadFile.onReceiveValue(null);
            uploadFile = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Only the chooser's request code fills the multi-file callback.
        if (requestCode != 10 || uploadFileArray == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Multiple picks arrive as ClipData, e.g. two files give a two-element array; a
                // non-null data string below replaces it with a single Uri.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // Answers even when results is null, then clears the field so the next file input starts
        // clean.
        uploadFileArray.onReceiveValue(results);
        uploadFileArray = null;
    }

    private void chooseFile() {
        // Any MIME type, openable items only; the result returns to onActivityResult with code 10.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "选择文件"), 10);
    }

    @Override
    public void onResume() {
        // Page tracking is paired with onPageEnd in onPause, so each visible period is counted
        // once.
        MobclickAgent.onPageStart("WebActivity");
        super.onResume();
        Log.d(TAG, "6: " + (System.currentTimeMillis() - currentTimeMillis));
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("WebActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Skips the removal when no runnable was set.
        if (null != runnable) {
            handler.removeCallbacks(runnable);
        }
    }
}
