/*
 * Callback that receives the verification screen, captcha id, typed code and temporary
 * authorization.
 */
package com.torlarex.app.ui.smsveitify;

public interface OnConfirmCallback {
    public void onConfirm(IView smsVeritify, String captchaId,String captchaCode,String tempauth);
}
