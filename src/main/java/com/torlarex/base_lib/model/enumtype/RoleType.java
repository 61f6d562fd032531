/*
 * Fettler role codes: normal 1, repair-only interface 3, third-party interface 4 and 5; code 2 is
 * not defined here.
 */
package com.torlarex.base_lib.model.enumtype;

public class RoleType {
    /**
     * 普通角色技师
     **/
    public static final int NORMALFETTLER = 1;
    /**
     * 接口角色技师 只做维修
     **/
    public static final int INTERFACEFETTLER = 3;
    /**
     * 第三方接口技师
     ***/
    public static final int THIRDINTERFACEFETTLER2B=4;
    /**
     * 第三方接口技师,分配
     ***/
    public static final int THIRDINTERFACEFETTLER2C=5;

}
