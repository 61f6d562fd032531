/*
 * Shows the amount to pay and the original price in two text views. update fills both and restores
 * their default look each time it is called.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlarex.app.R;

public class PayHeader extends FrameLayout {
    @BindView(R.id.tv_origin_price)
    TextView originPrice;
    @BindView(R.id.tv_real_price)
    TextView realPrice;

    public PayHeader(@NonNull Context context) {
        this(context, null);
    }

    public PayHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PayHeader(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        ButterKnife.bind(this);
    }


    private void init() {
        inflate(getContext(), R.layout.pay_head, this);
    }

    public void update(String pay, String totalCost) {
        // Removes any compound drawables and forces both views visible, so the result does not
        // depend on their prior state.
        originPrice.setCompoundDrawables(null, null, null, null);
        originPrice.setVisibility(VISIBLE);
        realPrice.setVisibility(VISIBLE);
        realPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.green_one));
        // Both arguments are used as given. For example, 80 and 100 give 80元 and 原价:100元.
        realPrice.setText(String.format("%s元", pay));
        originPrice.setText(String.format("原价:%s元", totalCost));
    }
}
