/*
 * Supplies the app-wide settings that IAppConfig asks for. Build type, name, package and version
 * are read from the installed package through PackageManager, and server addresses and the WeChat
 * id come from string resources. Every getter that reads AppContext needs DoApplication to have
 * set that static field first; called earlier, they throw a NullPointerException. The single
 * instance holds no state of its own, so each value is read fresh on every call.
 */
package com.torlarex.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.torlarex.base_lib.base.IAppConfig;
import com.torlarex.base_lib.model.enumtype.AppType;
import com.torlarex.base_lib.model.enumtype.BuildType;

/**
 * 程序配置(技师端)。服务器地址与微信 AppID 是 res 中的设置(config.xml)，版本号取自安装包。
 */
public class AppConfig implements IAppConfig {

    /**
     * 由 DoApplication 在启动时设置
     */
    public static Context AppContext;
    /**
     * 引导页版本，GuideActivity 看过引导后保存 0
     */
    public static final int GUIDE_VERSION = 0;

    private static AppConfig instance;

    private AppConfig() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * 可调试的安装包为 debug，否则为 release
     */
    @Override
    public BuildType getBuildType() {
        // Masks the debuggable bit of the installed package's flags. Non-zero means the package
        // was built debuggable and gives debug; isRelease compares against this result.
        return (AppContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? BuildType.debug : BuildType.release;
    }

    @Override
    public String getAppName() {
        // Loads the label through PackageManager, so it follows the manifest label and any
        // localised version of it.
        return AppContext.getApplicationInfo().loadLabel(AppContext.getPackageManager()).toString();
    }

    @Override
    public String getApplicationId() {
        return AppContext.getPackageName();
    }

    @Override
    public String getApiBaseUrl() {
        // The server address is a string resource, so a different resource set can supply its own
        // value without code changes.
        return AppContext.getString(R.string.api_base_url);
    }

    @Override
    public String getJsPrefixUrl() {
        return AppContext.getString(R.string.js_prefix_url);
    }

    @Override
    public Context getAppContext() {
        return AppContext;
    }

    @Override
    public boolean isFettler() {
        return true;
    }

    @Override
    public boolean isRelease() {
        return getBuildType() == BuildType.release;
    }

    @Override
    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // Falls back to 0 when the package lookup fails, so callers get the lowest code instead of
        // an exception.
        return info == null ? 0 : info.versionCode;
    }

    @Override
    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        // Falls back to an empty string when the package lookup fails.
        return info == null ? "" : info.versionName;
    }

    @Override
    public int getAppType() {
        return AppType.FETTLER;
    }

    @Override
    public int getApplogo() {
        return R.mipmap.icon_applogo;
    }

    /**
     * webApi 地址的主机名
     */
    @Override
    public String getHost() {
        return Uri.parse(getApiBaseUrl()).getHost();
    }

    @Override
    public String getCommomUrl() {
        return AppContext.getString(R.string.common_url);
    }

    public String getWXAppID() {
        return AppContext.getString(R.string.wx_app_id);
    }

    /**
     * Looks up this app's own package with no extra flags. NameNotFoundException is caught,
     * printed and turned into null, which both version getters map to their defaults.
     */
    private PackageInfo getPackageInfo() {
        try {
            return AppContext.getPackageManager().getPackageInfo(AppContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
