/*
 * Separate StateChangeEvent subtype with the same four values, so subscribers can tell the two
 * refreshes apart by class.
 */
package com.torlarex.base_lib.event;

/**
 * 接单界面刷新, 刷新正在进行中
 */

public class FormStateChangeEventRefresh extends StateChangeEvent {

    public FormStateChangeEventRefresh(String formId, String title, String content, byte type) {
        super(formId, title, content, type);
    }
}
