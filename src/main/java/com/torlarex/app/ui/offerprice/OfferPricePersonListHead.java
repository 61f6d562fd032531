/*
 * A list header view that shows an order's bills as checkable rows, a "repaired" checkbox and a
 * two-colour tip. Its state comes in through update(), which sets the repaired box and hands the
 * bill list to a SelectorCostAdapter. Ticking a row writes the bill's settledOn flag (1 or 0) and
 * reports to the CheckBoxListener, with different callbacks for type-1 bills depending on the
 * repaired box. Clicking the repaired box reports its new state together with whether the first
 * row (the door bill) is settled. The listener must be set with setOnCheckBoxListener, otherwise
 * clicks change the bills but report nothing.
 */
package com.torlarex.app.ui.offerprice;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import com.torlarex.app.ui.widget.adapter.SelectorCostAdapter;
import com.torlarex.app.ui.widget.listener.CheckBoxListener;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.utils.ConvertUtils;
import com.torlarex.base_lib.utils.SpannableStringUtils;

import java.util.ArrayList;
import java.util.List;

public class OfferPricePersonListHead extends FrameLayout {
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.cb_repaired)
    CheckBox cbRepaired;
    @BindView(R.id.tvTip)
    TextView tvTip;
    private List<OrderBill> list;
    private SelectorCostAdapter adapter;
    /**
     * Bills keyed by id; update() replaces the whole map with one built from the incoming list,
     * and row clicks overwrite the entry for the same id.
     */
    private ArrayMap<String, OrderBill> selectorList = new ArrayMap<>();
    private CheckBoxListener listener;
    private boolean completRepaired;

    public OfferPricePersonListHead(@NonNull Context context) {
        this(context, null);


    }

    public OfferPricePersonListHead(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);

    }

    public OfferPricePersonListHead(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // Inflating must come before ButterKnife.bind so the @BindView fields and the @OnClick
        // handler find their views.
        inflate(getContext(), R.layout.list_offer_price_person_head, this);
        ButterKnife.bind(this);
        // Two segments, each followed by the colour it takes: the label in green_three and the
        // message in gray_four.
        tvTip.setText(
                SpannableStringUtils.getBuilder("")
                        .append("温馨提示:")
                        .setForegroundColor(ContextCompat.getColor(getContext(),R.color.green_three))
                        .append("提交报价后,请您提醒用户尽快确认并付款,以保障您的合法权益.")
                        .setForegroundColor(ContextCompat.getColor(getContext(),R.color.gray_four))
                        .create()
        );
        listview.setLayoutManager(new FullyLinearLayoutManager(getContext()));
        listview.addItemDecoration(new OtherCastDivider(getContext(),0));
        adapter = new SelectorCostAdapter();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked child view is cast straight to CheckBox, so any child click
                // registered by the adapter must come from a CheckBox.
                OrderBill item = (OrderBill) adapter.getItem(position);
                CheckBox view1 = (CheckBox) view;
                // Checked rows get settledOn 1 and unchecked rows 0, and either way the bill is
                // stored again under its id.
                if (view1.isChecked()) {
                    item.setSettledOn(1);
                    selectorList.put(item.getId(), item);
                } else {
                    item.setSettledOn(0);
                    selectorList.put(item.getId(), item);
                }

                // Type-1 bills depend on the repaired box. If it is ticked, settledOn is forced
                // back to 0 even when the row was just checked, and the row's state is passed on;
                // for example, ticking the row gives settledOn 0 and
                // onThridOrderCompleteRepaired(true). If the box is clear,
                // onThridOrderNoCompleteRepaired is called.
                if (item.getType() == 1) {
                    if (cbRepaired.isChecked() && listener != null) {
                        item.setSettledOn(0);
                        listener.onThridOrderCompleteRepaired(view1.isChecked());
                    } else if (!cbRepaired.isChecked() && listener != null) {
                        listener.onThridOrderNoCompleteRepaired();
                    } else {
                        if (listener != null) {
                            listener.onGatherChecked(view1.isChecked());
                        }
                    }
                } else {
                    // All other bill types only trigger the generic onCheck callback.
                    if (listener != null) {
                        listener.onCheck();
                    }
                }
            }
        });
        listview.setAdapter(adapter);
        list = new ArrayList<>();

    }

    /**
     * setChecked does not fire the click handler, so loading state here never calls
     * onRepairChecked.
     */
    public void update(List<OrderBill> list, boolean completRepaired) {
        this.completRepaired = completRepaired;
        cbRepaired.setChecked(completRepaired);
        selectorList = ConvertUtils.list2ArrayMap(list);
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();

    }

    public void setOnCheckBoxListener(CheckBoxListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.cb_repaired)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_repaired:

                if (listener != null) {
                    // A CheckBox toggles before its click listener runs, so isChecked() already
                    // holds the new state.
                    boolean doorBillSelect = getDoorBillSelect();
                    listener.onRepairChecked(cbRepaired.isChecked(), doorBillSelect);
                }
                break;
        }
    }

    /**
     * Reads only the first row as the door bill. An empty list returns false.
     */
    private boolean getDoorBillSelect() {
        if (adapter != null && !adapter.getData().isEmpty() && adapter.getData().get(0) != null) {
            return adapter.getData().get(0).getSettledOn() == 1;
        }
        return false;
    }

    /**
     * Clears the settled flag on the first row only. It assumes the list has at least one row, and
     * it does not notify the adapter.
     */
    public void switchDoorBillSelect() {
        if (adapter != null && adapter.getData().get(0) != null) {
            adapter.getData().get(0).setSettledOn(0);
        }
    }

    public void setRepaired(boolean isRepaired) {
        // Programmatic change; it does not go through onViewClicked or the listener.
        cbRepaired.setChecked(isRepaired);
    }
}
