/*
 * builder() creates the layout in code, in this order: a hidden title, a hidden message, a 1px
 * rule, and a row holding the negative button, a 1px divider and the positive button. It wraps the
 * layout in a Dialog whose window is 80% of the screen width. Every setter writes to views that
 * builder() creates, so builder() must run first. Both button setters go through setButton, which
 * fills in the text, shows the button, binds its click and re-checks the divider. The color
 * presets only change the text color, so they work before or after the button is set.
 */
package com.torlarex.widget_lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's alert dialog: title, message and up to two buttons side by side (negative left,
 * positive right). Call builder() first; the setters return this dialog. A button click runs its
 * listener (which may be null) and closes the dialog. Title, message and each button are shown
 * only once set.
 */
public class NormalDialog {

    private static final int COLOR_GREEN = 0xFF20B27F;
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_GRAY = 0xFF999999;
    private static final int COLOR_GRAY1 = 0xFF666666;
    private static final int COLOR_GRAY5 = 0xFF888888;
    private static final int COLOR_YELLOW_TWO = 0xFFFFA200;
    private static final int COLOR_LINE = 0xFFE5E5E5;

    private final Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private View buttonDivider;

    public NormalDialog(Context context) {
        this.context = context;
    }

    public interface OnClickListener {
        void onClick(View v);
    }

    public NormalDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        // The rounded corners are drawn on the content; the window is made transparent below so
        // that they show.
        root.setBackground(bg);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(dp(20), dp(20), dp(20), 0);
        tvTitle.setVisibility(View.GONE);
        root.addView(tvTitle);

        tvMsg = new TextView(context);
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvMsg.setTextColor(COLOR_TEXT);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setPadding(dp(20), dp(12), dp(20), 0);
        tvMsg.setVisibility(View.GONE);
        root.addView(tvMsg);

        View line = new View(context);
        line.setBackgroundColor(COLOR_LINE);
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // The 20dp margin above the rule gives the space under the title or message.
        lineLp.topMargin = dp(20);
        root.addView(line, lineLp);

        LinearLayout buttons = new LinearLayout(context);
        btnNeg = createButton(COLOR_TEXT);
        btnPos = createButton(COLOR_GREEN);
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(COLOR_LINE);
        buttonDivider.setVisibility(View.GONE);
        // Both buttons have width 0 and weight 1, so they split the row evenly; when one is GONE,
        // the other takes the whole row.
        buttons.addView(btnNeg, new LinearLayout.LayoutParams(0, dp(48), 1f));
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(btnPos, new LinearLayout.LayoutParams(0, dp(48), 1f));
        root.addView(buttons);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 80% of the screen width in pixels, truncated, e.g. 1080 gives 864.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    private TextView createButton(int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        // Buttons start GONE, and only setButton makes them visible.
        button.setVisibility(View.GONE);
        return button;
    }

    private void setButton(TextView button, String text, final OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // Each call replaces the button's previous click handler.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // The listener runs while the dialog is still open, and the dialog closes
                // afterwards, even when the listener is null.
                dialog.dismiss();
            }
        });
        // The divider shows only when both buttons are visible. It is recomputed after each button
        // is set, so the two setters can be called in either order.
        buttonDivider.setVisibility(btnNeg.getVisibility() == View.VISIBLE && btnPos.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
    }

    public NormalDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public NormalDialog setMsg(String msg) {
        tvMsg.setText(msg);
        tvMsg.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Changes only the message's alignment; the title stays centered.
     */
    public NormalDialog setMsgGravityLeft() {
        tvMsg.setGravity(Gravity.START);
        return this;
    }

    public NormalDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public NormalDialog setPositiveButton(String text, OnClickListener listener) {
        setButton(btnPos, text, listener);
        return this;
    }

    public NormalDialog setNegativeButton(String text, OnClickListener listener) {
        setButton(btnNeg, text, listener);
        return this;
    }

    /**
     * 右边按钮：点击执行 runnable（按白天/夜间选择的联系方式：打电话或发短信）
     */
    public NormalDialog setPositiveByTime(final Runnable runnable, String text) {
        return setPositiveButton(text, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // runnable must not be null. It runs inside setButton's handler, so the dialog
                // closes after it returns.
                runnable.run();
            }
        });
    }

    /**
     * 左边“稍后联系”按钮，只关闭对话框
     */
    public NormalDialog setDelayButton() {
        // The color is set before setNegativeButton, which changes only the text, visibility and
        // click, so the grey stays.
        btnNeg.setTextColor(COLOR_GRAY);
        return setNegativeButton("稍后联系", null);
    }

    public NormalDialog setPositiveButtonColor(int color) {
        btnPos.setTextColor(color);
        return this;
    }

    public NormalDialog setPositiveButtonGray1() {
        btnPos.setTextColor(COLOR_GRAY1);
        return this;
    }

    public NormalDialog setPositiveButtonYellowTwo() {
        btnPos.setTextColor(COLOR_YELLOW_TWO);
        return this;
    }

    public NormalDialog setNegativeButtonGray() {
        btnNeg.setTextColor(COLOR_GRAY);
        return this;
    }

    public NormalDialog setNegativeButtonGray1() {
        btnNeg.setTextColor(COLOR_GRAY1);
        return this;
    }

    public NormalDialog setNegativeButtonGray5() {
        btnNeg.setTextColor(COLOR_GRAY5);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void cancel() {
        // Closes through Dialog.cancel, the same path the back key takes, not through dismiss.
        dialog.cancel();
    }

    public boolean isShow() {
        // Reports the wrapped Dialog's state, so builder() must have run.
        return dialog.isShowing();
    }

    private int dp(float value) {
        // The same dp-to-pixel conversion as the other dialogs, truncated to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
