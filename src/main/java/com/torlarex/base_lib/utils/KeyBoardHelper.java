/*
 * Detects the soft keyboard from layout changes of the activity's content view. On each global
 * layout it measures how far the visible window frame falls short of the screen height. It then
 * reports a pop with the new height, or a close with the previous height. blankHeight carries the
 * state between layout passes, so the listener hears only changes. onCreate adds and onDestory
 * removes the same listener object, so they belong in a pair.
 */
package com.torlarex.base_lib.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出和收起：比较窗口可见区域与屏幕高度的差值
 */
public class KeyBoardHelper {

    private Activity activity;
    private OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener;
    private int screenHeight;
    private int blankHeight = 0;//当前键盘高度，0表示收起

    public KeyBoardHelper(Activity activity) {
        this.activity = activity;
        // The screen height is read once here and not updated afterwards.
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
    }

    public void onCreate() {
        View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public void onDestory() {
        View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public void setOnKeyBoardStatusChangeListener(OnKeyBoardStatusChangeListener listener) {
        this.onKeyBoardStatusChangeListener = listener;
    }

    /**
     * Held in a field, because removeOnGlobalLayoutListener needs the same instance that was
     * added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // rect.bottom is the lowest visible pixel of the window. For example, a screen 1920
            // high with an 800-pixel keyboard gives a bottom of 1120 and a gap of 800.
            int newBlankHeight = screenHeight - rect.bottom;
            // A gap of less than a quarter of the screen is a navigation bar, not a keyboard.
            if (newBlankHeight < screenHeight / 4) {
                newBlankHeight = 0;
            }
            // A height change while the keyboard is already open, such as 800 to 900, also calls
            // OnKeyBoardPop with the new height; staying at 0 calls nothing.
            if (newBlankHeight != blankHeight) {
                if (onKeyBoardStatusChangeListener != null) {
                    if (newBlankHeight > 0) {
                        onKeyBoardStatusChangeListener.OnKeyBoardPop(newBlankHeight);
                    } else {
                        // Passes the height from before closing, since the new value is 0.
                        onKeyBoardStatusChangeListener.OnKeyBoardClose(blankHeight);
                    }
                }
                // The height is updated even with no listener set, so a listener added later
                // starts from the current state.
                blankHeight = newBlankHeight;
            }
        }
    };

    public interface OnKeyBoardStatusChangeListener {
        void OnKeyBoardPop(int keyBoardheight);

        void OnKeyBoardClose(int oldKeyBoardheight);
    }
}
