package com.torlarex.base_lib.model.enumtype;

/** 技师是否可以接单(用于web端) **/
public class OrderCanAccept{
    /**可接单,技师为主账号且已经采用协议**/
    public static final int CANACCEPT = 1;
    /**不能接单** 当前用户没有主账号**/
    public static final int NOTACCEPT = 0;

    //1 可以接订单 ==> 当前用户的状态时主账户并且已经采用协议
    //0 不可以接单 ==> 没有采用协议 或 当前用户不是主用户
}
