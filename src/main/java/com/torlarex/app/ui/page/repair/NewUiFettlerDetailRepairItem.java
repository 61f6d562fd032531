/*
 * List row view for one repair order. The layout is inflated once, then updateUI fills every child
 * from an Order and wires the click handlers. Distance text is shown only for statuses 2, 4 and 5,
 * formatted in metres or kilometres. The top-row icon, state and time are set by NewUiUpdateUtil,
 * and the info icon opens the order's stock details. Tapping the row brings the order's remaining
 * time up to date and opens OrderDetailActivity for it.
 */
package com.torlarex.app.ui.page.repair;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.ui.detail.OrderDetailActivity;
import com.torlarex.app.utils.ListnerFactory;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.utils.ConvertUtils;
import com.torlarex.base_lib.utils.NewUiUpdateUtil;

import java.text.DecimalFormat;

public class NewUiFettlerDetailRepairItem extends FrameLayout {

    private ImageView ivType;
    private TextView ivRedPoint;
    private TextView tvDesc;
    private TextView tvDvice;
    private TextView tvState;
    private TextView tvLocation;
    private TextView tvLocationDes;
    private TextView tvOrderTime;
    private ImageView ivWarranty;
    private ImageView ivInfo;
    private TextView tvDistance;
    /**
     * Kept separately for the resource and color lookups in updateUI.
     */
    private Context context;
    /**
     * Last bound order; updateUI overwrites it each time the row is reused.
     */
    private Order repair;

    public NewUiFettlerDetailRepairItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NewUiFettlerDetailRepairItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Attaches the layout to this FrameLayout, so the findViewById calls below must run after
        // it.
        inflate(getContext(), R.layout.item_new_detail_repair, this);

        ivRedPoint = (TextView) findViewById(R.id.ivRedPoint);
        ivType = (ImageView) findViewById(R.id.ivType);
        tvState = (TextView) findViewById(R.id.tvState);
        tvOrderTime = (TextView) findViewById(R.id.tvOrderTime);
        tvDvice = (TextView) findViewById(R.id.tvDevice);
        ivInfo = (ImageView) findViewById(R.id.ivInfo);
        ivWarranty = (ImageView) findViewById(R.id.ivWarranty);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvLocationDes = (TextView) findViewById(R.id.tvLocationDes);
        tvDistance = (TextView) findViewById(R.id.tv_repair_distance);
    }

    public void updateUI(final Order repair) {
        this.repair = repair;
        // Statuses 2, 4 and 5 show the distance row; any other status hides it.
        switch (repair.getStatus()) {
            case 2:
            case 4:
            case 5:
                tvDistance.setVisibility(View.VISIBLE);
                String format = context.getResources().getString(R.string.distance);
                double distance = repair.getDistance();
                // A distance of 0 or less is treated as not yet computed and shows placeholder
                // text.
                if (distance > 0) {
                    // 显示距离
                    String showText;
                    DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                    // Above 10000 m the row shows whole kilometres in orange, from integer
                    // division of the rounded distance. For example, 12345.6 rounds to 12346, and
                    // dividing by 1000 gives 12 km.
                    if (distance > 10000) {
                        showText = Math.round(distance) / 1000 + "";
                        tvDistance.setText(String.format("%skm", String.format(format, showText)));

                        tvDistance.setTextColor(ContextCompat.getColor(context, R.color.orange));
                    } else if (distance >= 1000) {
                        showText = decimalFormat.format(distance / 1000);
                        tvDistance.setText(String.format("%skm", String.format(format, showText)));
                        tvDistance.setTextColor(ContextCompat.getColor(context, R.color.card_view_title_text_color));
                    } else {
                        showText = Math.round(distance) + "";
                        tvDistance.setText(String.format("%sm", String.format(format, showText)));
                        tvDistance.setTextColor(ContextCompat.getColor(context, R.color.card_view_title_text_color));
                    }
                } else {
                    tvDistance.setVisibility(View.VISIBLE);
                    tvDistance.setText(String.format(format, "计算中.."));
                    tvDistance.setTextColor(ContextCompat.getColor(context, R.color.card_view_title_text_color));
                }
                break;
            default:
                tvDistance.setVisibility(View.GONE);
                break;
        }

        if (repair.getStatusChanged() == 0) {
            ivRedPoint.setVisibility(GONE);
        } else {
            ivRedPoint.setVisibility(GONE);
        }

        NewUiUpdateUtil.updateCardTopUiState(repair, ivType, tvState, tvOrderTime);

        if (repair.getWarrantyType() == 1) {
            ivWarranty.setVisibility(VISIBLE);
        } else {
            ivWarranty.setVisibility(GONE);
        }

        // The info icon appears only when the stage type is not 3 and the reference type is 2. Its
        // listener reads stockId from the order bound at that time.
        if (repair.getStageType() != 3 && repair.getRefType() == 2) {
            ivInfo.setVisibility(VISIBLE);
            ivInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListnerFactory.gotoStockInfo(getContext(), repair.getStockId());
                }
            });
        } else {
            ivInfo.setVisibility(GONE);
        }

        // getSpu() and getCreator() are dereferenced without checks, so each order must carry
        // both.
        tvDvice.setText(repair.getSpu().getName());

        if (TextUtils.isEmpty(repair.getIssueName())) {
            tvDesc.setText("问题：未知问题");
        } else {
            tvDesc.setText(String.format("问题：%s", repair.getIssueName()));
        }

        if (TextUtils.isEmpty(repair.getCreator().getName())) {
            tvLocation.setText("客户：未知");
        } else {
            tvLocation.setText(String.format("客户：%s", repair.getCreator().getName()));
        }

        if (TextUtils.isEmpty(repair.getCreator().getAddressDesc())) {
            tvLocationDes.setText("未知地址");
        } else {
            tvLocationDes.setText(ConvertUtils.convertAddress(repair.getCreator().getAddressDesc()));
        }

        //监听
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracts the time passed since the stored update time (the millisecond
                // difference, cast to int) from the remaining value, then stamps the order with
                // now, so a second tap subtracts only the time since the first. For example, an
                // update time 3000 ms ago and a remaining value of 10000 give 7000.
                int remainSecond = (int) (-System.currentTimeMillis() + repair.getUpdatetime());
                remainSecond += repair.getRemainSecond();
                repair.setUpdatetime(System.currentTimeMillis());
                repair.setRemainSecond(remainSecond);
                // The adjusted order object itself is passed to the detail screen.
                Intent intent = OrderDetailActivity.createIntent(getContext(), repair);
                getContext().startActivity(intent);
            }
        });
    }
}
