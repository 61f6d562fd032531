/*
 * Shows an order's price breakdown as list rows between a price header and a discount footer, and
 * works out the amount still to pay. Construction inflates the layout and connects one adapter to
 * a row list that is kept for the view's lifetime. updateUi clears and refills that list from an
 * Order, pushes the totals into the header and footer, then refreshes the adapter. The layout
 * intercepts every touch, so its rows never receive touches.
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
import com.torlarex.app.ui.widget.adapter.PayMoneyAdapter;
import com.torlarex.base_lib.model.main.ItemPriceListTitle;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.model.main.PayBill;
import com.torlarex.base_lib.utils.InvalidateUtils;
import com.torlarex.base_lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PayLayout extends FrameLayout {
    private PayMoneyAdapter adapter;
    /**
     * Shared with the adapter: updateUi refills it in place, so notifyDataSetChanged shows the new
     * rows.
     */
    private ArrayList<MultiItemEntity> list;
    private PayHeader head;
    private PayFooter footer;
    @BindView(R.id.listview)
    RecyclerView listview;
    private NestLinearLayoutManager manager;

    /**
     * Returning true claims every touch for this layout, so the list receives none, scrolling
     * included.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    public PayLayout(@NonNull Context context) {
        this(context, null);
    }

    public PayLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PayLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating must come before ButterKnife.bind, or listview is not found.
        inflate(getContext(), R.layout.layout_price_list, this);
        ButterKnife.bind(this);
        if (list == null) {
            list = new ArrayList<>();
        }
        adapter = new PayMoneyAdapter(list);
        head = new PayHeader(getContext());
        footer = new PayFooter(getContext());
        adapter.addHeaderView(head);
        adapter.addFooterView(footer);
        manager = new NestLinearLayoutManager(getContext());
        listview.setLayoutManager(manager);
        listview.setAdapter(adapter);
        listview.addItemDecoration(new OrderDetailPriceDivider(getContext()));
    }

    /**
     * Returns the formatted amount to pay, or null when that amount comes to zero.
     */
    public String updateUi(Order form) {
        String prcie = null;
        if (list == null) {
            return null;
        }
        list.clear();
        List<OrderBill> partBillList = form.getPartBillList();
        List<OrderBill> rprojectBillList = form.getRprojectBillList();
        List<OrderBill> addtionBillList = form.getAdditionBillList();
        List<OrderBill> systemBillList = form.getSystemBillList();
        // Parts and labour use calculateNoRatio and other fees use calculatePrice, each rounded by
        // foramtNum; the system total from calculatePriceWithSelector is left unrounded.
        double otherCost = InvalidateUtils.foramtNum(InvalidateUtils.calculatePrice(addtionBillList));
        double systemCost = InvalidateUtils.calculatePriceWithSelector(systemBillList);

        double partCostNormal = InvalidateUtils.foramtNum(InvalidateUtils.calculateNoRatio(partBillList));
        double rproCostNormal = InvalidateUtils.foramtNum(InvalidateUtils.calculateNoRatio(rprojectBillList));
        // Each system bill with settledOn equal to 1 gets its own row showing its raw price.
        for (OrderBill bill : systemBillList) {
            if (bill.getSettledOn() == 1) {
                ItemPriceListTitle itemEntity = new ItemPriceListTitle();
                itemEntity.setTitle(bill.getName());
                itemEntity.setPrice(bill.getPrice() + "元");
                itemEntity.setType(1);
                list.add(itemEntity);
            }
        }
        ItemPriceListTitle part = new ItemPriceListTitle();
        part.setTitle("材料费");
        part.setPrice(InvalidateUtils.omitZero(partCostNormal) + "元");
        part.setType(1);
        list.add(part);
        ItemPriceListTitle rproject = new ItemPriceListTitle();
        rproject.setTitle("工费");
        rproject.setPrice(InvalidateUtils.omitZero(rproCostNormal) + "元");
        rproject.setType(1);
        list.add(rproject);
        // Other fees appear only when positive, while the parts and labour rows appear even at
        // zero.
        if (otherCost > 0) {
            ItemPriceListTitle others = new ItemPriceListTitle();
            others.setTitle("其他费用");
            others.setPrice(InvalidateUtils.omitZero(otherCost) + "元");
            others.setType(1);
            list.add(others);
        }
        double discount = 0;
        double bargain = 0;

        PayBill cost = form.getCost();
        if (cost != null) {
            discount = cost.getCardDiscount();
            // The bargain counts only when hasBargain is 1; the card discount counts whenever a
            // cost exists.
            if (form.getHasBargain() == 1) {
                bargain = cost.getBargainCost();
            }
        }

        // Example: parts 100, labour 50, other 0 and system 20 give 170; a discount of 30 and a
        // bargain of 10 leave 130.
        double originPrice = partCostNormal + rproCostNormal + otherCost + systemCost;
        double realPrice = originPrice - discount - bargain;
//      折扣 & 还价计算
        if (realPrice < 0) {
            realPrice = 0;
            ToastUtil.showToast("优惠券足够了,无需支付");
        }
        // Without a cost, the footer shows zero discount and zero bargain.
        if (cost != null) {
            footer.updateFooter(discount, bargain, form.getHasBargain());
        } else {
            footer.updateFooter(0, 0, form.getHasBargain());
        }
        prcie = InvalidateUtils.omitZero(InvalidateUtils.foramtNum(realPrice));
        head.update(prcie, InvalidateUtils.omitZero(InvalidateUtils.foramtNum(originPrice)));
        adapter.notifyDataSetChanged();
        return realPrice == 0 ? null : prcie;

    }

}
