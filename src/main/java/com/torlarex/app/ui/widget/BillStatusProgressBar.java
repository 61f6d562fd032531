/*
 * Draws a four-stage order-status bar: a progress bar filled up to the current stage, an arrow
 * under that point, four stage labels colored by progress, and a free description line.
 * setProgress turns a status into a pixel offset with calProgress, scales that offset into the
 * bar's own range, and posts setPos so the arrow moves after the current call finishes. Everything
 * depends on measured widths, so setProgress only works once the view has been laid out; before
 * that it does nothing.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlarex.app.R;

public class BillStatusProgressBar extends FrameLayout {

    private TextView tv_status_one;
    private TextView tv_status_two;
    private TextView tv_status_three;
    private TextView tv_status_four;
    private ProgressBar pb_progressbar;
    private ImageView status_arrow;//箭头
    private TextView tv_desc;   //描述信息

    private Context context;

    public BillStatusProgressBar(@NonNull Context context) {
        this(context,null);
    }

    public BillStatusProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BillStatusProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        init();
    }


    private void init(){

        // The layout is inflated without attaching and then added explicitly, so the child views
        // are looked up on the returned root before it joins this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.progressbar_bill, this, false);

        tv_status_one   = (TextView) view.findViewById(R.id.tv_bill_status_one);
        tv_status_two   = (TextView) view.findViewById(R.id.tv_bill_status_two);
        tv_status_three = (TextView) view.findViewById(R.id.tv_bill_status_three);
        tv_status_four  = (TextView) view.findViewById(R.id.tv_bill_status_four);
        pb_progressbar  = (ProgressBar) view.findViewById(R.id.pb_progressbar);
        status_arrow    = (ImageView) view.findViewById(R.id.img_bill_status_arrow);
        tv_desc         = (TextView) view.findViewById(R.id.tv_bill_desc);

        addView(view);
    }


    public void setDesc(String msg){
        if(tv_desc != null && msg != null){
            tv_desc.setText(msg);
        }
    }

    /**根据接单状态定义进度条
     * @param order_status  订单状态
     */
    public void setProgress(int order_status){

        // A width of 0 means the view has not been measured yet, and the bar scaling divides by
        // this width. The whole update, label colors included, is therefore skipped and must be
        // requested again after layout.
        if(getWidth() > 0){
            if(pb_progressbar != null){
                final int _progress = calProgress(order_status);
                // Pixels are mapped onto the bar's own scale. With a width of 400, a max of 100
                // and an offset of 150, the bar gets (150/400)*100 = 37.5, truncated to 37.
                pb_progressbar.setProgress((int) (((float)_progress / (float)getWidth()) * pb_progressbar.getMax()));
                // Arrow placement goes through the message queue so it runs after this call, using
                // the offset held in the final local.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setPos(_progress);
                    }
                });
            }

            // Completed stages turn green_two, the current stage turns gray_five in fake bold, and
            // later stages stay gray_four. Any status of 4 or above counts as the last stage.
            if(order_status == 0) {//未接单

                tv_status_one.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_four));
                tv_status_two.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_four));
                tv_status_three.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_four));
                tv_status_four.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_four));

            } else if(order_status == 1) {//已接单

                tv_status_one.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_five));
                TextPaint tp = tv_status_one.getPaint();
                tp.setFakeBoldText(true);

                tv_status_two.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_four));
                tv_status_three.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_four));
                tv_status_four.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_four));

            } else if(order_status == 2) {//拜访

                tv_status_one.setTextColor(ContextCompat.getColor(getContext(), R.color.green_two));
                tv_status_two.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_five));
                TextPaint tp = tv_status_two.getPaint();
                tp.setFakeBoldText(true);
                tv_status_three.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_four));
                tv_status_four.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_four));

            } else if(order_status == 3) {//报价

                tv_status_one.setTextColor(ContextCompat.getColor(getContext(), R.color.green_two));
                tv_status_two.setTextColor(ContextCompat.getColor(getContext(), R.color.green_two));
                tv_status_three.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_five));
                TextPaint tp = tv_status_three.getPaint();
                tp.setFakeBoldText(true);
                tv_status_four.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_four));

            } else if(order_status >= 4) {//维修

                tv_status_one.setTextColor(ContextCompat.getColor(getContext(), R.color.green_two));
                tv_status_two.setTextColor(ContextCompat.getColor(getContext(), R.color.green_two));
                tv_status_three.setTextColor(ContextCompat.getColor(getContext(), R.color.green_two));
                tv_status_four.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_five));
                TextPaint tp = tv_status_four.getPaint();
                tp.setFakeBoldText(true);

            }

        }
    }

    /**
     * Returns the pixel x of the current stage: 0 for status 0, the whole width for 4 and above,
     * and for 1 to 3 the start of that stage plus half the last label's width, assuming equal
     * label widths. With labels 100 px wide and status 2, this gives 1*100 + 50 = 150. A negative
     * status also falls to the else branch and gets the full width.
     */
    private int calProgress(int order_status){
        int item_sub_width  = 0;
        int item_name_width = 0;

        if(tv_status_four != null)
            item_sub_width = tv_status_four.getWidth() >> 1;
        if(tv_status_one != null)
            item_name_width = tv_status_one.getWidth();

        int res = 0;
        if(order_status == 0){
            res = 0;
        } else if(order_status > 0 && order_status < 4){
            res = (order_status - 1) * item_name_width + item_sub_width;
        } else {
            res = getWidth();
        }

        return res;
    }

    /**设置箭头位置
     */
    public void setPos(final int pos) {
        // The arrow is centered on pos through its left margin, except at the far right end, where
        // it is right-aligned so it does not run past the view. The pos > 0 check keeps a
        // zero-width view out of that case. At pos 0 the margin becomes minus half the arrow
        // width. The arrow's layout params must be margin params, or the cast throws.
        MarginLayoutParams marginParams = (MarginLayoutParams) status_arrow.getLayoutParams();
        if(pos == getWidth() && pos > 0){
            marginParams.leftMargin = pos - status_arrow.getWidth();
        } else {
            marginParams.leftMargin = pos - (status_arrow.getWidth() >> 1);
        }
        status_arrow.setLayoutParams(marginParams);
    }
}
