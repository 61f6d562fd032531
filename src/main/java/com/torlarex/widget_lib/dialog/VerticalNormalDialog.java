/*
 * Builds an alert dialog in code: builder() makes a white, rounded vertical column of title,
 * message and two button rows, each button under a one-pixel divider, and all of them start
 * hidden. Each setter fills one part, makes it visible and returns the same object so calls chain,
 * while show() and dismiss() pass straight to the wrapped Dialog. The views live in fields that
 * only builder() assigns, so it has to run before any setter, show() or dismiss().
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
 * Dialog with title, message and buttons stacked vertically (button one above button three).
 * Call builder() first. A button click only runs its listener; the listener closes the dialog
 * with dismiss() when it should go away. Back or a touch outside also closes it.
 */
public class VerticalNormalDialog {

    /**
     * Opaque ARGB colours: COLOR_TEXT is the default for message and buttons, COLOR_LINE paints
     * the dividers, and the green and gray ones are applied only by setOneButtonGreenTwo() and
     * setThreeButtonGray().
     */
    private static final int COLOR_GREEN_TWO = 0xFF20B27F;
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_GRAY = 0xFF999999;
    private static final int COLOR_LINE = 0xFFE5E5E5;

    private final Context context;
    /**
     * Null until builder() runs; each further call of builder() replaces these fields with fresh
     * views and a fresh Dialog, so dismiss() then acts on the newest one.
     */
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView btnOne;
    private TextView btnThree;
    private View lineOne;
    private View lineThree;

    public VerticalNormalDialog(Context context) {
        this.context = context;
    }

    public interface OnClickListener {
        void onClick(View v);
    }

    public VerticalNormalDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(dp(20), dp(20), dp(20), 0);
        // GONE rather than INVISIBLE, so an unset title takes no height and the dialog starts with
        // the message's own 12dp top padding.
        tvTitle.setVisibility(View.GONE);
        root.addView(tvTitle);

        tvMsg = new TextView(context);
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvMsg.setTextColor(COLOR_TEXT);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setPadding(dp(20), dp(12), dp(20), dp(20));
        tvMsg.setVisibility(View.GONE);
        root.addView(tvMsg);

        // The add order fixes the column from top to bottom: title, message, divider, button one,
        // divider, button three.
        lineOne = addLine(root);
        btnOne = addButton(root);
        lineThree = addLine(root);
        btnThree = addButton(root);

        dialog = new Dialog(context);
        // Must come before setContentView(), because Android refuses window features once content
        // is set; it drops the default title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of root's white drawable
            // show instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width is 80% of the display width, truncated to whole pixels: 1080 px gives 864.
            // Height follows the content.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    private View addLine(LinearLayout root) {
        View line = new View(context);
        line.setBackgroundColor(COLOR_LINE);
        line.setVisibility(View.GONE);
        // The height 1 is raw pixels, not dp, so a divider is one physical pixel thick at any
        // density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private TextView addButton(LinearLayout root) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(COLOR_TEXT);
        button.setVisibility(View.GONE);
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        return button;
    }

    /**
     * Shows the button together with the divider above it and replaces any earlier click listener.
     * Calling it again for the same button only swaps the text and the listener. A null listener
     * still leaves a visible button that takes the click but runs nothing.
     */
    private void setButton(TextView button, View line, String text, final OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public VerticalNormalDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public VerticalNormalDialog setMsg(String msg) {
        tvMsg.setText(msg);
        tvMsg.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Gravity.START replaces the whole CENTER setting, vertical part included. Since it only
     * touches gravity, it works before or after setMsg().
     */
    public VerticalNormalDialog setMsgGravityLeft() {
        tvMsg.setGravity(Gravity.START);
        return this;
    }

    public VerticalNormalDialog setOneButton(String text, OnClickListener listener) {
        setButton(btnOne, lineOne, text, listener);
        return this;
    }

    public VerticalNormalDialog setOneButtonGreenTwo() {
        btnOne.setTextColor(COLOR_GREEN_TWO);
        return this;
    }

    public VerticalNormalDialog setThreeButton(String text, OnClickListener listener) {
        setButton(btnThree, lineThree, text, listener);
        return this;
    }

    public VerticalNormalDialog setThreeButtonGray() {
        btnThree.setTextColor(COLOR_GRAY);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Converts dp to pixels and truncates. At density 1.5, dp(8) is 12 and dp(20) is 30; at 2.625,
     * dp(20) is 52.5 and is cut to 52.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
