/*
 * The constructor builds the key grid once and adds it, hidden, to the bottom of the activity's
 * android.R.id.content frame. Each key's click goes to onKey, which edits whichever EditText
 * attachTo set last or calls the OK or cancel callback. hideKeyboard only hides the view, so the
 * attached field and both callbacks stay set.
 */
package com.torlarex.app.ui.widget.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自定义数字键盘：数字、小数点、删除、取消、确定。键盘加在 activity 内容区底部，
 * attachTo 之后按键写入该输入框，系统软键盘不再弹出。
 */
public class KeyboardUtil {

    /**
     * These labels also identify keys: onKey compares the clicked key's text with them, and
     * inserts every other label literally.
     */
    private static final String KEY_DELETE = "删除";
    private static final String KEY_CANCEL = "取消";
    private static final String KEY_OK = "确定";

    private final Activity activity;
    private final LinearLayout keyboardView;
    private EditText editText;
    private OnOkClick onOkClick;
    private onCancelClick onCancelClick;

    public KeyboardUtil(Activity activity) {
        this.activity = activity;
        keyboardView = new LinearLayout(activity);
        keyboardView.setOrientation(LinearLayout.VERTICAL);
        keyboardView.setBackgroundColor(Color.parseColor("#D2D5DB"));
        // Being clickable makes the keyboard consume taps on the gaps between keys, so they do not
        // reach the views beneath it.
        keyboardView.setClickable(true);
        // The last row has two keys, so each is half the width, while keys on the rows above are a
        // third.
        String[][] rows = {
                {"1", "2", "3"},
                {"4", "5", "6"},
                {"7", "8", "9"},
                {".", "0", KEY_DELETE},
                {KEY_CANCEL, KEY_OK}
        };
        for (String[] row : rows) {
            LinearLayout line = new LinearLayout(activity);
            for (String key : row) {
                // Width 0 with weight 1 splits each row evenly; every key is 48dp tall with 3dp
                // margins.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(48), 1f);
                lp.setMargins(dp(3), dp(3), dp(3), dp(3));
                line.addView(createKey(activity, key), lp);
            }
            keyboardView.addView(line);
        }
        // Stays hidden until attachTo.
        keyboardView.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(keyboardView, lp);
    }

    private TextView createKey(Context context, final String key) {
        TextView tv = new TextView(context);
        tv.setText(key);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(Color.BLACK);
        // Only the OK key is green; every other key has a white background.
        tv.setBackgroundColor(KEY_OK.equals(key) ? Color.parseColor("#4CD964") : Color.WHITE);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(key);
            }
        });
        return tv;
    }

    private void onKey(String key) {
        if (KEY_OK.equals(key)) {
            if (onOkClick != null) {
                onOkClick.onOkClick();
            }
        } else if (KEY_CANCEL.equals(key)) {
            // Cancel hides the keyboard before calling back, while OK leaves it shown.
            hideKeyboard();
            if (onCancelClick != null) {
                onCancelClick.onCancellClick();
            }
        } else if (editText != null) {
            Editable editable = editText.getText();
            // getSelectionStart and getSelectionEnd return −1 when the field has no selection, so
            // both are clamped to 0.
            int start = Math.max(editText.getSelectionStart(), 0);
            int end = Math.max(editText.getSelectionEnd(), 0);
            if (KEY_DELETE.equals(key)) {
                // A selection is deleted as a whole; otherwise the character before the cursor
                // goes, and at position 0 nothing happens.
                if (start != end) {
                    editable.delete(Math.min(start, end), Math.max(start, end));
                } else if (start > 0) {
                    editable.delete(start - 1, start);
                }
            } else {
                // Replaces the selection, or inserts at the cursor when start equals end; min and
                // max handle a backward selection. Example: "12.5" with the cursor at 2 and key
                // "0" gives "120.5".
                editable.replace(Math.min(start, end), Math.max(start, end), key);
            }
        }
    }

    /**
     * 把键盘接到输入框上并显示，同时收起系统软键盘
     */
    public void attachTo(EditText editText) {
        this.editText = editText;
        // setShowSoftInputOnFocus needs API 21; it stops the system keyboard from opening when the
        // field later gains focus.
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Closes a system keyboard that is already showing for this window.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        // bringToFront draws the keyboard above views added to the content frame after it.
        keyboardView.bringToFront();
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public void setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
    }

    public void setOnCancelClick(onCancelClick onCancelClick) {
        this.onCancelClick = onCancelClick;
    }

    private int dp(int value) {
        // The cast truncates rather than rounds, unlike ScreenHelper.dip2px; for example 3dp at
        // density 1.5 gives 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    public interface OnOkClick {
        void onOkClick();
    }

    public interface onCancelClick {
        void onCancellClick();
    }
}
