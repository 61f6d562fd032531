/*
 * Event carrying the local path of a downloaded APK file.
 */
package com.torlarex.base_lib.event;

import com.torlarex.base_lib.update.UpdateManager;

/**
 * 下载完成事件
 */
public class DownloadApkCompleteEvent {

    /**
     * Read from UpdateManager's saved download record each time an event is built, so post it only
     * once that record holds the finished file's path; setFilePath can override it.
     */
    private String filePath = UpdateManager.loadVersionDownload().getLocalPath();

    public DownloadApkCompleteEvent() {
    }

    /**
     * 获取文件路径
     *
     * @return
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * 设置文件路径
     *
     * @param filePath
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
