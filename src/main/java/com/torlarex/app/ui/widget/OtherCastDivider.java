/*
 * getItemOffsets reserves lineHeight above each row from position 1 on, and onDraw fills that
 * strip for each attached child past position 0. The inset is fixed in the constructor, so every
 * line in one list has the same ends.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlarex.app.R;

/**
 * Thin line between the rows of a cost list. Type 0 (the selectable cost lists) insets the line
 * from both edges; type 1 (the system bill list) draws it full width.
 */
public class OtherCastDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int lineHeight;
    private final int inset;

    public OtherCastDivider(Context context, int type) {
        paint.setColor(ContextCompat.getColor(context, R.color.divide_color));
        // 0.5dp truncates to 0 below density 1, so max keeps at least one pixel.
        lineHeight = Math.max(1, ScreenHelper.dip2px(context, 0.5f));
        // Any type other than 0, not only 1, gives no inset.
        inset = type == 0 ? ScreenHelper.dip2px(context, 15) : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.set(0, lineHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The ends do not depend on the child, so they are computed once per draw.
        int left = parent.getPaddingLeft() + inset;
        int right = parent.getWidth() - parent.getPaddingRight() - inset;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) > 0) {
                // translationY keeps the line with its row during item animations.
                int bottom = child.getTop() + Math.round(child.getTranslationY());
                c.drawRect(left, bottom - lineHeight, right, bottom, paint);
            }
        }
    }
}
