/*
 * Shows or hides the browser activity's watermark through "Hybrid.watermark", driven by the
 * "visible" query parameter.
 */
package com.uc.uwt.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.uc.uwt.activity.WebBrowserActivity;
import com.sydenex.base.BaseActivity;

import org.json.JSONObject;

public class WatermarkInterceptor implements WebInterceptor {
    @Override
    public boolean interceptUrl(BaseActivity activity, Uri uri, String method) {
        if (TextUtils.equals("Hybrid.watermark", method) && activity instanceof WebBrowserActivity) {
            String visible = uri.getQueryParameter("visible");
            // Only the exact string "1" shows the watermark; a missing parameter, "true" or "0"
            // all hide it.
            if (TextUtils.equals("1", visible)) {
                ((WebBrowserActivity) activity).showWatermark();
            } else {
                ((WebBrowserActivity) activity).hideWatermark();
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean interceptJsCall(JSBridge bridge, String method, String extra, JSONObject obj) {
        return false;
    }
}
