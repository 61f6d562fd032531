/*
 * Base list adapter for a choose screen. It holds the rows, the chosen items keyed by string, the
 * selection mode and the row click listener, and subclasses draw rows from these. The activity
 * fills it in a fixed order: the listener right after creating the adapter, the mode in
 * initWithConfig, and the list and chosen map on each updateUI.
 */
package com.torlarex.app.ui.choose;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torlarex.app.base.ParentAdapter;
import com.torlarex.app.ui.widget.DoCombine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class CommonAdapter<T> extends ParentAdapter {
    @NonNull
    protected Context context;
    @NonNull
    protected List<T> dataList;
    /**
     * Replaced by reference in setChoosedMap, so it is the map object the activity passed in from
     * updateUI.
     */
    @NonNull
    protected LinkedHashMap<String, T> choosedMap;
    @NonNull
    protected DoCombine.CompoundType compoundType;
    @NonNull
    protected OnItemClickListener<T> onItemTClickListener;


    public CommonAdapter(@NonNull Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();
        choosedMap = new LinkedHashMap<>();
    }

    /**
     * Swaps the reference only; nothing redraws until notifyDataSetChanged, which updateUI calls
     * after each set.
     */
    public void setDataList(@NonNull List<T> dataList) {
        this.dataList = dataList;
    }

    public void setChoosedMap(@NonNull LinkedHashMap<String, T> choosedMap) {
        this.choosedMap = choosedMap;
    }

    public void setCompoundType(@NonNull DoCombine.CompoundType compoundType) {
        this.compoundType = compoundType;
    }

    public void setOnItemTClickListener(@NonNull OnItemClickListener<T> onItemTClickListener) {
        this.onItemTClickListener = onItemTClickListener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    @NonNull
    public T getItem(int position) {
        return dataList.get(position);
    }

    public interface OnItemClickListener<T> {
        void onClick(@Nullable View view, @NonNull T data);
    }
}
