package com.torlarex.base_lib.model.enumtype;

/***公司报修类型**/

public class CompanyOfferRepairType
{
    //不大修
    public static final  int NO = 0;
    //内部大修
    public static final  int INNER = 1;
    //平台大修
    public static final  int COOP = 2;
    //内部大修及外部大修
    public static final  int ALL = 3;
}
