/*
 * Asset stock state codes 0 to 4, plus a helper that turns a lock code into a display label.
 */
package com.torlarex.base_lib.model.enumtype;

public class AstStockStateType
{
    /**0值**/
    public static final int NULL = 0;
    /**1使用中**/
    public static final int USE=1;
    /**2已驳回**/
    public static final int REJECT=2;
    /**3轮询中**/
    public static final int REPAIR=3;
    /**4待启用**/
    public static final int IDLE=4;

 /**
  * Maps 0, 1 and 2 to the labels normal, transferring and repairing, matching StockLockType's
  * values; any other input, 3 and 4 included, returns an empty string.
  */
 public static String convert2String(int lockType)
 {
     String s="";
     switch (lockType)
     {
         case 0:
             s="正常";
             break;
         case 1:
             s="转移中";
             break;
         case 2:
             s="维修中";
             break;
     }
     return s;
 }


}

//0 无状态
//1 使用中
//2 已驳回
//3 轮询中
//4 待启用
