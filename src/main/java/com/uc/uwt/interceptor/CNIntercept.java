/*
 * Opens a page in a new WebBrowserActivity when the page requests Hybrid.jumpToCaiNiao. It passes
 * along fixed display flags and, when it has entries, the permission list given at construction.
 */
package com.uc.uwt.interceptor;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.uc.uwt.activity.WebBrowserActivity;
import com.sydenex.base.BaseActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class CNIntercept implements WebInterceptor {

    /**
     * Supplied by the creator and forwarded only when it has entries.
     */
    private final ArrayList<Integer> authList;

    public CNIntercept(ArrayList<Integer> authList) {
        this.authList = authList;
    }

    @Override
    public boolean interceptUrl(BaseActivity activity, Uri url, String host) throws Exception {
        if (TextUtils.equals("Hybrid.jumpToCaiNiao", host)) {
            String str = url.toString();
            str = str.substring(str.indexOf("&url=") + 5);
            Intent cnIntent = new Intent(activity, WebBrowserActivity.class);
            cnIntent.putExtra("url", str);
            cnIntent.putExtra("transparentBar", true);
            cnIntent.putExtra("cn", true);
            cnIntent.putExtra("checkUrl", true);
            cnIntent.putExtra("statusBarMode", "1");
            if (authList != null && authList.size() > 0) {
                cnIntent.putIntegerArrayListExtra("authList", authList);
            }
            activity.startActivity(cnIntent);
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptJsCall(JSBridge bridge, String host, String method, JSONObject json) {
        return false;
    }
}
