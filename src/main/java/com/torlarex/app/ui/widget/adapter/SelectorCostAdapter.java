/*
 * Lists bills that can be selected, one checkbox each: the label joins the name and price, and the
 * box is ticked only when settledOn equals 1.
 */
package com.torlarex.app.ui.widget.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlarex.app.R;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.utils.InvalidateUtils;

public class SelectorCostAdapter extends BaseQuickAdapter<OrderBill, BaseViewHolder> {

    public SelectorCostAdapter() {
        super(R.layout.item_selector_cost);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBill item) {
        helper.getView(R.id.tv_desc).setVisibility(View.GONE);
        helper.setText(R.id.tv_name, item.getName() + "(" + InvalidateUtils.omitZero(item.getPrice()) + "元)");
        // Registers the checkbox as a child-click view, so taps reach the adapter's item-child
        // click listener rather than the row click.
        helper.addOnClickListener(R.id.cb_travel_cost);
        CheckBox checkBox = helper.getView(R.id.cb_travel_cost);
        checkBox.setChecked(item.getSettledOn() == 1);
    }
}
