/*
 * Keeps one shared AMap location client set up for single high-accuracy fixes and reports each
 * result through EventBus. The no-argument startLocation does a quiet fix that updates the static
 * currentLatitude/currentLongitude and posts an OrderDistanceEvent. startLocation(type) does a
 * tagged fix that posts a LatAndLonEvent or LocationErrorEvent, and a 20-second CountDownTimer
 * posts a zero-coordinate LatAndLonEvent if no fix arrives in time. One listener serves both
 * modes, so the flags set by the latest start call (justLocation, type, isFirst, gpgNotResponse,
 * requestPending) decide how the listener and the timer handle a result. checkOp is a separate
 * static app-ops query.
 */
package com.torlarex.base_lib.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.app.AppOpsManagerCompat;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torlarex.base_lib.BaseLibInit;
import com.torlarex.base_lib.event.LatAndLonEvent;
import com.torlarex.base_lib.event.LocationErrorEvent;
import com.torlarex.base_lib.event.OrderDistanceEvent;
import com.torlarex.base_lib.manager.AccountManager;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：位置工具类
 */

public class LocationUtil {
    /**
     * Static so any caller can read the last fix without the instance. They stay 0 until a quiet
     * fix or a type -2 fix succeeds.
     */
    public static double currentLatitude, currentLongitude;//纬度、经度
    /**
     * True for the quiet no-argument start and false for the typed start. The listener branches on
     * it, so a later call of either kind changes how a pending result is handled.
     */
    private boolean justLocation;
    /**
     * Copied into every LatAndLonEvent for the typed request. For -2, a fix only updates the
     * static coordinates and no success or timeout event is posted.
     */
    private int type = -1;//获取经纬度动作类型
    private CountDownTimer countDownTimer;
    /**
     * Reset to true by each typed start and cleared on a typed success. The timer reads it to tell
     * a timeout from a delivered fix.
     */
    private boolean gpgNotResponse = true;
    /**
     * Lets a typed request post at most one LatAndLonEvent or error event or tip: set by
     * startLocation(type), cleared on the first delivery.
     */
    private boolean isFirst = false;
    /**
     * True from a typed start until stopLocation or the timer finishes. The quiet start checks it
     * so it cannot flip justLocation while a typed request is still waiting.
     */
    private boolean requestPending = false;
    private final static String TAG = "LocationUtil";
    private long lastHomeLocationTime;

    /**
     * 高德定位
     */
    private AMapLocationClient mLocationClient = null;
    /**
     * Receives every AMap result, success or failure, for both start modes. Results with a nonzero
     * error code are logged, but they do not stop the client or clear gpgNotResponse.
     */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            Log.d(TAG, "onLocationChanged: "+Thread.currentThread().getName());
            if (aMapLocation != null) {
                // Error code 0 is the success case. Any other code goes to the failure branches
                // below.
                if (aMapLocation.getErrorCode() == 0) {
                    if (justLocation) {
                        currentLatitude = aMapLocation.getLatitude();// 获取纬度
                        currentLongitude = aMapLocation.getLongitude();// 获取经度
                        lastHomeLocationTime = System.currentTimeMillis();
                        // Both coordinates come from this fix. The third argument is the literal
                        // 1.
                        OrderDistanceEvent orderDistanceEvent = new OrderDistanceEvent(currentLatitude, currentLongitude, 1);
                        EventBus.getDefault().post(orderDistanceEvent);
                        // stopLocation also clears requestPending and cancels any running timer,
                        // not just the client.
                        stopLocation();
                    } else {
                        // Set before the type check so that a type -2 fix also stops the timer
                        // from posting its zero-coordinate event.
                        gpgNotResponse = false;
                        double laititude = aMapLocation.getLatitude();
                        double lontitude = aMapLocation.getLongitude();
                        // A type -2 request records the position silently. Other types post one
                        // event, guarded by isFirst.
                        if (type == -2) {
                            currentLatitude = laititude;
                            currentLongitude = lontitude;
                        } else if (isFirst) {
                            isFirst = false;
                            Log.d(TAG, "LatAndLonEvent: "+Thread.currentThread().getName());
                            EventBus.getDefault().post(new LatAndLonEvent(laititude, lontitude, type));
                        }
                        stopLocation();
                    }
                } else if (justLocation) {
                    // Quiet-mode failures are dropped without logging or posting anything.
                    stopLocation();
                } else {
                    String errorText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                    Log.e("AmapErr", errorText);
                    // Only non -2 requests react to codes of 12 or more: code 12 posts a
                    // permission LocationErrorEvent, and higher codes show a toast, each once per
                    // request. For example, type 3 failing with code 12 posts the error event, and
                    // since the client keeps running, the timer still posts LatAndLonEvent(0, 0,
                    // 3) after 20 s.
                    boolean isHomeModule = (type == -2);
                    boolean isPermissionError = (aMapLocation.getErrorCode() >= 12);
                    if (!isHomeModule & isPermissionError) {
                        if (aMapLocation.getErrorCode() == 12 & isFirst) {
                            isFirst = false;
                            EventBus.getDefault().post(new LocationErrorEvent(LocationErrorEvent.LOCATIOIN_PERMISSION));
                        } else if (isFirst) showLocationPermissionTip(aMapLocation.getErrorCode());
                    }
                }
            }
        }
    };
    public AMapLocationClientOption mLocationOption = null;

    /**
     * The holder class builds the instance on the first getInstance call, and JVM class
     * initialisation makes that creation happen once. BaseLibInit.AppContext must already be set
     * by then.
     */
    public static LocationUtil getInstance() {
        return LocationUtilHolder.INSTANCE;
    }

    private static class LocationUtilHolder {
        private static final LocationUtil INSTANCE = new LocationUtil();
    }

    /**
     * The client is configured for one fix per start: high accuracy, latest result, address, a
     * 20000 ms HTTP timeout and cache enabled. The listener is attached here once.
     */
    private LocationUtil() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(BaseLibInit.AppContext);
            mLocationClient.setLocationListener(mLocationListener);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);
            mLocationOption.setOnceLocation(true);
            mLocationOption.setOnceLocationLatest(true);
            mLocationOption.setNeedAddress(true);
            mLocationOption.setHttpTimeOut(20000);
            mLocationOption.setLocationCacheEnable(true);
            mLocationClient.setLocationOption(mLocationOption);
        }
    }

    /**
     * Returns true when either the network provider or the GPS provider is enabled, network
     * checked first.
     */
    public static boolean isOpenGps() {
        //获取地理位置管理器
        LocationManager mLocationManager = (LocationManager) BaseLibInit.AppContext.getSystemService(Context.LOCATION_SERVICE);
        boolean netEnable = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsEnable = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (netEnable) {
            return true;
        } else if (gpsEnable) {
            return true;
        } else {
            return false;
        }
    }

    private void showLocationPermissionTip(int errorCode) {
        com.torlarex.gaode_lib.ToastUtil.showerror(BaseLibInit.AppContext, errorCode);
    }

    /**
     * Does nothing when location services are off or a typed request is pending. It arms no timer,
     * so a quiet fix that never arrives reports nothing.
     */
    public void startLocation() {
        if (isOpenGps()) {
            if (mLocationClient != null && !requestPending) {
                justLocation = true;
                mLocationClient.startLocation();
            }
        }
    }

    /**
     * The flags are reset before any check, so even a call that returns early changes how a
     * still-running result will be handled. Nothing happens unless the current user's isFetter()
     * is true.
     */
    public void startLocation(int type) {
        justLocation = false;
        this.type = type;
        isFirst = true;
        gpgNotResponse = true;
        if (AccountManager.getUser().isFetter()) {
            boolean isOpen = LocationUtil.isOpenGps();
            // With location services off, only type -2 skips the error event and still starts the
            // client.
            if (!isOpen && type != -2) {
                EventBus.getDefault().post(new LocationErrorEvent(LocationErrorEvent.LOCATIOIN_SERVICE));
            } else {
                calcuateTime();
                if (mLocationClient != null) {
                    // Cancel, then start again, so a repeated call restarts the full 20-second
                    // window instead of stacking timers.
                    if (countDownTimer != null) countDownTimer.cancel();
                    requestPending = true;
                    mLocationClient.startLocation();
                    if (countDownTimer != null) countDownTimer.start();
                }
            }
        }
    }

    /**
     * Builds the timer lazily on first use. The same instance is reused by every later typed
     * request.
     */
    private void calcuateTime() {
        if (countDownTimer == null) {
            // The interval equals the total length, so only onFinish matters and onTick is left
            // empty.
            countDownTimer = new CountDownTimer(20000, 20000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    // 20s内未获取到定位
                    requestPending = false;
                    // A timer cancelled by stopLocation never gets here. This path is for 20 s
                    // with no successful typed fix.
                    if (gpgNotResponse) {
                        Log.d(TAG, "onFinish: "+Thread.currentThread().getName());
                        mLocationClient.stopLocation();
                        // The 0,0 coordinates mark the timeout for the listener's subscribers. A
                        // type -2 timeout is silent.
                        if (type != -2) EventBus.getDefault().post(new LatAndLonEvent(0, 0, type));
                    }
                }
            };
        }
    }

    /**
     * Used by the listener after a result and callable from outside. Clearing requestPending lets
     * the quiet startLocation run again.
     */
    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
        requestPending = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Calls onDestroy on the AMap client.
     */
    public void destoryLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * From API 19, calls AppOpsManager.checkOp(int, int, String) by reflection with the op,
     * Binder.getCallingUid() and the package name, and returns its int mode. If reflection fails
     * on API 23+, it falls back to AppOpsManagerCompat.noteOp with opString and the app's own uid.
     * It returns -1 below API 19, or after a failure on API 19 to 22.
     */
    public static int checkOp(Context context, int op, String opString) {
        final int API = Build.VERSION.SDK_INT;
        if (API >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appOps = context.getApplicationInfo();
            Class clss = manager.getClass();
            try {
                Class[] cls = new Class[3];
                cls[0] = int.class;
                cls[1] = int.class;
                cls[2] = String.class;
                Method checkOp = clss.getDeclaredMethod("checkOp", cls);
                Object[] objects = new Object[3];
                objects[0] = op;
                objects[1] = Binder.getCallingUid();
                objects[2] = context.getPackageName();
                // The boxed result goes through toString and is parsed back into an int.
                Object ret = (Integer) (checkOp.invoke(manager, objects));
                int retResult = Integer.valueOf(ret.toString());
                return retResult;
            } catch (Exception e) {
                e.printStackTrace();
                if (API >= 23) {
                    return AppOpsManagerCompat.noteOp(context, opString, appOps.uid, context.getPackageName());
                }
            }
        }
        return -1;
    }
}
