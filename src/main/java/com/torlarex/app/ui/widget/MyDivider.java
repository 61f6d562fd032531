/*
 * Draws 2 px lines around RecyclerView rows, chosen by the type of each child's tag, and reserves
 * 4 px above and below those rows. Title tags get a full-width line at their top, bill and tip
 * tags get a line inset 50 px from each edge, and the last visible child also gets a full-width
 * line at its bottom. The line color comes from divide_color, and the theme's list divider is read
 * only for its intrinsic height.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlarex.app.R;
import com.torlarex.base_lib.model.main.ItemOfferPriceTip;
import com.torlarex.base_lib.model.main.ItemOfferPriceTitle;
import com.torlarex.base_lib.model.main.ItemPriceListTitle;
import com.torlarex.base_lib.model.main.OrderBill;

public class MyDivider extends RecyclerView.ItemDecoration {

    private static final String TAG = "MyDivider";
    /**
     * Theme attribute used to fetch the list divider drawable.
     */
    public static final int[] ATRRS = new int[]{
            android.R.attr.listDivider
    };

    private final Rect mBounds = new Rect();
    private final Rect rect = new Rect();
    private Drawable mDivider;
    private Drawable mDivider1;
    private Drawable mDivider2;

    /**
     * One paint shared by every line drawn.
     */
    private final Paint paint;


    public MyDivider(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATRRS);
        mDivider = a.getDrawable(0);
        mDivider1 = a.getDrawable(0);
        mDivider2 = a.getDrawable(0);
        a.recycle();

        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(context,R.color.divide_color));
        paint.setStrokeWidth(2);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft() ;
        final int right = parent.getWidth() - parent.getPaddingRight() ;
        // Covers attached children only, so "last" below means the last row on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);

            //计算边框的位置
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();


            if(child.getTag() instanceof ItemOfferPriceTitle || child.getTag() instanceof ItemPriceListTitle){
                // The rounded translationY is added so the lines move with item animations.
                c.drawLine(left,mBounds.top+Math.round(child.getTranslationY()), right,  mBounds.top+Math.round(child.getTranslationY()),paint);
            }else if(child.getTag() instanceof OrderBill || child.getTag() instanceof ItemOfferPriceTip){
                // The end point is lowered by the divider's intrinsic height. For example, with
                // top 100 and height 2, the line runs from (left+50, 100) to (right-50, 102).
                c.drawLine(left+50,mBounds.top+Math.round(child.getTranslationY()), right-50,  mBounds.top+Math.round(child.getTranslationY())+mDivider1.getIntrinsicHeight(),paint);
            }

            if(i == parent.getChildCount()-1){
                c.drawLine(left,mBounds.bottom+Math.round(child.getTranslationY()), right,  mBounds.bottom+Math.round(child.getTranslationY()),paint);
            }
        }
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
          if(view.getTag() instanceof ItemOfferPriceTitle || view.getTag() instanceof ItemPriceListTitle || view.getTag() instanceof OrderBill || view.getTag() instanceof ItemOfferPriceTip){
              // Other rows keep zero offsets, because RecyclerView clears outRect before calling
              // this.
              outRect.set(0,4,0,4);
          }

    }

}
