/*
 * App variant codes: store 1, fettler 2, customer 6; codes 3 to 5 are not defined here.
 */
package com.torlarex.base_lib.model.enumtype;

public class AppType
{
    /**
     * 商家APP
     **/
    public static final int STORE = 1;
    /**
     * 技师APP
     **/
    public static final int FETTLER = 2;
    /**
     * 客户版APP
     **/
    public static final int CUSTOMER_PROVIDER = 6;
}
