/*
 * Shows one entry of an order's status history: a dot with top and bottom connector lines, the
 * title in corner brackets, an optional description and a formatted creation time. Two updateUI
 * variants fill the same views. One controls the connector lines, and the other styles the entry
 * as current or past.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.base_lib.model.main.OrderStream;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.TimeUtil;

/**
 * 订单流水明细
 */

public class StateStreamItem extends FrameLayout {
    private ImageView ivTopLine;
    private ImageView ivDot;
    private ImageView ivBottomLine;
    private TextView tvState;
    private TextView tvStateContent;
    private TextView tvTime;

    public StateStreamItem(Context context) {
        super(context);
        init();
    }

    public StateStreamItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_state_stream_item, this);
        ivTopLine = (ImageView) findViewById(R.id.ivTopLine);
        ivDot = (ImageView) findViewById(R.id.ivDot);
        ivBottomLine = (ImageView) findViewById(R.id.ivBottomLine);
        tvState = (TextView) findViewById(R.id.tvState);
        tvStateContent = (TextView) findViewById(R.id.tvStateContent);
        tvTime = (TextView) findViewById(R.id.tvTime);
    }

    public void updateUI(OrderStream state, boolean showTopLine, boolean showBottomLine, int postion, int total) {
        // Hidden lines use INVISIBLE rather than GONE so the dot keeps its position.
        if (showTopLine) {
            ivTopLine.setVisibility(VISIBLE);
        } else {
            ivTopLine.setVisibility(INVISIBLE);
        }
        if (showBottomLine) {
            ivBottomLine.setVisibility(VISIBLE);
        } else {
            ivBottomLine.setVisibility(INVISIBLE);
        }

        // This variant sets the description even when it is blank, unlike the other variant, which
        // hides it.
        tvStateContent.setText(state.getDescription());
        tvState.setText("【" + state.getTitle() + "】");
        tvTime.setText(TimeUtil.dateLongToDiyStr(state.getCreatetime()));
    }

    /**
     * Only a false isEndItem changes the styling, to grey text and the past-step dot; true leaves
     * whatever the layout or earlier calls set.
     */
    public void updateUI(OrderStream state, boolean isEndItem) {
        if (!isEndItem) {
            tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_five));
            ivDot.setImageResource(R.drawable.icon_process_notnow);
        }

        // A blank description is hidden with GONE so it takes no space.
        if (StringUtil.isNotBlank(state.getDescription())) {
            tvStateContent.setText(state.getDescription());
            tvStateContent.setVisibility(VISIBLE);
        } else {
            tvStateContent.setVisibility(GONE);
        }
        tvState.setText("【" + state.getTitle() + "】");
        tvTime.setText(TimeUtil.dateLongToDiyStr(state.getCreatetime()));
    }
}
