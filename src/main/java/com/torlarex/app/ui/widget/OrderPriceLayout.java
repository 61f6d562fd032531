/*
 * Shows an order's price breakdown as a RecyclerView with a summary header and two heading rows,
 * one for parts and one for labor. init builds the two ItemPriceListTitle rows, the adapter and
 * the header once. updateUi later rewrites the rows' prices in place and pushes totals to the
 * header, so init must run before updateUi, which the constructors ensure. The layout takes every
 * touch event for itself, so the list and its rows never receive touches.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.layoutmanager.NestLinearLayoutManager;
import com.torlarex.app.R;
import com.torlarex.base_lib.model.main.ItemPriceListTitle;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.utils.InvalidateUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderPriceLayout extends FrameLayout {
    /**
     * Kept as fields because updateUi mutates these same objects. The adapter's list holds
     * references to them, so notifyDataSetChanged is enough to show new prices.
     */
    private ItemPriceListTitle part;
    private ItemPriceListTitle rproject;
    private OrderDetailPriceAdapter adapter;
    private ArrayList<MultiItemEntity> list;
    private EAOHead head;
    @BindView(R.id.listview)
    RecyclerView listview;
    private NestLinearLayoutManager manager;

    public OrderPriceLayout(@NonNull Context context) {
        this(context, null);
    }

    public OrderPriceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public OrderPriceLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_price_list, this);
        ButterKnife.bind(this);
        part = new ItemPriceListTitle();
        part.setTitle("材料费");
        part.setType(1);
        part.setPrice("0元");
        rproject = new ItemPriceListTitle();
        rproject.setTitle("工费");
        rproject.setType(2);
        rproject.setPrice("0元");
        list = new ArrayList<>();
        list.add(part);
        list.add(rproject);
        adapter = new OrderDetailPriceAdapter(list);
        head = new EAOHead(getContext());
        adapter.addHeaderView(head);
        manager = new NestLinearLayoutManager(getContext());
        listview.setLayoutManager(manager);
        listview.setAdapter(adapter);
        listview.addItemDecoration(new OrderDetailPriceDivider(getContext()));
    }

    public void updateUi(Order order) {
        List<OrderBill> partBillList = order.getPartBillList();
        List<OrderBill> rprojectBillList = order.getRprojectBillList();
        List<OrderBill> addtionBillList = order.getAdditionBillList();
        List<OrderBill> systemBillList = order.getSystemBillList();
        // Addition, part and labor costs are each passed through foramtNum. The system cost is
        // used exactly as calculatePriceWithSelector returns it.
        double otherCost = InvalidateUtils.foramtNum(InvalidateUtils.calculatePrice(addtionBillList));
        double systemCost = InvalidateUtils.calculatePriceWithSelector(systemBillList);
        double partCostNormal = InvalidateUtils.foramtNum(InvalidateUtils.calculateNoRatio(partBillList));
        double rproCostNormal = InvalidateUtils.foramtNum(InvalidateUtils.calculateNoRatio(rprojectBillList));
        part.setPrice(InvalidateUtils.omitZero(partCostNormal) + "元");
        rproject.setPrice(InvalidateUtils.omitZero(rproCostNormal) + "元");
        // For example, parts 100, labor 50, additions 20 and system 0 give 170, which is formatted
        // again before it reaches the header.
        double totalCost = partCostNormal + rproCostNormal + otherCost + systemCost;
        // The order's own totalCost string is parsed as a double. A null or non-numeric value
        // throws and stops the update before the list is refreshed.
        head.update(order, InvalidateUtils.omitZero(InvalidateUtils.foramtNum(totalCost)), InvalidateUtils.omitZero(InvalidateUtils.foramtNum(Double.parseDouble(order.getTotalCost()))));
        adapter.notifyDataSetChanged();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true intercepts every event, so touches go to this layout's onTouchEvent and
        // none reach the list or the header.
        return true;
    }

    public void setSupperNestScroll() {
        // Turns off the list's own scrolling through the layout manager created in init.
        manager.setScrollEnabled(false);
    }
}
