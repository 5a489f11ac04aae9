/*
 * Forwards start and stop assistant-location commands from the page to the hosting
 * WebBrowserActivity.
 */
package com.uc.uwt.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.uc.uwt.activity.WebBrowserActivity;
import com.sydenex.base.BaseActivity;

import org.json.JSONObject;

public class LocationAssistantInterceptor implements WebInterceptor {
    @Override
    public boolean interceptUrl(BaseActivity activity, Uri url, String host) {
        // Requires the activity to be a WebBrowserActivity, because the cast is not checked.
        if (TextUtils.equals("startAssistantLocation", host)){
            ((WebBrowserActivity)activity).startAssistantLocation();
            return true;
        }else if (TextUtils.equals("stopAssistantLocation", host)){
            ((WebBrowserActivity)activity).stopAssistantLocation();
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptJsCall(JSBridge bridge, String host, String method, JSONObject json) {
        return false;
    }
}
