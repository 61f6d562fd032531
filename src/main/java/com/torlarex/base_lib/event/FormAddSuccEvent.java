package com.torlarex.base_lib.event;

/**
 * ***************************************
 * 功能: 订单添加成功时间.
 */

public class FormAddSuccEvent {
}
