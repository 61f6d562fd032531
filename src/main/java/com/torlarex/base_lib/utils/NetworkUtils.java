/*
 * Reports whether the device has a connected active network, read from the ConnectivityManager of
 * BaseLibInit.AppContext.
 */
package com.torlarex.base_lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torlarex.base_lib.BaseLibInit;

/**
 * 网络连接状态
 */
public class NetworkUtils {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseLibInit.AppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, such as in airplane mode, info is null and the result is false.
        // A connected network that cannot reach the internet still gives true.
        return info != null && info.isConnected();
    }
}
