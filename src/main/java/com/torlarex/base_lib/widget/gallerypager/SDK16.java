package com.torlarex.base_lib.widget.gallerypager;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Wraps a call that needs API level 16.
 */
@TargetApi(16)
public class SDK16 {
    /**
     * Only call on API level 16 or above; the annotation silences lint but does not check the
     * version at run time.
     */
    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
