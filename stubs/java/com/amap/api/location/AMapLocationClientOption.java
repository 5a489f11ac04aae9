// Stand-in for the AMap location SDK: location options (not served by the registry).
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;
    private boolean onceLocation;
    private boolean needAddress = true;
    private boolean wifiActiveScan = true;
    private boolean mockEnable;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { locationMode = mode; return this; }
    public AMapLocationClientOption setInterval(long interval) { this.interval = interval; return this; }
    public AMapLocationClientOption setOnceLocation(boolean once) { onceLocation = once; return this; }
    public boolean isOnceLocation() { return onceLocation; }
    public AMapLocationClientOption setNeedAddress(boolean need) { needAddress = need; return this; }
    public boolean isNeedAddress() { return needAddress; }
    public void setWifiActiveScan(boolean scan) { wifiActiveScan = scan; }
    public AMapLocationClientOption setMockEnable(boolean enable) { mockEnable = enable; return this; }
}
