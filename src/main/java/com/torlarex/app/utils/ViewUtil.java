/*
 * Shows short messages to the user, and plays a small scale animation on a text view.
 */
package com.torlarex.app.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.torlarex.base_lib.model.enumtype.TipType;
import com.torlarex.base_lib.model.general.Tip;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.widget_lib.dialog.NormalDialog;

public class ViewUtil {

    /**
     * Shows a message. The text may also be the server's raw tip JSON ({"tipType":1,"text":"..."}):
     * then its text is shown, as a dialog when tipType is ALERT and the context is an activity.
     */
    public static void showToast(Context context, String toast) {
        if (TextUtils.isEmpty(toast)) {
            return;
        }
        String text = toast;
        Tip notJson = new Tip();
        // Only text that starts with { is parsed. The new Tip is passed as the fallback, so
        // getting that same object back means the text is not a tip and is shown as it is. For
        // example, Saved is toasted as Saved, while tip JSON is toasted as its text field.
        Tip tip = toast.trim().startsWith("{") ? JsonUtil.string2T(toast, Tip.class, notJson) : notJson;
        if (tip != notJson) {
            // An ALERT tip becomes a dialog only on an activity that is not finishing; otherwise
            // it falls through to a toast of its text.
            if (tip.getTipType() == TipType.ALERT && context instanceof Activity
                    && !((Activity) context).isFinishing()) {
                new NormalDialog(context).builder().setMsg(tip.getText())
                        .setPositiveButton("我知道了", null).show();
                return;
            }
            text = tip.getText();
            // A parsed tip with empty text shows nothing.
            if (TextUtils.isEmpty(text)) {
                return;
            }
        }
        // The application context keeps the toast from holding on to the activity.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 选中序号的弹跳动画
     */
    public static void addAnimation(TextView view) {
        // The view grows from 60% to full size around its center over 200 ms.
        ScaleAnimation animation = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        view.startAnimation(animation);
    }
}
