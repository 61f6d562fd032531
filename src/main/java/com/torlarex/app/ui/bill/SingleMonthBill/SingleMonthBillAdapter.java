/*
 * Renders each flow of one monthly bill as a row. BaseMultiItemQuickAdapter chooses the row layout
 * from each item's type, and only type 0 is registered and filled in convert. A row shows the
 * title chosen by the flow's type, the amount and the formatted creation time. Its detail area is
 * registered for child clicks, which SingleMonthBillActivity handles.
 */
package com.torlarex.app.ui.bill.SingleMonthBill;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlarex.app.R;
import com.torlarex.base_lib.model.main.PkgFettlerFlow;
import com.torlarex.base_lib.utils.TimeUtil;

import java.util.ArrayList;

public class SingleMonthBillAdapter extends BaseMultiItemQuickAdapter<PkgFettlerFlow, BaseViewHolder> {
    private Context context;

    public SingleMonthBillAdapter(Context context, ArrayList<PkgFettlerFlow> singleBillList) {
        super(singleBillList);
        this.context = context;
        // Item type 0 is mapped to the new_month_bill_subitem layout; convert fills only rows of
        // this type.
        addItemType(0, R.layout.new_month_bill_subitem);
    }

    @Override
    protected void convert(BaseViewHolder helper, PkgFettlerFlow item) {
        switch (helper.getItemViewType()) {
            case 0:
                // The flow is stored as the tag of the detail area, which is also the view
                // registered for child clicks below. A null title is shown as an empty string.
                helper.setTag(R.id.rela_bill_detail, item);
                //维修名称
                helper.setText(R.id.tv_bill_reproject, item.showTitleByType() == null ? "" : item.showTitleByType());
                //金额
                TextView view = helper.getView(R.id.tv_bill_money);
                // The flow itself fills the amount view. The time line below passes createtime
                // through TimeUtil.dateLongToDiyStr.
                item.showByAmount(mContext,view);
                //创建时间
                helper.setText(R.id.tv_bill_date, TimeUtil.dateLongToDiyStr(item.getCreatetime()));
                helper.addOnClickListener(R.id.rela_bill_detail);
                break;
        }
    }
}
