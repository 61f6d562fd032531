/*
 * Fieldless marker event; subscribers react to its class alone.
 */
package com.torlarex.base_lib.event;

/**
 * ***************************************
 * 功能: 取消更新.
 */

public class UpdateCancleEvent {
    public UpdateCancleEvent() {
    }
}
