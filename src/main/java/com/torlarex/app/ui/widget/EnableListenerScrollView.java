/*
 * Forwards each scroll change to a single listener of its own type, after ScrollView has handled
 * it. A new listener replaces the old one, and null stops the reports.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to its own listener (the framework one needs API 23).
 */
public class EnableListenerScrollView extends ScrollView {

    private OnScrollChangeListener onScrollChangeListener;

    public EnableListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the nested interface rather than View.OnScrollChangeListener, so this overloads the
     * framework setter instead of overriding it.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.onScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the listener sees the view already at its new scroll
        // position.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(EnableListenerScrollView v, int l, int t, int oldl, int oldt);
    }
}
