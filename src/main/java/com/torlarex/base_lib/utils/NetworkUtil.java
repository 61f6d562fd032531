package com.torlarex.base_lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.torlarex.base_lib.BaseLibInit;

public class NetworkUtil {
    //网络状态方法 NetState 查看可用网络状态
    public static NetState CheckNetworkState() {
        NetState stateCode;
        try {
            ConnectivityManager conMan = (ConnectivityManager)BaseLibInit.AppContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            State mobile = mobileInfo != null ? mobileInfo.getState() : null;
            State wifi = wifiInfo != null ? wifiInfo.getState() : null;
            // Mobile is checked first, so with both active the result is MOBILE. A missing
            // network type counts as not connected; any other failure yields NONE.
            if (mobile == State.CONNECTED || mobile == State.CONNECTING)
                stateCode = NetState.MOBILE;
            else if (wifi == State.CONNECTED|| wifi == State.CONNECTING)
                stateCode = NetState.WIFI;
            else
                stateCode = NetState.NONE;
        } catch (Exception e) {
            e.printStackTrace();
            stateCode = NetState.NONE;
        }
        return stateCode;
    }

    public enum NetState {
        /**
         * WIFI连接
         */
        WIFI,

        /**
         * 手机网络数据连接类型
         */
        MOBILE,

        /**
         * 未知网络，表示没有网络
         */
        NONE
    }
}
