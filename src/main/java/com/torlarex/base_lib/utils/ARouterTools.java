/*
 * Forwards the Application to ARouter.init so routing is ready before navigation.
 */
package com.torlarex.base_lib.utils;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

public class ARouterTools {
    public static void init(Application application){
        ARouter.init(application);
    }
}
