/*
 * A custom header view for one month's bill. On creation it inflates its own layout and binds the
 * income text, the tips icon and the status progress bar. update() then fills these from a
 * PkgFettlerBill. Clicks on the tips icon are passed to whatever listener setListener last stored.
 * That listener is read at click time, so it can be set or replaced after the view is built.
 */
package com.torlarex.app.ui.bill.SingleMonthBill;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlarex.app.R;
import com.torlarex.app.ui.widget.BillStatusProgressBar;
import com.torlarex.base_lib.model.main.PkgFettlerBill;

import java.text.DecimalFormat;

/**
 * Description : 单月账单详情头部布局
 */
public class singleMonthHeader extends FrameLayout {

    @BindView(R.id.tv_singlemonth_income_value)
    TextView incomeValue;

    @BindView(R.id.img_tips)
    ImageView Tips;

    @BindView(R.id.progressbar_status)
    BillStatusProgressBar progressBar;

    private View.OnClickListener listener;

    public singleMonthHeader(@NonNull Context context) {
        this(context, null);
    }

    public singleMonthHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs exactly once per instance whichever
     * constructor the layout inflater uses.
     */
    public singleMonthHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children first, so the ids that
        // ButterKnife.bind looks up exist. Binding before inflating would fail on these required
        // views.
        inflate(getContext(), R.layout.singlemonth_header, this);
        ButterKnife.bind(this);

        Tips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before setListener has been called are ignored rather than
                // throwing.
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * 填充数据
     *
     * @param bill 月账单
     */
    public void update(PkgFettlerBill bill) {
        //格式化钱
        DecimalFormat decimalFormatUtil = new DecimalFormat("##0.00");
        // The pattern has no grouping separator and always two decimals: 5 gives "5.00", 1234.5
        // gives "1234.50", and -3 gives "-3.00".
        String amount = decimalFormatUtil.format(bill.getBillAmount());
        incomeValue.setText(amount);
        progressBar.setProgress(bill.getStatus());
        progressBar.setDesc(bill.getStatusDesc());
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
