/*
 * Applies one fixed set of settings to an X5 WebView: JavaScript, DOM and database storage,
 * geolocation, app cache, file access, wide viewport and zoom. With needCache set, the cache mode
 * is chosen from the network state at the moment of the call, and it doesn't follow later
 * connectivity changes.
 */
package com.uc.uwt.common;

import android.content.Context;
import android.os.Build;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.sydenex.base.manager.NetStateManager;

public class WebViewUtil {
    public static void configureWebView(Context context, WebView webView,boolean needCache) {
        WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
              if (needCache){
                  // When needCache is false the cache mode is left at the WebView default.
                  if (NetStateManager.getInstance().isNetworkEnable()) {
                      // 有网，不使用缓存，直接从网络获取
                      settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                  } else {
                      settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY); //没网，则从本地获取，即离线加载
                  }
              }
        // 开启DOM storage API 功能， 开启database storage API功能

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabaseEnabled(true);
        // The geolocation database lives in the app-private "database" directory.
        String dir = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE)
                .getPath();
        // 启用地理定位
        settings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        settings.setGeolocationDatabasePath(dir);

            if (Build.VERSION.SDK_INT >= 21) {
                // Sets the mixed-content mode to its current value, leaving it unchanged.
                settings.setMixedContentMode(settings.getMixedContentMode());
            }


        // The suffix is appended without a separator, so a files directory ".../files" gives
        // ".../filesdb", a sibling of that directory.
        settings.setDatabasePath(context.getFilesDir().getAbsolutePath()+ "db");
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(context.getFilesDir().getAbsolutePath()+ "cache");
        // 1024*1024*5 is 5,242,880 bytes, i.e. 5 MB.
        settings.setAppCacheMaxSize(1024*1024*5);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);// 启用内置缩放
        settings.setDisplayZoomControls(false);
    }
}
