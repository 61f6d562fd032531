/*
 * getItemOffsets reserves lineHeight pixels above every row from adapter position 1 on. onDraw
 * then paints the line into that strip for each attached child, choosing the width per row from
 * the child's tag. Both passes skip position 0 and NO_POSITION (−1), so a line is drawn only where
 * room was reserved.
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
import com.torlarex.base_lib.model.main.ItemPriceListTitle;

/**
 * Line above every row but the first of a price list: full width above a category title row
 * (tagged with its ItemPriceListTitle by the adapters), inset from both edges above other rows.
 */
public class OrderDetailPriceDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int lineHeight;
    private final int inset;

    public OrderDetailPriceDivider(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.divide_color));
        // dip2px(0.5) is 0 below density 1 (0.5·0.75+0.5 truncates to 0), so max keeps the line at
        // least 1 px.
        lineHeight = Math.max(1, ScreenHelper.dip2px(context, 0.5f));
        inset = ScreenHelper.dip2px(context, 15);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.set(0, lineHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) <= 0) {
                continue;
            }
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            // A title row is recognised only by the type of its tag; a row with any other tag, or
            // none, gets the 15dp inset.
            if (!(child.getTag() instanceof ItemPriceListTitle)) {
                left += inset;
                right -= inset;
            }
            // Adding translationY keeps the line with its row while item animations move it; the
            // line fills the lineHeight strip just above the row's top.
            int bottom = child.getTop() + Math.round(child.getTranslationY());
            c.drawRect(left, bottom - lineHeight, right, bottom, paint);
        }
    }
}
