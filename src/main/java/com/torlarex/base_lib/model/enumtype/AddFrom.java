package com.torlarex.base_lib.model.enumtype;

/*** 记录osp 追加入口标志**/
public interface AddFrom
{
    /**从通用品项追加：后台**/
    int COMMON = 1;
    /**从当前分块追加**/
    int CURRENTSPU = 2;
    /**自定义添加**/
    int DIY = 3;
    /**从剩余分块追加**/
    int RESTSPU = 4;
    /**搜索后添加**/
    int SEARCH = 5;
}
