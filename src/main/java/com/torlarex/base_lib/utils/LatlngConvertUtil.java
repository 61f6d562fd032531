/*
 * Converts GCJ-02 coordinates to BD-09, or approximately to WGS-84. gcj02ToBd09 works on the polar
 * form of the point: it rotates and scales it slightly, then adds a fixed shift. gcj02ToWgs84
 * estimates the GCJ-02 offset at the given point with transformLat and transformLng, turns it into
 * degrees using the ellipsoid constants, and subtracts it. Both return a new LatLng and leave the
 * input unchanged.
 */
package com.torlarex.base_lib.utils;

/**
 * 坐标系转换：GCJ-02(高德) 转 BD-09(百度) 和 WGS-84(GPS)
 */
public class LatlngConvertUtil {

    private static final double PI = Math.PI;
    /**
     * Degrees multiplied by this value inside sin and cos give the small periodic distortion terms
     * of BD-09.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private static final double A = 6378245.0;//克拉索夫斯基椭球长半轴
    private static final double EE = 0.00669342162296594323;//偏心率平方

    public static LatLng gcj02ToBd09(LatLng gcj) {
        double x = gcj.longitude;
        double y = gcj.latitude;
        // z is the point's distance from the origin in degree units, stretched by a term of at
        // most 0.00002 that depends on latitude.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        // The angle is turned by at most 0.000003 radians, depending on longitude.
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        // The constructor takes latitude first. z·sin(theta) becomes the latitude plus 0.006, and
        // z·cos(theta) becomes the longitude plus 0.0065.
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    /**
     * Approximate inverse of the WGS-84 to GCJ-02 offset (error within a few metres).
     */
    public static LatLng gcj02ToWgs84(LatLng gcj) {
        // Both helpers take the point relative to longitude 105 and latitude 35.
        double dLat = transformLat(gcj.longitude - 105.0, gcj.latitude - 35.0);
        double dLng = transformLng(gcj.longitude - 105.0, gcj.latitude - 35.0);
        double radLat = gcj.latitude / 180.0 * PI;
        double magic = Math.sin(radLat);
        // magic is 1 - e²·sin²(lat), the factor in the ellipsoid's radii of curvature at this
        // latitude.
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian radius of curvature A(1-e²)/magic^1.5, scaled by π/180, to turn
        // the offset into degrees of latitude.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        // For longitude, divides by the radius of the circle of latitude, A/sqrt(magic)·cos(lat),
        // scaled the same way.
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        // The offset is estimated at the GCJ-02 point rather than at the unknown WGS-84 point,
        // which is where the small error comes from.
        return new LatLng(gcj.latitude - dLat, gcj.longitude - dLng);
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    public static class LatLng {
        public double latitude;
        public double longitude;

        /**
         * The order is latitude first, then longitude.
         */
        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
