/*
 * Passes the "id" query parameter of "Hybrid.shareSummary" to the browser activity's shareSummary.
 */
package com.uc.uwt.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.uc.uwt.activity.WebBrowserActivity;
import com.sydenex.base.BaseActivity;

import org.json.JSONObject;

public class ShareInterceptor implements WebInterceptor {

    @Override
    public boolean interceptUrl(BaseActivity activity, Uri uri, String method) {
        // When the activity is not a WebBrowserActivity this returns false, so the method goes on
        // to the next interceptor; "id" may be null.
        if (TextUtils.equals("Hybrid.shareSummary", method) && activity instanceof WebBrowserActivity) {
            String id = uri.getQueryParameter("id");
            ((WebBrowserActivity) activity).shareSummary(id);
            return true;
        }

        return false;
    }

    @Override
    public boolean interceptJsCall(JSBridge bridge, String method, String extra, JSONObject obj) {
        return false;
    }
}
