/*
 * The constructor keeps none of its arguments, so an instance carries no data.
 */
package com.torlarex.base_lib.event;

/**
 * 师傅尚未设置常驻地址事件(无订阅者读取其内容)
 */
public class NeedSetAddressEvent {

    public NeedSetAddressEvent(double longitude, double latitude, String address, String name) {
    }
}
