package com.torlarex.image_lib;

import android.app.Application;

/**
 * Holds the Application for the image library; set by BaseLibInit.init. ImageDisplayUtil builds
 * the image loader's configuration from it on first use.
 */
public class ImageLibInit {
    public static Application application;
}
