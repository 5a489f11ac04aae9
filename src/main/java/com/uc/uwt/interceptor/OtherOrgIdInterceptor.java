/*
 * Answers the page's Hybrid.empCode request with the user's org-id string and org id. It records
 * that the reply was sent, which CollectionWebInterceptor reads during back-press handling.
 */
package com.uc.uwt.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.uc.uwt.activity.WebBrowserActivity;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.manager.UserManager;

import org.json.JSONObject;

public class OtherOrgIdInterceptor implements WebInterceptor {

    private boolean empCodeSent = false;

    @Override
    public boolean interceptUrl(BaseActivity activity, Uri url, String host) {
        // Only a WebBrowserActivity can reply, since callJs is called on it.
        if (TextUtils.equals("Hybrid.empCode", host) && activity instanceof WebBrowserActivity) {
            // The reply has the form "otherOrgIdStr:<str>@otherOrgId:<id>", for example
            // "otherOrgIdStr:a,b@otherOrgId:7".
            String str = "otherOrgIdStr:" + UserManager.getInstance().getUserInfo().getOtherOrgIdStr() + "@otherOrgId:" + UserManager.getInstance().getUserInfo().getOtherOrgId();
            ((WebBrowserActivity) activity).callJs("Hybrid.empCode", str);
            // Never reset, so once a reply is sent it stays true for this instance.
            empCodeSent = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptJsCall(JSBridge bridge, String host, String method, JSONObject json) {
        return false;
    }

    public boolean isEmpCodeSent() {
        return empCodeSent;
    }

}
