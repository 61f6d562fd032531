/*
 * Lays out a list of strings as clickable chips in a flow layout, with a separate tip text.
 * updateUI rebuilds the chips. Each chip forwards its clicks to the one listener held by the
 * widget, and that listener receives the clicked chip with its string as the tag.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.base_lib.utils.DensityUtil;

import java.util.List;

public class SelectorString extends FrameLayout {
    private FlowLayout flowlayout;
    private TextView tvTip;
    private OnClickListener listener;

    public SelectorString(@NonNull Context context) {
        this(context, null);
    }

    public SelectorString(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SelectorString(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        inflate(getContext(), R.layout.widget_selector_string, this);
        flowlayout = (FlowLayout) findViewById(R.id.flowlayout);
        tvTip = (TextView) findViewById(R.id.tvTip);
    }

    /**
     * Old chips are always removed first, so a null or empty list leaves the area empty; duplicate
     * strings give duplicate chips.
     */
    public void updateUI(List<String> list) {
        flowlayout.removeAllViews();
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            TextView v = createTextView(list.get(i));
            // The tag carries the chip's string so the listener can tell which item was clicked.
            v.setTag(list.get(i));
            setViewClick(v);
            flowlayout.addView(v);
        }
    }

    private TextView createTextView(String s) {
        TextView child = new TextView(getContext());
        child.setTextSize(16);
        child.setText(s);
        child.setPadding(DensityUtil.dip2px(16), DensityUtil.dip2px(8), DensityUtil.dip2px(16), DensityUtil.dip2px(8));
        child.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_five));
        child.setBackgroundResource(R.drawable.selector_common_button_background_grey);
        return child;
    }

    public void setTipText(String tip) {
        tvTip.setText(tip);
    }


    /**
     * Overridden to store the listener for the chips instead of making the container itself
     * clickable; passing null stops forwarding.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    private void setViewClick(View v) {
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after updateUI still receives
                // clicks.
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
