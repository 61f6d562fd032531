/*
 * Immutable push-event holder for a form id, a title, the content and a type byte, all set once in
 * the constructor.
 */
package com.torlarex.base_lib.event;

/**
 * 订单状态变化推送事件（订单号、标题、内容、推送类型）
 */
public class StateChangeEvent {

    private String formId;
    private String title;
    private String content;
    private byte type;

    public StateChangeEvent(String formId, String title, String content, byte type) {
        this.formId = formId;
        this.title = title;
        this.content = content;
        this.type = type;
    }

    public String getFormId() {
        return formId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * The byte is widened to int, so a negative byte comes back negative; for example, -1 stays
     * -1.
     */
    public int getType() {
        return type;
    }
}
