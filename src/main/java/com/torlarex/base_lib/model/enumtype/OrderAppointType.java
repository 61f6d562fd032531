package com.torlarex.base_lib.model.enumtype;

/**
 * 订单是否指派给技师,
 * 如果指派给技师，不能取消订单。
 */

public class OrderAppointType
{
    // 订单不是指派的，可以接单
    public static final int GRASP = 0;
    // 订单是指派，不能接单
    public static final int APPOINT = 1;
}
