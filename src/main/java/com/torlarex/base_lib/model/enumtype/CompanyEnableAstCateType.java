/*
 * Company-level switch for asset categories: closed 0, open 1.
 */
package com.torlarex.base_lib.model.enumtype;

public class CompanyEnableAstCateType
{
    public static final int CLOSE = 0; //关闭
    public static final int OPEN = 1; //开启
}
