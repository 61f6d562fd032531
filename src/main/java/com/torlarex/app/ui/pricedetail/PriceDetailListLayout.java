/*
 * Lists an order's labour and material bill lines under two title rows in a RecyclerView, with an
 * EAOHead header above showing totals and a footer below showing warranty and repair state. init
 * builds the adapter over placeholder title rows priced "0元"; updateUi fills in the prices,
 * rebuilds the rows and refreshes header, footer and adapter. The list field is the same object
 * the adapter was given, so it is changed in place and never reassigned.
 */
package com.torlarex.app.ui.pricedetail;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.layoutmanager.NestLinearLayoutManager;
import com.torlarex.app.R;
import com.torlarex.app.ui.widget.EAOHead;
import com.torlarex.app.ui.widget.OrderDetailPriceAdapter;
import com.torlarex.base_lib.model.main.ItemPriceListTitle;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.utils.InvalidateUtils;

import java.util.ArrayList;
import java.util.List;

public class PriceDetailListLayout extends FrameLayout {
    @BindView(R.id.listview)
    RecyclerView listview;
    /**
     * Shared with the adapter; clearing or adding here changes what the adapter shows once
     * notified.
     */
    private List<MultiItemEntity> list;
    private OrderDetailPriceAdapter adapter;
    private EAOHead head;
    private PriceDetailListLayoutFooter footer;
    /**
     * The title rows are created once and reused on every update; only their price text changes.
     */
    private ItemPriceListTitle part;
    private ItemPriceListTitle rproject;
    private NestLinearLayoutManager manager;

    public PriceDetailListLayout(@NonNull Context context) {
        this(context, null);
    }

    public PriceDetailListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PriceDetailListLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.new_layout_detail_price_list, this);
        ButterKnife.bind(this);
        part = new ItemPriceListTitle();     //稍后更正
        part.setTitle("材料费");
        part.setType(1);
        part.setPrice("0元");     //稍后更正

        rproject = new ItemPriceListTitle();     //稍后更正
        rproject.setTitle("工费");
        rproject.setType(2);
        rproject.setPrice("0元");     //稍后更正

        list = new ArrayList<>();
        // Labour comes before material, the same order updateUi rebuilds.
        list.add(rproject);
        list.add(part);
        adapter = new OrderDetailPriceAdapter(list);
        head = new EAOHead(getContext());
        footer = new PriceDetailListLayoutFooter(getContext());
        adapter.addHeaderView(head);
        adapter.addFooterView(footer);
        // Kept in a field so setSupperNestScroll can turn scrolling off later.
        manager = new NestLinearLayoutManager(getContext());
        listview.setLayoutManager(manager);
        listview.setAdapter(adapter);
        listview.addItemDecoration(new OrderPriceDetailDivider(getContext()));

    }

    public void updateUi(Order order) {

        List<OrderBill> partBillList = order.getPartBillList();
        List<OrderBill> rprojectBillList = order.getRprojectBillList();
        List<OrderBill> addtionBillList = order.getAdditionBillList();
        List<OrderBill> systemBillList = order.getSystemBillList();

        // Additional and system bills count only toward the header total and never become rows;
        // unlike the others, the system cost is not passed through foramtNum.
        double otherCost = InvalidateUtils.foramtNum(InvalidateUtils.calculatePrice(addtionBillList));
        double systemCost = InvalidateUtils.calculatePriceWithSelector(systemBillList);
        double partCostNormal = InvalidateUtils.foramtNum(InvalidateUtils.calculateNoRatio(partBillList));
        double rproCostNormal = InvalidateUtils.foramtNum(InvalidateUtils.calculateNoRatio(rprojectBillList));
        part.setPrice(InvalidateUtils.omitZero(partCostNormal) + "元");
        rproject.setPrice(InvalidateUtils.omitZero(rproCostNormal) + "元");
        // Rows are rebuilt as labour title, labour lines, material title, material lines; when
        // listIsEmpty reports a bill list empty, only its title row is added.
        list.clear();
        list.add(rproject);
        if (!InvalidateUtils.listIsEmpty(rprojectBillList)) {
            list.addAll(rprojectBillList);
        }
        list.add(part);
        if (!InvalidateUtils.listIsEmpty(partBillList)) {
            list.addAll(partBillList);
        }

        // For example, 30 of material, 50 of labour, 10 additional and 5 system give a computed
        // total of 95.
        double totalCost = partCostNormal + rproCostNormal + otherCost + systemCost;
        // The header gets both the computed total and the order's own totalCost;
        // Double.parseDouble throws if that string is null or not numeric.
        head.updateUi(order, InvalidateUtils.omitZero(InvalidateUtils.foramtNum(totalCost)), InvalidateUtils.omitZero(InvalidateUtils.foramtNum(Double.parseDouble(order.getTotalCost()))));
        footer.updateUi(order);
        adapter.notifyDataSetChanged();
    }

    /**
     * Turns off the list's own scrolling so an enclosing scroller can handle it.
     */
    public void setSupperNestScroll() {
        manager.setScrollEnabled(false);
    }
}
