/*
 * Forwards debug and verbose messages to android.util.Log, turning a null message into the text
 * null.
 */
package com.torlarex.base_lib.Dlog;

import android.util.Log;

/**
 * Debug log helper: forwards to android.util.Log.
 */
public class DLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
