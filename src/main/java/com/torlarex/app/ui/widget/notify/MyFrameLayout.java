/*
 * A FrameLayout that treats a tap as a click but lets drags reach its children. On a down event
 * the intercept pass stores the touch point. On up or cancel, if the finger moved less than the
 * touch slop on both axes, it calls the stored listener and intercepts. setOnClickListener is
 * overridden to store the listener in this class, so View's own click handling never receives it.
 */
package com.torlarex.app.ui.widget.notify;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MyFrameLayout extends FrameLayout {
    private int touchSlop;

    public MyFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public MyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // The slop is in pixels and scaled for the screen density, which is the distance the
        // system treats as still a tap.
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    private float startX;
    private float startY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float endX = ev.getX();
                float endY = ev.getY();
                // For example, with a 24 px slop, moving 10 px across and 5 px down counts as a
                // click, while 30 px across goes on to normal handling. A cancel within the slop
                // also fires the click.
                if (Math.abs(startX - endX) < touchSlop && Math.abs(startY - endY) < touchSlop) {
                    if (listener != null) {
                        listener.onClick(this);
                    }
                    // Returning true intercepts the gesture, so the children get a cancel instead
                    // of this up event.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private View.OnClickListener listener;

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // super is not called, so the listener is reached only through the intercept logic above.
        this.listener = l;
    }
}
