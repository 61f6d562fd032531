/*
 * Shares objects across screens through one process-wide instance that wraps a map. Each typed
 * put/get pair uses one fixed string key, so a value stored by putSmsConfig is read back only by
 * getSmsConfig. Values stay until a later put for the same key replaces them, and a get before any
 * put returns null.
 */
package com.torlarex.app.mode.constant;

import com.torlarex.app.ui.passvertify.PasswordVertifyConfig;
import com.torlarex.app.ui.smsveitify.SmsConfig;
import com.torlarex.app.ui.textfill.TextFillConfig;
import com.torlarex.base_lib.model.main.Order;

import java.util.HashMap;
import java.util.Map;

/**
 * 大范围作用域内存共享
 */
public class GSession {

    private static GSession session;

    private Map _objectContainer;

    private GSession(){
        _objectContainer=new HashMap();
    }

    /**
     * Created on the first call; every later call returns the same instance, so all callers share
     * one map.
     */
    public static GSession getSession(){
        if(session==null){
            session=new GSession();
            return session;
        }else{
            return session;
        }
    }

    private void remove(Object key){
        _objectContainer.remove(key);
    }

    private void put(Object key,Object value){
        _objectContainer.put(key,value);
    }

    /**
     * The casts in the typed getters hold because each key is written only by its matching typed
     * put.
     */
    private Object get(Object key){
        return _objectContainer.get(key);
    }

    public void putTextFillConfig(TextFillConfig one){
        put("TextFillConfig",one);
    }

    public TextFillConfig getTextFillConfig(){
        return (TextFillConfig)get("TextFillConfig");
    }

    public void putSmsConfig(SmsConfig one){
        put("SmsConfig",one);
    }

    public SmsConfig getSmsConfig(){
        return (SmsConfig)get("SmsConfig");
    }

    public void putRprForm(Order one){
        put("RprForm",one);
    }

    public Order getRprForm(){
        return (Order)get("RprForm");
    }


    public void putPasswordVertifyConfig(PasswordVertifyConfig one){
        put("PasswordVertifyConfig",one);
    }

    public PasswordVertifyConfig getPasswordVertifyConfig(){
        return (PasswordVertifyConfig) get("PasswordVertifyConfig");
    }



}
