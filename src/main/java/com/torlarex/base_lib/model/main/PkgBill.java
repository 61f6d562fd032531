/*
 * Response model for a bill summary: a description, the accumulated and current-month totals as
 * floats, and a list of per-bill entries that each carry their own flow list.
 */
package com.torlarex.base_lib.model.main;

import com.torlarex.base_lib.network.DoResponse;

import java.util.List;

public class PkgBill extends DoResponse {

    String billDesc;

    //累计账单总额
    float totalAmount = 0.0F;

    //当月账单总额
    float currentMonthAmount = 0.0F;

    //账单详情
    List<PkgFettlerBill> fettlerBillList;

    public String getBillDesc() {
        return billDesc;
    }

    public void setBillDesc(String billDesc) {
        this.billDesc = billDesc;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public float getCurrentMonthAmount() {
        return currentMonthAmount;
    }

    public void setCurrentMonthAmount(float currentMonthAmount) {
        this.currentMonthAmount = currentMonthAmount;
    }

    /**
     * Returns null until setFettlerBillList is called, since this field has no initializer, unlike
     * the two totals, which start at 0.
     */
    public List<PkgFettlerBill> getFettlerBillList() {
        return fettlerBillList;
    }

    public void setFettlerBillList(List<PkgFettlerBill> fettlerBillList) {
        this.fettlerBillList = fettlerBillList;
    }
}
