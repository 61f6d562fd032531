/*
 * Joins a map into a query string of key=value pairs separated by &, URL-encoding each value as
 * UTF-8 but leaving keys as they are, in the map's iteration order.
 */
package com.torlarex.base_lib.utils;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class UrlUtil {
    public static String paramMap2String(Map<String,String> paramMap){
        String params="";
        Set<String> keySet=paramMap.keySet();
        for(String key:keySet){
            try {
                String value=URLEncoder.encode(paramMap.get(key),"UTF-8");
                // No & goes before the first pair, and an empty map yields the empty string.
                if(params.equals("")){
                    params=params+key+"="+value;
                }else{
                    params=params+"&"+key+"="+value;
                }
            } catch (Exception e) {
                // A value whose encoding throws is left out, and the remaining pairs are still
                // joined.
                e.printStackTrace();
            }
        }
        return params;
    }
}
