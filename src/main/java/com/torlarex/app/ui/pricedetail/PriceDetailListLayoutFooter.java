/*
 * Draws the footer under the price list, showing whether an order is a warranty order and whether
 * it is fully repaired. The constructor inflates the layout and then binds the views; updateUi
 * only changes text and visibility, and can be called again for a new order.
 */
package com.torlarex.app.ui.pricedetail;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlarex.app.R;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.utils.InvalidateUtils;
import com.torlarex.base_lib.utils.SpannableStringUtils;

public class PriceDetailListLayoutFooter extends FrameLayout {

    @BindView(R.id.divider_repaired)
    ImageView dividerRepaired;
    @BindView(R.id.tv_repaired_desc)
    TextView tvRepairedDesc;
    @BindView(R.id.iv_repaired_Icon)
    ImageView ivRepairedIcon;
    @BindView(R.id.ll_repaired)
    LinearLayout llRepaired;
    @BindView(R.id.divider_warranty)
    ImageView dividerWarranty;
    @BindView(R.id.tv_warranty_desc)
    TextView tvWarrantyDesc;
    @BindView(R.id.iv_warranty_Icon)
    ImageView ivWarrantyIcon;
    @BindView(R.id.ll_warraty)
    LinearLayout llWarraty;
    @BindView(R.id.divider_cost)
    ImageView dividerCost;

    public PriceDetailListLayoutFooter(@NonNull Context context) {
        this(context, null);
    }

    public PriceDetailListLayoutFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PriceDetailListLayoutFooter(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must come before bind, since bind looks up views in the inflated layout and every
        // lookup is required.
        init();
        ButterKnife.bind(this);
    }

    private void init() {
        inflate(getContext(), R.layout.new_layout_price_detail_footer, this);

    }


    public void updateUi(Order order) {
        //是否为保修单
        if (InvalidateUtils.isWarranty(order)) {
            // A proposal type of 1 shows highlighted text with the icon; any other value shows
            // plain non-warranty text. In both branches the warranty divider ends up visible,
            // because the later line sets it again after the first branch hid it.
            if (order.getProposalWarrantyType() == 1) {
                tvWarrantyDesc.setText(SpannableStringUtils.getBuilder("师傅认定此单为").append("保修单").setForegroundColor(ContextCompat.getColor(getContext(), R.color.yellow_two)).create());
                ivWarrantyIcon.setVisibility(VISIBLE);
                dividerWarranty.setVisibility(GONE);
                dividerCost.setVisibility(GONE);
            } else {
                tvWarrantyDesc.setText("该单为非保修单");
            }
            llWarraty.setVisibility(VISIBLE);
            dividerWarranty.setVisibility(VISIBLE);
        } else {//不是保修单
            // For non-warranty orders the whole warranty row, its icon and both dividers are
            // hidden.
            ivWarrantyIcon.setVisibility(GONE);
            llWarraty.setVisibility(GONE);
            dividerWarranty.setVisibility(GONE);
            dividerCost.setVisibility(GONE);
        }
        //是否为已修单
        if (order.getCompleteRepaired() == 1) {//是已修单
            llRepaired.setVisibility(GONE);
            dividerRepaired.setVisibility(GONE);
            dividerWarranty.setVisibility(GONE);
        } else {
            llRepaired.setVisibility(VISIBLE);
            dividerRepaired.setVisibility(VISIBLE);
        }
    }
}
