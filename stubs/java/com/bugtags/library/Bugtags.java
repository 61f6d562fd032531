// Stand-in for the Bugtags crash-report SDK (com.bugtags.library; not served by Maven Central, and a remote
// reporting service that can't be had here). Keeps only what the calls tell it: the activity in front and
// the last touch, which a report would carry; it sends nothing.
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

public class Bugtags {

    private static String resumedActivity;
    private static float lastTouchX;
    private static float lastTouchY;

    public static void onResume(Activity activity) {
        resumedActivity = activity.getClass().getName();
    }

    public static void onPause(Activity activity) {
        if (activity.getClass().getName().equals(resumedActivity)) {
            resumedActivity = null;
        }
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
        lastTouchX = event.getRawX();
        lastTouchY = event.getRawY();
    }
}
