/*
 * Static helpers that read the app's label and version code, check that external storage is
 * mounted, build a device id from build properties, and check whether the app has a foreground
 * process. Each call queries the system again; nothing is cached.
 */
package com.torlarex.base_lib.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.util.List;
import java.util.UUID;

/**
 * 应用与设备信息
 */
public class AppUtil {

    public static CharSequence getAppName(Application app) {
        return app.getApplicationInfo().loadLabel(app.getPackageManager());
    }

    public static int getVersionCode(Application app) {
        try {
            // Looks up the app's own package; a NameNotFoundException gives 0.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A device id made only from build properties, so it stays the same across reinstalls and
     * needs no permission.
     */
    public static String getUniquePsuedoID() {
        // Each build string adds only its length mod 10, a single digit. For example, a BOARD of
        // length 13 adds "3", so the result is "35" followed by six digits.
        String devIDShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        String fingerprint = Build.FINGERPRINT + Build.HARDWARE + Build.ID;
        // The two strings' hashCodes become the high and low 64-bit halves of the UUID, so the id
        // changes only when these build values change.
        return new UUID(devIDShort.hashCode(), fingerprint.hashCode()).toString();
    }

    /**
     * True when a process of this app is in the foreground.
     */
    public static boolean isAppRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null; that case counts as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // IMPORTANCE_FOREGROUND alone is not enough: the process name must equal the package
            // name. So only the app's main process counts, not a process named with a ":suffix".
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
