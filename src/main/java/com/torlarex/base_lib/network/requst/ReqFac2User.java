/*
 * Builds DoRequest objects for login, logout, profile updates, location reporting and the
 * engineer's score and income queries. Most methods read the signed-in user's id from
 * AccountManager when the request is built and place it in the path. An account must therefore be
 * loaded before they are called, and a request built earlier keeps the id current at that time.
 * BaseLibInit.appConfig supplies the app type and version code for the login calls. Every request
 * goes through RequestFactory.createRequest; updatePassword is the only one here that asks for the
 * common URL prefix instead of the API base URL.
 */
package com.torlarex.base_lib.network.requst;

import com.torlarex.base_lib.BaseLibInit;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.network.DoRequest;
import com.torlarex.base_lib.network.HttpMethod;
import com.torlarex.base_lib.utils.AppUtil;
import com.torlarex.base_lib.utils.StringUtil;

public class ReqFac2User extends RequestFactory {


    //用户登录
    private static final String USER_LOGIN = "/user/account";
    //用户注销
    private static final String USER_LOGOUT = "/user/account/%s";
    //  更新密码
    private static final String UPDATE_PASSWORD = "/user/password";
    //  更新头像
    private static final String UPDATE_HEAD = "/user/%s/head";
    //  更新管理者名字
    private static final String UPDATE_MANAGER = "/user/%s/manager-name";
    //  更新用户手机
    private static final String UPDATE_PHONE = "/user/%s/phone";
    //  更新用户经纬度
    private static final String UPDATE_LATLON = "/user/%s/lat-long";
    //  更新用户地址
    private static final String UPDATE_ADDRESS = "/user/%s/address";
    //C端工程师更新地址
    private static final String C_FETTLER_UPDATE_ADDRESS = "/regular-address/%s";
    //师傅上报位置信息
    private static final String FETTLER_LOCATION = "/fettler/%s/location";
    //获取飞修渠道收益情况
    private static final String CHANNEL_INCOME = "/fettler-recommend";
    //Token登录
    private static final String TOKEN_LOGIN = "/token-login";
    //获取服务分数积分明细列表
    private static final String SERVICE_POINTS = "/fettler-quality-his";
    //获取服务分数积分明细
    private static final String SERVICE_POINTS_DETAIL = "/fettler-quality-his/%s";

    /**
     * userType is "1" only when the app type is 1; any other app type, not just 2, yields "2".
     * terminalType is always "2", and the device id comes from AppUtil.
     */
    public static DoRequest UserLogin(String identitykey, String password) {
        DoRequest doRequest = RequestFactory.createRequest(USER_LOGIN, HttpMethod.POST)
                .add("identitykey", identitykey)
                .add("password", password)
                .add("appType", BaseLibInit.appConfig.getAppType() + "")
                .add("userType", BaseLibInit.appConfig.getAppType() == 1 ? "1" : "2")
                .add("terminalType", 2 + "")
                .add("uniqid", AppUtil.getUniquePsuedoID())
                .add("versionCode", BaseLibInit.appConfig.getVersionCode() + "");
        return doRequest;
    }

    /**
     * The token is placed in the path and sent with DELETE; a null token formats as "null".
     */
    public static DoRequest UserLogout(String token) {
        DoRequest doRequest = RequestFactory.createRequest(String.format(USER_LOGOUT, token), HttpMethod.DELETE);
        return doRequest;
    }

    public static DoRequest updatePassword(String tempauth, String password, String captchaId) {
        // The third argument true makes createRequest use the common URL prefix instead of the API
        // base URL.
        DoRequest doRequest = RequestFactory.createRequest(UPDATE_PASSWORD, HttpMethod.PUT, true)
                .add("tempauth", tempauth)
                .add("password", password);
        // The user id is read before the check, so AccountManager.getUser() is called even when a
        // captchaId is supplied.
        String userId = AccountManager.getUser().getId();
        // A captchaId that StringUtil.isBlank rejects is replaced by the current user's id;
        // otherwise the given id is sent.
        if (StringUtil.isBlank(captchaId)) {
            doRequest.add("captchaId", userId);
        } else {
            doRequest.add("captchaId", captchaId);
        }
        return doRequest;
    }

    /**
     * Unlike the other update methods, the user id is passed in rather than read from
     * AccountManager.
     */
    public static DoRequest updateHead(String userId, String head) {
        DoRequest doRequest = RequestFactory.createRequest(String.format(UPDATE_HEAD, userId), HttpMethod.PUT).add("head", head);
        return doRequest;
    }

    public static DoRequest updateManagerName(String name) {
        String userId = AccountManager.getUser().getId();
        DoRequest doRequest = RequestFactory.createRequest(String.format(UPDATE_MANAGER, userId), HttpMethod.PUT).add("managerName", name);
        return doRequest;
    }

    public static DoRequest updatePhone(String captchaId, String captchaCode) {
        String userId = AccountManager.getUser().getId();
        DoRequest doRequest = RequestFactory.createRequest(String.format(UPDATE_PHONE, userId), HttpMethod.PUT)
                .add("captchaId", captchaId)
                .add("captchaCode", captchaCode);
        return doRequest;
    }

    /**
     * Longitude is the first argument and latitude the second; swapping them at the call site
     * would send each value under the other's name.
     */
    public static DoRequest updateLatAndlong(double longitude, double latitude) {
        String userId = AccountManager.getUser().getId();
        DoRequest doRequest = RequestFactory.createRequest(String.format(UPDATE_LATLON, userId), HttpMethod.PUT)
                .add("longitude", longitude + "").add("latitude", latitude + "");
        return doRequest;
    }

    /**
     * addressNum and addressDesc are sent as given. locationX and locationY use double-to-text,
     * e.g. 31.2 becomes "31.2".
     */
    public static DoRequest updateAddress(String addressNum, String addressDesc, double locationX, double locationY) {
        String userId = AccountManager.getUser().getId();
        DoRequest doRequest = RequestFactory.createRequest(String.format(UPDATE_ADDRESS, userId), HttpMethod.PUT)
                .add("addressNum", addressNum)
                .add("addressDesc", addressDesc)
                .add("locationX", locationX + "")
                .add("locationY", locationY + "");
        return doRequest;
    }

    /**
     * The path holds the current user's id. regularAddressId travels as a parameter alongside the
     * description and coordinates.
     */
    public static DoRequest cUpdateAddress(String regularAddressId, String regularAddressDesc, double regularLongitude, double regularLatitude) {
        String userId = AccountManager.getUser().getId();
        DoRequest doRequest = RequestFactory.createRequest(String.format(C_FETTLER_UPDATE_ADDRESS, userId), HttpMethod.PUT)
                .add("regularAddressId", regularAddressId)
                .add("regularAddressDesc", regularAddressDesc)
                .add("regularLongitude", regularLongitude + "")
                .add("regularLatitude", regularLatitude + "");
        return doRequest;
    }

    /**
     * Reports position with POST; receivePushTime is a long sent as decimal text along with both
     * coordinates.
     */
    public static DoRequest uploadFettlerLocation(double longitude, double latitude, long receivePushTime) {
        String userId = AccountManager.getUser().getId();
        DoRequest doRequest = RequestFactory.createRequest(String.format(FETTLER_LOCATION, userId), HttpMethod.POST)
                .add("longitude", longitude + "")
                .add("latitude", latitude + "")
                .add("receivePushTime", receivePushTime + "");
        return doRequest;
    }

    /**
     * String.format with no arguments returns the template unchanged because it has no
     * placeholders. userType is always "2" here, whatever the app type. The user id comes from
     * getInstance().getUserId() rather than getUser().getId().
     */
    public static DoRequest tokenLogin() {
        DoRequest doRequest = RequestFactory.createRequest(String.format(TOKEN_LOGIN), HttpMethod.POST)
                .add("userId", AccountManager.getInstance().getUserId())
                .add("userType", "2")
                .add("uniqid", AppUtil.getUniquePsuedoID())
                .add("appType", BaseLibInit.appConfig.getAppType() + "")
                .add("token", AccountManager.getInstance().getToken());
        return doRequest;
    }

    public static DoRequest getChannelIncome() {
        DoRequest doRequest = RequestFactory.createRequest(CHANNEL_INCOME, HttpMethod.GET);
        return doRequest;
    }

    /**
     * begin and count are sent as decimal text, e.g. 20 and 10 become "20" and "10"; no range
     * check is made here.
     */
    public static DoRequest getServicePoints(int begin, int count) {
        DoRequest doRequest = RequestFactory.createRequest(SERVICE_POINTS, HttpMethod.GET)
                .add("begin", begin + "")
                .add("count", count + "");
        return doRequest;
    }

    /**
     * id fills the placeholder of the detail path.
     */
    public static DoRequest getSpDetail(String id) {
        DoRequest doRequest = RequestFactory.createRequest(String.format(SERVICE_POINTS_DETAIL, id), HttpMethod.GET);
        return doRequest;
    }
}
