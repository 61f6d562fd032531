package com.torlarex.base_lib.event;

/**
 * 公司员工地址变化事件
 */
public class ClerkAstChangeEvent {
}
