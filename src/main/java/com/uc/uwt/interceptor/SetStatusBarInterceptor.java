/*
 * Applies a status bar colour and mode that a web page asks for through "setStatusBarColor". It
 * first adjusts the status bar padding. It then stops if a WebBrowserActivity does not allow
 * customising. Otherwise it paints the status bar view, saves the mode on the browser activity and
 * applies the mode. The shared defaultStatusBar flag records that a page has changed the bar.
 */
package com.uc.uwt.interceptor;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.uc.uwt.R;
import com.uc.uwt.activity.WebBrowserActivity;
import com.uc.uwt.utils.StatusBarUtil;
import com.sydenex.base.BaseActivity;

import org.json.JSONObject;

public class SetStatusBarInterceptor implements WebInterceptor {

    /**
     * Stays true until a colour has been applied, so callers can tell whether the page's colour
     * replaced the default bar.
     */
    private boolean defaultStatusBar = true;

    @Override
    public boolean interceptUrl(BaseActivity activity, Uri uri, String method) {
        if (TextUtils.equals("setStatusBarColor", method)) {
            // The padding is adjusted before any early return, so it changes even when the colour
            // is then refused or missing.
            activity.adjustStatusBarPadding(R.id.uwt_base_statusbar_view);

            WebBrowserActivity browserActivity = null;

            if (activity instanceof WebBrowserActivity) {
                browserActivity = (WebBrowserActivity) activity;
                if (!browserActivity.canCustomizeStatusBar()) {
                    return true;
                }
            }

            String color = uri.getQueryParameter("color");

            if (TextUtils.isEmpty(color)) {
                return true;
            }

            // A bare hex value is accepted: "ff0000" becomes "#ff0000" before parsing.
            if (!color.startsWith("#")) {
                color = "#" + color;
            }

            // A string Color.parseColor rejects throws IllegalArgumentException out of this
            // method; the wrapper catches and logs it, and the mode is not applied.
            int colorInt = Color.parseColor(color);
            View statusBarView = activity.findViewById(R.id.uwt_base_statusbar_view);
            if (statusBarView != null) {
                statusBarView.setBackgroundColor(colorInt);
            }
            String mode = uri.getQueryParameter("statusBarMode");

            if (browserActivity != null) {
                browserActivity.saveStatusBarMode(mode);
            }

            StatusBarUtil.setStatusBarMode(activity, mode);

            // Set only after a colour has actually been parsed and applied.
            defaultStatusBar = false;

            return true;
        }

        return false;
    }

    @Override
    public boolean interceptJsCall(JSBridge bridge, String method, String extra, JSONObject obj) {
        return false;
    }

    public boolean isDefaultStatusBar() {
        return defaultStatusBar;
    }
}
