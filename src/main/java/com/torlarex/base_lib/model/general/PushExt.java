/*
 * Holds the fields of a push payload: type, title, content, a button's btnDourl text, extra data,
 * a cancelable value, button text and sound name. Every accessor passes its value straight
 * through. getDourlObject turns the stored btnDourl string into a DoUrl on demand.
 * Announcement.Mapping reads this object's data, title, content, btnDourl and inherited createtime
 * to build an Announcement.
 */
package com.torlarex.base_lib.model.general;

import android.support.annotation.Nullable;

import com.torlarex.base_lib.utils.JsonUtil;

public class PushExt extends DoObject{

    /**
     * The fields have package-private access, so other classes in this package can read and write
     * them without going through the setters.
     */
    byte type;
    String em_push_title;
    String em_push_content;
    String btnDourl;
    String data;
    /**
     * Stored as an int, not a boolean, and no code here gives particular values a meaning.
     */
    int    cancelable;///是否可以取消
    String btnText;
    String soundName;//声音名称

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    @Nullable
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getCancelable() {
        return cancelable;
    }

    public void setCancelable(int cancelable) {
        this.cancelable = cancelable;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    @Nullable
    public String getEm_push_title() {
        return em_push_title;
    }

    public void setEm_push_title(String em_push_title) {
        this.em_push_title = em_push_title;
    }

    @Nullable
    public String getEm_push_content() {
        return em_push_content;
    }

    public void setEm_push_content(String em_push_content) {
        this.em_push_content = em_push_content;
    }


    public String getBtnDourl() {
        return btnDourl;
    }

    public void setBtnDourl(String btnDourl) {
        this.btnDourl = btnDourl;
    }



    /**
     * Converts btnDourl through JsonUtil.string2T, passing a new DoUrl as the third argument.
     * Nothing is cached, so each call converts the string again and returns a separate object.
     */
    public DoUrl getDourlObject(){
        return JsonUtil.<DoUrl>string2T(getBtnDourl(), DoUrl.class, new DoUrl());
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    @Override
    public String toString() {
        return "PushExt{" +
                "type=" + type +
                ", em_push_title='" + em_push_title + '\'' +
                ", em_push_content='" + em_push_content + '\'' +
                ", btnDourl='" + btnDourl + '\'' +
                ", data='" + data + '\'' +
                ", cancelable=" + cancelable +
                ", btnText='" + btnText + '\'' +
                ", soundName='" + soundName + '\'' +
                '}';
    }
}
