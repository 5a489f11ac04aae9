/*
 * Interceptor set for message detail pages. It registers the back, status bar, org-id, user-info,
 * image, attachment, photo and scan interceptors. Back press, pause and resume have fixed behavior
 * that sends no events. It forces the title bar layout visible while reporting showTitle as false.
 */
package com.uc.uwt.interceptor;

import android.view.View;
import android.widget.TextView;

public class MessageInfoInterceptor extends WebInterceptorWrapper {

    public MessageInfoInterceptor() {
        addInterceptor(new BackInterceptor());
        addInterceptor(new SetStatusBarInterceptor());
        addInterceptor(new OtherOrgIdInterceptor());
        addInterceptor(new UserInfoInterceptor());
        addInterceptor(new ImagePreviewInterceptor());
        addInterceptor(new AttachmentInterceptor());
        addInterceptor(new PhotosPreviewInterceptor());
        addInterceptor(new ScanInterceptor());
    }

    /**
     * Always returns true and sends no event to the page.
     */
    public boolean onBackPress(IWebBridge bridge) {
        return true;
    }

    /**
     * No pause or resume events are sent to the page.
     */
    @Override
    public void onPause(IWebBridge bridge) {

    }

    @Override
    public void onResume(IWebBridge bridge) {

    }

    @Override
    public void handleTitle(View titleBarLayout, View backImageView, TextView titleTextView) {
        titleBarLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public boolean handleError() {
        return true;
    }

    @Override
    public boolean showTitle() {
        return false;
    }
}
