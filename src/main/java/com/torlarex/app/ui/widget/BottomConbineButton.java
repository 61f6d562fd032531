/*
 * Two side-by-side text buttons inflated from a layout, the left styled gray and the right green
 * by default. The public state setters accept any TextView, so either button can be restyled, and
 * one click listener serves both.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlarex.app.R;

public class BottomConbineButton extends FrameLayout {

    TextView leftButton;
    TextView rightButton;

    public BottomConbineButton(Context context) {
        this(context, null);
    }

    public BottomConbineButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BottomConbineButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.widget_conbine_button, this);

        leftButton = (TextView)findViewById(R.id.left);
        rightButton = (TextView)findViewById(R.id.right);
        setButtonGrayState(leftButton);
        setButtonGreenState(rightButton);
    }

    public void setLeftText(String text){
        leftButton.setText(text);
    }

    public void setRightText(String text){
        rightButton.setText(text);
    }

    /**
     * Sets only the background and text color; the text and click handling stay as they are.
     */
    public void setButtonGreenState(TextView button) {
        button.setBackgroundResource(R.drawable.selector_common_button_background_green);
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    public void setButtonGrayState(TextView button){
        button.setBackgroundResource(R.drawable.selector_common_button_background_grey);
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_four));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // A null listener is ignored, so the existing listeners stay in place. Both buttons share
        // one listener, which must tell them apart by the clicked view, for example by its id
        // R.id.left or R.id.right.
        if(listener != null){
            leftButton.setOnClickListener(listener);
            rightButton.setOnClickListener(listener);
        }
    }
}
