/*
 * Opens the dialer with the number filled in; ACTION_DIAL leaves placing the call to the user.
 */
package com.torlarex.base_lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话：打开拨号界面并填好号码
 */
public class phoneUtil {

    public static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
