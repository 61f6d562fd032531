/*
 * A second set of fastjson wrappers that, unlike JsonUtil, return empty strings rather than null
 * when input is null or serialization fails. It adds SparseArray and Collection conversions. It
 * also has an object-to-map path that serializes an object, reparses it as a JSONObject and passes
 * that to jsonObjectToMap.
 */
package com.torlarex.base_lib.utils;

import android.util.Log;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.torlarex.base_lib.model.general.DoObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

 @SuppressWarnings({"rawtypes", "unchecked"})
public class JsonUtilString {


    public static JSONObject string2JsonObject(String str){
        // Only null parse results are replaced; malformed text throws to the caller.
        JSONObject jobj = JSON.parseObject(str);
        if(jobj == null){
        	jobj = new JSONObject();
        }
        return jobj;
    }

    public static JSONArray string2JArray(String str){
        JSONArray jobj = JSON.parseArray(str);
        if(jobj == null){
        	jobj = new JSONArray();
        }
        return jobj;
    }
    
    public static <T> T string2T(String str,Class<T> classOfT, T def){
    	if(str == null ||  "".equals(str)){
    		return def;
    	}
    	try {
    		// An exception leaves def untouched, but a parse that returns null overwrites def, so
    		// null can come back even with a non-null default.
    		def = JSON.parseObject(str, classOfT);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return def;
    }

    public static <T> List<T> string2List(String str,Class<T> classOfT){
        List<T> list = null;
        // Null input, a null parse or a caught exception each give a new empty list.
        if(str == null){
            list = new ArrayList<T>();
        }else{
            try{
                list = JSON.parseArray(str, classOfT);
                if(list == null){
                    list = new ArrayList<T>();
                }
            }catch(Exception e){
                e.printStackTrace();
                list = new ArrayList<T>();
            }
        }
        return list;
    }

    public static String  Object2String(Object o){
        String s ;
        // Never returns null: a null result or any exception becomes an empty string.
        try {
            s = JSON.toJSONString(o);
            if(s == null){
                s = new String();
            }
        } catch (Exception e) {
            Log.v("Object2String.error", "Object2String.error");
            e.printStackTrace();
            s = new String();
        }
        return s;
    }

    public static String list2String(List l){
        String s ;
        if(l == null){
            s = new String();
        }else{
            try{
                // WriteClassName adds type names so the list can be parsed back into its element
                // classes; a null list gives an empty string.
                s = JSON.toJSONString(l,SerializerFeature.WriteClassName);
                if(s == null){
                    s = new String();
                }
            }catch(Exception e){
                e.printStackTrace();
                s = new String();
            }
        }

        return s;
    }

    public static <T extends DoObject> String  sparse2String(SparseArray<T> sa){
       if(sa == null){
           return new String();
       }else{
           String s ;
           try {
               List<T> list = new ArrayList<T>();
               // valueAt walks the array in ascending key order; the keys themselves are dropped
               // and only that order survives.
               for(int i=0;i<sa.size();i++){
                   list.add(sa.valueAt(i));
               }
               s = JSON.toJSONString(list,SerializerFeature.WriteClassName);
               if(s == null){
                   s = new String();
               }
           } catch (Exception e) {
               e.printStackTrace();
               s = new String();
           }
           return s;
       }
    }


    public static JSONArray Collection2JsonArray(Collection collection){
        JSONArray array;
        try {
            // A collection converts to a JSONArray; a failed conversion or cast is swallowed and
            // an empty array returned.
            array = (JSONArray)JSON.toJSON(collection);
            if(array == null)
                array = new JSONArray();
        }catch (Exception e){
            array = new JSONArray();
        }
        return array;
    }

    public static Map jsonObjectToMap(JSONObject jsonObject) {
        Map result = new HashMap();
        Set<String> keyset = jsonObject.keySet();
        for (String key : keyset) {
        }
        return result;
    }

    public static Map<String,String> object2Map(Object o){
        String str = Object2String(o);
        JSONObject jobj = string2JsonObject(str);
        Map map = jsonObjectToMap(jobj);
        return map;
    }
}
