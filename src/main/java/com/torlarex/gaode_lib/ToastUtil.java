/*
 * Shows long toasts for the map screens; showerror passes an error code through getErrorText
 * first, so every code yields some text.
 */
package com.torlarex.gaode_lib;

import android.content.Context;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;

/**
 * Toasts for the map screens; showerror turns an AMap location or search error code into text.
 */
public class ToastUtil {

    public static void show(Context context, String info) {
        // Uses the application context so the toast does not hold an activity.
        Toast.makeText(context.getApplicationContext(), info, Toast.LENGTH_LONG).show();
    }

    public static void showerror(Context context, int rCode) {
        show(context, getErrorText(rCode));
    }

    private static String getErrorText(int rCode) {
        // Location codes get fixed Chinese messages, the signature, key and quota search codes use
        // the library's own message constants, and the timeout and network codes share two texts.
        switch (rCode) {
            // 定位错误码
            case 4:
                return "网络连接异常，定位失败";
            case 12:
                return "缺少定位权限，请在设置中打开定位权限";
            case 13:
                return "定位失败，请打开GPS或连接WIFI后重试";
            case 14:
                return "GPS信号弱，定位失败，请到开阔处重试";
            case 18:
                return "定位失败，请关闭飞行模式并打开WIFI后重试";
            case 19:
                return "定位失败，请插入SIM卡或打开WIFI后重试";
            // 搜索错误码
            case AMapException.CODE_AMAP_SIGNATURE_ERROR:
                return AMapException.AMAP_SIGNATURE_ERROR;
            case AMapException.CODE_AMAP_INVALID_USER_KEY:
                return AMapException.AMAP_INVALID_USER_KEY;
            case AMapException.CODE_AMAP_DAILY_QUERY_OVER_LIMIT:
                return AMapException.AMAP_DAILY_QUERY_OVER_LIMIT;
            case AMapException.CODE_AMAP_ACCESS_TOO_FREQUENT:
                return AMapException.AMAP_ACCESS_TOO_FREQUENT;
            case AMapException.CODE_AMAP_CLIENT_SOCKET_TIMEOUT_EXCEPTION:
            case AMapException.CODE_AMAP_ENGINE_CONNECT_TIMEOUT:
            case AMapException.CODE_AMAP_ENGINE_RETURN_TIMEOUT:
                return "网络超时，请稍后重试";
            case AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION:
            case AMapException.CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION:
                return "网络连接失败，请检查网络";
            default:
                // Any other code shows a generic text with the number, e.g. 99 gives 出错了，错误码：99.
                return "出错了，错误码：" + rCode;
        }
    }
}
