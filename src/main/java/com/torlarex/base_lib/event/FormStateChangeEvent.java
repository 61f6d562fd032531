/*
 * StateChangeEvent subtype that passes its order id, title, content and type straight to the
 * parent.
 */
package com.torlarex.base_lib.event;

/**
 * 派单界面刷新, 刷新已接单
 */

public class FormStateChangeEvent extends StateChangeEvent {

    public FormStateChangeEvent(String formId, String title, String content, byte type) {
        super(formId, title, content, type);
    }
}
