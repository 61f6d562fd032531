/*
 * Response model filled from the server's JSON, plus factories for responses that are built
 * locally on failure. A code of 0 means success; a new instance starts at -9, so a body with no
 * code field counts as a failure. data keeps the payload as raw text, and the getData methods
 * convert it on each call into an int, a JSON object or a JSON array.
 */
package com.torlarex.base_lib.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torlarex.base_lib.model.general.DoObject;
import com.torlarex.base_lib.utils.JsonUtil;

public class DoResponse extends DoObject {

    protected static final int CODE_NOT_YET = -9;
    protected static final int CODE_OFFLINE_ERROR = -1;
    public static final int CODE_HOSTERROR_ERROR = -2;
    protected static final int CODE_SUCCESS = 0;

    /**
     * Starts at CODE_NOT_YET, so isSucc stays false until a code of 0 is set.
     */
    private int code = DoResponse.CODE_NOT_YET;
    private String data;
    private String tip;


    public boolean isSucc() {
        return this.code == CODE_SUCCESS;
    }

    public boolean isFail() {
        return !isSucc();
    }

    /**
     * Built locally when no network is available; it has code -1 and a fixed user-facing tip.
     */
    @NonNull
    public static DoResponse createOfflineError() {
        DoResponse resultDo = new DoResponse();
        resultDo.code = DoResponse.CODE_OFFLINE_ERROR;
        resultDo.tip = "您可能处于离线，请连接网络";
        return resultDo;
    }

    /**
     * Stands in when the server can't be reached or its reply can't be parsed; it has code -2.
     */
    @NonNull
    public static DoResponse createHostError() {
        DoResponse resultDo = new DoResponse();
        resultDo.code = CODE_HOSTERROR_ERROR;
        resultDo.tip = "网络状况不好，请重试";
        return resultDo;
    }

    public DoResponse() {
    }

    public void setCode(int code) {
        this.code = code;
    }

    @NonNull
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getCode() {
        return code;
    }

    @Nullable
    public String getTip() {
        return tip;
    }

    @Nullable
    public String getDataString() {
        return data;
    }

    /**
     * Yields 0 when data is null or is not an integer; for example, "12a" makes Integer.valueOf
     * throw and i stays 0, so a real 0 can't be told apart from a failure.
     */
    public int getDataInt() {
        int i = 0;
        try {
            i = Integer.valueOf(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Parses data again on each call; the result is not cached.
     */
    @NonNull
    public JSONObject getDataJobj() {
        return JsonUtil.string2JsonObject(data);
    }

    @NonNull
    public JSONArray getDataJarray() {
        return JsonUtil.string2JArray(data);
    }



}
