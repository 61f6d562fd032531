/*
 * Adapter for a month's flow list that renders each PkgFettlerFlow row as a title, a styled amount
 * and a formatted date. Only item type 0 is registered with a layout, and convert fills only that
 * type. Each row's container carries its flow item as a tag and is registered for child clicks, so
 * a click handler can recover the item from the clicked view.
 */
package com.torlarex.app.ui.bill.SingleMonthFlow;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlarex.app.R;
import com.torlarex.base_lib.model.main.PkgFettlerFlow;
import com.torlarex.base_lib.utils.TimeUtil;

import java.util.List;

/**
 * Description :账单详情适配器
 */
public class BillDetailAdapter extends BaseMultiItemQuickAdapter<PkgFettlerFlow, BaseViewHolder> {

    public static final int BILL_TYPE_LEVEL_0 = 0;
    public static final int BILL_TYPE_LEVEL_1 = 1;

    public BillDetailAdapter(List<PkgFettlerFlow> data) {
        super(data);
        // This maps view type 0 to the sub-item layout. The row's view type comes from each data
        // item, as the multi-item base adapter requires.
        addItemType(BILL_TYPE_LEVEL_0, R.layout.new_month_bill_subitem);
    }

    @Override
    protected void convert(BaseViewHolder helper, PkgFettlerFlow item) {
        switch (helper.getItemViewType()) {
            case BILL_TYPE_LEVEL_0:  //Flow
                if (item != null) {
                    // The tag holds the flow object itself, so the click handler can read it back
                    // from the view without a position lookup.
                    helper.setTag(R.id.rela_bill_detail, item);
                    // showTitleByType is called again only to supply the text. A null title
                    // becomes an empty string so the row never shows stale text.
                    helper.setText(R.id.tv_bill_reproject, item.showTitleByType() == null ? "" : item.showTitleByType()); //项目
                    TextView view = helper.getView(R.id.tv_bill_money);
                    // The item writes its own amount text and styling into the TextView.
                    item.showByAmount(mContext, view); //金额.0.00
                    helper.setText(R.id.tv_bill_date, TimeUtil.dateLongToDiyStr(item.getCreatetime())); //日期
                    helper.addOnClickListener(R.id.rela_bill_detail);  //点击监听
                }
                break;
        }
    }


}
