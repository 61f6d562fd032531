/*
 * Shows an order's appointment-date text in one TextView, colored through the span builder. A
 * caller passes an Order to update, which branches on the order's appointment flag. Both branches
 * shown put the same date string in green_three, and a separate setter applies red_two instead.
 * The view inflates its own layout and binds the TextView in the constructor, so update can be
 * called as soon as the constructor returns.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlarex.app.R;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.utils.SpannableStringUtils;

public class AppointmentTipLayout extends FrameLayout {

    @BindView(R.id.tv_appointment_tip)
    TextView tvAppointmentTip;

    public AppointmentTipLayout(@NonNull Context context) {
        this(context, null);
    }

    public AppointmentTipLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AppointmentTipLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Binding must come after inflate, because the TextView it looks up is part of the layout that
     * inflate adds to this view.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_appointment_tip, this);
        ButterKnife.bind(this);
    }


    /**
     * Only an appointment value of exactly 1 takes the appointment branch; any other value, such
     * as 0 or 2, takes the other one. The order must not be null.
     */
    public void update(Order order){
        if(order.getAppointment() == 1){
            //预约单
           setAppointmentOrderTip(order.getAppointmentDate());
        } else {
            // 非预约单
            setNormalOrderTip(order.getAppointmentDate());
        }
    }

    private void setAppointmentOrderTip(String tip){
        tvAppointmentTip.setText(SpannableStringUtils.getBuilder("")
                .append(tip)
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.green_three))
                .create());
    }

    private void setNormalOrderTip(String tip){
        tvAppointmentTip.setText(SpannableStringUtils.getBuilder("")
                .append(tip)
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.green_three))
                .create());
    }

    private void setNightOrderTip(String tip){
        tvAppointmentTip.setText(SpannableStringUtils.getBuilder("")
                .append(tip)
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.red_two))
                .create());
    }
}
