/*
 * Event holding an order id, title, content and type, all set once in the constructor and exposed
 * only through getters, since it has no setters; it does not extend StateChangeEvent, though it
 * carries the same four values.
 */
package com.torlarex.base_lib.event;

/**
 * ***************************************
 * 功能: 奖励 或者 惩罚  事件 .
 */

public class PrizeOrPunishEvent {
    public static int REVERT = 0;//恢复接单
    public static int HASPRIZE = 0;//已获得奖励停止接单

    private String formId;//订单号
    private String title;//商家名称
    private String content;//奖惩内容
    /**
     * Stored as a raw byte exactly as passed, with no range check.
     */
    private byte type;//奖惩类型

    public PrizeOrPunishEvent(String formId, String title, String content, byte type) {
        this.formId = formId;
        this.title = title;
        this.content = content;
        this.type = type;
    }

    public String getFormId() {
        return formId;
    }

    public String getTitle()
    {
        return title;
    }

    public String getContent() {
        return content;
    }

    public byte getType() {
        return type;
    }
}
