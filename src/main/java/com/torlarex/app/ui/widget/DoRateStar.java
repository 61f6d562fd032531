/*
 * Draws a horizontal row of maxCount star images, the first rate of them using the selected
 * drawable, and rebuilds every child whenever a setting changes. Each star's click handler
 * captures its one-based position; when rating is enabled it stores that position as the rate,
 * reports it to the listener and redraws. Ratings set through setRate are drawn without notifying
 * the listener.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlarex.app.R;
import com.torlarex.base_lib.utils.DensityUtil;

public class DoRateStar extends LinearLayout {


    private int maxCount=5;
    /**
     * Number of highlighted stars counted from the left; a value of maxCount or more highlights
     * every star, and zero or less highlights none.
     */
    private int rate=0;
    /**
     * Defaults are converted from 15dp and 4dp, while setSizePixel and setSpacingPixel take raw
     * pixels.
     */
    private int sizePixel= DensityUtil.dip2px(15);
    private int spacingPixel=DensityUtil.dip2px(4);
    private OnRateChangeListener listener;
    private boolean rateEnable=false;//是否可以点击评价

    public DoRateStar(Context context) {
        super(context);
        init();
    }

    public DoRateStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount=maxCount;
        updateUI ();
    }
    public void setRate(int rate){
        this.rate=rate;
        updateUI ();
    }
    public void setSizePixel(int sizePixel){
        this.sizePixel=sizePixel;
        updateUI ();
    }
    public void setSpacingPixel(int spacingPixel){
        this.spacingPixel=spacingPixel;
        updateUI ();
    }
    public void setRateEnable(boolean rateEnable){
        this.rateEnable=rateEnable;
        updateUI ();
    }

    /**
     * Removes and recreates every star view, so the click handlers are attached anew on each call.
     */
    public void updateUI (){
        removeAllViews ();
        for (int i=0;i<maxCount;i++){
            final ImageView ivStar = new ImageView(getContext());
            ivStar.setScaleType (ImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams (sizePixel,sizePixel);
            if (i!=0){
                // Every star but the first gets a left margin, so five stars take 5 x size + 4 x
                // spacing pixels; at 60 and 8 that is 332.
                lp.leftMargin=spacingPixel;
            }
            if (i<rate){
                ivStar.setImageResource (R.drawable.btn_score_clicked);
            }else {
                ivStar.setImageResource (R.drawable.btn_score_normal);
            }
            // Captured per star, so a tap on the third star sets rate to 3 and highlights stars
            // one to three.
            final int order = i + 1;
            ivStar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //是否可以点击评价
                    if (rateEnable){
                        rate=order;
                        // The listener has to be set before rating is enabled, since it is called
                        // without a null check.
                        listener.onCheck(rate);
                        updateUI();
                    }
                }
            });
            addView (ivStar,lp);
        }
    }
    public void setOnRateChangeListener(OnRateChangeListener listener){
        this.listener=listener;
    }


    public int getRate() {
        return rate;
    }


    public interface OnRateChangeListener{
        void onCheck(int num);
    }
}
