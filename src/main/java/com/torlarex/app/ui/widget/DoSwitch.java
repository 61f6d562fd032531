/*
 * On/off switch drawn as one animated image: each state change swaps in the on or off animation
 * and starts it. User taps go through performClick, which flips the state and notifies the
 * listener, while setChecked and toggle change the state and the animation without notifying. Both
 * listener setters write the same field, so whichever is called last wins.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torlarex.app.R;

public class DoSwitch extends FrameLayout implements Checkable{



    ImageView imageView;

    AnimationDrawable animationDrawable;

    /**
     * Package-visible; writing it directly skips the animation, whereas setChecked keeps the image
     * and the state together.
     */
    boolean checked=false;

    CheckedChangeListener checkedChangeListener;

    /**
     * The size is 40 by 20 times the dp_unit dimension, computed as the fields are initialized,
     * before initUI runs.
     */
    private int width=getResources().getDimensionPixelSize(R.dimen.dp_unit)*40;
    private int height=getResources().getDimensionPixelSize(R.dimen.dp_unit)*20;

    public DoSwitch(Context context) {
        super(context);
        initUI();
    }

    public DoSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    private void initUI() {
        // The image is the only child and is sized by width and height, not by the switch's own
        // layout params.
        imageView=new ImageView(getContext());
        addView(imageView,width,height);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performClick();
            }
        });
        // Starts unchecked and plays the off animation when the view is created.
        setChecked(false);
    }

    @Override
    public boolean performClick() {
        if (checked){
            showOffAnim();
            checked=false;
            if (checkedChangeListener!=null)checkedChangeListener.onCheckOff();
        }else {
            showOnAnim();
            checked=true;
            if (checkedChangeListener!=null)checkedChangeListener.onCheckOn();
        }
        // The superclass call is skipped because it would run the registered click listener,
        // which calls performClick again.
        return true;
    }

    public void  setListener(CheckedChangeListener listener){
        this.checkedChangeListener=listener;
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.checkedChangeListener=listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so toggling animates but does not call the listener.
        setChecked(!checked);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked=checked;
        if (checked){
            showOnAnim();
        }else {
            showOffAnim();
        }
    }

    public ImageView getImageView(){
        return imageView;
    }

    private void showOnAnim(){
        imageView.setImageResource(R.drawable.anim_standard_checkbox_on);
        // Both drawable resources have to be AnimationDrawable animations for this cast; the
        // drawable is read again after each swap because setImageResource replaces it.
        animationDrawable= (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }
    private void showOffAnim(){
        imageView.setImageResource(R.drawable.anim_standard_checkbox_off);
        animationDrawable= (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    /**
     * Maps the state to 1 for on and 0 for off.
     */
    public int getCheckedInt(){
        return checked ? 1:0;
    }

    public interface CheckedChangeListener{
        void onCheckOn();
        void onCheckOff();
    }
}
