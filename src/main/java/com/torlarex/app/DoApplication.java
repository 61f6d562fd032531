/*
 * Starts the app. It publishes the Application as AppConfig's context, then initialises the base
 * library, networking, routing and customer-service chat, and it offers a static way to wipe the
 * saved login.
 */
package com.torlarex.app;

import android.app.Application;

import com.torlarex.app.im.HXHelper;
import com.torlarex.base_lib.BaseLibInit;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.utils.ARouterTools;

/**
 * 程序入口。顺序有要求：RequestFactory 加载时读取 BaseLibInit.appConfig，所以 BaseLibInit.init 必须在第一个请求之前。
 */
public class DoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, because every AppConfig getter handed to BaseLibInit reads
        // this static context.
        AppConfig.AppContext = this;
        // 同时把 Application 交给图片库
        BaseLibInit.init(this, AppConfig.getInstance());
        Network.init(this);
        ARouterTools.init(this);
        // 环信客服
        HXHelper.getInstance().onInit(this);
    }

    /**
     * 清除本地保存的登录信息(退出登录、安装新版本前)
     */
    public static void clearUserInfo() {
        // Clears the stored copy first, then reloads from the now-empty storage so the in-memory
        // account matches it.
        AccountManager.clearSP();
        AccountManager.updateFromSP();
    }
}
