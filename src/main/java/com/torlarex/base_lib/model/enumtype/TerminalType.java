/*
 * Client platform codes: iOS 1, Android 2, web 3, WeChat mini program 4.
 */
package com.torlarex.base_lib.model.enumtype;

public class TerminalType
{
    /**
     * ios设备
     **/
    public static final int IOS = 1;
    /**
     * android设备
     **/
    public static final int ANDROID = 2;
    /**
     * web版
     **/
    public static final int WEB = 3;
    /**
     * 微信小程序
     **/
    public static final int WXXCX = 4;
}
