/*
 * Sends a request for an SMS captcha through Network.excute and turns the network callback into
 * the two-method CaptchaSendCallback.
 */
package com.torlarex.base_lib.utils;

import com.torlarex.base_lib.BaseLibInit;
import com.torlarex.base_lib.base.IAppConfig;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2General;

/**
 * Description 作用描述 : 短信发送工具类
 */

public class SmsUtil {

    public interface CaptchaSendCallback{
        void onFail(String errMsg);
        void onSuccess(String data);
    }
    /**
     * The request carries the identity key, the phone number, the configured app type, the literal
     * 2 and the device id from AppUtil.getUniquePsuedoID. The callback must be non-null, since
     * both outcomes call it.
     */
    public static void sendCaptcha(String identitykey, String phone,final CaptchaSendCallback callback) {
        int appType = BaseLibInit.appConfig.getAppType();
        IAppConfig appConfig = BaseLibInit.appConfig;
        Network.excute(ReqFac2General.sendCaptcha(identitykey,phone,appType,2
                ,AppUtil.getUniquePsuedoID()), new Callback() {
            @Override
            public void onError(DoResponse response, String errMsg) {
                callback.onFail(errMsg);
            }

            @Override
            public void onSucc(DoResponse response, String data) {
                // Passes response.getDataString() to the caller, not the data argument of onSucc.
                callback.onSuccess(response.getDataString());
            }

            @Override
            public void onAfter(DoResponse response, String errMsg) {

            }
        });
    }
}
