/*
 * Shows one horizontally centered tip text in the assist text color at size 14, padded 32 dp above
 * and below, and updateUI replaces the text.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.base_lib.utils.DensityUtil;

public class Item_Common_Tip extends FrameLayout {
	TextView textView;
	public Item_Common_Tip(Context context) {
        super(context);
        init();
    }

    public Item_Common_Tip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
    	  textView = WidgetFactory.createTextView(getContext(),"", ContextCompat.getColor(getContext(),R.color.assist_text_color), 14);
    	  textView.setGravity(Gravity.CENTER_HORIZONTAL);
  		  // The padding is the per-dp pixel factor times 32; for example, a factor of 3 gives 96
  		  // px at the top and bottom.
  		  textView.setPadding(0, DensityUtil.getPxPerDP()*32, 0, DensityUtil.getPxPerDP()*32);
  		  // The width comes from DensityUtil.getWidth(), and the height wraps the text.
  		  addView(textView,DensityUtil.getWidth(),ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    
    public void updateUI(String s) {
    	textView.setText(s);
    }
    
}
