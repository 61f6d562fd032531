/*
 * Opens the system dialer prefilled with a tel: URI for the number, without placing the call.
 */
package com.torlarex.base_lib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class DialUtils {
    public static void gotoDial(Activity activity,String phone){
        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone));
        activity.startActivity(intent);
    }
}
