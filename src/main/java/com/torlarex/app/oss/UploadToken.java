/*
 * Hands out OSS upload credentials from a three-level lookup: an in-memory token, a copy kept by
 * DiskCacheToken, and finally a blocking request to the token endpoint. getToken walks those
 * levels in that order and returns the first token whose expiration is more than five seconds
 * away, and loadFormNetwork refills both caches on success. subscribeData wraps that lookup in an
 * Observable run on the io scheduler, so callers get the blocking work off their own thread and an
 * error instead of an unusable token. The clear methods push the next lookup further down the
 * chain.
 */
package com.torlarex.app.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.utils.JsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class UploadToken {

    private static String PICTOKEN = "picToken";
    private static String requestTokenUrl = "https://dev.api-host.example/api/fr/v3/common/alists-token";
    private OSSFederationToken token;
    /**
     * Last token fetched from the network; getToken checks it first and clearMemoryCache drops it.
     */
    private OSSFederationToken memoryToken;
    private static UploadToken instance;
    // 没有内存缓存和磁盘缓存，从服务器重新加载
    private final static int DATA_SOURCE_NETWORK = 3;
    // 内存缓存
    private final static int DATA_SOURCE_MEMORY = 1;
    // 磁盘缓存
    private final static int DATA_SOURCE_DISK = 2;


    private int dataSource;

    private UploadToken() {
    }

    public static UploadToken getInstance() {
        if (instance == null) {
            instance = new UploadToken();
        }
        return instance;
    }

    /**
     * Runs the request synchronously through OkGo, so it must not be called on the main thread;
     * subscribeData is the wrapper that moves it to io.
     */
    public OSSFederationToken loadFormNetwork() {

        try {
            Response execute = OkGo.<String>get(requestTokenUrl).execute();
            DoResponse doResponse = JsonUtil.string2T(StringConvert.create().convertSuccess(execute), DoResponse.class, DoResponse.createHostError());
            // A response that is not a success, or any exception, makes the method return null,
            // and both caches keep what they had.
            if (doResponse.isSucc()) {
                String data = doResponse.getDataString();
                String accessKeyId = null;
                String accessKeySecret = null;
                String securityToken = null;
                long expiration = 0;
                try {
                    JSONObject jsonObjs = new JSONObject(data);
                    accessKeyId = jsonObjs.getString("accessKeyId");
                    accessKeySecret = jsonObjs.getString("accessKeySecret");
                    securityToken = jsonObjs.getString("securityToken");
                    // Read as a long because isVaildToken compares it directly with
                    // System.currentTimeMillis().
                    expiration = jsonObjs.getLong("expiration");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If parsing failed, the token is still built and cached with null keys and
                // expiration 0, and isTokenVaild rejects it because 0 is never in the future.
                token = new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                DiskCacheToken.getInstance().saveToken(token);
                memoryToken = token;
                return token;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Can return null or an expired token when the network fetch fails or returns bad data, so
     * callers should check the result with isTokenVaild as subscribeData does.
     */
    public OSSFederationToken getToken() {
        if (isTokenVaild(memoryToken)) {
            return memoryToken;
        } else if (isTokenVaild(DiskCacheToken.getInstance().loadToken())) {
            return DiskCacheToken.getInstance().loadToken();
        } else {
            return loadFormNetwork();
        }
    }


    public Observable<OSSFederationToken> subscribeData() {
        return Observable.unsafeCreate(new Observable.OnSubscribe<OSSFederationToken>() {
            @Override
            public void call(Subscriber<? super OSSFederationToken> subscriber) {
                OSSFederationToken ossFederationToken = getToken();
                if (isTokenVaild(ossFederationToken)) {
                    subscriber.onNext(ossFederationToken);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new RuntimeException("token失效"));
                }
            }
        }).subscribeOn(Schedulers.io());
    }


    public void clearMemoryCache() {
        memoryToken = null;
    }


    public void clearMemoryAndDiskCache() {
        clearMemoryCache();
        DiskCacheToken.getInstance().remove();
    }


    public boolean isTokenVaild(OSSFederationToken token) {
        return token != null && isVaildToken(token.getExpiration());
    }

    public boolean isVaildToken(long time) {
        // The five-second margin keeps a token that would expire mid-upload from being used: with
        // now at 1,000,000 ms, an expiration of 1,004,000 is rejected and 1,006,000 is accepted.
        return time > (System.currentTimeMillis() + 5000);
    }
}
