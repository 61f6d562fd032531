/*
 * Store-level switch for asset categories: closed 0, forced open 1, follow backend 2.
 */
package com.torlarex.base_lib.model.enumtype;

public class StoreEnableAstCateType
{
    public static final int CLOSE = 0; //关闭
    public static final int FORCE_OPEN = 1; //强制开启
    public static final int FOLLOW = 2; //跟随后台
}
