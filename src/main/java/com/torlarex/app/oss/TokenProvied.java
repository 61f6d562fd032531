/*
 * Supplies the OSS client with a federation token through getFederationToken, which returns the
 * token passed to the constructor or the one last assigned to the field. Private helpers can read
 * a cached JSON copy of the token from shared preferences under the picToken key, and can fetch a
 * fresh one from requestTokenUrl with a blocking OkHttp call. getFederationToken itself does no
 * loading or network work, so the caller must supply a usable token up front.
 */
package com.torlarex.app.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.SpUtil;
import com.torlarex.base_lib.utils.StringUtil;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenProvied extends OSSFederationCredentialProvider {
    /**
     * Returned as is by getFederationToken; replaced by loadToken and getTokenFromNet when they
     * succeed.
     */
    private OSSFederationToken token;
    private static String PICTOKEN="picToken";


    /**
     * Endpoint read by getTokenFromNet; setRequestTokenUrl changes it before a fetch.
     */
    private String requestTokenUrl="https://dev.api-host.example/api/fr/v3/common/alists-token";

    public String getRequestTokenUrl() {
        return requestTokenUrl;
    }

    public void setRequestTokenUrl(String requestTokenUrl) {
        this.requestTokenUrl= requestTokenUrl;
    }


    public TokenProvied(OSSFederationToken token) {
        this.token=token;
    }


    @Override
    public OSSFederationToken getFederationToken() {
        return token;
    }


    private void saveToken(){
        SpUtil.loadString(PICTOKEN,JsonUtil.Object2String(token));
    }


    /**
     * Keeps the current token when nothing is stored or the stored text is blank; otherwise
     * string2T deserializes it, with an empty four-field token as its third argument.
     */
    private void loadToken(){
        String string= SpUtil.loadString(PICTOKEN,"");
        if (StringUtil.isNotBlank(string)){
            token=JsonUtil.string2T(string,OSSFederationToken.class,new OSSFederationToken("","","",""));
        }
    }



    /**
     * execute() is OkHttp's synchronous call, so this blocks and cannot run on Android's main
     * thread.
     */
    private void getTokenFromNet() {
        String stsJson=null;
        String accessKeyId;
        String accessKeySecret;
        String securityToken;
        String expiration;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(requestTokenUrl)
                .build();
        try {
            Response response = client.newCall(request).execute();
            // A non-2xx status becomes an IOException so it goes down the same logging path as
            // connection failures, leaving stsJson null.
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            stsJson=response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("GetSTSTokenFail",e.toString());
        }
        try {
            JSONObject jsonObject=new JSONObject(stsJson);

            // The credentials sit as a JSON object under "data", read here as text and parsed a
            // second time; any missing key throws JSONException, which is logged and leaves the
            // previous token in place.
            String data=jsonObject.getString("data");
            JSONObject jsonObjs = new JSONObject(data);
            accessKeyId=jsonObjs.getString("accessKeyId");
            accessKeySecret=jsonObjs.getString("accessKeySecret");
            securityToken=jsonObjs.getString("securityToken");
            expiration=jsonObjs.getString("expiration");
            token =new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
        } catch (JSONException e) {
            Log.e("GetSTSTokenFail",e.toString());
            e.printStackTrace();
        }
    }
}
