/*
 * Shows the quote discount and, when present, the bargain discount under a payment summary.
 * updateFooter writes positive amounts as negative values in yuan, and writes 无 for zero or
 * negative ones.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlarex.app.R;

import java.util.Locale;

public class PayFooter extends FrameLayout {
    @BindView(R.id.tv_quote_discount)
    TextView discount;
    @BindView(R.id.tv_bargain)
    TextView bargain;
    @BindView(R.id.ll_bargain)
    LinearLayout ll_bargain;

    public PayFooter(@NonNull Context context) {
        this(context, null);
    }

    public PayFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PayFooter(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        // bind runs after init because it looks up views inside the layout that init inflates.
        ButterKnife.bind(this);
    }


    private void init() {
        inflate(getContext(), R.layout.pay_footer, this);
    }

    public void updateFooter(double quoteDiscount, double bargainDiscount, int hasBargain) {
        if (discount != null) {
            if (quoteDiscount > 0) {
                //优惠金额以负数显示
                discount.setText(String.format(Locale.CHINESE, "%s元", -quoteDiscount + ""));
            } else {
                discount.setText("无");
            }
        }
        // hasBargain 0 hides the whole bargain row and leaves its text unchanged. Any other value
        // shows the row and refreshes the amount.
        if (hasBargain==0){
            ll_bargain.setVisibility(GONE);

        }else {
            ll_bargain.setVisibility(VISIBLE);
            if (bargain != null) {
                if (bargainDiscount > 0) {
                    //优惠金额以负数显示
                    bargain.setText(String.format(Locale.CHINESE, "%s元", -bargainDiscount + ""));
                } else {
                    bargain.setText("无");
                }
            }
        }

    }
}
