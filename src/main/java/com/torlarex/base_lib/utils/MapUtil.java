/*
 * Opens a place in an installed third-party map app. jumpMap tries the AMap app first, then Baidu
 * Maps, and otherwise shows a "please install a map" toast. Each jump method converts the GCJ-02
 * input into the coordinate system it sends, fills a URI template and starts a VIEW intent. jump2
 * separately opens a fixed web marker URL, preferring the stock browser.
 */
package com.torlarex.base_lib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 调起手机地图工具类
 *
 */
public class MapUtil {

    /**
     * Format placeholders in order: encoded POI name, latitude, longitude.
     */
    private static String GAODEMAPURI =
            "androidamap://viewMap?sourceApplication=DemoApp&poiname=%s&lat=%s&lon=%s&dev=1";

    /**
     * Format placeholders in order: latitude, longitude, title, content.
     */
    private static String BAIDUMAPURI =
            "baidumap://map/marker?location=%s,%s&title=%s&content=%s&traffic=off";

    private static boolean isGaoDe = true;

    /**
     * @param context
     * @param locationX 经度
     * @param locationY 纬度
     * @param addressDesc 地址描述
     * 调起地图入口
     */
    public static void jumpMap(Context context, double locationX, double locationY, String addressDesc) {
        // Only delegates to isExists, which picks the app.
        isExists(context, locationX, locationY, addressDesc);

    }

    /**
     * 调起百度地图
     */
    public static void jumpBaiDu(Context context, double locationX, double locationY, String addressDesc) {
        // If Baidu Maps is not installed, this returns without any toast or fallback.
        if (isAvilible(context, "com.baidu.BaiduMap")) {//传入指定应用包名
            Toast.makeText(context, "即将用百度地图打开导航", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            // The input is converted from GCJ-02 to BD-09 before it goes into the Baidu URI.
            LatlngConvertUtil.LatLng latLng = LatlngConvertUtil.gcj02ToBd09(new LatlngConvertUtil.LatLng(locationY, locationX));//将高德坐标转为百度经纬度
            // The same encoded addressDesc fills both the title and the content slots.
            Uri uri = Uri.parse(String.format(BAIDUMAPURI, latLng.latitude, latLng.longitude, Uri.encode(addressDesc), Uri.encode(addressDesc)));
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    /**
     * Names the stock browser activity explicitly. If no activity resolves for it, the component
     * is cleared so any app that handles this http URL can open it.
     */
    public static void jump2(final Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        Uri uri = Uri.parse("http://uri.amap.com/marker?position=117.207683,31.831207&name=老乡鸡&src=DemoApp&coordinate=gaode&callnative=1");//经度 纬度
        intent.setData(uri);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setComponent(null);
        }
        context.startActivity(intent);
    }

    /**
     * 调起高德地图
     */
    public static void jumpGaoDe(Context context, double locationX, double locationY, String addressDesc) {
        // Repeats the installed check even when called through isExists, so the package list is
        // read twice on that path.
        if (isAvilible(context, "com.autonavi.minimap")) {//传入指定应用包名
            Toast.makeText(context, "即将用高德地图打开导航", Toast.LENGTH_SHORT).show();
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // setPackage limits the intent to the AMap app, so no chooser appears.
            intent.setPackage("com.autonavi.minimap");
            // Converted to WGS84 here, unlike the BD-09 conversion used for Baidu.
            LatlngConvertUtil.LatLng latLng = LatlngConvertUtil.gcj02ToWgs84(new LatlngConvertUtil.LatLng(locationY, locationX));//转化为WGS84的经纬度
            Uri uri = Uri.parse(String.format(GAODEMAPURI, Uri.encode(addressDesc), latLng.latitude, latLng.longitude));
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context context
     * @param packageName 应用包名
     * @return 是否安装
     */
    private static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Collects every installed package name before the contains test. A null list leaves
            // it empty, so the result is false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * Preference order: AMap, then Baidu Maps, then a toast.
     */
    private static void isExists(final Context context, double locationX, double locationY, String addressDesc) {
        if (isAvilible(context, "com.autonavi.minimap")) {
            jumpGaoDe(context, locationX, locationY, addressDesc);
        } else if (isAvilible(context, "com.baidu.BaiduMap")) {
            jumpBaiDu(context, locationX, locationY, addressDesc);
        } else {
            Toast.makeText(context, "请安装地图", Toast.LENGTH_SHORT).show();
        }

    }
}
