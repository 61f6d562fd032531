/*
 * Models one money flow entry of a bill: a tag, creation time, title, remark, related event id,
 * type code and signed amount. showByType maps the type code to a label, showTitleByType joins
 * that label with the title, and showByAmount writes the formatted amount into a TextView in a
 * color chosen by its sign. getItemType always returns 0, so a multi-type adapter treats every
 * entry alike.
 */
package com.torlarex.base_lib.model.main;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torlarex.app.ui.bill.FlowTag;
import com.torlarex.base_lib.R;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.utils.StringUtil;

import java.text.DecimalFormat;

public class PkgFettlerFlow extends DoResponse implements MultiItemEntity {
    //流水标签
    FlowTag tag;
    long createtime;
    String title;
    String remark;
    String relatedEventId;
    int type;
    float amount;

    public FlowTag getTag() {
        return tag;
    }

    public void setTag(FlowTag tag) {
        this.tag = tag;
    }

    @Override
    public long getCreatetime() {
        return createtime;
    }

    @Override
    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRelatedEventId() {
        return relatedEventId;
    }

    public void setRelatedEventId(String relatedEventId) {
        this.relatedEventId = relatedEventId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Codes 1 to 5, 7 and 8 have their own labels; 6 and every other value fall through to the
     * default "其他", so the initial empty string is always replaced.
     */
    public String showByType() {
        String s = "";
        switch (getType()) {
            case 1:
                s = "订单支付";
                break;
            case 2:
                s = "订单收款";
                break;
            case 3:
                s = "订单退款";
                break;
            case 4:
                s = "有奖任务";
                break;
            case 5:
                s = "违规处罚";
                break;
            case 7:
                s = "渠道订单分润";
                break;
            case 8:
                s = "渠道订单支付";
                break;
            default:
                s = "其他";
                break;
        }
        return s;
    }

    /**
     * A blank title is replaced with "其他" through setTitle, so this call changes the object and
     * later getTitle calls return the replacement. Example: type 3 with title "A1" gives
     * "订单退款-A1"; type 6 with a blank title gives "其他-其他".
     */
    public String showTitleByType() {

        if (StringUtil.isBlank(getTitle())) {
            setTitle("其他");
        }
        return String.format("%s-%s", showByType(), getTitle());
    }

    /**
     * The pattern "##0.00" always prints two decimals and at least one integer digit, rounding
     * with DecimalFormat's default HALF_EVEN mode. 12.5 becomes "+12.50" in green_two, 0 becomes
     * "+0.00" in green_two, and -3 becomes "-3.00" in red_two, with the minus sign coming from the
     * formatter itself.
     */
    public void showByAmount(Context mContext, TextView textView) {
        DecimalFormat decimalFormatUtil = new DecimalFormat("##0.00");
        String amount = decimalFormatUtil.format(getAmount());
        if (getAmount() >= 0) {
            textView.setTextColor(mContext.getResources().getColor(R.color.green_two));
            textView.setText(String.format("+%s",amount));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.red_two));
            textView.setText(String.format("%s",amount));
        }
    }
}
