/*
 * Forwards a finished system download as a DownloadApkCompleteEvent on the default EventBus. It
 * does so only when the broadcast's id matches the download record that UpdateManager.downloadApk
 * saved, and that record has a local path, so other apps' downloads are ignored.
 */
package com.torlarex.base_lib.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torlarex.base_lib.event.DownloadApkCompleteEvent;

import org.greenrobot.eventbus.EventBus;

public class DownLoadCompleteReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        long id = bundle.getLong(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        VersionDownload versionDownload = UpdateManager.loadVersionDownload();
        if (id == versionDownload.getDownloadId() && versionDownload.getLocalPath() != null) {//防止无关下载获取到监听并安装,导致无apk的安装报错
            EventBus.getDefault().post(new DownloadApkCompleteEvent());
        }
    }
}
