/*
 * Draws each FettlerOperate as one row: its showByName text with a leading icon that marks it as
 * an increase or a decrease. Only item view type 0 has a layout registered, and convert fills rows
 * of that type only. The list passed in is held by the base adapter, so the activity refills that
 * same list and then calls notifyDataSetChanged.
 */
package com.torlarex.app.ui.servicepoints.SpDetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlarex.app.R;
import com.torlarex.app.ui.servicepoints.FettlerOperate;

import java.util.ArrayList;

public class SpDetailAdapter extends BaseMultiItemQuickAdapter<FettlerOperate, BaseViewHolder> {
    private Context context;

    public SpDetailAdapter(Context context, ArrayList<FettlerOperate> list) {
        super(list);
        this.context = context;
        // BaseMultiItemQuickAdapter picks a layout by each item's type. Type 0 is the only type
        // mapped here, so every item must report type 0.
        addItemType(0, R.layout.adapter_sp_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, FettlerOperate item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_sp_adapter_detail,item.showByName());
                //设置tv前面的加减分图标
                View view = helper.getView(R.id.tv_sp_adapter_detail);
                // The text view is used only if the view found is really a TextView, which keeps
                // the cast below from failing.
                if (view instanceof TextView) {
                    if (item.isIncrease()) {
                        // An icon is set in both branches, so a recycled row never keeps the icon
                        // from the other sign.
                        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.img_service_points_increase);
                        if (drawable != null) {
                            // setCompoundDrawables draws the drawable using its current bounds.
                            // Without setBounds to its minimum size, the icon would not appear.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ((TextView) view).setCompoundDrawables(drawable, null, null, null);
                        }
                    } else {
                        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.img_service_points_reduce);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ((TextView) view).setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }
}
