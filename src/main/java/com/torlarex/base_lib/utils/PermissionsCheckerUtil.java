/*
 * Checks runtime permissions and shows NormalDialog prompts about permissions and location
 * services. An instance wraps a context for the lacksPermissions check, and the static methods
 * build a non-cancellable or request-bound dialog whose buttons open the app-details or
 * location-source settings, drive a PermissionsDispatcher PermissionRequest, or call
 * ActManager.KillAllActivty.
 */
package com.torlarex.base_lib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.torlarex.base_lib.manager.ActManager;
import com.torlarex.widget_lib.dialog.NormalDialog;

import permissions.dispatcher.PermissionRequest;

public class PermissionsCheckerUtil {

    private final Context mContext;

    /**
     * Keeps the application context, so the checker holds no reference to a passed-in Activity.
     */
    public PermissionsCheckerUtil(Context context){
        this.mContext = context.getApplicationContext();
    }
    /**
     * Returns true as soon as one permission is denied and stops checking the rest. With no
     * arguments it returns false.
     */
    public boolean lacksPermissions(String... permissions){
        boolean lacks= false;
        for(String manifestPermission: permissions){
            if(lacksPermission(manifestPermission)){
                lacks= true;
                break;
            }
        }
        return lacks;
    }
    /**
     * Counts only PERMISSION_DENIED as lacking.
     */
    private boolean lacksPermission(String permission){
        return ContextCompat.checkSelfPermission(mContext, permission)==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * The close button has no listener. The settings button opens this app's details page through
     * a package: URI built from the given context.
     */
    public static void showNoPermissionDialog(final Context context,String question){
        new NormalDialog(context)
                .builder()
                .setMsg(question)
                .setCancelable(false)
                .setNegativeButton("关闭",null)
                .setPositiveButton("前往设置", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:"+context.getPackageName()));
                        context.startActivity(intent);
                    }
                }).show();
    }
    /**
     * Same layout as showNoPermissionDialog, but the settings button opens the system
     * location-source settings.
     */
    public static void showGPSServiceDialog(final Context context,String question){
        new NormalDialog(context)
                .builder()
                .setMsg(question)
                .setCancelable(false)
                .setNegativeButton("关闭",null)
                .setPositiveButton("前往设置", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // NEW_TASK is set here, unlike the app-details intents in this class.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }).show();
    }
    /**
     * Uses a fixed message and sets only a positive button, with no close button.
     */
    public static void showGPSServiceDialog(final Context context){
        new NormalDialog(context)
                .builder()
                .setMsg("未开启定位服务,无法定位")
                .setCancelable(false)
                .setPositiveButton("前往设置", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }).show();
    }
    /**
     * Same as the one-argument showGPSServiceDialog but with a different fixed message.
     */
    public static void showHomeGPSServiceDialog(final Context context){
        new NormalDialog(context)
                .builder()
                .setMsg("您没有打开GPS，这将影响您的派单优先级。")
                .setCancelable(false)
                .setPositiveButton("前往设置", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }).show();
    }

    /**
     * Bridges a PermissionsDispatcher rationale: close calls cancel() and the grant button calls
     * proceed(). setCancelable is not called here.
     */
    public static void showAskPermisionDialog(Context context,String question,final PermissionRequest permissionRequest){
        new NormalDialog(context).builder()
                .setMsg(question)
                .setNegativeButton("关闭", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        permissionRequest.cancel();
                    }
                })
                .setPositiveButton("授予权限", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        permissionRequest.proceed();
                    }
                }).show();
    }
    /**
     * Closing calls ActManager.KillAllActivty, so the user can only open the app-details settings
     * or leave.
     */
    public static void showForcePermissionDialog(final Context context,String question){
        new NormalDialog(context).builder()
                .setMsg(question)
                .setCancelable(false)
                .setNegativeButton("关闭", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActManager.KillAllActivty();
                    }
                })
                .setPositiveButton("前往设置", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:"+context.getPackageName()));
                        context.startActivity(intent);
                    }
                }).show();
    }
    /**
     * Same forced close behaviour, but the confirm button runs the caller's listener instead of
     * opening settings.
     */
    public static void showForcePermissionDialog(final Context context,String question,NormalDialog.OnClickListener click){
        new NormalDialog(context).builder()
                .setMsg(question)
                .setCancelable(false)
                .setNegativeButton("取消", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActManager.KillAllActivty();
                    }
                })
                .setPositiveButton("确定", click).show();
    }
}
