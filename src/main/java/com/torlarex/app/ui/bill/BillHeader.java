/*
 * Header view shown above the bill list. It inflates the mybill_header layout into itself, shows
 * the current-month and total income with two decimals, shows or hides an empty-list tip, and
 * labels new bills. Clicks on the tips icon and the new-bill row all go to one listener set by the
 * owner, which tells them apart by view id. Each click reads the listener at click time, so it can
 * be set after construction.
 */
package com.torlarex.app.ui.bill;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.base_lib.model.main.PkgBill;

import java.text.DecimalFormat;

public class BillHeader extends FrameLayout{
    TextView tvIncomeTotel;
    ImageView imgTips;
    TextView TipPage;
    TextView tvIncome;
    TextView tvIncomeValue;
    RelativeLayout relaNewBill;
    TextView tvNewBill;
    /**
     * The single outward click target. It stays null until setListener is called, and clicks
     * before that do nothing.
     */
    private View.OnClickListener listener;
    public BillHeader(Context context) {
        this(context, null);
    }
    public BillHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public BillHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context) {
        // Inflating with this as the root attaches the layout's children directly to the
        // FrameLayout. The returned view is this, so every lookup below searches the header's own
        // tree.
        View view = inflate(getContext(), R.layout.mybill_header, this);
        tvIncomeTotel = (TextView) view.findViewById(R.id.tv_income_totel);
        imgTips = (ImageView) view.findViewById(R.id.img_tips);
        tvIncome = (TextView) view.findViewById(R.id.tv_income);
        tvIncomeValue = (TextView) view.findViewById(R.id.tv_income_value);
        relaNewBill = (RelativeLayout) view.findViewById(R.id.rela_new_bill);
        tvNewBill = (TextView) view.findViewById(R.id.tv_new_bill);
        TipPage = (TextView) view.findViewById(R.id.tipLayout);
        // Shows a zero total before any data arrives. The string resource is a format whose single
        // %s slot receives the amount text.
        tvIncomeTotel.setText(String.format(getResources().getString(R.string.totel_income), "0.00"));

        imgTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        imgTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        relaNewBill.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

    }
    public void setListener(View.OnClickListener l) {
        listener = l;
    }
    /**
     * Both amounts use the pattern ##0.00, which keeps at least one integer digit and exactly two
     * decimals: 5 becomes 5.00 and 1234.5 becomes 1234.50. isFresh is not read here, and bill must
     * be non-null.
     */
    public void updateView(PkgBill bill, boolean isFresh) {
        DecimalFormat decimalFormatUtil = new DecimalFormat("##0.00");
        String value = decimalFormatUtil.format(bill.getCurrentMonthAmount());
        tvIncomeValue.setText(String.format("%s", value));
        String totel = decimalFormatUtil.format(bill.getTotalAmount());
        tvIncomeTotel.setText(String.format(getResources().getString(R.string.totel_income), totel));
        bill.getFettlerBillList();
    }
    /**
     * The tip is shown when the list is empty. Otherwise it is hidden with GONE, so it takes no
     * space while rows exist.
     */
    public void isEmptyList(boolean isEmpty) {
        if (isEmpty) {
            if(TipPage != null) {
                TipPage.setVisibility(View.VISIBLE);
            }
        } else {
            if(TipPage != null) {
                TipPage.setVisibility(View.GONE);
            }
        }
    }
    /**
     * The label is written only when the count is positive and both the view and the context
     * exist. A zero count leaves whatever text is already shown.
     */
    public void showUnreadCount(int unreadCount, Context context) {
        if (unreadCount > 0&&tvNewBill!=null&&context!=null) {
            tvNewBill.setText(context.getString(R.string.new_bill));
        }
    }
}
