package com.torlarex.base_lib.model.constants;

public class DourlAction
{
    //通用
    public static final String GOTO_WEB = "do://jp/web";
    //商家
    public static final String GOTO_UPDATE = "do://jp/update";
    /**
     * The only target here that uses the op host instead of jp.
     */
    public static final String GOTO_LAUNCH_ORDER = "do://op/launch-order";
    public static final String GOTO_BILL = "do://jp/bill";
    public static final String GOTO_STOCK = "do://jp/stock";
    public static final String GOTO_STORE = "do://jp/store";
    public static final String GOTO_SP = "do://jp/quality";
    //技师
    public static final String GOTO_FETTLER = "do://jp/fettler";
    public static final String GOTO_FRTTER_JOB = "do://jp/fettler-job";
    public static final String GOTO_FRTTER_PUNISHMENT="do://jp/punishment-fettler";

    /**
     * Placed after the groups, under neither the store nor the fettler heading.
     */
    public static final String GOTO_ORDER = "do://jp/order";



}
