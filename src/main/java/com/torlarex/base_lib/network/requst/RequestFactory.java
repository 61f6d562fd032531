/*
 * Creates the DoRequest objects returned by the ReqFac2 classes. It joins a base URL from
 * BaseLibInit.appConfig with the given path, maps the HttpMethod enum to a lowercase method name,
 * and attaches the current token as a header. The two URL prefixes are static finals read once
 * when the class is initialized. appConfig must therefore be set up before any request is built,
 * and later config changes do not reach them.
 */
package com.torlarex.base_lib.network.requst;

import com.torlarex.base_lib.BaseLibInit;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.network.DoRequest;
import com.torlarex.base_lib.network.EncryptType;
import com.torlarex.base_lib.network.HttpMethod;
import com.torlarex.base_lib.utils.StringUtil;

import java.util.HashMap;

public class RequestFactory {
    /**
     * Read during class initialization; if appConfig were null at that moment, the class would
     * fail to initialize and every later request build would fail too.
     */
    public final static String newUrlPrefix = BaseLibInit.appConfig.getApiBaseUrl();
    public final static String commonProfix = BaseLibInit.appConfig.getCommomUrl();

    /**
     * 通用请求头封装
     */
    @Deprecated
    public static DoRequest createNewRequest(
            String url,
            EncryptType encryptType) {
        // The deprecated form sends token, user id and app details as parameters instead of a
        // token header, and passes no method name to DoRequest.
        DoRequest request = new DoRequest(newUrlPrefix + url, encryptType, new HashMap<String, String>())
                .add("appType", BaseLibInit.appConfig.getAppType() + "")
                .add("appVer", BaseLibInit.appConfig.getVersionCode() + "")
                .add("terminalType", 2 + "")
                .add("token", AccountManager.getInstance().getToken() + "")
                .add("uid", AccountManager.getUser().getId() + "")
                .add("userId", AccountManager.getUser().getId() + "");
        // With a non-blank user id the user's own type is sent. Otherwise app type 1 or 2 is
        // copied, and any other app type sends no userType.
        if (!StringUtil.isBlank(AccountManager.getUser().getId())) {
            request.add("userType", AccountManager.getUser().getType() + "");
        } else {
            if (BaseLibInit.appConfig.getAppType()== 1){
                request.add("userType", 1 + "");
            }else if (BaseLibInit.appConfig.getAppType()== 2){
                request.add("userType", 2 + "");
            }

        }
        return request;
    }

    /**
     * 通用请求头封装
     */
    public static DoRequest createRequest(
            String url,
            HttpMethod httpMethon) {
        // Defaults to the API base URL rather than the common prefix.
        return createRequest(url, httpMethon, false);
    }

    /**
     * 通用请求头封装
     */
    public static DoRequest createRequest(
            String url,
            HttpMethod httpMethon,boolean common) {
        String methons = null;
        // A constant not listed here leaves methons null, and that null is passed on to DoRequest.
        // A null httpMethon throws NullPointerException at the switch.
        switch (httpMethon){
            case DELETE:
                methons = "delete";
                break;
            case POST:
                methons = "post";
                break;
            case PUT:
                methons = "put";
                break;
            case GET:
                methons = "get";
                break;
        }
        // common picks the prefix, e.g. path "/user/password" with common true becomes
        // commonProfix + "/user/password". The token is read here at build time, and a null token
        // becomes the header text "null".
        DoRequest request = new DoRequest(common?commonProfix+url:newUrlPrefix + url, EncryptType.NONE,methons, new HashMap<String, String>())
                .addHead("token", AccountManager.getInstance().getToken() + "");
        return request;
    }
}
