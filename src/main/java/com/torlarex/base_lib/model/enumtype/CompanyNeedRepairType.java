package com.torlarex.base_lib.model.enumtype;

/**
 * 公司需要区修的类型。
 */

public class CompanyNeedRepairType
{
    // 不需要
    public static final  int NO = 0;

    // 内部区修
    public static final  int INNER = 1;

    // 平台区修
    public static final  int COOP = 2;

    // 类型 3 内部区修及外部第三方区修
    public static final  int ALL = 3;
}
