/*
 * Binds each OrderBill to a row that shows an optional description, the name with its price, and a
 * checkbox whose state mirrors settledOn. Clicks on that checkbox go to the adapter's child-click
 * listener.
 */
package com.torlarex.app.ui.newoffer;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlarex.app.R;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.utils.InvalidateUtils;
import com.torlarex.base_lib.utils.StringUtil;

public class FirstSelectorCostAdapter extends BaseQuickAdapter<OrderBill, BaseViewHolder> {

    public FirstSelectorCostAdapter() {
        super(R.layout.item_selector_cost);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderBill item) {

        /**
         * 展示具体描述
         */
        String desciption = item.getDescription();
        // A blank description hides the view, and both branches set visibility because rows are
        // reused.
        if (StringUtil.isBlank(desciption)) {
            helper.getView(R.id.tv_desc).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_desc, item.getDescription());
        }

        /**
         * 展示单价
         */
        helper.setText(R.id.tv_name, item.getName() + "(" + InvalidateUtils.omitZero(item.getPrice()) + "元)");

        // Registers the checkbox so its clicks reach the listener set through
        // setOnItemChildClickListener.
        helper.addOnClickListener(R.id.cb_travel_cost);
        // The checkbox is set from settledOn on every bind, whether true or false, so a recycled
        // row never keeps another item's tick.
        CheckBox view = helper.getView(R.id.cb_travel_cost);

        /**
         * 根据数据设置默认选中
         */
        view.setChecked(item.getSettledOn() == 1);
    }
}
