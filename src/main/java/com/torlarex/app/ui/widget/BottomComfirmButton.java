/*
 * A full-width bottom bar holding one button that switches between a green look and a gray look.
 * The bar's click listener is forwarded to the inner button. isGreenState reports which look was
 * applied last, so callers can check it to ignore clicks while the button is gray, because the
 * listener fires in either state.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.torlarex.app.R;
import com.torlarex.base_lib.utils.DensityUtil;

public class BottomComfirmButton extends FrameLayout{

    private Button button;

    private boolean isGreenState;       //true表示绿色，否则是灰色状态

    public BottomComfirmButton(Context context) {
        this(context,null);
    }

    public BottomComfirmButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public BottomComfirmButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Padding of 8 dp at top and bottom around the 48 dp button fills the 64 dp bar height; the
     * horizontal padding is 16 dp on each side.
     */
    private void init(){
        setBackgroundResource(R.drawable.shape_bottom_bg);
        setMeasuredDimension(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(64));
        setPadding(DensityUtil.dip2px(16),
                    DensityUtil.dip2px(8),
                    DensityUtil.dip2px(16),
                    DensityUtil.dip2px(8));

        button = new Button(getContext());
        button.setTextSize(16);
        // Every bar starts gray until setButtonGreenState is called.
        setButtonGrayState();

        addView(button, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(48));
    }

    /**
     * 设置按钮文字
     */
    public void setButtonText(String text){
        button.setText(text);
    }

    /**
     * 设置绿色状态
     */
    public void setButtonGreenState(){
        isGreenState = true;
        button.setBackgroundResource(R.drawable.selector_common_button_background_green);
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * 设置灰色状态
     */
    public void setButtonGrayState(){
        isGreenState = false;
        button.setBackgroundResource(R.drawable.selector_common_button_background_grey);
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_four));
    }

    /**
     * Only the button receives the listener, so taps on the bar's padding do nothing, and the view
     * passed to onClick is the inner Button, not this layout.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public boolean isGreenState(){
        return isGreenState;
    }

}
