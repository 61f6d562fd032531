/*
 * Feeds a list of orders to a RecyclerView, one NewUiFettlerRepairItem per row, and each row
 * redraws itself from its order on every bind.
 */
package com.torlarex.app.ui.page.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torlarex.base_lib.model.main.Order;

import java.util.ArrayList;
import java.util.List;

public class NewHomeAdapter extends RecyclerView.Adapter<NewHomeAdapter.ViewHolder> {

    private Context context;
    private List<Order> formList;

    public NewHomeAdapter(Context context) {
        this.context = context;
        this.formList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list object itself, not a copy, and does not notify; call
     * notifyDataSetChanged afterwards or the RecyclerView keeps showing stale rows.
     */
    public void setData(List<Order> data) {
        formList = data;
    }

    public List<Order> getData() {
        return formList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row has the same view type and is built in code rather than inflated.
        NewUiFettlerRepairItem view = new NewUiFettlerRepairItem(parent.getContext());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((NewUiFettlerRepairItem) holder.itemView).updateUI(getData().get(position));
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as zero rows.
        return formList == null ? 0 : formList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
