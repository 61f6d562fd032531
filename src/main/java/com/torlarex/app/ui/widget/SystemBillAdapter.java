/*
 * Binds order bills into item_system_cost rows showing name and price, after leaving out every
 * bill whose settledOn value is not 1.
 */
package com.torlarex.app.ui.widget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlarex.app.R;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.utils.InvalidateUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemBillAdapter extends BaseQuickAdapter<OrderBill,BaseViewHolder>{
    private List<OrderBill> list;
    public SystemBillAdapter() {
        super(R.layout.item_system_cost);
        list=new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBill item) {
        helper.setText(R.id.tv_price_name,item.getName());
        helper.setText(R.id.tv_price, InvalidateUtils.omitZero(item.getPrice())+"元");

    }

    /**
     * Clears and refills the single list the adapter holds, so each call replaces the shown bills
     * rather than adding to them.
     */
    public void setData(List<OrderBill> data) {
        list.clear();
        for(OrderBill bill:data){
            if(bill.getSettledOn()==1){
                list.add(bill);
            }
        }

        setNewData(list);
    }
}
