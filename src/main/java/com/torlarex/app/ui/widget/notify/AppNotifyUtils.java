package com.torlarex.app.ui.widget.notify;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.torlarex.base_lib.manager.ActManager;
import com.torlarex.base_lib.model.main.Announcement;

import java.lang.ref.WeakReference;

public class AppNotifyUtils {
    private static SparseArray<WeakReference<AppNotify>> notices = new SparseArray<>();

    public static void showNotify(Context context, Announcement oldMsg) {
        showNotify(context, oldMsg,null);
    }

    public static void showNotify(Context context, Announcement oldMsg, View.OnClickListener listener) {

        if (notices.get(context.hashCode()) == null || notices.get(context.hashCode()).get() == null) {
            notices.put(context.hashCode(), new WeakReference<>(new AppNotify(context)));
            showNotify(context, oldMsg,listener);
        } else {
            if (context.hashCode() == ActManager.getOnResumeActivity().hashCode()) {
                WeakReference<AppNotify> appNotifyWeakReference = notices.get(context.hashCode());
                appNotifyWeakReference.get().show(oldMsg);
                if (listener!=null){
                    appNotifyWeakReference.get().setListener(listener);
                }
            }
        }
    }

    public static void dismiss(Context context) {
        try {
            if (notices.get(context.hashCode()) != null) {
                notices.get(context.hashCode()).get().dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String UNREADCOUNT = "unreadCount";
    private static WeakReference<AppNotify> notify;
    private static String oldMsg;
    private static int unreadCount;

    public static int getUnreadCount() {
        return unreadCount;
    }

    public static void setUnreadCount(int unreadCount) {
        AppNotifyUtils.unreadCount = unreadCount;
    }
    public static void increaseUnreadCount() {
        AppNotifyUtils.unreadCount++;
    }
    public static void descreaseUnreadCount() {
        if (unreadCount<=0)
        {
            unreadCount=0;
        }
        else {
            --AppNotifyUtils.unreadCount;
        }
    }

    private static long oneTime = 0;
    private static long twoTime = 0;
}
