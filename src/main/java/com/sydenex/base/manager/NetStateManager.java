/*
 * Reports network, Wi-Fi and GPS state through one shared instance. General connectivity uses the
 * last value pushed through setNetworkEnable and falls back to asking ConnectivityManager; Wi-Fi
 * and GPS are always read from the system.
 */
package com.sydenex.base.manager;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sydenex.base.BaseApplication;

/**
 * 网络状态：由网络广播 setNetworkEnable 更新，未设置时查询系统
 */
public class NetStateManager {
    public static boolean showDialog = true;
    private static final NetStateManager instance = new NetStateManager();
    /**
     * null means no broadcast has reported yet. Once set it is never cleared, so later calls
     * return the pushed value without querying the system.
     */
    private Boolean networkEnable;

    public static NetStateManager getInstance() {
        return instance;
    }

    public boolean isNetworkEnable() {
        if (networkEnable == null) {
            NetworkInfo info = getActiveNetwork();
            return info != null && info.isConnected();
        }
        return networkEnable;
    }

    public void setNetworkEnable(boolean networkEnable) {
        this.networkEnable = networkEnable;
    }

    /**
     * Ignores networkEnable, so its answer can differ from isNetworkEnable after a broadcast
     * update.
     */
    public boolean isWifiEnable() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean isGpsEnable() {
        LocationManager lm = (LocationManager) BaseApplication.getAppInstance().getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private NetworkInfo getActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getAppInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
