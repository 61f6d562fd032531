/*
 * StateChangeEvent subtype that forwards order id, title, content and type unchanged to its
 * parent.
 */
package com.torlarex.base_lib.event;

/**
 * Description: 有新订单到时候事件提醒
 */

public class hasServicePointEvent extends StateChangeEvent {

    public hasServicePointEvent(String formId, String title, String content, byte type) {
        super(formId, title, content, type);
    }
}
