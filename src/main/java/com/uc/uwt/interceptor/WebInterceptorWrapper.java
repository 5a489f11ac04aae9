/*
 * Dispatches a bridge URL to a chain of WebInterceptor objects and supplies default page hooks
 * that subclasses can override. It reads the "method" query parameter and offers it to each
 * interceptor in the order they were added. The first interceptor that returns true ends the
 * search. The hooks default to allowing back navigation, showing the title, not handling errors
 * and doing nothing on resume or pause.
 */
package com.uc.uwt.interceptor;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sydenex.base.BaseActivity;
import com.sydenex.base.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class WebInterceptorWrapper implements WebViewLifeCircleInterceptor, Serializable {

    /**
     * The order of this list is the order of priority: an earlier interceptor that claims a method
     * hides it from every later one.
     */
    public ArrayList<WebInterceptor> interceptors = new ArrayList<>();

    public void addInterceptor(WebInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    /**
     * Returns true only when some interceptor claimed the call; a null URI or a missing or empty
     * method gives false without consulting any interceptor.
     */
    public boolean handleInterceptor(BaseActivity activity, Uri uri) {
        if (uri == null) {
            return false;
        }

        String method = uri.getQueryParameter("method");

        Log.logError("wym", "是否有权限: "+method);
        if (TextUtils.isEmpty(method)) {
            return false;
        }

        for (WebInterceptor i : interceptors) {
            try {
                Log.logError("wym", "是否有权限For: "+i);
                if (i.interceptUrl(activity, uri, method)) {
                    Log.logError("wym", "是否有权限For拦截: "+i);
                    return true;
                }
            } catch (Exception e) {
                Log.logError("GifHeaderParser", e.getMessage());
            }
        }

        return false;
    }

    /**
     * True by default; subclasses override this to change how back is handled.
     */
    public boolean onBackPress(IWebBridge bridge) {
        return true;
    }

    public boolean showTitle() {
        return true;
    }

    public void handleTitle(View root, View backButton, TextView titleText) {

    }

    public boolean handleError() {
        return false;
    }

    public void onResume(IWebBridge activity) {
        // do nothing
    }

    public void onPause(IWebBridge activity) {
        // do nothing
    }
}
