/*
 * Company kind codes from unregistered 0 through repair 3, with -1 for the platform company, so
 * not every code is non-negative.
 */
package com.torlarex.base_lib.model.enumtype;

public class CompanyType
{

    /**
     * 未注册成功的公司
     */
    public static final int UNREGISTER = 0;

    /**
     * 非修复公司
     */
    public static final int COMPANY = 1;

    /**
     * 公司供应商
     */
    public static final int SUPPLIER = 2;

    /**
     * 维修公司
     */
    public static final int REPAIR = 3;

    /**
     * 平台公司
     */
    public static final int FEIXIU = -1;
}
