/*
 * Converts dp to pixels and reports the screen size, using the display metrics of
 * BaseLibInit.AppContext. That context must be set before any call.
 */
package com.torlarex.base_lib.utils;

import android.util.DisplayMetrics;

import com.torlarex.base_lib.BaseLibInit;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public class DensityUtil {

    private static DisplayMetrics metrics() {
        return BaseLibInit.AppContext.getResources().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // 10 dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * metrics().density + 0.5f);
    }

    /**
     * Pixels in one dp, rounded to a whole number.
     */
    public static int getPxPerDP() {
        return Math.round(metrics().density);
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    /**
     * The metrics are read again on each call, so the value follows the current orientation.
     */
    public static int getHeight() {
        return metrics().heightPixels;
    }
}
