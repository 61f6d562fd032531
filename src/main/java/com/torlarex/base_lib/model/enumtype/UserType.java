package com.torlarex.base_lib.model.enumtype;

/**
 * 用户role类型
 * 用于判断用户属于哪一种账户特权
 */

public class UserType
{
    /**平台管理员 以及大客户
     * 角色
     * **/
    public static final int ADMIN = 0;
    /**商家**/
    public static final  int STORE = 1;
    /**技师**/
    public static final  int FETTLER = 2;

}
