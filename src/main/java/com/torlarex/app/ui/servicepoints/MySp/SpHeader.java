/*
 * A custom FrameLayout that inflates a header layout into itself. It shows a bill's formatted
 * amount and status progress, and forwards taps on its tips image to a listener. The click handler
 * reads the listener field at click time, so setListener can be called at any point after
 * construction. Taps are dropped while the listener is null.
 */
package com.torlarex.app.ui.servicepoints.MySp;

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

public class SpHeader extends FrameLayout {
    @BindView(R.id.tv_singlemonth_income_value)
    TextView incomeValue;
    @BindView(R.id.img_tips)
    ImageView Tips;
    @BindView(R.id.progressbar_status)
    BillStatusProgressBar progressBar;

    private OnClickListener listener;

    /**
     * All constructors chain down to the three-argument one, so every creation path inflates the
     * layout and binds the fields.
     */
    public SpHeader(@NonNull Context context) {
        this(context, null);
    }

    public SpHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children to the header;
        // ButterKnife.bind can find the annotated views only after that.
        inflate(getContext(), R.layout.singlemonth_header,this);
        ButterKnife.bind(this);
        Tips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void update(PkgFettlerBill bill) {
        // The pattern always gives two decimals, at least one integer digit and no grouping:
        // 1234.5 becomes "1234.50" and 0 becomes "0.00".
        DecimalFormat decimalFormatUtil = new DecimalFormat("##0.00");
        String amount = decimalFormatUtil.format(bill.getBillAmount());
        incomeValue.setText(amount);

        // The bill status drives the progress bar's position, and its description text is shown
        // alongside.
        progressBar.setProgress(bill.getStatus());
        progressBar.setDesc(bill.getStatusDesc());
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }
}
