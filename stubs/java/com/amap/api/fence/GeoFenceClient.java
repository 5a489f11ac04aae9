// Stand-in for the AMap geofence client: holds its trigger setting; the app adds no fences (not served by the registry).
package com.amap.api.fence;

import android.content.Context;

public class GeoFenceClient {
    private int activateAction = 1;

    public GeoFenceClient(Context context) {
    }

    public void setActivateAction(int action) {
        activateAction = action;
    }
}
