/*
 * Holds one server response: an int status code, an optional Tip message and a typed payload. The
 * code starts at CODE_NOT_YET (-9), so isSucc is false until a code of 0 is stored. The static
 * factories build ready-made failure responses for the offline and host-error cases, each with a
 * tip of type 1 and a null payload.
 */
package com.torlarex.base_lib.network.requst;

import android.support.annotation.NonNull;

import com.torlarex.base_lib.model.general.DoObject;
import com.torlarex.base_lib.model.general.Tip;

public class DoResponse1<T> extends DoObject {

    protected static final int CODE_SUCCESS = 0;
    protected static final int CODE_OFFLINE_ERROR = -1;
    protected static final int CODE_HOSTERROR_ERROR = -2;
    protected static final int CODE_NOT_YET = -9;//还未传过来，默认的初始化值

    /**
     * Starting at -9 rather than 0 keeps a freshly built response from counting as a success
     * before a real code arrives.
     */
    private int code = CODE_NOT_YET;
    private Tip tip;
    private T data;

    public DoResponse1() {
    }

    public boolean isSucc() {
        return code == CODE_SUCCESS;
    }

    /**
     * True for every code except 0, so the offline (-1), host-error (-2) and not-yet (-9) states
     * all count as failures.
     */
    public boolean isFail() {
        return !isSucc();
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    @NonNull
    public T getData() {
        return data;
    }



    public void setTip(Tip tip) {
        this.tip = tip;
    }

    public int getCode() {
        return code;
    }

    public Tip getTip() {
        return tip;
    }

    @NonNull
    public static DoResponse1 createOfflineError() {
        DoResponse1 resultDo = new DoResponse1();
        resultDo.code = CODE_OFFLINE_ERROR;
        Tip tip = new Tip();
        resultDo.setTip(tip);
        tip.setText("您可能处于离线，请连接网络");
        tip.setTipType(1);
        return resultDo;
    }

    @NonNull
    public static DoResponse1 createHostError() {
        DoResponse1 resultDo = new DoResponse1();
        resultDo.code = CODE_HOSTERROR_ERROR;
        Tip tip = new Tip();
        resultDo.setTip(tip);
        tip.setText("网络状况不好，请重试");
        tip.setTipType(1);
        return resultDo;
    }
}
