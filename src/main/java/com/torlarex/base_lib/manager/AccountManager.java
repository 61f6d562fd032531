/*
 * Keeps the signed-in user's Account in a static field, loading it from shared preferences as JSON
 * and writing it back when asked; it also stores two reminder flags. getInstance and getUser load
 * the account on first use. saveToSP writes either the cached or a given Account. clearSP blanks
 * the stored string, so the next updateFromSP parses an empty string.
 */
package com.torlarex.base_lib.manager;

import android.support.annotation.NonNull;
import android.util.Log;

import com.torlarex.base_lib.model.constants.SpKey;
import com.torlarex.base_lib.model.general.Account;
import com.torlarex.base_lib.model.main.User;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.SpUtil;

/*** 用户account管理器*/
public class AccountManager
{
    /**
     * Shared by every caller and replaced as a whole on each updateFromSP call.
     */
    private static Account instance;

    @NonNull
    public static Account getInstance()
    {
        Log.d("HxUtils","instance == " + instance);
        // Loads only on first access; later calls return the cached object until updateFromSP runs
        // again.
        if (instance == null) updateFromSP();
        return instance;
    }

    @NonNull
    public static User getUser()
    {
        return getInstance().getUser();
    }
    public static void updateFromSP()
    {
        String sp = SpUtil.loadString(SpKey.NEW_USER_ACCOUNT);
        // A fresh Account is passed to string2T as the default to use in place of the stored
        // string.
        instance = JsonUtil.string2T(sp, Account.class, new Account());
        Log.d("HxUtils", "updateFromSP == " + instance.toString());
    }

    public static void saveToSP()
    {
        SpUtil.saveString(SpKey.NEW_USER_ACCOUNT, JsonUtil.Object2String(instance));
    }

    public static void saveToSP(@NonNull  Account account)
    {
        SpUtil.saveString(SpKey.NEW_USER_ACCOUNT, JsonUtil.Object2String(account));
    }

    public static void clearSP()
    {
        // Stores an empty string rather than removing the key.
        SpUtil.saveString(SpKey.NEW_USER_ACCOUNT, "");
    }

    public static void saveEnableRemindSound(boolean isEnable){
        SpUtil.saveBoolean(SpKey.REMIND_ENABLE_SOUND,isEnable);
    }

    public static boolean loadEnableRemindSound(){
        // Returns true when the flag has never been saved; the vibrate flag below works the same
        // way.
        return SpUtil.loadBoolean(SpKey.REMIND_ENABLE_SOUND,true);
    }

    public static void saveEnableRemindVibrate(boolean isEnable){
        SpUtil.saveBoolean(SpKey.REMIND_ENABLE_VIBRATE,isEnable);
    }

    public static boolean loadEnableRemindVibrate(){
        return SpUtil.loadBoolean(SpKey.REMIND_ENABLE_VIBRATE,true);
    }
}
