/*
 * Carries one int that says why location failed; the constructor accepts any int, not only the two
 * constants.
 */
package com.torlarex.base_lib.event;

/**
 * 定位失败事件：没有定位权限或没有开启定位服务
 */
public class LocationErrorEvent {

    public static final int LOCATIOIN_PERMISSION = 1;//没有定位权限
    public static final int LOCATIOIN_SERVICE = 2;//定位服务未开启

    private int type;

    public LocationErrorEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
