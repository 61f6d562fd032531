/*
 * Builds requests for app-wide endpoints: app config, the two captcha calls, temporary auth, the
 * new-version list, the QR scan lookup, file upload and the unread-announcement count. Several
 * values are not taken from the caller: the version code and app type come from
 * BaseLibInit.appConfig, terminalType is fixed at "2", and the temp-auth captcha id can come from
 * the current user in AccountManager. The three upload methods share one private helper and differ
 * only in a numeric file type.
 */
package com.torlarex.base_lib.network.requst;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torlarex.base_lib.BaseLibInit;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.network.DoRequest;
import com.torlarex.base_lib.network.HttpMethod;
import com.torlarex.base_lib.utils.StringUtil;

public class ReqFac2General extends RequestFactory {
    private static final String UNREAD_ANNOUNCEMENT_COUNT = "/unread-announcement-count";
    private static final String SEND_CAPTCHA = "/captcha";  //获取验证码
    private static final String GET_TEMPAUTH = "/tempauth"; //token，管理员密码
    private static final String GET_APPCONFIG = "/appconfig"; //App配置
    private static final String GET_UNUPDATE_VERSION_LIST = "/version"; //新版本
    private static final String FILE_UPLOAD = "/file";
    private static final String CAPTCHA_PHONE = "/captcha-phone";  //获取验证码
    private static final String SCAN_DOURL = "/scan-dourl";  //扫描二维码

    /**
     * @param appType app 类型
     * @return 获取App配置
     */
    public static DoRequest getAppConfig(int appType) {

        // All three parameters are fixed or taken from BaseLibInit.appConfig, so the request
        // depends on that config having been set up beforehand.
        DoRequest req;
        // (1=android手机 2=android平板 3=ios手机 4=ios平板)
        req = RequestFactory.createRequest(GET_APPCONFIG, HttpMethod.GET)
                .add("terminalType", 2 + "")
                .add("versionCode", "" + BaseLibInit.appConfig.getVersionCode())
                .add("appType", "" + BaseLibInit.appConfig.getAppType());
        return req;
    }

    /**
     * @param identitykey
     * @param phone
     * @return 获取验证码
     */
    public static DoRequest sendCaptcha(@Nullable String identitykey, @NonNull String phone
            , int appType, int terminalType, @NonNull String uniqId) {

        // This overload posts to "/captcha" with the identity, app and terminal fields; the
        // one-argument overload further down posts only the phone, to "/captcha-phone".
        DoRequest req = RequestFactory.createRequest(SEND_CAPTCHA, HttpMethod.POST, true)
                .add("identitykey", identitykey)
                .add("phone", phone)
                .add("appType", "" + appType)//APP类型(1=管理端 2=服务端)
                .add("terminalType", "" + terminalType)//手机类型(1=android手机 2=android平板 3=ios手机 4=ios平板)
                .add("uniqid", "" + uniqId)
        ;

        return req;
    }



    /**
     * @param captchaId
     * @param captchaCode
     * @param password
     * @return token，管理员密码
     */
    public static DoRequest getTempAuth(@Nullable String captchaId, @Nullable String captchaCode, @Nullable String password) {

        DoRequest req = RequestFactory.createRequest(GET_TEMPAUTH, HttpMethod.POST,true)
                .add("captchaCode", captchaCode)
                .add("password", password)
                ;

        // getUser().getId() runs before the check, so a current user must exist even when the
        // caller passes its own captchaId.
        String captchaId2 = AccountManager.getUser().getId();
        // When StringUtil.isBlank treats the captchaId argument as blank, the user's id is sent
        // instead. Otherwise the caller's value is sent, so only one "captchaId" is ever added.
        if (StringUtil.isBlank(captchaId)){
            req.add("captchaId", captchaId2);
        }else {
            req.add("captchaId", captchaId);
        }

        return req;
    }

    /**
     * @param versionCode
     * @return 获取未更新版本列表
     */
    public static DoRequest getUnupdateVersionList(int versionCode) {
        // "code" is the caller's versionCode, while appType comes from the config and terminalType
        // is fixed at "2", matching getAppConfig.
        DoRequest req = RequestFactory.createRequest(GET_UNUPDATE_VERSION_LIST, HttpMethod.GET, true)
                .add("code", "" + versionCode)
                .add("terminalType", 2 + "")
                .add("appType", "" + BaseLibInit.appConfig.getAppType())
                .add("intent", "newer");
        return req;
    }

    /**
     * @return 扫描二维码
     */
    public static DoRequest getScanDourl(String scanResult) {
        DoRequest req = RequestFactory.createRequest(SCAN_DOURL, HttpMethod.GET)
                .add("scanResult", scanResult);
        return req;
    }

    /**
     * These wrappers pick the upload type: head image 10, order voice 20, order image 12.
     */
    public static DoRequest uploadUserHeadImage(@NonNull String file) {
        return uploadFile(10, file);
    }
    public static DoRequest uploadOrderVoice(@NonNull String file) {
        return uploadFile(20, file);
    }
    public static DoRequest updateOrderImage(@NonNull String file) {
        return uploadFile(12, file);
    }

    /**
     * The file path and type are set on the request through setFile and setType instead of being
     * added as named parameters.
     */
    private static DoRequest uploadFile(int fileType, @NonNull String file) {
        DoRequest doRequest = RequestFactory.createRequest(FILE_UPLOAD, HttpMethod.POST, true)
                .setType(fileType)
                .setFile(file);
        return doRequest;
    }

    /**
     * Shares its name with the five-argument overload above, and Java tells them apart by the
     * number of arguments.
     */
    public static DoRequest sendCaptcha(String phone) {

        DoRequest req = RequestFactory.createRequest(CAPTCHA_PHONE, HttpMethod.POST)
                .add("phone",phone);

        return req;
    }

    public static DoRequest unreadCount() {

        // Sends no parameters, only the path and the third createRequest argument.
        DoRequest req = RequestFactory.createRequest(UNREAD_ANNOUNCEMENT_COUNT, HttpMethod.GET,true);
        return req;
    }
}
