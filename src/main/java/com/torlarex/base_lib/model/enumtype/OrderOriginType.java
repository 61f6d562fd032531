/*
 * Order source codes, enterprise 1 and personal 2, assigned in a static block. Because the fields
 * are not final, they cannot be used as switch case labels.
 */
package com.torlarex.base_lib.model.enumtype;

/**
 * 订单来源
 */

public class OrderOriginType
{
    /**
     * 企业订单
     **/
    public static int ENTERPRISE_ORDER;
    /**
     * 个人订单
     **/
    public static int PERSONAL_ORDER;

    static
    {
        ENTERPRISE_ORDER = 1;
        PERSONAL_ORDER = 2;
    }
}
