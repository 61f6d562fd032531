/*
 * Reuses the order-state event for bills: the bill id travels in the formId slot and getBillId
 * reads it back.
 */
package com.torlarex.base_lib.event;

/**
 * 账单生成推送事件；推送的data是账单id
 */
public class BillHadCreated extends StateChangeEvent {

    public BillHadCreated(String billId, String title, String content, byte type) {
        super(billId, title, content, type);
    }

    public String getBillId() {
        return getFormId();
    }
}
