/*
 * Small RxJava helpers for views, location services and location permissions. clickDoubleCheck
 * uses RxJava 2 types, while the two location helpers return RxJava 1 observables.
 */
package com.torlarex.base_lib.utils;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 类描述：RxJava 工具
 */
public class RxUtils {
    public static Observable<Object> clickDoubleCheck(View view){
        // throttleFirst passes the first click in each one-second window and drops the rest.
        return RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread());
    }


    /**
     * The check runs, and the dialog shows, when this method is called, not on subscription. The
     * observable then emits that single boolean.
     */
    public static rx.Observable<Boolean> gpsEnable(Activity activity){
      boolean isOpen= LocationUtil.isOpenGps();
        if(!isOpen){
            PermissionsCheckerUtil.showGPSServiceDialog(activity);
        }
        return rx.Observable.just(isOpen);
    }
    public static rx.Observable<Boolean> requestLocationPremissions(Activity activity){
        RxPermissions rxPermissions= RxPermissions.getInstance(activity);
      // Asks for coarse and fine location together and emits whether both were granted.
      return rxPermissions.request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

}
