/*
 * Shows a list of strings as DoCombine rows in a RecyclerView, one title per row. setDataList
 * swaps in the list and redraws everything. onBindViewHolder sets each row's title and gives only
 * the first row extra top spacing.
 */
package com.torlarex.app.ui.array;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.ui.widget.DoCombine;
import com.torlarex.base_lib.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
    private List<String> dataList = new ArrayList<>();

    /**
     * Keeps the caller's list object itself. A null list is allowed and counts as zero items in
     * getItemCount.
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new DoCombine(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Only position 0 gets a 15 dp top margin; for example, rows 0, 1 and 2 get 15 dp, 0 and
        // 0. The params are set on every bind because a recycled holder can move to another
        // position.
        holder.container.setLayoutParams(getLayoutParams(0, position == 0 ? dp2px(15) : 0, 0, 0));
        holder.title.setText(dataList.get(position));
    }

    private FrameLayout.LayoutParams getLayoutParams(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(left, top, right, bottom);
        return layoutParams;
    }

    public int dp2px(int dp) {
        return DensityUtil.dip2px(dp);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        View container;
        TextView title;

        Holder(View view) {
            super(view);
            // Looks up the container and title views inside the DoCombine row by id.
            container = view.findViewById(R.id.container);
            title = (TextView) view.findViewById(R.id.tvTitle);
        }
    }
}
