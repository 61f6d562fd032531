/*
 * Shows three star rows for speed, quality and attitude, plus a description text and a container
 * of tag labels, and reports when the user has given every row at least one star. Each row's
 * change listener sets its own checked flag and calls the finish listener once the other two flags
 * are already set. The flags are only ever set to true, so after all three rows are rated, each
 * further tap on any row calls onfinish again. Ratings come in through setRatingBar or updateUI
 * and go out through getRate in the same speed, quality, attitude order.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.base_lib.model.main.OrderJudge;
import com.torlarex.base_lib.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class DoEvaluate extends FrameLayout {

    private DoRateStar speed;
    private DoRateStar quality;
    private DoRateStar attitude;
    private FrameLayout flContainer;
    /**
     * Set when the matching row reports a rating above zero and never cleared, even if setRate or
     * updateUI later changes that row.
     */
    private boolean speedChecked,qualityChecked,attitudeChecked;
    private float rate;
    private OnEvaluateFinishListener listener;

    public DoEvaluate(Context context) {
        super(context);
        init();
    }

    public DoEvaluate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private TextView tvDesc;

    private void init() {
        inflate(getContext(), R.layout.do_evaluate, this);
        speed =(DoRateStar)findViewById(R.id.speed);
        quality =(DoRateStar)findViewById(R.id.quality);
        attitude =(DoRateStar)findViewById(R.id.attitude);
        flContainer = (FrameLayout) findViewById(R.id.flContainer);
        tvDesc = (TextView) findViewById(R.id.tvDesc);

        // These values are raw pixels: 60-pixel stars with 8 pixels between them; each setter
        // redraws its row, and the updateUI calls below draw the final state.
        speed.setSizePixel(60);
        quality.setSizePixel(60);
        attitude.setSizePixel(60);
        speed.setSpacingPixel(8);
        quality.setSpacingPixel(8);
        attitude.setSpacingPixel(8);
        speed.updateUI ();
        quality.updateUI ();
        attitude.updateUI ();

        speed.setOnRateChangeListener(new DoRateStar.OnRateChangeListener() {
            @Override
            public void onCheck(int num) {
                if (num>0){
                    speedChecked=true;
                    //判断是否都选中了星星
                    if (qualityChecked&attitudeChecked){
                        // The finish listener has to be set before the last of the three rows is
                        // rated, since onfinish is called on it without a null check.
                        listener.onfinish();
                    }
                }
            }
        });
        quality.setOnRateChangeListener(new DoRateStar.OnRateChangeListener() {
            @Override
            public void onCheck(int num) {
                if (num>0){
                    qualityChecked=true;
                    //判断是否都选中了星星
                    if (speedChecked&attitudeChecked){
                        listener.onfinish();
                    }
                }
            }
        });
        attitude.setOnRateChangeListener(new DoRateStar.OnRateChangeListener() {
            @Override
            public void onCheck(int num) {
                if (num>0){
                    attitudeChecked=true;
                    //判断是否都选中了星星
                    if (qualityChecked&speedChecked){
                        listener.onfinish();
                    }
                }
            }
        });
    }



    /**
     * The list needs at least three entries, read by position as speed, quality, attitude; setRate
     * does not fire the rows' change listeners, so the checked flags keep their values.
     */
    public void setRatingBar(List<Integer> list ){
        speed.setRate(list.get(0));
        quality.setRate(list.get(1));
        attitude.setRate(list.get(2));
    }

    /**
     * A null data leaves the view unchanged; the description is only ever shown here, never
     * hidden, so an earlier description stays visible when the new text is empty.
     */
    public void updateUI(OrderJudge data) {
        if (data!=null){
            speed.setRate(data.getSpeedRank());
            quality.setRate(data.getQualityRank());
            attitude.setRate(data.getMannerRank());
            if (data.getJudgeText()!=null && !"".equals(data.getJudgeText())){
                tvDesc.setVisibility(VISIBLE);
                tvDesc.setText(data.getJudgeText());
            }
        }
    }


    public void updateUI (List<Integer> list){
        setRatingBar(list);
    }

    /**
     * Applies the same flag to all three rows; with false, which is also the rows' starting value,
     * taps on stars do nothing.
     */
    public void setRateEnable(boolean rateEnable){
        speed.setRateEnable(rateEnable);
        quality.setRateEnable(rateEnable);
        attitude.setRateEnable(rateEnable);
    }


    /**
     * Clears earlier tags, then builds a new FlowLayout with one 14sp label per string, padded 8dp
     * by 4dp and colored green_two; an empty list leaves the container visible but empty.
     */
    public void setMark(List<String> list) {
        flContainer.removeAllViews();
        flContainer.setVisibility(VISIBLE);
        FlowLayout flowLayout = new FlowLayout(getContext());
        for (int i = 0; i <list.size() ; i++) {
            TextView textView = new TextView(getContext());
            textView.setText(list.get(i).toString());
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(14);
            textView.setPadding(DensityUtil.dip2px(8), DensityUtil.dip2px(4), DensityUtil.dip2px(8), DensityUtil.dip2px(4));
            textView.setBackgroundResource(R.drawable.bg_mark);
            textView.setTextColor(ContextCompat.getColor(getContext(),R.color.green_two));
            flowLayout.addView(textView);
        }
        flContainer.addView(flowLayout);
    }
    public void setDesc(String desc){
        tvDesc.setVisibility(VISIBLE);
        tvDesc.setText(desc);
    }

    /**
     * Returns a new list of the three current ratings in the order setRatingBar reads them, so its
     * output can be passed back in.
     */
    public List<Integer> getRate(){
        List<Integer> list =new ArrayList<>();
        list.add(speed.getRate());
        list.add(quality.getRate());
        list.add(attitude.getRate());

        return list;

    }
    public void setOnEvaluateFinishListener(OnEvaluateFinishListener listener){
        this.listener=listener;
    }

    public interface OnEvaluateFinishListener{
        void onfinish();
    }
}
