/*
 * builder() builds a fixed card in code: a title, an explanation and one green full-width button,
 * inside a Dialog that is 80% of the screen width and cannot be cancelled. The button does nothing
 * until setOnResidentClick binds a listener, and that listener does not close the dialog. The
 * caller closes it with dismiss(), and isShow reports whether it is still up. Every method after
 * the constructor uses the fields that builder() fills in.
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
 * Asks the technician to set a resident (regular work) location before taking orders. It cannot
 * be cancelled: its button runs the listener (opening the location picker) and the dialog stays
 * until the caller dismisses it once the location is set.
 */
public class ResidentDialog {

    private static final int COLOR_GREEN = 0xFF20B27F;
    private static final int COLOR_TEXT = 0xFF333333;

    private final Context context;
    private Dialog dialog;
    private TextView btnResident;

    public ResidentDialog(Context context) {
        this.context = context;
    }

    public ResidentDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Horizontal centering puts the title in the middle; the message centers its own lines
        // with its gravity.
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(20), dp(20), dp(20), dp(20));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        TextView tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setText("设置常驻地");
        root.addView(tvTitle);

        TextView tvMsg = new TextView(context);
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvMsg.setTextColor(COLOR_TEXT);
        tvMsg.setGravity(Gravity.CENTER);
        // The padding leaves 12dp above the message and 20dp below it, separating it from the
        // title and the button.
        tvMsg.setPadding(0, dp(12), 0, dp(20));
        tvMsg.setText("您还没有设置常驻地，设置后才能为您派发附近的订单");
        root.addView(tvMsg);

        btnResident = new TextView(context);
        btnResident.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btnResident.setTextColor(Color.WHITE);
        btnResident.setGravity(Gravity.CENTER);
        btnResident.setText("去设置");
        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setColor(COLOR_GREEN);
        buttonBg.setCornerRadius(dp(4));
        btnResident.setBackground(buttonBg);
        // The button spans the card's width inside the 20dp padding, at a fixed height of 44dp.
        root.addView(btnResident, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // With cancel off, neither the back key nor an outside tap closes the dialog; only
        // dismiss() does.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 80% of the screen width, truncated, e.g. 720px gives 576px, the same sizing as
            // NormalDialog.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ResidentDialog setOnResidentClick(View.OnClickListener listener) {
        // Replaces any earlier listener; passing null leaves the button with no action.
        btnResident.setOnClickListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // The only call here that closes the dialog, since the button never does so itself.
        dialog.dismiss();
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    private int dp(float value) {
        // Converts dp to whole pixels by truncation, e.g. 20dp at density 3 gives 60.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
