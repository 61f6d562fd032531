/*
 * Describes a voice clip by name, length and two URL strings. Its public address is built from the
 * app's configured resource base instead of being stored.
 */
package com.torlarex.base_lib.model.general;

import android.support.annotation.Nullable;

import com.torlarex.base_lib.manager.AppConfigManager;

public class Voice extends DoObject {
    private String  name;
    private long    length;
    private String  voiceUrl;
    private String  locationUrl;

    public Voice() {
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    /**
     * Builds the address from AppConfigManager's public resource URL, then a slash, then name. For
     * example, base B and name a.amr give B/a.amr.
     */
    @Nullable
    public String getVoiceUrl() {
        /////返回语音的公共地址
        return AppConfigManager.getInstance().getPublicResourceUrl()+"/"+name;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getLocationUrl() {
        return locationUrl;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
