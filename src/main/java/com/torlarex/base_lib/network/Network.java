/*
 * Sends parameterized HTTP requests through the OkGo library, reports results to a Callback and
 * keeps one shared loading dialog. init must run first: it initializes OkGo and creates the
 * dialog, and until then showLoading and stopLoading do nothing. excute picks an OkGo builder for
 * the request's method, strips null parameters and adds fixed client fields, which differ by
 * whether a token header is present. It then runs the call and maps the JSON reply onto a
 * DoResponse, calling onAfter and then onSucc or onError.
 */
package com.torlarex.base_lib.network;

import android.app.Application;
import android.support.annotation.Nullable;

import com.torlarex.base_lib.BaseLibInit;
import com.torlarex.base_lib.utils.AppUtil;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.widget.StandardProgressDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 说明:网络请求框架
 */

public class Network {

    private static final String TAG = "network";

    /**
     * One dialog shared by all callers; null until init runs.
     */
    private static StandardProgressDialog progressDialog;

    private static boolean isImitate = false;

    public static void init(Application app) {

        // 必须调用初始化
        OkGo.init(app);
        // Enables OkGo's debug logging.
        OkGo.getInstance().debug("quxiaodan");
        progressDialog = new StandardProgressDialog(app);

    }

    /**
     * When the dialog is already showing, only its message and cancelability change, so repeated
     * calls never show it a second time.
     */
    public static void showLoading(String message, boolean isCancelable) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.setMessage(message);
                progressDialog.setCancelable(isCancelable);
            } else {
                progressDialog.setMessage(message);
                progressDialog.setCancelable(isCancelable);
                progressDialog.show();
            }
        }
    }

    /**
     * Uses cancel rather than dismiss, so any cancel listener set on the dialog also runs.
     */
    public static void stopLoading() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    public static void excute(DoRequest request, final Callback callback) {
        String[] segs = request.getUrl().split("/");
        String method = segs[segs.length - 1];

        BaseRequest baseRequest = null;

        // A String switch throws NullPointerException when the method is null; only the four exact
        // lowercase names select a builder.
        switch (request.getMethod()) {
            case "get":
                baseRequest = OkGo.get(request.getUrl());
                break;
            case "post":
                baseRequest = OkGo.post(request.getUrl());
                break;
            case "put":
                baseRequest = OkGo.put(request.getUrl());
                break;
            case "delete":
                baseRequest = OkGo.delete(request.getUrl());
                break;
            default:
                break;
        }

        // 去除空键值对
        Iterator<Map.Entry<String, String>> iter = request.getParams().entrySet().iterator();
        // Removes null-valued entries through the iterator, which avoids
        // ConcurrentModificationException; this changes the caller's own params map.
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            if (entry.getValue() == null) {
                iter.remove();
            }
        }

        // A non-blank "token" header marks a logged-in call: the token is sent as an HTTP header
        // and only versionCode and terminalType are added. Otherwise appType, userType,
        // terminalType, a device id from AppUtil and versionCode are added as parameters.
        if (StringUtil.isNotBlank(request.getHead().get("token"))) {
            // 是登陆的请求
            assert baseRequest != null;
            baseRequest.headers("token", request.getHead().get("token"));
            // These adds overwrite any caller value with the same key, and they happen before the
            // params are handed to OkGo, so they are sent.
            request.add("versionCode", "" + BaseLibInit.appConfig.getVersionCode()).add("terminalType", 2 + "");
        } else {
            request.add("appType", BaseLibInit.appConfig.getAppType() + "")
                    .add("userType", "2")
                    .add("terminalType", 2 + "")
                    .add("uniqid", AppUtil.getUniquePsuedoID())
                    .add("versionCode", BaseLibInit.appConfig.getVersionCode() + "");
        }

        assert baseRequest != null;
        // The params are copied into OkGo only here; execute with a callback runs the call
        // asynchronously, and the overrides below deliver the result.
        baseRequest.params(request.getParams()).execute(new StringCallback() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                request.getParams();
            }

            @Override
            public void onSuccess(String resultStr, Call call, Response response) {
                // The third argument is the fallback handed to JsonUtil. Success depends on the
                // body's code field, not on the HTTP status: a 200 reply whose code is 5 goes to
                // onError.
                DoResponse result = JsonUtil.string2T(resultStr,
                        DoResponse.class, DoResponse.createHostError());
                assert result != null;
                if (result.isSucc()) {
                    callback.onAfter(result, result.getTip());
                    callback.onSucc(result, result.getTip());
                } else {
                    callback.onAfter(result, result.getTip());
                    callback.onError(result, result.getTip());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                DoResponse result = DoResponse.createHostError();
                callback.onAfter(result, result.getTip());
                callback.onError(result, result.getTip());
            }

            @Override
            public void onAfter(@Nullable String s, @Nullable Exception e) {
                super.onAfter(s, e);
                DoResponse result = JsonUtil.string2T(s, DoResponse.class, DoResponse.createHostError());
            }
        });

    }

}
