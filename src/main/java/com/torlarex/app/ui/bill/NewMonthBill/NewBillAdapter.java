/*
 * Renders one row per monthly bill, showing its date, its amount with a yuan suffix and its
 * status. Tapping a row opens SingleMonthBillActivity for that bill. The adapter reads the list it
 * shares with NewBillActivity and keeps no copy of its own, so the activity must call
 * notifyDataSetChanged after changing that list.
 */
package com.torlarex.app.ui.bill.NewMonthBill;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlarex.app.R;
import com.torlarex.app.ui.bill.SingleMonthBill.SingleMonthBillActivity;
import com.torlarex.base_lib.model.main.PkgFettlerBill;

import java.util.ArrayList;

/**
 * 每月对账单
 */
public class NewBillAdapter extends RecyclerView.Adapter<NewBillAdapter.EMonthBillHolder> {
    /**
     * This is the same object as the activity's monthList. When it is null, the adapter reports
     * zero items and binds nothing.
     */
    private ArrayList<PkgFettlerBill> monthList;
    private Context context;

    public NewBillAdapter(Context context, ArrayList<PkgFettlerBill> monthBill) {
        this.context = context;
        this.monthList = monthBill;
    }

    class EMonthBillHolder extends RecyclerView.ViewHolder{
        public View view;
        @BindView(R.id.tv_emonth_adapter_month)
        public TextView eMonth;
        @BindView(R.id.tv_emonth_adapter_income)
        public TextView eMonthIncome;
        @BindView(R.id.tv_emonth_adapter_status)
        public TextView eMonthStatus;

        public EMonthBillHolder(View itemView) {
            super(itemView);
            // The row root is kept so that onBindViewHolder can make the whole row clickable.
            view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
    @Override
    public EMonthBillHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent so it gets the parent's layout params, but it is
        // not attached, because RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_everymonth_bill, parent, false);
        EMonthBillHolder holder = new EMonthBillHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(EMonthBillHolder holder, int position) {
        if (monthList != null) {
            final PkgFettlerBill bill = monthList.get(position);
            if (bill != null) {
                // A null bill date is shown as an empty string instead of being passed to setText.
                holder.eMonth.setText(bill.getBillDate() == null ? "" : bill.getBillDate());
                // The amount is formatted with %s, so whatever the amount prints as gets the yuan
                // suffix; for example, an amount printing as 1200 becomes 1200元.
                holder.eMonthIncome.setText(String.format("%s元", bill.getBillAmount()));
                bill.showByStatus(context, holder.eMonthStatus);
                // The listener is set again on every bind, so a recycled row opens the bill it
                // currently shows. It passes the BILLID and BILLMONTH extras, which
                // SingleMonthBillActivity reads in onCreate.
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //bill即要在上面用final修饰
                        Intent intent = new Intent(context, SingleMonthBillActivity.class);
                        intent.putExtra("BILLID", bill.getId());
                        intent.putExtra("BILLMONTH", bill.getBillDate());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return monthList == null ? 0 : monthList.size();
    }
}
