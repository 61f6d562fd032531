/*
 * A header view that lists OrderBill fee items, each with a checkbox, above a separate repaired
 * checkbox, and reports choices through a CheckBoxListener. Ticking an item sets its settledOn to
 * 1 or 0 and records the item in selectorList. The item's type and the state of the repaired box
 * then decide which callback fires. update replaces the rows, the map and the repaired state
 * together. The first row is treated as the door fee: getDoorBillSelect reads its settledOn and
 * switchDoorBillSelect clears it.
 */
package com.torlarex.app.ui.newoffer;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.layoutmanager.FullyLinearLayoutManager;
import com.torlarex.app.R;
import com.torlarex.app.ui.widget.OtherCastDivider;
import com.torlarex.app.ui.widget.listener.CheckBoxListener;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class FirstOfferPricePersonListHead extends FrameLayout {

    @BindView(R.id.listview)
    RecyclerView listview;
    private FirstSelectorCostAdapter adapter;
    private List<OrderBill> list;

    public FirstOfferPricePersonListHead(@NonNull Context context) {
        this(context, null);
    }

    public FirstOfferPricePersonListHead(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FirstOfferPricePersonListHead(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.list_offer_price_person_head, this);
        // Binding has to happen before any BindView field is used, including tvTip and cbRepaired,
        // which are declared further down.
        ButterKnife.bind(this);
        tvTip.setVisibility(View.GONE);
        listview.setLayoutManager(new FullyLinearLayoutManager(getContext()));
        listview.addItemDecoration(new OtherCastDivider(getContext(), 0));
        adapter = new FirstSelectorCostAdapter();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the child click the adapter registers, the row checkbox, arrives here,
                // which is why the clicked view can be cast to CheckBox.
                OrderBill orderBill = (OrderBill) adapter.getItem(position);

                // A checkbox has already toggled by the time its click listener runs, so isChecked
                // gives the new state.
                boolean cbChecked = ((CheckBox) view).isChecked();
                if (cbChecked) {
                    orderBill.setSettledOn(1);
                    // put replaces any earlier entry for the same id, so the map holds one entry
                    // per bill.
                    selectorList.put(orderBill.getId(), orderBill);
                } else {
                    orderBill.setSettledOn(0);
                    selectorList.put(orderBill.getId(), orderBill);
                }

                int type = orderBill.getType();
                // For type 1 with repaired ticked, settledOn is forced back to 0 on the same
                // object already stored in the map. The row's checkbox still shows a tick until
                // that row is bound again.
                if (type == 1) {
                    if (cbRepaired.isChecked() && listener != null) {
                        orderBill.setSettledOn(0);
                        listener.onThridOrderCompleteRepaired(((CheckBox) view).isChecked());
                    } else if (!cbRepaired.isChecked() && listener != null) {
                        listener.onThridOrderNoCompleteRepaired();
                    } else if (listener != null) {
                        listener.onGatherChecked(((CheckBox) view).isChecked());
                    }
                } else if (listener != null) {
                    // Items of any other type only report that a selection changed.
                    listener.onCheck();
                }
            }
        });
        listview.setAdapter(adapter);
        list = new ArrayList<>();
    }

    /**
     * The new list becomes both the adapter data and the source of selectorList.
     * cbRepaired.setChecked does not go through the click handler, so onRepairChecked is not fired
     * here.
     */
    public void update(List<OrderBill> list, boolean isComplte) {
        this.completRepaired = isComplte;
        cbRepaired.setChecked(isComplte);
        // The map is replaced by one built from the incoming list, so selections recorded for the
        // previous list are dropped.
        selectorList = ConvertUtils.list2ArrayMap(list);
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();

    }

    public void setOnCheckBoxListener(CheckBoxListener listener) {
        this.listener = listener;
    }

    private boolean completRepaired;
    private CheckBoxListener listener;
    /**
     * Holds the bills whose checkbox was clicked, keyed by id; update swaps in a map made from the
     * new list.
     */
    private ArrayMap<String, OrderBill> selectorList = new ArrayMap<>();
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.cb_repaired)
    CheckBox cbRepaired;

    @OnClick({R.id.cb_repaired})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            // Sends the repaired box's new state together with whether the first row is currently
            // settled.
            case R.id.cb_repaired:
                if (listener != null) {
                    boolean doorBillSelect = getDoorBillSelect();
                    listener.onRepairChecked(cbRepaired.isChecked(), doorBillSelect);
                }
                break;
            default:
                break;
        }
    }

    private boolean getDoorBillSelect() {
        // Returns false when there are no rows or the first row is null.
        if (adapter == null || adapter.getData().isEmpty() || adapter.getData().get(0) == null) {
            return false;
        } else {
            OrderBill orderBill = adapter.getData().get(0);
            return orderBill.getSettledOn() == 1;
        }
    }

    /**
     * 选择完成维修，取消上门费的选择
     */
    public void switchDoorBillSelect() {
        if (adapter == null || adapter.getData().isEmpty() || adapter.getData().get(0) == null) {
            return;
        } else {
            OrderBill orderBill = adapter.getData().get(0);
            // Only the model changes; the row's checkbox reflects it the next time the list is
            // bound.
            orderBill.setSettledOn(0);
        }
    }

    public void setRepaired(boolean isRepaired) {
        // Sets the box without a click, so no listener callback runs.
        cbRepaired.setChecked(isRepaired);
    }
}
