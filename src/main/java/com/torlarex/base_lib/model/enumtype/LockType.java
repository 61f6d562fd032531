package com.torlarex.base_lib.model.enumtype;

/*** 商家资产状态lost真实意义**/

public class LockType
{
    /**正常**/
    public static final int NORMAL = 0;
    /**c维修取消**/
    public static final int CANCLE= 1;
}
