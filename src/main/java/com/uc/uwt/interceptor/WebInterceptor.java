/*
 * Contract for handling web bridge calls: each method returns true when it has handled the call,
 * which stops any further dispatch to other interceptors.
 */
package com.uc.uwt.interceptor;

import android.net.Uri;

import com.sydenex.base.BaseActivity;

import org.json.JSONObject;

public interface WebInterceptor {
    /**
     * May throw; WebInterceptorWrapper catches the exception and goes on with the next
     * interceptor.
     */
    boolean interceptUrl(BaseActivity activity, Uri uri, String method) throws Exception;
    boolean interceptJsCall(JSBridge bridge, String method, String extra, JSONObject obj);
}
