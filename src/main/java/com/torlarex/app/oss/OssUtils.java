/*
 * Builds and holds the app's single OssService. Both initOssService overloads create it only when
 * none exists yet, using the same endpoint, bucket and client settings. One overload takes a fixed
 * token through TokenProvied, and the other uses OSSAuthCredentialsProvider to fetch tokens from
 * the token URL. Whichever overload runs first decides the credential source, and later calls
 * return the cached service.
 */
package com.torlarex.app.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.torlarex.app.AppConfig;

public class OssUtils {

    /**
     * Read during class initialization, as is requestTokenUrl, so AppConfig.AppContext and
     * AppConfig must be ready before this class is first used.
     */
    private final static String endPoint = AppConfig.AppContext.getString(com.torlarex.app.R.string.oss_endpoint);


    private static OssService ossService;

    private static OSS oss;

    private final static String bucket = "flyrepair-public-001";

    /**提供token的接口*/
    private final static String requestTokenUrl=AppConfig.getInstance().getCommomUrl()+"/alists-token";

    /**
     * The first call builds the client. Later calls return the cached service and hand their
     * token to its client.
     */
    public static OssService initOssService(Context applicationContext, OSSFederationToken token) {

        if(ossService==null){

            // TokenProvied is built from a fixed token; later calls replace it with their own
            // token.
            OSSCredentialProvider credentialProvider = new TokenProvied(token);

            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
            conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求书，默认5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次
            oss = new OSSClient(applicationContext, endPoint, credentialProvider, conf);
            ossService=new OssService(oss,bucket);
        } else if (token != null && oss != null) {
            oss.updateCredentialProvider(new TokenProvied(token));
        }
        return ossService;
    }

    /**
     * 获取oss请求单列
     * @param applicationContext
     * @return
     */
    public static OssService initOssService(Context applicationContext) {

        if(ossService==null){

            OSSCredentialProvider credentialProvider = new OSSAuthCredentialsProvider(requestTokenUrl);

            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
            conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求书，默认5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次
            // Held in a local variable, not the static oss field, so the token overload's update
            // step sees oss as null.
            OSS oss = new OSSClient(applicationContext, endPoint, credentialProvider, conf);
            ossService=new OssService(oss,bucket);
        }
        return ossService;
    }


    public void updateOssClient( OSSFederationToken token){


    }

    public static OssService getOssService() {
        return ossService;
    }

    /**
     * Replaces the shared service without touching the static oss client, so later token updates
     * still go to the client built earlier.
     */
    public static void setOssService(OssService ossService) {
        OssUtils.ossService = ossService;
    }

}
