/*
 * Serializable login result built on DoObject. It holds a session token, a user id, the user, a
 * chat account name and password, and two reminder switches.
 */
package com.torlarex.base_lib.model.general;

import android.support.annotation.NonNull;

import com.torlarex.base_lib.model.main.User;

/**
 * 登录结果：token、用户、环信账号和提醒开关
 */
public class Account extends DoObject {

    /**
     * Only getUser has logic. No other field has a default, so the strings start null and the two
     * switches start at 0.
     */
    private String token;
    private String userId;
    private User user;
    private String hxAccountName;
    private String hxAccountPass;
    private int enableRemind;//1 声音提醒
    private int enableRemindVibrate;//1 震动提醒

    public Account() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Never null: an empty User is created and kept when none is set.
     */
    @NonNull
    public User getUser() {
        // Creating the User lazily lets callers read its fields without a null check. After
        // setUser(null), getUser returns a fresh empty User and keeps it.
        if (user == null) {
            user = new User();
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getHxAccountName() {
        return hxAccountName;
    }

    public void setHxAccountName(String hxAccountName) {
        this.hxAccountName = hxAccountName;
    }

    public String getHxAccountPass() {
        return hxAccountPass;
    }

    public void setHxAccountPass(String hxAccountPass) {
        this.hxAccountPass = hxAccountPass;
    }

    public int getEnableRemind() {
        return enableRemind;
    }

    public void setEnableRemind(int enableRemind) {
        this.enableRemind = enableRemind;
    }

    public int getEnableRemindVibrate() {
        return enableRemindVibrate;
    }

    public void setEnableRemindVibrate(int enableRemindVibrate) {
        this.enableRemindVibrate = enableRemindVibrate;
    }
}
