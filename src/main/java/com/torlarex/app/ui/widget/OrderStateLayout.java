/*
 * Shows an order's status card. updateUi stores the order and hands the icon and text views to
 * NewUiUpdateUtil to fill, and the check text opens StreamActivity for the stored order.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.ui.steam.StreamActivity;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.utils.NewUiUpdateUtil;

public class OrderStateLayout extends FrameLayout {

    public OrderStateLayout(Context context) {
        super(context);
        init();
    }

    public OrderStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private ImageView ivType;
    private TextView tvState;
    private TextView tvOrderTime;
    private TextView tvCheck;

    private Order order;
    private void init() {
        inflate(getContext(), R.layout.layout_order_state, this);
        ivType = (ImageView) findViewById(R.id.ivType);
        tvState = (TextView) findViewById(R.id.tvState);
        tvOrderTime = (TextView) findViewById(R.id.tvOrderTime);
        tvCheck = (TextView) findViewById(R.id.tvCheck);
        // The order is read at click time, not when the listener is set. It therefore uses the
        // latest order given to updateUi, or null if updateUi has not run yet.
        tvCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(StreamActivity.createIntent(getContext(), order));
            }
        });

    }

    public void updateUi(Order order) {
        this.order = order;
        NewUiUpdateUtil.updateCardTopUiState(order, ivType, tvState, tvOrderTime);
    }
}
