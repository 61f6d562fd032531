package com.torlarex.base_lib.model.enumtype;

/*** 订单关联的信息类型：配件 维修项目**/

public class OrderRefType
{
    /**维修项目**/
    public static final int SPU = 1;
    /**配件**/
    public static final int STOCK = 2;

}
