/*
 * App release described by the server and parsed from JSON by UpdateManager: version number and
 * name, notes, download URL, size, and a force flag. getLocalFile derives the APK destination from
 * the name and number, so two Versions with the same pair map to the same file. getId returns the
 * fixed value "0".
 */
package com.torlarex.base_lib.update;

import com.torlarex.base_lib.model.general.DoObject;

import java.io.File;

public class Version extends DoObject {

    private int verNum;//android 对应versionCode
    private String showName;//android 对应versionName
    private String info;
    private String releaseTime;

    private String downUrl;

    /**
     * Divided by 1024 and shown as MB in UpdateDialog.
     */
    private float totalSize;
    /**
     * The update code treats only the value 1 as a forced update.
     */
    private int forceUpdate;

    public int getVerNum() {
        return verNum;
    }

    public void setVerNum(int verNum) {
        this.verNum = verNum;
    }
    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public float getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(float totalSize) {
        this.totalSize = totalSize;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    @Override
    public String getId() {
        return "0";
    }

    public File getLocalFile(){
        return UpdateManager.getLocalFileByVersion(this);
    }
}
