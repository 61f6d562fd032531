/*
 * Builds a single row in code from two XML attributes: an optional 24dp icon, a title that takes
 * the leftover width and a gray ">" arrow at the end. The row sits in a frame that is white unless
 * the layout gives it a background.
 */
package com.torlarex.widget_lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tappable row of the customer-service screen: icon, title and an arrow. Icon and title come
 * from the layout's android:src and android:text.
 */
public class CustomerCenterItem extends FrameLayout {

    /**
     * getDrawable(0) and getText(1) read by position in this array, so the order here must match
     * those indexes.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    public CustomerCenterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        Drawable icon = a.getDrawable(0);
        CharSequence title = a.getText(1);
        a.recycle();

        int padding = dp(16);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);

        ImageView ivIcon = new ImageView(context);
        ivIcon.setImageDrawable(icon);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(dp(24), dp(24));
        iconLp.rightMargin = dp(12);
        row.addView(ivIcon, iconLp);
        // With no android:src the icon is GONE, which also drops its 12dp right margin, so the
        // title starts at the row padding.
        if (icon == null) {
            ivIcon.setVisibility(GONE);
        }

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setTextColor(0xFF333333);
        // Zero width with weight 1 makes the title fill the space left by icon and arrow, pushing
        // the arrow to the end.
        row.addView(tvTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        TextView tvArrow = new TextView(context);
        tvArrow.setText(">");
        tvArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvArrow.setTextColor(Color.GRAY);
        row.addView(tvArrow);

        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The View constructor has already applied any android:background from the layout, so
        // white is only a default.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
