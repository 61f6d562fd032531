// Stand-in for the Bugtags crash-report SDK (com.bugtags.library; not served by Maven Central, and a remote
// reporting service that can't be had here). It records and sends nothing.
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

public class Bugtags {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
