/*
 * Saved record that ties one enqueued DownloadManager download to a version number and target APK
 * path, stored as JSON by UpdateManager.downloadApk. UpdateDialog copies polled byte counts into
 * totalSize and downloadSize while it shows the download.
 */
package com.torlarex.base_lib.update;

import android.support.annotation.Nullable;

import com.torlarex.base_lib.model.general.DoObject;

public class VersionDownload extends DoObject {

    private int verNum;
    private long downloadId;
    private long ignoreTime;

    private int totalSize;
    private int downloadSize;

    /**
     * Null until downloadApk sets it; DownLoadCompleteReceiver skips broadcasts while it is null.
     */
    private String localPath;

    public int getVerNum() {
        return verNum;
    }

    public void setVerNum(int verNum) {
        this.verNum = verNum;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public long getIgnoreTime() {
        return ignoreTime;
    }

    public void setIgnoreTime(long ignoreTime) {
        this.ignoreTime = ignoreTime;
    }

    @Nullable
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }
}
