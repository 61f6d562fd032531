// Stand-in for the AMap search SDK's AMapException (com.amap.api.services.core): the served search SDK
// answers only from AMap's online place service, which cannot be reached here (see PoiSearch).
package com.amap.api.services.core;

public class AMapException extends Exception {

    /** Error codes and texts of the search service that the app's messages name. */
    public static final int CODE_AMAP_SIGNATURE_ERROR = 1001;
    public static final int CODE_AMAP_INVALID_USER_KEY = 1002;
    public static final int CODE_AMAP_DAILY_QUERY_OVER_LIMIT = 1004;
    public static final int CODE_AMAP_ACCESS_TOO_FREQUENT = 1005;
    public static final int CODE_AMAP_ENGINE_CONNECT_TIMEOUT = 1102;
    public static final int CODE_AMAP_ENGINE_RETURN_TIMEOUT = 1103;
    public static final int CODE_AMAP_CLIENT_SOCKET_TIMEOUT_EXCEPTION = 1802;
    public static final int CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION = 1804;
    public static final int CODE_AMAP_CLIENT_NETWORK_EXCEPTION = 1806;
    public static final String AMAP_SIGNATURE_ERROR = "用户签名未通过";
    public static final String AMAP_INVALID_USER_KEY = "用户key不正确或过期";
    public static final String AMAP_DAILY_QUERY_OVER_LIMIT = "访问已超出日访问量";
    public static final String AMAP_ACCESS_TOO_FREQUENT = "用户访问过于频繁";

    public AMapException(String errorMessage) {
        super(errorMessage);
    }
}
