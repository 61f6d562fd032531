/*
 * Shows short toasts, unwrapping the text of a server tip given as JSON; a blank result shows
 * nothing.
 */
package com.torlarex.base_lib.utils;

import android.content.Context;
import android.widget.Toast;

import com.torlarex.base_lib.BaseLibInit;
import com.torlarex.base_lib.model.general.Tip;

/**
 * 吐丝提示。服务端的 tip 是 {"tipType":1,"text":"..."} 形式的 JSON，传进来时只显示其中的 text。
 */
public class ToastUtil {

    public static void showToast(String msg) {
        showToast(BaseLibInit.AppContext, msg);
    }

    public static void showToast(Context context, String msg) {
        String text = tipText(msg);
        if (StringUtil.isBlank(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    private static String tipText(String msg) {
        // Only a message that starts with a brace after trimming is parsed; if parsing yields no
        // tip, the raw message is shown as it is.
        if (msg != null && msg.trim().startsWith("{")) {
            Tip tip = JsonUtil.string2T(msg, Tip.class, null);
            if (tip != null) {
                return tip.getText();
            }
        }
        return msg;
    }
}
