package com.torlarex.base_lib.model.enumtype;

/*** 公用资产的品类 1 维修项目  2  配件**/

public class CategoryType
{
    /**维修项目**/
    public static final int SPU = 1;
    /**配件**/
    public static final int STOCK = 2;
}
