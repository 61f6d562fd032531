/*
 * Supplies OSS federation credentials by fetching them over HTTP from the STS URL given at
 * construction. getFederationToken performs a blocking OkHttp GET, reads the data object from the
 * JSON reply and builds a token from its four fields. A network, status or JSON failure is logged
 * and yields null.
 */
package com.torlarex.app.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OSSAuthCredentialsProvider extends OSSFederationCredentialProvider {

    private String mStsServerUrl;

    public OSSAuthCredentialsProvider(String stsServerUrl) {
        this.mStsServerUrl = stsServerUrl;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        // execute runs the call on the current thread, so this must not be called from the Android
        // main thread.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(mStsServerUrl)
                .build();
        String stsJson = null;
        try {
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                // A non-2xx reply becomes an IOException so it lands in the same catch, leaving
                // stsJson null and the method returning null.
                throw new IOException("Unexpected code " + response);
            }
            stsJson = response.body().string();
        } catch (IOException e){
            e.printStackTrace();
            Log.e("GetSTSTokenFail", e.toString());
        }

        OSSFederationToken token = null;
        if (stsJson == null) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(stsJson);
            // data is read as text and parsed again, so the reply must carry data with
            // accessKeyId, accessKeySecret, securityToken and expiration. If any key is missing, a
            // JSONException is thrown and token stays null.
            String dataJson=jsonObj.getString("data");

            JSONObject jsonObjs=new JSONObject(dataJson);

            String ak = jsonObjs.getString("accessKeyId");
            String sk = jsonObjs.getString("accessKeySecret");
            String token2 = jsonObjs.getString("securityToken");
            String expiration =jsonObjs.getString("expiration");
            token = new OSSFederationToken(ak, sk, token2, expiration);
        } catch (JSONException e) {
            Log.e("GetSTSTokenFail", e.toString());
            e.printStackTrace();
        }

        return token;
    }
}
