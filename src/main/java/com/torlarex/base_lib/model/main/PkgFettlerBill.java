/*
 * Models one bill entry in a list: amount, date, status code and text, a read flag and its flow
 * entries, and writes a colored status label into a TextView. As a MultiItemEntity it can sit in a
 * multi-type adapter, but getItemType always returns 0, so every entry uses the same item type.
 */
package com.torlarex.base_lib.model.main;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torlarex.base_lib.R;
import com.torlarex.base_lib.network.DoResponse;

import java.util.List;

public class PkgFettlerBill extends DoResponse implements MultiItemEntity {

    float billAmount;
    String billDate;
    String statusDesc;
    int status;
    int haveRead;
    List<PkgFettlerFlow> flowList;

    public int getHaveRead() {
        return haveRead;
    }

    public void setHaveRead(int haveRead) {
        this.haveRead = haveRead;
    }

    public float getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(float billAmount) {
        this.billAmount = billAmount;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    /**
     * Marked as overriding DoResponse's accessors; both read and write this class's own status
     * field, the one showByStatus switches on.
     */
    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    public List<PkgFettlerFlow> getFlowList() {
        return flowList;
    }

    public void setFlowList(List<PkgFettlerFlow> flowList) {
        this.flowList = flowList;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Maps status 1, 2 and 3 to labels colored yellow_two and status 4 to a green_two label; for
     * example, status 3 shows "转账中" in yellow. Any other value, including 0, leaves the TextView's
     * current text and color as they were.
     */
    public void showByStatus(Context mContext, TextView textView) {
        Resources resource = mContext.getResources();
        switch (status) {
            case 1:
                textView.setText("确认中");
                textView.setTextColor(resource.getColor(R.color.yellow_two));
                break;
            case 2:
                textView.setText("审核中");
                textView.setTextColor(resource.getColor(R.color.yellow_two));
                break;
            case 3:
                textView.setText("转账中");
                textView.setTextColor(resource.getColor(R.color.yellow_two));
                break;
            case 4:
                textView.setText("已完成");
                textView.setTextColor(resource.getColor(R.color.green_two));
                break;
        }
    }
}
