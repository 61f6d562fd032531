/*
 * Opens the device's messaging app on a draft addressed to the given number, prefilled with smsg
 * through the sms_body extra.
 */
package com.torlarex.base_lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 发送短信
 */

public class SmsgUtil {
    public static void  sendMsg(Context context, String number, String smsg){
        Uri uri=Uri.parse("smsto:"+number);
        Intent it=new Intent(Intent.ACTION_SENDTO,uri);
        it.putExtra("sms_body",smsg);
        context.startActivity(it);
    }
}
