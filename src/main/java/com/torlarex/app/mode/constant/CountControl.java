/*
 * Holds shared count limits as mutable statics; init lowers the list page size from 20 to 5 when
 * AppConfig reports a non-release build.
 */
package com.torlarex.app.mode.constant;

import com.torlarex.app.AppConfig;

/**
 * 统一控制请求数量
 */
public class CountControl {
    public static int FORM_PIC_MAX_COUNT=9;
    public static int MAX_INT=65535;
    public static int LIST_GET_COUNT=20;
    /**
     * Readers that run before this call, or in a release build, see 20.
     */
    public static void init(){
        boolean release= AppConfig.getInstance().isRelease();
        if(!release){
            LIST_GET_COUNT=5;
        }
    }
}
