package com.torlarex.base_lib.model.enumtype;

/*** 商家自定义分区状态**/

public class CustomZoneType {
    /**可用**/
    public static final int ENABLEZONE = 1;
    /**废弃**/
    public static final int UNABLEZONE = 0;
    //0标识不可用
    //1标识可用
}
