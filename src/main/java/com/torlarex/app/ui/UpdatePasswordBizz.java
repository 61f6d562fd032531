/*
 * Builds the temp-auth request used in password changes and forwards each network result to the
 * ExtendCallback given at construction.
 */
package com.torlarex.app.ui;

import com.torlarex.app.base.NewBaseIView;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoRequest;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2General;
import com.torlarex.base_lib.utils.StringUtil;

public class UpdatePasswordBizz extends BaseBizz {

    public UpdatePasswordBizz(NewBaseIView iview, ExtendCallback callback) {
        super(iview, callback);
    }

    public void excute(String phone, long userId, String password) {
    }

    /**
     * description:执行修改密码
     *
     * @param captchaId   验证码ID
     * @param captchaCode 验证码密码
     * @param password    密码（可以没有）
     */
    public void excute(String captchaId, String captchaCode, String password) {
        // A non-blank password wins and sends only the password, so ("id","code","pw") ignores the
        // captcha. ("id","code",null) takes the captcha branch instead. If neither condition
        // holds, the request stays null.
        DoRequest request = null;

        if (StringUtil.isNotBlank(password)) { // 密码校验后的最后一步，获得密码校验码

            request = ReqFac2General.getTempAuth(null, null, password);

        } else if (StringUtil.isNotBlank(captchaId) && StringUtil.isNotBlank(captchaCode)) {//验证码校验的最后一步，获得密码校验码

            request = ReqFac2General.getTempAuth(captchaId, captchaCode, password);

        }
        // onStart is never called here; only the three result hooks are forwarded through
        // getCallback().
        Network.excute(request, new Callback() {
            @Override
            public void onError(DoResponse response, String errProtocal) {
                getCallback().onError(response, errProtocal);
            }

            @Override
            public void onSucc(DoResponse response, String succProtocal) {
                getCallback().onSucc(response, succProtocal);//成功后一般可以关闭界面了
            }

            @Override
            public void onAfter(DoResponse response, String afterProtocal) {
                getCallback().onAfter(response, afterProtocal);
            }
        });
    }
}
