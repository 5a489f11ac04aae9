/*
 * Interceptor set for pages opened under a given app name. It registers only the org-id
 * interceptor, forwards back, pause and resume as page events, and lets the caller choose whether
 * the title shows.
 */
package com.uc.uwt.interceptor;

import android.view.View;
import android.widget.TextView;

public class NetDotWebInterceptor extends WebInterceptorWrapper {

    private final String appName;
    /**
     * False until setShowTitle is called.
     */
    private boolean showTitle;

    public NetDotWebInterceptor(String appName) {
        this.appName = appName;
        addInterceptor(new OtherOrgIdInterceptor());
    }

    public boolean onBackPress(IWebBridge bridge) {
        bridge.dispatchEvent("webViewBackButton");
        // True only when appName matches one of the two listed names, ignoring case; the back
        // event is sent either way.
        return "优数坊".equalsIgnoreCase(appName) || "网点参谋".equalsIgnoreCase(appName);
    }

    @Override
    public void onPause(IWebBridge bridge) {
        bridge.dispatchEvent("webViewPause");
    }

    @Override
    public void onResume(IWebBridge bridge) {
        bridge.dispatchEvent("webViewResume");
        // On resume the page receives webViewResume followed by jumpToRecord.
        bridge.dispatchEvent("jumpToRecord");
    }

    @Override
    public void handleTitle(View titleBarLayout, View backImageView, TextView titleTextView) {
        titleBarLayout.setVisibility(View.VISIBLE);
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public boolean showTitle() {
        return showTitle;
    }

    @Override
    public boolean handleError() {
        return true;
    }
}
