/*
 * Defines the contract through which the base library reads app-wide settings: build type and
 * release flag, app name, application id, version code and name, app type, logo resource, host and
 * URL endpoints, the isFettler flag and the application Context, plus the shared constant
 * TERMINAL_TYPE fixed at 2.
 */
package com.torlarex.base_lib.base;

import android.content.Context;

import com.torlarex.base_lib.model.enumtype.BuildType;

public interface IAppConfig {

    int TERMINAL_TYPE = 2;

    /**
     * 返回程序发布类型
     *
     * @return
     */
    BuildType getBuildType();

    /**
     * 应用名称
     *
     * @return
     */
    String getAppName();

    String getApplicationId();

    /**
     * 获取webApi请求地址
     *
     * @return
     */
    String getApiBaseUrl();

    String getJsPrefixUrl();

    Context getAppContext();

    /**
     * 获取免打扰模型
     *
     * @return
     */
    boolean isFettler();
    /**
     * 判断是否修改过 是否是正式版本
     *
     * @return
     */
    boolean isRelease();

    int getVersionCode();

    String getVersionName();
    /**
     * app type(C端or B端)
     *
     * @return
     */
    int getAppType();

    int getApplogo();

    String getHost();

    String getCommomUrl();

}
