/*
 * Location event for order distance that adds a LatLng view and a coordinate check.
 */
package com.torlarex.base_lib.event;

import com.amap.api.maps2d.model.LatLng;

/**
 * 获取订单距离计算事件
 */
public class OrderDistanceEvent extends LatAndLonEvent {

    public OrderDistanceEvent(double latitude, double longitude, int type) {
        super(latitude, longitude, type);
    }

    public LatLng getLaytLng() {
        return new LatLng(getLatitude(), getLongitude());
    }

    public boolean check() {
        // True only when latitude plus longitude is above zero; for example (0, 0) gives false,
        // while (30.5, 114.3) sums to 144.8 and gives true.
        return (getLatitude() + getLongitude() > 0) ? true : false;
    }
}
