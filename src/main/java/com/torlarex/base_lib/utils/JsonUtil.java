/*
 * Wraps fastjson parsing and serialization so callers get empty objects, lists or maps, or a
 * supplied default, instead of null. Parsing generic Data wrappers relies on TypeBuilder to
 * describe the full parameterized type. The LinkedHashMap helpers convert DoObject lists to
 * id-keyed maps and back while keeping order.
 */
package com.torlarex.base_lib.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.torlarex.base_lib.model.general.DoObject;
import com.torlarex.base_lib.model.main.Data;
import com.torlarex.base_lib.utils.typeutil.TypeBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JsonUtil {

    @NonNull
    public static JSONObject string2JsonObject(@Nullable String str){
        // Only a null parse result is replaced; malformed text is not caught here, so the parser's
        // exception reaches the caller.
        JSONObject jobj = JSON.parseObject(str);
        if(jobj == null){
            jobj = new JSONObject();
        }
        return jobj;
    }
    @NonNull
    public static JSONArray string2JArray(@Nullable String str){
        // Follows the same rule as string2JsonObject: a null result becomes an empty array, and
        // parse errors propagate.
        JSONArray jobj = JSON.parseArray(str);
        if(jobj == null){
            jobj = new JSONArray();
        }
        return jobj;
    }

    @Nullable
    public static <T> T string2T(@Nullable String str, Class<T> classOfT, @Nullable T def){
        // Null or empty text, a thrown parse error, or a null result all return def.
        if(str == null ||  "".equals(str)){
            return def;
        }
        T obj = null;
        try {
            obj = JSON.parseObject(str, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(obj == null){
            return def;
        }
        return obj;
    }

    public static <T> T parseList(String json, Class clazz){

        // Builds the type Data<List<clazz>> so fastjson can create clazz elements instead of plain
        // JSONObjects; the result is cast unchecked to T.
        Type type = TypeBuilder
                .newInstance(Data.class)
                .beginSubType(List.class)
                .addTypeParam(clazz)
                .endSubType()
                .build();

        Object obj = JSON.parseObject(json,type);
        if(obj == null){
            // A null parse yields an empty Data, still cast to T.
            return (T)(new Data<T>());
        }
        return (T)obj;
    }

    @NonNull
    public static <T> List<T> string2List(@Nullable String str, Class<T> classOfT){
        List<T> list = null;
        try {
            // Parse failures are printed and replaced by an empty list, so the result is never
            // null.
            list = JSON.parseArray(str, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(list == null){
            return new ArrayList<>();
        }
        return list;
    }

    @Nullable
    public static String  Object2String(@Nullable  Object o){
        String s = null;
        try {
            s = JSON.toJSONString(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(s == null){
            return  null;
        }
        return s;
    }

    @Nullable
    public static String list2String(@Nullable  List l){
        String s = null;
        try {
            // WriteClassName embeds each element's type name in the output, so the text can be
            // parsed back into the original classes.
            s = JSON.toJSONString(l, SerializerFeature.WriteClassName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(s == null){
            return null;
        }
        return s;
    }


    @NonNull
    public static <T extends DoObject> LinkedHashMap<String,T> list2Linked(@Nullable List<T> list){
        LinkedHashMap<String,T> lhm = null;
        try{
            if(list == null ){
                lhm = new LinkedHashMap<String,T>();
            }else{
                lhm = new LinkedHashMap<String,T> ();
                // Entries keep list order; a repeated id overwrites the value but keeps the key's
                // first position. Any exception, such as a null element, discards the partial map
                // and returns an empty one.
                for(T t : list){
                    lhm.put(t.getId(), t);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            lhm = new LinkedHashMap<String,T> ();
        }
        return lhm;
    }

    @NonNull
    public static <T extends DoObject> List<T> linked2List(LinkedHashMap<String,T> lhm){
        List<T> list = null;
        try{
            if(lhm == null ){
                list = new ArrayList<T>();
            }else{
                list = new ArrayList<T>();
                // Values are copied in the map's insertion order.
                Iterator<Map.Entry<String, T>> lit = lhm.entrySet().iterator();
                while(lit.hasNext()){
                    Map.Entry<String, T> e = lit.next();
                    list.add(e.getValue());
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            list = new ArrayList<T>();
        }
        return list;
    }
}
