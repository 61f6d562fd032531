/*
 * Header for a quote list that shows selectable cost items, warranty and repaired checkboxes, and
 * a tip row. update loads the bills and resets the selection map, and each item checkbox tap
 * records its bill in that map and sets its settled flag. A CheckBoxListener hears every user
 * toggle, and getSelectorList reads the map back for the caller.
 */
package com.torlarex.app.ui.widget;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.layoutmanager.FullyLinearLayoutManager;
import com.torlarex.app.R;
import com.torlarex.app.ui.widget.adapter.SelectorCostAdapter;
import com.torlarex.app.ui.widget.listener.CheckBoxListener;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.utils.ConvertUtils;
import com.torlarex.base_lib.utils.DialUtils;
import com.torlarex.base_lib.utils.SpannableStringUtils;
import com.torlarex.base_lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * function: 维修报价列表头部
 */

public class OfferPriceEnterpriseListHead extends FrameLayout {
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.ll_warraty)
    LinearLayout llWarraty;
    @BindView(R.id.cb_change_warraty)
    CheckBox cbChangeWarraty;
    private SelectorCostAdapter adapter;
    @BindView(R.id.cb_repaired)
    CheckBox cbRepaired;

    private List<OrderBill> list;
    /**
     * Item taps put bills under their id, so a bill toggled twice still has one entry here.
     */
    private ArrayMap<String, OrderBill> selectorList = new ArrayMap<>();
    private CheckBoxListener listener;

    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.tvTip)
    TextView tvTip;

    public OfferPriceEnterpriseListHead(@NonNull Context context) {
        this(context, null);
    }

    public OfferPriceEnterpriseListHead(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both shorter constructors delegate here, so init runs once whichever constructor the
     * framework calls.
     */
    public OfferPriceEnterpriseListHead(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        inflate(getContext(), R.layout.list_offer_price_enterprise_head, this);
        ButterKnife.bind(this);
        // The tip is one spanned text, with the label in the green color and the message in gray.
        tvTip.setText(SpannableStringUtils.getBuilder("")
                .append("温馨提示:").setForegroundColor(ContextCompat.getColor(getContext(), R.color.green_three))
                .append("提交报价后,请您提醒用户尽快确认并付款,以保障您的合法权益.").setForegroundColor(ContextCompat.getColor(getContext(), R.color.gray_four))
                .create());

        listview.setLayoutManager(new FullyLinearLayoutManager(getContext()));
        listview.addItemDecoration(new OtherCastDivider(getContext(), 0));
        adapter = new SelectorCostAdapter();
        listview.setAdapter(adapter);
        list = new ArrayList<>();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both branches store the bill: checked sets settledOn to 1 and unchecked sets it
                // to 0. Unchecked bills therefore stay in the map, and callers must read settledOn
                // rather than membership. The listener is told after the map is updated.
                OrderBill bill = (OrderBill) adapter.getItem(position);
                if (((CheckBox) view).isChecked()) {
                    bill.setSettledOn(1);
                    selectorList.put(bill.getId(), bill);
                } else {
                    bill.setSettledOn(0);
                    selectorList.put(bill.getId(), bill);
                }
                if (listener != null) {
                    listener.onCheck();
                }
            }
        });
    }

    public void switchCooprationMode() {
        llTips.setVisibility(VISIBLE);
    }

    public void switchThridMode() {
        llTips.setVisibility(GONE);
    }

    /**
     * A non-blank previous-provider phone shows the tip row and makes it dial that number; this
     * casts the context to Activity, so the view must live in an Activity. A blank phone hides the
     * tip row. isThrid hides the warranty row. The checkboxes are set in code here, which does not
     * run the click handler, so the listener is not notified.
     */
    public void update(final List<OrderBill> list, int proposalWarrantyType, final String preProviderPhone, boolean completRepaired, boolean isThrid) {

        if (StringUtil.isNotBlank(preProviderPhone)) {
            switchCooprationMode();
            llTips.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialUtils.gotoDial((Activity) getContext(), preProviderPhone);
                }
            });
        } else {
            switchThridMode();
        }


        llWarraty.setVisibility(isThrid ? GONE : VISIBLE);
        cbChangeWarraty.setChecked(proposalWarrantyType == 1);
        cbRepaired.setChecked(completRepaired);
        // Replaces the map as a whole, so selections made before this call are discarded.
        selectorList = ConvertUtils.list2ArrayMap(list);
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();
    }

    public void setOnCheckBoxListener(CheckBoxListener listener) {
        this.listener = listener;
    }

    /**
     * Reports user clicks on the two checkboxes; the checked state read here is already the state
     * after the toggle. The repaired callback always receives false as its second argument.
     */
    @OnClick({R.id.cb_change_warraty, R.id.cb_repaired})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_change_warraty:
                if (listener != null) {
                    listener.onWarratyChecked(cbChangeWarraty.isChecked());
                }
                break;
            case R.id.cb_repaired:
                if (listener != null) {
                    listener.onRepairChecked(cbRepaired .isChecked(), false);
                }
                break;
        }
    }


    /**
     * Builds a fresh list in the map's index order on each call, so changing the returned list
     * does not touch the map; an empty map gives an empty list.
     */
    public List<OrderBill> getSelectorList() {
        List<OrderBill> list = new ArrayList<>();
        if (selectorList.size() > 0) {
            for (int i = 0; i < selectorList.size(); i++) {
                list.add(selectorList.valueAt(i));
            }
        }
        return list;
    }

    /**
     * Like update, these setters change the boxes without calling the listener.
     */
    public void setRepaired(boolean isRepaired) {
        cbRepaired.setChecked(isRepaired);
    }

    public void setWarranty(boolean warranty) {
        cbChangeWarraty.setChecked(warranty);
    }
}
