/*
 * Saves the app configuration as a JSON string under APP_CONFIG_STRING_V2. getInstance parses that
 * string again on every call, so nothing is cached.
 */
package com.torlarex.base_lib.manager;

import com.torlarex.base_lib.model.constants.SpKey;
import com.torlarex.base_lib.model.general.AppConfig;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.SpUtil;

public class AppConfigManager
{

    public static void saveSP(String s)
    {
        SpUtil.saveString(SpKey.APP_CONFIG_STRING_V2, s);
    }


    public static void saveInstance(AppConfig appConfig)
    {
        saveSP(JsonUtil.Object2String(appConfig));
    }

    public static AppConfig getInstance()
    {
        String s = SpUtil.loadString(SpKey.APP_CONFIG_STRING_V2);
        // A new AppConfig is passed to string2T as the default.
        return JsonUtil.string2T(s, AppConfig.class, new AppConfig());
    }

}
