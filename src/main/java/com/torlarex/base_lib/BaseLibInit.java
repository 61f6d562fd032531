/*
 * Stores the application and its config in static fields and gives the application to the image
 * library; this must run before any code reads these fields.
 */
package com.torlarex.base_lib;

import android.app.Application;

import com.torlarex.base_lib.base.IAppConfig;
import com.torlarex.image_lib.ImageLibInit;

public class BaseLibInit {
    public static IAppConfig appConfig;
    public static Application AppContext;


    public static void init(Application application, IAppConfig appConfig) {
        BaseLibInit.AppContext = application;
        BaseLibInit.appConfig = appConfig;

        ImageLibInit.application = application;
    }

}
