/*
 * Binds service-point history records into list rows through a multi-type quick adapter that has a
 * single layout registered. convert fills in the month and a signed, coloured score, and registers
 * a child click on the row container. That child click is what reaches the activity's
 * OnItemChildClickListener.
 */
package com.torlarex.app.ui.servicepoints.MySp;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlarex.app.R;
import com.torlarex.app.ui.servicepoints.FettlerQualityHis;

import java.util.ArrayList;
import java.util.Locale;

/**
 *      服务分记录列表
 */
public class SpAdapter extends BaseMultiItemQuickAdapter<FettlerQualityHis, BaseViewHolder> {

    public static final int SP_TYPE_LEVEL_0 = 0;
    public static final int SP_TYPE_LEVEL_1= 1;

    private Context context;
    private Resources res;

    public SpAdapter(Context context ,ArrayList<FettlerQualityHis> singleBillList) {
        super(singleBillList);
        this.context = context;
        res = context.getResources();

        // Rows are laid out by the item type each record reports, and only type SP_TYPE_LEVEL_0 is
        // given a layout here.
        addItemType(SP_TYPE_LEVEL_0, R.layout.adapter_sp);
    }

    @Override
    protected void convert(BaseViewHolder helper, FettlerQualityHis item) {
        switch (helper.getItemViewType()) {
            case SP_TYPE_LEVEL_0:
                helper.setText(R.id.tv_sp_adapter_month, item.getCalculateTime());

                //评分处理
                View userInfo = helper.getView(R.id.tv_sp_adapter_score);
                if (userInfo instanceof TextView) {
                    // Zero and positive scores are shown in green with an explicit plus sign: 5
                    // becomes "+5" and 0 becomes "+0". Negative scores are shown in yellow as the
                    // plain number, so -3 becomes "-3".
                    if (item.getScore() >= 0){
                        ((TextView) userInfo).setTextColor(ContextCompat.getColor(context, R.color.green_two));
                        helper.setText(R.id.tv_sp_adapter_score, String.format(Locale.CHINESE,
                                "+%d", item.getScore()));
                    } else {
                        ((TextView) userInfo).setTextColor(ContextCompat.getColor(context, R.color.yellow_two));
                        helper.setText(R.id.tv_sp_adapter_score, item.getScore()+"");
                    }
                }

                //绑定点击子View的事件
                helper.addOnClickListener(R.id.ll_sp_adapter);
                break;
        }
    }
}
