/*
 * Reads and writes single values in the app's private SharedPreferences files through
 * BaseLibInit.AppContext, which must be set before any call. Most methods take an SpKey whose
 * getType names the preferences file and whose getKey names the entry inside it. Every write goes
 * through commit, which writes synchronously and whose returned result is ignored; every read
 * returns the caller's default when the entry is absent. Some overloads take a raw string instead,
 * used either in the fixed "config" file or as both the file name and the entry name.
 */
package com.torlarex.base_lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlarex.base_lib.BaseLibInit;
import com.torlarex.base_lib.model.constants.SpKey;

/**
 * 封装SharedPreferences
 *
 * SP注意：同名不同类型会导致程序崩溃，设计key时尤为注意
 */
public class SpUtil {


    /**
     * A missing entry reads as the empty string, not null.
     */
    public static String loadString(SpKey spKey) {
        SharedPreferences sp = BaseLibInit.AppContext.getSharedPreferences(spKey.getType(), Context.MODE_PRIVATE);
        return sp.getString(spKey.getKey(), "");
    }

    public static String loadString(SpKey spKey, String def) {
        SharedPreferences sp = BaseLibInit.AppContext.getSharedPreferences(spKey.getType(), Context.MODE_PRIVATE);
        return sp.getString(spKey.getKey(), def);
    }

    /**
     * Passing null as value removes the entry, since SharedPreferences treats a null string put as
     * a removal.
     */
    public static void saveString(SpKey spKey, String value) {
        SharedPreferences sp = BaseLibInit.AppContext.getSharedPreferences(spKey.getType(), Context.MODE_PRIVATE);
        sp.edit().putString(spKey.getKey(), value).commit();
    }

    public static void saveInt(SpKey spKey, int value) {
        SharedPreferences sp = BaseLibInit.AppContext.getSharedPreferences(spKey.getType(), Context.MODE_PRIVATE);
        sp.edit().putInt(spKey.getKey(), value).commit();
    }

    public static int loadInt(SpKey spKey, int defValue) {
        SharedPreferences sp = BaseLibInit.AppContext.getSharedPreferences(spKey.getType(), Context.MODE_PRIVATE);
        return sp.getInt(spKey.getKey(), defValue);
    }


    public static void saveFloat(SpKey spKey, float value) {
        SharedPreferences sp = BaseLibInit.AppContext.getSharedPreferences(spKey.getType(), Context.MODE_PRIVATE);
        sp.edit().putFloat(spKey.getKey(), value).commit();
    }

    public static float loadFloat(SpKey spKey, float defValue) {
        SharedPreferences sp = BaseLibInit.AppContext.getSharedPreferences(spKey.getType(), Context.MODE_PRIVATE);
        return sp.getFloat(spKey.getKey(), defValue);
    }


    public static void saveBoolean(SpKey spKey, boolean value) {
        SharedPreferences sp = BaseLibInit.AppContext.getSharedPreferences(spKey.getType(), Context.MODE_PRIVATE);
        sp.edit().putBoolean(spKey.getKey(), value).commit();
    }

    public static boolean loadBoolean(SpKey spKey, boolean defValue) {
        SharedPreferences sp = BaseLibInit.AppContext.getSharedPreferences(spKey.getType(), Context.MODE_PRIVATE);
        return sp.getBoolean(spKey.getKey(), defValue);
    }

    public static void saveLong(SpKey spKey, long value) {
        SharedPreferences sp = BaseLibInit.AppContext.getSharedPreferences(spKey.getType(), Context.MODE_PRIVATE);
        sp.edit().putLong(spKey.getKey(), value).commit();
    }

    public static long loadLong(SpKey spKey, long defValue) {
        SharedPreferences sp = BaseLibInit.AppContext.getSharedPreferences(spKey.getType(), Context.MODE_PRIVATE);
        return sp.getLong(spKey.getKey(), defValue);
    }

    public static void remove(SpKey spKey) {
        SharedPreferences sp = BaseLibInit.AppContext.getSharedPreferences(spKey.getType(), Context.MODE_PRIVATE);
        sp.edit().remove(spKey.getKey()).commit();
    }

    /**
     * Opens the file named name and deletes the entry of that same name, which matches the layout
     * written by saveString(String, String).
     */
    public static void remove(String name) {
        SharedPreferences sp = BaseLibInit.AppContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        sp.edit().remove(name).commit();
    }

    /**
     * Wipes every entry in the file named "user", not a single key.
     */
    public static void clearUserSp() {
        SharedPreferences sp = BaseLibInit.AppContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }

    /**
     * Clears the whole file named by spKey.getType, so every other key sharing that file is lost
     * too, not only spKey's entry.
     */
    public static void clearUserSp(SpKey spKey) {
        SharedPreferences sp = BaseLibInit.AppContext.getSharedPreferences(spKey.getType(), Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }


    /**
     * ctx is not used; the value goes to the "config" file under the raw key, and getBoolean reads
     * it back from the same file.
     */
    public static void saveBoolean(Context ctx, String key, boolean value) {
        SharedPreferences sp = BaseLibInit.AppContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context ctx, String key, boolean defvalue) {
        SharedPreferences sp = BaseLibInit.AppContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sp.getBoolean(key, defvalue);
    }


    /**
     * Uses key as both the file name and the entry name, so each such value gets a preferences
     * file of its own; loadString(String, String) and remove(String) follow the same layout.
     */
    public static void saveString(String key, String value) {
        SharedPreferences sp = BaseLibInit.AppContext.getSharedPreferences(key, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }
    public static String loadString(String key, String def) {
        SharedPreferences sp = BaseLibInit.AppContext.getSharedPreferences(key, Context.MODE_PRIVATE);
        return sp.getString(key, def);
    }
}
