/*
 * Turns a page request for navigation to a point into a choice of map apps. interceptUrl debounces
 * taps, reads the coordinates and the target name from the query, and shows an action sheet. The
 * chosen entry checks that the matching map app is installed. It then launches that app with a URI
 * built for it, or shows a toast asking the user to install it.
 */
package com.uc.uwt.interceptor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.sydenex.base.BaseActivity;
import com.sydenex.base.util.Log;
import com.sydenex.base.widget.ActionSheet;
import com.uc.uwt.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 地图导航拦截器
 */
public class MapNavigatorInterceptor implements WebInterceptor {

    /**
     * Time of the last accepted request in epoch milliseconds; it starts at 0, so the first
     * request always passes.
     */
    private long lastClickTime;

    @Override
    public boolean interceptUrl(BaseActivity activity, Uri url, String host) throws Exception {
        if (TextUtils.equals(host, "getNavigationToDotAction")) {
            //防止点击过快
            if (System.currentTimeMillis() - lastClickTime <= 2000) {
                return true;
            }
            lastClickTime = System.currentTimeMillis();

            String longitude = url.getQueryParameter("longitude");
            // The latitude key is read as "Latitude" with a capital L, unlike "longitude".
            String latitude = url.getQueryParameter("Latitude");
            String targetName = url.getQueryParameter("targetName");
            try {
                // A missing or non-numeric coordinate makes parseFloat throw; the error is logged
                // and the request is still reported as handled.
                showNavigationSheet(activity, Float.parseFloat(latitude), Float.parseFloat(longitude), targetName);
            } catch (Exception e) {
                Log.logError("MapNavigatorInterceptor", e.getMessage());
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptJsCall(JSBridge bridge, String host, String method, JSONObject json) {
        return false;
    }

    private void showNavigationSheet(final BaseActivity activity, final float latitude, final float longitude, final String targetName) {

        // The sheet is skipped if the activity is already finishing.
        if (!activity.isFinishing()) {
            // The theme is set before the sheet is constructed, so the sheet is built under that
            // style.
            activity.setTheme(R.style.ActionSheetStyleIOS7);
            ActionSheet actionSheet = new ActionSheet(activity);
            actionSheet.setCancelTitle("取消");
            actionSheet.setButtonTitles("选择地图", "高德地图", "百度地图");
            actionSheet.setMenuItemClickListener(position -> {
                // Positions 1 and 2 match the second and third button titles; any other position
                // does nothing.
                if (position == 1) {
                    navigateToAmap(activity, latitude, longitude, targetName);
                } else if (position == 2) {
                    navigateToBaiduMap(activity, latitude, longitude, targetName);
                }
            });
            actionSheet.setCancelableOnOutside(true);
            actionSheet.showSheet();
        }

    }

    // 高德：amap
    private void navigateToAmap(BaseActivity activity, float latitude, float longitude, String targetName) {
        if (!isAppInstalled("com.autonavi.minimap", activity)) {
            activity.showToast("请先安装高德地图客户端");
            return;
        }
        // Launches the navi URI restricted to that package; the coordinates are appended in Java
        // float notation, and targetName is inserted as it is.
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse("androidamap://navi?sourceApplication=amap" + "&lat=" + latitude + "&lon=" + longitude + "&keywords=" + targetName + "&dev=0&style=2"));
        intent.setPackage("com.autonavi.minimap");
        activity.startActivity(intent);
    }

    // 百度：baidu
    private void navigateToBaiduMap(BaseActivity activity, float latitude, float longitude, String targetName) {

        if (!isAppInstalled("com.baidu.BaiduMap", activity)) {
            activity.showToast("请先安装百度地图客户端");
            return;
        }

        // Builds a driving-direction URI of the form destination=latlng:lat,lon|name:targetName,
        // with this app's package name as src.
        StringBuffer url = new StringBuffer();
        url.append("baidumap://map/direction?destination=latlng:");
        url.append(latitude + "," + longitude + "|name:" + targetName);
        url.append("&mode=driving&src=" + activity.getPackageName());

        // The intent carries only the URI, with no explicit action or package.
        Intent diyIntent = new Intent();
        diyIntent.setData(Uri.parse(url.toString()));
        activity.startActivity(diyIntent);
    }

    private boolean isAppInstalled(String packageName, Context context) {
        // Scans all installed packages with no flags; it returns false when the list is null or
        // has no match.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

}
