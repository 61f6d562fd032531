package com.torlarex.base_lib.model.enumtype;

/*** 商家资产配件类型**/

public class PartType {
    /**系统配件 **/
    public static final int SYSTEM = 0;
    /**diy 配件 **/
    public static final int DIY = 1;
}
