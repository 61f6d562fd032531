/*
 * builder() assembles the view tree in code and wraps it in a Dialog: a rounded white block
 * holding the hidden title and then the items, and under it a separate rounded 取消 button. The
 * Dialog's window is transparent, full width and pinned to the bottom. setTitle, setCancelable,
 * addSheetItem and show all work on the fields that builder() fills in, so builder() has to run
 * first. itemCount is the shared state that gives each item its number and decides where the
 * divider lines go.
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
 * Action sheet at the bottom of the screen: an optional title, the added items and a 取消
 * button. builder() starts a fresh sheet, so a kept instance can be filled again. Tapping an
 * item closes the sheet and calls its listener with the item's number, counted from 1.
 */
public class BottomSheetDialog {

    private static final int COLOR_TITLE = 0xFF999999;
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_LINE = 0xFFE5E5E5;

    private final Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private LinearLayout itemLayout;
    private int itemCount;

    public BottomSheetDialog(Context context) {
        this.context = context;
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        GREEN(0xFF20B27F);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    public BottomSheetDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The 8dp side and bottom padding keep the rounded blocks off the screen edges, because
        // the window itself spans the full width.
        root.setPadding(dp(8), 0, dp(8), dp(8));

        // Reset here so that a rebuilt sheet numbers its items from 1 again.
        itemCount = 0;
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setBackground(roundRect());
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvTitle.setTextColor(COLOR_TITLE);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setVisibility(View.GONE);
        // The title has a fixed 44dp row but stays GONE until setTitle, so a sheet without a title
        // starts with its first item.
        itemLayout.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        root.addView(itemLayout);

        TextView tvCancel = createItemView("取消", COLOR_TEXT);
        tvCancel.setBackground(roundRect());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the sheet; no item listener is told about the cancel.
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        cancelLp.topMargin = dp(8);
        root.addView(tvCancel, cancelLp);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the rounded corners and the gap between the
            // two blocks show through.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public BottomSheetDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public BottomSheetDialog setCancelable(boolean cancel) {
        // Applies the same flag to the back key and to taps outside the sheet.
        dialog.setCancelable(cancel);
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BottomSheetDialog addSheetItem(String name, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Pre-increment gives the first item 1, the second 2, and so on; the value is captured for
        // this item's click.
        final int which = ++itemCount;
        // A 1px line goes before every item after the first, and before the first only if the
        // title is already visible, so setTitle must come before the first addSheetItem for a line
        // to separate them.
        if (which > 1 || tvTitle.getVisibility() == View.VISIBLE) {
            View line = new View(context);
            line.setBackgroundColor(COLOR_LINE);
            itemLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // A null color falls back to the dark text color.
        TextView item = createItemView(name, color == null ? COLOR_TEXT : color.getColor());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed first, and the listener then runs with the item's number.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        itemLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView createItemView(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private GradientDrawable roundRect() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        return bg;
    }

    /**
     * Converts dp to pixels and truncates, e.g. 8dp at density 2.75 gives 22.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
