/*
 * Immutable result of a location fix. It holds a latitude, a longitude and a type value passed
 * through unchanged, all set once in the constructor.
 */
package com.torlarex.base_lib.event;

/**
 * 定位完成事件：纬度、经度和发起定位的类型
 */
public class LatAndLonEvent {

    private double latitude;
    private double longitude;
    private int type;

    public LatAndLonEvent(double latitude, double longitude, int type) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getType() {
        return type;
    }
}
