package com.torlarex.app.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * Radio button of DoCombine; DoCombine drives its checked state and makes it not clickable.
 */
public class DoRadioButton extends AppCompatRadioButton {

    public DoRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
