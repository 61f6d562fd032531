/*
 * Static helpers for the app update flow: asking the server for newer versions and passing them to
 * a CheckUpdateCallback, remembering an ignored version with a timestamp, enqueuing the APK with
 * the system DownloadManager, and installing it. downloadApk saves a VersionDownload holding the
 * version number, download id and local path as JSON in shared preferences. loadVersionDownload
 * reads that record back, and UpdateDialog and DownLoadCompleteReceiver use it to tie
 * DownloadManager rows and broadcasts to this download. On Android O and later, installing first
 * checks the unknown-sources permission and may send the user to settings through an Activity
 * result.
 */
package com.torlarex.base_lib.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.torlarex.base_lib.BaseLibInit;
import com.torlarex.base_lib.manager.AppConfigManager;
import com.torlarex.base_lib.model.constants.SpKey;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2General;
import com.torlarex.base_lib.utils.AppUtil;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.PathUtil;
import com.torlarex.base_lib.utils.SpUtil;
import com.torlarex.widget_lib.dialog.NormalDialog;

import java.io.File;
import java.util.List;

public class UpdateManager {


    /**
     * Request code for the unknown-sources settings screen; the calling Activity receives it in
     * onActivityResult.
     */
    public static final int REQUEST_INSTALL_APK = 1555;

    /**
     * A version counts as ignored only if it is not forced, equals the saved ignored number, and
     * less than one whole day has passed since saving; saved 30 hours ago gives 30/24 = 1 day, so
     * it is overdue, while 23 hours gives 0, and with nothing saved, time 0 makes it overdue.
     */
    public static boolean isIgnore(Version version) {
        int lastIgnoreCode = SpUtil.loadInt(SpKey.VERSION_IGNORE_CODE, 0);
        long lastIgnoreTime = SpUtil.loadLong(SpKey.VERSION_IGNORE_TIME, 0L);
        boolean isOverDue = ((System.currentTimeMillis() - lastIgnoreTime) / 1000 / 3600 / 24) >= 1;

        return version.getForceUpdate() != 1 && lastIgnoreCode == version.getVerNum() && !isOverDue;
    }

    /**
     * 是否有强制更新
     */
    public static boolean latetyHasForceUpdate(List<Version> versions) {
        // Only versions newer than the installed versionCode count; the installed code is read
        // again for each entry.
        for (Version v : versions) {
            if (v.getVerNum() > AppUtil.getVersionCode(BaseLibInit.AppContext) && v.getForceUpdate() == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * 保存被忽略的版本号
     */
    public static void saveIgnoreVerisonCodeToSP(int code) {
        SpUtil.saveInt(SpKey.VERSION_IGNORE_CODE, code);
        SpUtil.saveLong(SpKey.VERSION_IGNORE_TIME, System.currentTimeMillis());
    }


    public static File getLocalFileByVersion(Version v) {
        // Joins app name, display name and version number, so a version shown as 2.1 with number
        // 21 becomes <appname>_2.1_21.apk in the update directory.
        String fileName = AppUtil.getAppName(BaseLibInit.AppContext) + "_" + v.getShowName() + "_" + v.getVerNum() + ".apk";
        File file = new File(PathUtil.getAppUpatePath(), fileName);
        return file;
    }


    /**
     * Enqueues the download and overwrites the saved record, so any earlier download id is
     * forgotten even if that download is still running.
     */
    public static void downloadApk(Context context, Version version) {
        String remoteDownloadUrl = version.getDownUrl();

        File localFile = version.getLocalFile();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(remoteDownloadUrl));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle(AppUtil.getAppName(BaseLibInit.AppContext));
        request.setDescription("正在下载新版" + AppUtil.getAppName(BaseLibInit.AppContext));
        request.setAllowedOverRoaming(false);
        request.setDestinationUri(Uri.fromFile(localFile));

        DownloadManager downManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = downManager.enqueue(request);


        // The saved record holds no status or sizes; UpdateDialog's polling fills those in.
        VersionDownload versionDownload = new VersionDownload();
        versionDownload.setVerNum(version.getVerNum());
        versionDownload.setDownloadId(downloadId);
        versionDownload.setLocalPath(version.getLocalFile().getAbsolutePath());
        SpUtil.saveString(SpKey.VERSION_DOWNLOAD_INFO, JsonUtil.Object2String(versionDownload));


    }

    /**
     * Does nothing when supportO returns false; in that case the user only sees the permission
     * dialog, and nothing here retries the install.
     */
    public static void installLocalApk(Context context, File apk) {
        if (supportO(context)) {
            Uri filepath = PathUtil.getUriSafety(apk);
            Intent installIntent = new Intent(Intent.ACTION_VIEW);

            // 由于没有在Activity环境下启动Activity,设置下面的标签
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            installIntent.setDataAndType(filepath, "application/vnd.android.package-archive");
            context.startActivity(installIntent);
        }


    }

    /**
     * Returns true below Android O or when install permission is held; otherwise it shows a dialog
     * whose button opens the unknown-sources settings, and returns false at once without waiting
     * for the user.
     */
    public static boolean supportO(Context context) {
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
           boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {//权限还没有授予，需要在设置中打开未知来源。请求安装未知应用来源的权限
                new NormalDialog(context).builder().setTitle("提示").setMsg("安装应用需要打开未知来源权限，请去设置中开启权限").setCancelable(false).setPositiveButton("去设置", new NormalDialog.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startInstallPermissionSettingActivity(context);
                        }
                    }
                }).show();
                flag=false;

            }

        }
        return flag;
    }

    /**
     * Casts context to Activity for startActivityForResult, so callers must pass an Activity
     * context.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void startInstallPermissionSettingActivity(Context context) {
        //注意这个是8.0新API
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        ((Activity)context).startActivityForResult(intent, REQUEST_INSTALL_APK);
    }

    /**
     * Asks the server for versions newer than the configured versionCode; only the first entry is
     * checked for the ignore state, so the list order decides which version an ignore applies to.
     */
    public static void checkIsLatest(final CheckUpdateCallback callback) {
        Network.excute(ReqFac2General.getUnupdateVersionList(BaseLibInit.appConfig.getVersionCode()), new Callback() {
            @Override
            public void onError(DoResponse response, String info) {
                callback.onError(info);
            }

            @Override
            public void onSucc(DoResponse response, String info) {
                List<Version> versions = JsonUtil.string2List(response.getDataString(), Version.class);

                if (versions.size() > 0) {
                    callback.needtoUpdate(isIgnore(versions.get(0)), versions);
                } else {
                    callback.dontNeedToUpdate("您目前是最新版,无需更新~");
                }

            }

            @Override
            public void onAfter(DoResponse response, String info) {

            }
        });


    }

    public static void checkAppconfigIsLatest(final CheckUpdateCallback callback) {


        // Saves the returned app config first, then reads the versions from its versionList field
        // and handles them the same way as checkIsLatest.
        Network.excute(ReqFac2General.getAppConfig(1), new Callback() {

            @Override
            public void onError(DoResponse response, String info) {
                callback.onError(info);
            }

            @Override
            public void onSucc(DoResponse response, String info) {
                AppConfigManager.saveSP(response.getData());

                List<Version> versions = JsonUtil.string2List(response.getDataJobj().getString("versionList"), Version.class);
                if (versions.size() > 0) {
                    callback.needtoUpdate(isIgnore(versions.get(0)), versions);
                } else {
                    callback.dontNeedToUpdate("您目前是最新版,无需更新~");
                }


            }

            @Override
            public void onAfter(DoResponse response, String info) {

            }
        });

    }

    /**
     * True only when the path is non-null, the file exists, and DownloadManager reports the
     * download with that id as successful.
     */
    public static boolean isAlreadyDownload(Context context, long downloadId, @Nullable String apkFilePath) {
        if (apkFilePath != null) {
            File apkFile = new File(apkFilePath);
            if (apkFile.exists() && getDownloadStatus(context, downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the DownloadManager status, or 0 when no row matches the id; the finally block
     * closes the cursor on every path.
     */
    public static int getDownloadStatus(Context context, long downId) {
        DownloadManager.Query downQuery = new DownloadManager.Query();
        downQuery.setFilterById(downId);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        Cursor cursor = downloadManager.query(downQuery);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            } else {
                return 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads the JSON saved by downloadApk, passing a new VersionDownload as the default value.
     */
    public static VersionDownload loadVersionDownload() {
        String verDownloadStr = SpUtil.loadString(SpKey.VERSION_DOWNLOAD_INFO, "");
        VersionDownload versionDownload = JsonUtil.string2T(verDownloadStr, VersionDownload.class,new VersionDownload());
        return versionDownload;
    }

}
