package com.torlarex.base_lib.model.enumtype;

/*** 商家资产配件类型**/

public class AstPartType {
    /**diy 配件 **/
    public static final int DIY = 1;
    /**不算是配件：用于配件表中作为null值 **/
    public static final int SYSTEM = -1;
}
