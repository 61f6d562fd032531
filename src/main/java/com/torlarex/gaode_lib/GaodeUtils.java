/*
 * Wraps the AMap 2D library's straight-line distance between two coordinates, in metres.
 */
package com.torlarex.gaode_lib;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;

public class GaodeUtils {

    /**
     * 两点间的直线距离，单位米
     */
    public static double calculateLineDistance(LatLng start, LatLng end) {
        return AMapUtils.calculateLineDistance(start, end);
    }
}
