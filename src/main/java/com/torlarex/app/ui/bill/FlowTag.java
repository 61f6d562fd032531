/*
 * Serializable holder for a monthly bill's amount, date text and status. Being Serializable, it
 * can be put into an Intent or Bundle.
 */
package com.torlarex.app.ui.bill;

import java.io.Serializable;

/**
 * 流水所属月账单的分组信息(月份、金额、状态)，用于列表分组标题
 */
public class FlowTag implements Serializable {
    private float billAmount;
    private String billDate;
    private int status;

    public float getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(float billAmount) {
        this.billAmount = billAmount;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
