/*
 * Fieldless marker event; subscribers react to its class alone.
 */
package com.torlarex.base_lib.event;

/**
 * ***************************************
 * 功能: 用户密码错误事件。
 */

public class UserPasswordErrorEvent {
    public UserPasswordErrorEvent() {
    }
}
