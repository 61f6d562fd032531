package com.torlarex.base_lib.event;

/**
 * 师傅尚未设置常驻地址事件：当前坐标、地址描述和名称
 */
public class NeedSetAddressEvent {

    private double longitude;
    private double latitude;
    private String address;
    private String name;

    public NeedSetAddressEvent(double longitude, double latitude, String address, String name) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.name = name;
    }
}
