package com.torlarex.base_lib.model.enumtype;

/*** 订单是否以及开发票**/

public class ReceiptedType
{
    /**未开发票**/
    public static final  int UNWRITERD = 0;//未开发票
    /**已经开发票**/
    public static final  int WRITERD = 1;  //已经开发票

}
