/*
 * getItemOffsets reserves one pixel above each row of type TYPE_LEVEL_0 or TYPE_LEVEL_1. onDraw
 * paints a line into that gap. Level 0 lines span between the parent's paddings, and level 1 lines
 * are shortened by 15dp at each end. Both methods classify a child through getType, so a row with
 * another type, or one with no adapter position, gets neither gap nor line.
 */
package com.torlarex.app.ui.pricedetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlarex.app.R;
import com.torlarex.app.ui.widget.OrderDetailPriceAdapter;
import com.torlarex.base_lib.utils.DensityUtil;

/**
 * 价格明细列表的分割线：费用类别标题行上方一条通栏线，明细行上方一条两端缩进的线。
 * 行类型取自适配器，头部和尾部不画线。
 */
public class OrderPriceDetailDivider extends RecyclerView.ItemDecoration {
    private final Paint paint;
    /**
     * One pixel is used as both the reserved gap and the stroke width, so the line exactly fills
     * the gap.
     */
    private final int lineHeight = 1;
    /**
     * 15dp in pixels, worked out once and cut from each end of a level 1 line.
     */
    private final int inset;

    public OrderPriceDetailDivider(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(context, R.color.divide_color));
        paint.setStrokeWidth(lineHeight);
        inset = DensityUtil.dip2px(15);
    }

    private int getType(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        // -1 matches no row type, so a child that is being removed, or a missing adapter, gets no
        // gap or line.
        if (position == RecyclerView.NO_POSITION || parent.getAdapter() == null) {
            return -1;
        }
        return parent.getAdapter().getItemViewType(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int type = getType(parent, view);
        if (type == OrderDetailPriceAdapter.TYPE_LEVEL_0 || type == OrderDetailPriceAdapter.TYPE_LEVEL_1) {
            outRect.set(0, lineHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The lines stop at the parent's right padding as well as its left.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int type = getType(parent, child);
            // Adding translationY makes the line follow animated rows. For example, a child with
            // top 101 and no translation gives y = 100, the reserved pixel.
            float y = child.getTop() + child.getTranslationY() - lineHeight;
            if (type == OrderDetailPriceAdapter.TYPE_LEVEL_0) {
                c.drawLine(left, y, right, y, paint);
            } else if (type == OrderDetailPriceAdapter.TYPE_LEVEL_1) {
                c.drawLine(left + inset, y, right - inset, y, paint);
            }
        }
    }
}
