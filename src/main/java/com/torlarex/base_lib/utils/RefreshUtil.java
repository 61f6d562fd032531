/*
 * Applies the shared look and behaviour to a SwipeRefreshLayout: three scheme colours, a
 * background, the large spinner, the listener, the trigger distance and the end position of the
 * progress view. It returns the same layout so calls can be chained.
 */
package com.torlarex.base_lib.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.torlarex.base_lib.R;

/**
 * 类描述：刷新工具
 */
public class RefreshUtil {
    public static SwipeRefreshLayout setDefSetting(Context context, SwipeRefreshLayout swipeLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        swipeLayout.setColorSchemeColors(
                context.getResources().getColor(R.color.green_one),
                context.getResources().getColor(R.color.green_two),
                context.getResources().getColor(R.color.green_three));
        swipeLayout.setBackgroundColor(0xffffff00);
        swipeLayout.setSize(SwipeRefreshLayout.LARGE);
        swipeLayout.setOnRefreshListener(listener);
        int end = 100;
        // The value held in end (100) is used as the pull distance that triggers a refresh.
        swipeLayout.setDistanceToTriggerSync(end);
        int start = 200;
        // The value held in start (200) is the spinner's end offset, and true makes the spinner
        // scale.
        swipeLayout.setProgressViewEndTarget(true,start);
        return swipeLayout;
    }
}
