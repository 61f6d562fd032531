package com.torlarex.base_lib.model.enumtype;

/*** 商家spu 库存状态**/

public class StockLockType
{
    /** 入库**/
    public static final int NORMAL = 0;
    /**出库**/
    public static final int TRANSFER = 1;
    /**维修**/
    public static final int REPAIRING = 2;

    //0:入库
    //1:出库
    //2：维修
}
