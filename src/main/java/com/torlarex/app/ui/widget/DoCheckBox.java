package com.torlarex.app.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * Check box of DoCombine; DoCombine drives its checked state and makes it not clickable.
 */
public class DoCheckBox extends AppCompatCheckBox {

    public DoCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
