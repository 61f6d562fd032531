/*
 * Row view for one order. It inflates its layout once, then updateUI fills the status, device,
 * issue, customer, address and appointment fields from an Order and sets the tap handlers. Because
 * the adapter recycles rows, every branch sets both the content and the visibility, so no value
 * from a previous order shows through. Tapping the row moves the order's countdown forward to now
 * and opens its detail screen.
 */
package com.torlarex.app.ui.page.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.ui.detail.OrderDetailActivity;
import com.torlarex.app.utils.ListnerFactory;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.utils.StringUtil;

public class NewUiFettlerRepairItem extends FrameLayout {
    private ImageView ivType;
    private ImageView ivWarranty;
    private Order repair;
    private TextView tvDesc;
    private TextView tvState;
    private TextView tvLocationDes;
    private TextView tvOrderTime;
    private TextView tvWarrantyCompany;
    private TextView tvDevice;
    private TextView tvLocation;
    private TextView tvDistance;
    private ImageView ivInfo;
    private RelativeLayout rlTitle;
    private Context mContext;

    public NewUiFettlerRepairItem(Context context) {
        this(context, null);
    }

    public NewUiFettlerRepairItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Inflates into this FrameLayout and looks up each child once, so updateUI can run many times
     * without more lookups.
     */
    private void init() {
        inflate(getContext(), R.layout.item_new_fettler_repair, this);
        rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
        ivType = (ImageView) findViewById(R.id.ivType);
        ivInfo = (ImageView) findViewById(R.id.ivInfo);
        ivWarranty = (ImageView) findViewById(R.id.ivWarranty);
        tvDevice = (TextView) findViewById(R.id.tvDevice);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvState = (TextView) findViewById(R.id.tvState);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvLocationDes = (TextView) findViewById(R.id.tvLocationDes);
        tvOrderTime = (TextView) findViewById(R.id.tvOrderTime);
        tvWarrantyCompany = (TextView) findViewById(R.id.tvWarrantyCompany);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
    }

    public void updateUI(final Order repair) {
        this.repair = repair;
        repair.showDistance(mContext, tvDistance);
        // 状态
        if (repair.getCanAccept() == 1) {
            // canAccept 1 shows the order as open to accept, in gray on a white title; any other
            // value says another technician holds it, in red on a gray title.
            tvState.setText("待接单");
            tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_five));
            rlTitle.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            tvState.setText("其他师傅正在处理");
            tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.red_one));
            rlTitle.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_two));
        }

        // 是否可以查看备件信息
        if (repair.getStageType() != 3 && repair.getRefType() == 2) {
            // The info icon and its listener are reset on every bind. The icon opens the stock
            // info for stockId, and shows only when stageType is not 3 and refType is 2.
            ivInfo.setVisibility(View.VISIBLE);
            ivInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListnerFactory.gotoStockInfo(getContext(), repair.getStockId());
                }
            });
        } else {
            ivInfo.setVisibility(View.GONE);
        }

        // 设备名称
        tvDevice.setText(repair.getSpu().getName());

        // 描述
        if (TextUtils.isEmpty(repair.getIssueName())) {
            tvDesc.setText("问题：未知问题");
        } else {
            tvDesc.setText(String.format("问题：%s", repair.getIssueName()));
        }

        // 店名
        if (TextUtils.isEmpty(repair.getCreator().getName())) {
            // An empty creator name falls back to a placeholder without the customer prefix.
            tvLocation.setText("未知店名");
        } else {
            tvLocation.setText(String.format("客户：%s", repair.getCreator().getName()));
        }

        // 地址详情
        if (TextUtils.isEmpty(repair.getCreator().getAddressDesc())) {
            tvLocationDes.setText("未知地址");
        } else {
            tvLocationDes.setText(repair.getCreator().getAddressDesc());
        }

        // 预约时间
        if (repair.getAppointment() == 1) {
            // When appointment is 1, a blank date hides the time row and a set date shows it; any
            // other appointment value shows a request to come as soon as possible.
            if (StringUtil.isBlank(repair.getAppointmentDate())) {
                tvOrderTime.setVisibility(GONE);
            } else {
                tvOrderTime.setVisibility(VISIBLE);
                tvOrderTime.setText(String.format("预约上门时间：%s", repair.getAppointmentDate()));
            }
        } else {
            tvOrderTime.setVisibility(VISIBLE);
            tvOrderTime.setText("客户希望您尽快上门服务");
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remaining time is updatetime minus now plus remainSecond: stamped 2000 behind
                // now with remainSecond 90000 gives 88000. Resetting updatetime to now means the
                // next tap subtracts only the time since this one, so no interval is counted
                // twice.
                int remainTime = (int) (-System.currentTimeMillis() + repair.getUpdatetime());
                remainTime = (int) (remainTime + repair.getRemainSecond());
                repair.setUpdatetime(System.currentTimeMillis());
                repair.setRemainSecond(remainTime);
                Intent intent = OrderDetailActivity.createIntent(getContext(), repair);
                getContext().startActivity(intent);
            }
        });
    }
}
