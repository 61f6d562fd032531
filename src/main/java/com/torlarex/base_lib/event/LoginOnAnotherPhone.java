/*
 * Fieldless marker event whose class alone carries the signal to subscribers.
 */
package com.torlarex.base_lib.event;

/**
 * ***************************************
 * 功能: 登录在其它手机上.
 */

public class LoginOnAnotherPhone {
    public LoginOnAnotherPhone() {
    }
}
