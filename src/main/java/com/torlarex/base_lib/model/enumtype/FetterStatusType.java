package com.torlarex.base_lib.model.enumtype;

/**
 * NULL is 0, which is also the default of an unset int.
 */
public class FetterStatusType {
    /**
     * 休息
     **/
    public static final int REST = 1;
    /**
     * 工作中
     **/
    public static final int WORK = 2;
    /**
     * 不可用
     ***/
    public static final int NULL = 0;

    //0    不可用
    //1   休息
    //2   工作中
}
