/*
 * Keeps one OSS federation token both in memory and as JSON stored through SpUtil under the
 * picToken key, so a token saved earlier can be loaded again later. saveToken writes both copies,
 * loadToken reads memory first and storage second, and remove clears both.
 */
package com.torlarex.app.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.SpUtil;
import com.torlarex.base_lib.utils.StringUtil;

public class DiskCacheToken {

    private static  DiskCacheToken INSTANCE;

    private OSSFederationToken token;

    private static String PICTOKEN="picToken";

    private DiskCacheToken(){

    }

    public static DiskCacheToken getInstance(){
        if(INSTANCE==null){
            INSTANCE=new DiskCacheToken();
        }
        return INSTANCE;
    }

    /**
     * Storage is written before the in-memory copy is replaced.
     */
    public void   saveToken(OSSFederationToken token){
        SpUtil.saveString(PICTOKEN, JsonUtil.Object2String(token));
        this.token = token;
    }

    public OSSFederationToken loadToken(){
        // Once a token is cached in memory it is returned without re-reading preferences, until
        // remove() clears it.
        if(token==null){
            String jsonToken=SpUtil.loadString(PICTOKEN,"");
            if(StringUtil.isNotBlank(jsonToken)){
                // Runs only when a non-blank string is stored; otherwise token stays null and
                // loadToken returns null.
                token= JsonUtil.string2T(jsonToken,OSSFederationToken.class,new OSSFederationToken("","","",""));
            }
        }
        return token;
    }

    public void remove(){
        SpUtil.remove(PICTOKEN);
        token=null;
    }

}
