/*
 * Holds the prepay data for a WeChat Pay request: partner id, prepay id, nonce, timestamp, package
 * value and signature. These match the fields of the WeChat SDK's PayReq, which takes each of them
 * as a String.
 */
package com.torlarex.base_lib.model.main;

import com.torlarex.base_lib.model.general.DoObject;

/**
 * 微信支付预支付信息
 */
public class payBean extends DoObject {

    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * Held as a long, while PayReq expects the timestamp as a String, so it has to be converted
     * when copied across.
     */
    private long wxTimeStamp;
    private String wxPackage;
    /**
     * The signature is computed over the other values as the server sent them, so changing any of
     * them before use makes the payment request fail verification.
     */
    private String sign;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public long getWxTimeStamp() {
        return wxTimeStamp;
    }

    public void setWxTimeStamp(long wxTimeStamp) {
        this.wxTimeStamp = wxTimeStamp;
    }

    public String getWxPackage() {
        return wxPackage;
    }

    public void setWxPackage(String wxPackage) {
        this.wxPackage = wxPackage;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
