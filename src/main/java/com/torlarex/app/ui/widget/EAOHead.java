/*
 * Shows an order's price header: it inflates its own layout, binds its child views, sets up a cost
 * list and makes a tap on the sale price open an explanatory dialog. Callers then pass an order
 * with preformatted total and sale price strings to update or updateUi. These set price visibility
 * and styling from the order's origin type, hide the repaired and warranty rows, toggle the cost
 * divider and hand the system bill list to the one adapter built in the constructor.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlarex.app.R;
import com.torlarex.base_lib.model.enumtype.OrderOriginType;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.utils.ConvertUtils;
import com.torlarex.base_lib.utils.InvalidateUtils;
import com.torlarex.widget_lib.dialog.NormalDialog;

public class EAOHead extends FrameLayout {

    /**
     * Each bound field is assigned by EAOHead_ViewBinding when ButterKnife.bind runs in the
     * constructor, so none may be private and all are null before that call.
     */
    @BindView(R.id.tv_warranty_desc)
    TextView tvWarrantyDesc;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.tvSaleprice)
    TextView tvSaleprice;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tv_repaired_desc)
    TextView tvRepairedDesc;
    @BindView(R.id.iv_repaired_Icon)
    ImageView ivRepairedIcon;
    @BindView(R.id.ll_repaired)
    LinearLayout llRepaired;
    @BindView(R.id.iv_warranty_Icon)
    ImageView ivWarrantyIcon;
    @BindView(R.id.ll_warraty)
    LinearLayout llWarraty;
    @BindView(R.id.divider_repaired)
    ImageView dividerRepaired;
    @BindView(R.id.divider_warranty)
    ImageView dividerWarranty;
    @BindView(R.id.divider_cost)
    ImageView dividerCost;
    @BindView(R.id.rv_cost)
    RecyclerView rvCost;
    private SystemBillAdapter systemBillAdapter;
    public EAOHead(@NonNull Context context) {
        this(context, null);
    }

    public EAOHead(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public EAOHead(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation has to come first, because the binding looks up every bound id among the
        // inflated children and fails if one is missing.
        init();
        ButterKnife.bind(this);


        // Tapping the sale price opens a dialog with a fixed title, message and dismiss button;
        // nothing comes back to this view.
        tvSaleprice.setOnClickListener( new OnClickListener(){
            @Override
            public void onClick(View v){
                new NormalDialog(getContext()).builder().setTitle("总价计算方法").setMsg("总价由零件费与维修费乘以各自的调价系数后，与其他费用相加而得。维修师傅自定义的零件与维修点不受调价系数影响").setNegativeButton("我知道了",null).show();
            }
        });
        rvCost.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCost.addItemDecoration(new OtherCastDivider(getContext(), 1));
        systemBillAdapter = new SystemBillAdapter();
        rvCost.setAdapter(systemBillAdapter);
    }

    private void init() {
        inflate(getContext(), R.layout.eao_head, this);
    }
    public void update(Order order, String totalPrice,String salePrice){
        // The total is always shown; other orders show it beside the sale price.
        tvTotalPrice.setVisibility(View.VISIBLE);
        tvSaleprice.setCompoundDrawables(null,null,null,null);
        // Personal orders hide the sale price and show the total large in green; all others show
        // both, with the total small and gray.
        if(order.getType() == OrderOriginType.PERSONAL_ORDER){
            tvSaleprice.setVisibility(View.GONE);
            tvTotalPrice.setVisibility(View.VISIBLE);
            tvTotalPrice.setTextSize(18);
            tvTotalPrice.setTextColor(ContextCompat.getColor(getContext(),R.color.green_one));
        }else {
            tvSaleprice.setVisibility(View.VISIBLE);
            tvTotalPrice.setTextSize(14);
            tvTotalPrice.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_three));
        }
        // Nothing in this class makes the repaired and warranty rows or their dividers visible, so
        // each update hides them again.
        llRepaired.setVisibility(View.GONE);
        llWarraty.setVisibility(View.GONE);
        dividerRepaired.setVisibility(View.GONE);
        dividerWarranty.setVisibility(View.GONE);
        // The cost divider appears only when ConvertUtils.isSystemBillSettledOn accepts the
        // order's system bill list.
        if (ConvertUtils.isSystemBillSettledOn(order.getSystemBillList())) {
            dividerCost.setVisibility(View.VISIBLE);
        } else {
            dividerCost.setVisibility(View.GONE);
        }
        systemBillAdapter.setData(order.getSystemBillList());
        // For example, totalPrice "120" and salePrice "98" on a non-personal order give "调价前：120元"
        // and "98元"; a personal order shows "120元" and sets the sale price text on a hidden view.
        tvTotalPrice.setText(order.getType()==OrderOriginType.PERSONAL_ORDER?
                String.format("%s元",totalPrice):
                String.format("调价前：%s元",totalPrice));
        tvSaleprice.setText( salePrice+ "元");

    }



    /**
     * Works like update but also asks InvalidateUtils.isSale for non-personal orders: only a sale
     * shows both prices, otherwise the total is shown alone, large and green. Unlike update, it
     * leaves the total's visibility and the sale price's drawables as they were.
     */
    public void updateUi(Order order, String totalPrice, String salePrice) {
        if (order.getType() == OrderOriginType.PERSONAL_ORDER) {
            tvSaleprice.setVisibility(View.GONE);
            tvTotalPrice.setTextSize(18);
            tvTotalPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.green_one));
        } else {
            if (InvalidateUtils.isSale(order)) {
                tvSaleprice.setVisibility(View.VISIBLE);
                tvTotalPrice.setTextSize(14);
                tvTotalPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_three));
            } else {
                tvSaleprice.setVisibility(View.GONE);
                tvTotalPrice.setTextSize(18);
                tvTotalPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.green_one));
            }
        }
        llRepaired.setVisibility(View.GONE);
        llWarraty.setVisibility(View.GONE);
        dividerRepaired.setVisibility(View.GONE);
        dividerWarranty.setVisibility(View.GONE);
        if (ConvertUtils.isSystemBillSettledOn(order.getSystemBillList())) {
            dividerCost.setVisibility(View.VISIBLE);
        } else {
            dividerCost.setVisibility(View.GONE);
        }
        systemBillAdapter.setData(order.getSystemBillList());
        // The prefix is added in exactly the case where the sale price is visible beside the
        // total.
        tvTotalPrice.setText(
                order.getType() == OrderOriginType.PERSONAL_ORDER ?
                        String.format("%s元", totalPrice) :
                        InvalidateUtils.isSale(order) ?
                                String.format("调价前：%s元", totalPrice) :
                                String.format("%s元", totalPrice));
        tvSaleprice.setText( salePrice+ "元");

    }
}
