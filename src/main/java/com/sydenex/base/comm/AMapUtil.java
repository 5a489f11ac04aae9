/*
 * Wraps the AMap app and location SDK in two parts. One part checks whether the AMap app is
 * installed and hands it a route or place URI. The other drives a single shared location client.
 * The client and its options live in static fields, so startLocation reuses them across calls
 * until stopLocation clears both, and the next start then builds fresh ones. Callers should check
 * isAmapInstalled before startNavigation, since the intent is bound to the AMap package.
 */
package com.sydenex.base.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.List;

public class AMapUtil {

    /**
     * Shared by all callers; null means no location request has been set up or the last one was
     * stopped.
     */
    public static AMapLocationClient locationClient;
    public static AMapLocationClientOption locationOption;

    public static boolean isAmapInstalled(Context context){
        return isPackageInstalled(context,"com.autonavi.minimap");
    }

    /**
     * 检查目标包名是否安装了
     * @param context context
     * @param targetPkg 目标包名
     * @return 是否安装了
     */
    public static boolean isPackageInstalled(Context context, String targetPkg) {
        PackageManager pm = context.getPackageManager();
        // Flag 0 asks only for basic package info; the loop compares names exactly, so a case
        // difference counts as not installed.
        List<PackageInfo> packages = pm.getInstalledPackages(0);

        if(packages != null) {
            for(PackageInfo info : packages) {
                if(info.packageName.equals(targetPkg)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void startNavigation(Activity activity, String latitude, String longitude,String name,boolean isNavigation) {
        StringBuffer stringBuffer = new StringBuffer();
        // True builds a route-planning URI to the destination; false builds a map-view URI that
        // only marks the point with the given name.
        if(isNavigation){
            stringBuffer.append("amapuri://route/plan/?sourceApplication=")
                    .append("com.uc.uwt")
                    .append("&dlat=")
                    .append(latitude)
                    .append("&dlon=")
                    .append(longitude)
                    .append("&dname=")
                    .append(name)
                    .append("&dev=")
                    .append(0)
                    .append("&t=")
                    .append(3)
                    .append("&style=")
                    .append(2);
        }else{
            //高德地图详情
            stringBuffer.append("androidamap://viewMap?sourceApplication=")
                    .append("com.uc.uwt")
                    .append("&lat=")
                    .append(latitude)
                    .append("&lon=")
                    .append(longitude)
                    .append("&poiname=")
                    .append(name)
                    .append("&dev=")
                    .append(0);
        }

        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        // Binding the intent to the AMap package means no other app can handle it; if that package
        // is absent, startActivity throws ActivityNotFoundException.
        intent.setPackage("com.autonavi.minimap");
        activity.startActivity(intent);
    }

    /**
     * 启动定位
     * @param context 上下文
     * @param locationListener 定位返回
     */
    public static void startLocation(Context context, AMapLocationListener locationListener){
        // The option object is created only together with a new client, so a repeat call
        // reconfigures the existing option instead of replacing it.
        if(locationClient == null){
            locationOption = new AMapLocationClientOption();
        }
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setWifiActiveScan(true);
        // One-shot mode: the client delivers a single fix rather than periodic updates, and it
        // also requests the address for that fix.
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        //初始化定位
        if(locationClient == null){
            locationClient = new AMapLocationClient(context);
        }
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 停止定位
     */
    public static void stopLocation(){
        if (locationClient != null){
            locationClient.stopLocation();
            // Clearing both fields makes the next startLocation create a new client and option
            // instead of reusing the stopped ones.
            locationClient = null;
            locationOption = null;
        }
    }

}
