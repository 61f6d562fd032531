/*
 * Builds one configurable list row. It has an optional icon, title, tip text, unread badge,
 * dividers, arrow, spinner, mark and prize label, plus one radio, check or switch control shown to
 * the right or left of the text. A single isChecked flag drives all six control views together.
 * Those views are made non-clickable, so a tap on the row toggles the flag through setChecked.
 * updateCompound decides which control shows from compoundType and showRightCompound, and a
 * registered listener hears every setChecked call.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.app.R;

import java.io.Serializable;

public class DoCombine extends FrameLayout {

    private LinearLayout rightLayout;
    private ImageView ivDivide;
    private ImageView ivDivideBottom;
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvUnread;
    private DoSwitch swSwitch;
    private DoCheckBox cbCheck;
    private DoRadioButton rbRadio;
    private DoSwitch swSwitchLeft;
    private DoCheckBox cbCheckLeft;
    private DoRadioButton rbRadioLeft;
    private TextView tvTip;
    private ImageView ivArrow;
    private ImageView ivSpiner;
    private ImageView ivMark;
    private TextView tv_prize;

    /**
     * 是否选中，对所有子view有效
     */
    private boolean isChecked;

    /**
     * 设置右边是否显示compound，如果设为false，则显示在textview的左边
     */
    private boolean showRightCompound = true;

    /**
     * Starts as NULL, and updateCompound does not run in init. The inflated layout's own
     * visibility therefore holds until setCompoundType or setShowRightCompound is called.
     */
    private CompoundType compoundType = CompoundType.NULL;

    CompoundButton.OnCheckedChangeListener checkChangeListener;

    public enum CompoundType implements Serializable{
        NULL,
        RADIO,
        CHECK,
        SWITCH,
    }

    public DoCombine(Context context) {
        super(context);
        init();
    }

    public DoCombine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.widget_do_combine, this);
        ivDivide = (ImageView)findViewById(R.id.ivDivide);
        ivDivideBottom = (ImageView)findViewById(R.id.ivDivideBottom);
        ivIcon = (ImageView)findViewById(R.id.ivIcon);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        rightLayout = (LinearLayout)findViewById(R.id.rightLayout);
        tvUnread = (TextView)findViewById(R.id.tvUnread);
        cbCheck = (DoCheckBox)findViewById(R.id.cbCheck);
        rbRadio = (DoRadioButton)findViewById(R.id.rbRadio);
        swSwitch = (DoSwitch)findViewById(R.id.swSwitch);
        cbCheckLeft = (DoCheckBox)findViewById(R.id.cbCheckLeft);
        rbRadioLeft = (DoRadioButton)findViewById(R.id.rbRadioLeft);
        swSwitchLeft = (DoSwitch)findViewById(R.id.swSwitchLeft);
        tvTip = (TextView)findViewById(R.id.tvTip);
        ivArrow = (ImageView)findViewById(R.id.ivArrow);
        ivSpiner = (ImageView)findViewById(R.id.ivSpiner);
        ivMark = (ImageView)findViewById(R.id.ivMark);
        tv_prize = (TextView)findViewById(R.id.tv_prize);
        // The prize label stays hidden until setPrize is given a visibility.
        tv_prize.setVisibility(GONE);

        // With clicks turned off on the controls, taps reach the row listener below, which keeps
        // every control in step with isChecked.
        cbCheck.setClickable(false);
        rbRadio.setClickable(false);
        swSwitch.setClickable(false);
        cbCheckLeft.setClickable(false);
        rbRadioLeft.setClickable(false);
        swSwitchLeft.setClickable(false);

        // Pushes the initial false state into all controls; no listener is set yet, so nothing is
        // notified here.
        setChecked(isChecked);

        // This is the row's only click listener. A caller that sets its own with
        // setOnClickListener replaces it, and the row then no longer toggles.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!isChecked);
            }
        });
    }

    /**
     * The first argument goes straight to setVisibility, so it must be VISIBLE, INVISIBLE or GONE.
     * A click runs the runnable, if there is one, and then hides the label. Each call replaces the
     * previous click handler.
     */
    public void setPrize(int gone ,final Runnable runnable){
        if(tv_prize != null){
            tv_prize.setVisibility(gone);
            tv_prize.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(runnable != null){
                        runnable.run();
                    }
                    tv_prize.setVisibility(GONE);
                }
            });
        }

    }
    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public TextView getTip(){
    	return tvTip;
    }
    public void setTip(String tip){
        tvTip.setText(tip);
    }

    /**
     * color is a resolved color value, not a resource id.
     */
    public void setTip(String tip,int color){
        tvTip.setText(tip);
        tvTip.setTextColor(color);
    }

    public void setUnread(String text){
        // An empty string hides the badge; a null string throws because length is called on it.
        if(text.length() > 0){
            tvUnread.setVisibility(VISIBLE);
            tvUnread.setText(text);
        }else{
            tvUnread.setVisibility(GONE);
        }
    }

    public void showDivide(boolean show){
        if(show){
            ivDivide.setVisibility(VISIBLE);
        }else{
            ivDivide.setVisibility(GONE);
        }
    }

    public void showDivideBottom(boolean show){
        if(show){
            ivDivideBottom.setVisibility(VISIBLE);
        }else{
            ivDivideBottom.setVisibility(GONE);
        }
    }

    public void showArrow(boolean show){
        if(show){
            ivArrow.setVisibility(VISIBLE);
        }else{
            ivArrow.setVisibility(GONE);
        }
    }

    public void showInfo(boolean show){
        if(show){
            ivMark.setVisibility(VISIBLE);
        }else{
            ivMark.setVisibility(GONE);
        }
    }

    public ImageView getIvMark(){
    	return ivMark;
    }
    
    public void showSpiner(boolean show){
        if(show){
            ivSpiner.setVisibility(VISIBLE);
        }else{
            ivSpiner.setVisibility(GONE);
        }
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops notifications.
     */
    public void setCheckChangeListener(CompoundButton.OnCheckedChangeListener checkChangeListener){
        this.checkChangeListener = checkChangeListener;
    }

    public boolean isChecked(){
        return isChecked;
    }

    /**
     * Every call updates all six controls and notifies the listener, even when the value has not
     * changed. The listener receives null as the button, since no single control is the source.
     */
    public void setChecked(boolean checked){
        isChecked = checked;
        Log.v("setChecked", "setChecked==" + String.valueOf(checked));
        cbCheck.setChecked(isChecked);
        rbRadio.setChecked(isChecked);
        swSwitch.setChecked(isChecked);
        cbCheckLeft.setChecked(isChecked);
        rbRadioLeft.setChecked(isChecked);
        swSwitchLeft.setChecked(isChecked);
        if(checkChangeListener != null){
            checkChangeListener.onCheckedChanged(null, checked);
        }
    }

    public void setCompoundType(CompoundType type){
        compoundType = type;
        updateCompound();
    }

    public void setShowRightCompound(boolean showRightCompound){
        this.showRightCompound = showRightCompound;
        updateCompound();
    }

    private void updateCompound(){
        // All six controls are hidden first, then at most one on the chosen side is shown, and
        // NULL leaves them all hidden. For example, RADIO with showRightCompound false shows only
        // rbRadioLeft.
        if(showRightCompound){
            //左边设为空
            rbRadioLeft.setVisibility(GONE);
            cbCheckLeft.setVisibility(GONE);
            swSwitchLeft.setVisibility(GONE);
            //右边设为compoundType
            rbRadio.setVisibility(GONE);
            cbCheck.setVisibility(GONE);
            swSwitch.setVisibility(GONE);
            if(compoundType == CompoundType.RADIO){
                rbRadio.setVisibility(VISIBLE);
            }else if(compoundType == CompoundType.CHECK){
                cbCheck.setVisibility(VISIBLE);
            }else if(compoundType == CompoundType.SWITCH){
                swSwitch.setVisibility(VISIBLE);
            }
        }else{
            //右边设为空
            rbRadio.setVisibility(GONE);
            cbCheck.setVisibility(GONE);
            swSwitch.setVisibility(GONE);
            //左边设为compoundType
            rbRadioLeft.setVisibility(GONE);
            cbCheckLeft.setVisibility(GONE);
            swSwitchLeft.setVisibility(GONE);
            if(compoundType == CompoundType.RADIO){
                rbRadioLeft.setVisibility(VISIBLE);
            }else if(compoundType == CompoundType.CHECK){
                cbCheckLeft.setVisibility(VISIBLE);
            }else if(compoundType == CompoundType.SWITCH){
                swSwitchLeft.setVisibility(VISIBLE);
            }
        }
    }

    public void setIcon(int resourse){
        // 0 is not a valid resource id, so it hides the icon instead of loading an image.
        if(resourse != 0){
            ivIcon.setVisibility(VISIBLE);
            ivIcon.setImageResource(resourse);
        }else{
            ivIcon.setVisibility(GONE);
        }
    }

    public ImageView getIvIcon(){
        return ivIcon;
    }

    public TextView getTvTitle(){
        return tvTitle;
    }
}
