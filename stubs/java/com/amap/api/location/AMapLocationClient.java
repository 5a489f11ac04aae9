// Stand-in for the AMap location SDK: hands the listener the fix a test or run set, on the main looper (not served by the registry).
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private static AMapLocation testLocation;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            if (option.isOnceLocation()) started = false;
            AMapLocation location = currentLocation();
            for (AMapLocationListener l : new ArrayList<>(listeners)) l.onLocationChanged(location);
        }
    };

    /** The fix the device would report from now on; null means no fix can be had. */
    public static void setTestLocation(AMapLocation location) {
        testLocation = location;
    }

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Posts a single delivery, even when the option is not once-only, unlike the AMap client,
     * which keeps reporting at the option's interval; here a new fix comes only from another
     * startLocation call.
     */
    public void startLocation() {
        started = true;
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private AMapLocation currentLocation() {
        AMapLocation location;
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            location = new AMapLocation("");
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            location.setErrorInfo("缺少定位权限");
        } else if (testLocation == null) {
            location = new AMapLocation("");
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP);
            location.setErrorInfo("定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用");
        } else {
            location = new AMapLocation(testLocation);
            location.setErrorCode(testLocation.getErrorCode());
            location.setErrorInfo(testLocation.getErrorInfo());
            location.setProvince(testLocation.getProvince());
            location.setCity(testLocation.getCity());
            location.setDistrict(testLocation.getDistrict());
            location.setStreet(testLocation.getStreet());
            location.setDescription(testLocation.getDescription());
            location.setAddress(option.isNeedAddress() ? testLocation.getAddress() : "");
        }
        return location;
    }
}
