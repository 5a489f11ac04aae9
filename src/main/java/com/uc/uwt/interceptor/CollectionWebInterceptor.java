/*
 * Interceptor set for the collection pages, registering back, status bar, org-id, user-info,
 * attachment, photo, image and navigation interceptors. Three of them are kept in fields because
 * back handling reads their state.
 */
package com.uc.uwt.interceptor;

public class CollectionWebInterceptor extends WebInterceptorWrapper {

    private final SetStatusBarInterceptor setStatusBarInterceptor;
    private final UserInfoInterceptor userInfoInterceptor;
    private final OtherOrgIdInterceptor otherOrgIdInterceptor;

    public CollectionWebInterceptor(){
         setStatusBarInterceptor = new SetStatusBarInterceptor();
         otherOrgIdInterceptor = new OtherOrgIdInterceptor();
         userInfoInterceptor = new UserInfoInterceptor();

        addInterceptor(new BackInterceptor());
        addInterceptor(setStatusBarInterceptor);
        addInterceptor(otherOrgIdInterceptor);
        addInterceptor(userInfoInterceptor);
        addInterceptor(new AttachmentInterceptor());
        addInterceptor(new PhotosPreviewInterceptor());
        addInterceptor(new ImagePreviewInterceptor());
        addInterceptor(new NavigationInterceptor());
    }

    /**
     * Always sends the back-button event to the page first. Returns true only when the emp code
     * and the user info have not been sent and the status bar is not in its default mode; any one
     * of those makes it false.
     */
    public boolean onBackPress(IWebBridge bridge) {
        bridge.dispatchEvent("webViewBackButton");
        return !otherOrgIdInterceptor.isEmpCodeSent()
                && !setStatusBarInterceptor.isDefaultStatusBar()
                && !userInfoInterceptor.isUserInfoSent();
    }

    @Override
    public void onPause(IWebBridge bridge) {
        bridge.dispatchEvent("webViewPause");
    }

    @Override
    public void onResume(IWebBridge bridge) {
        bridge.dispatchEvent("webViewResume");
    }

    @Override
    public boolean showTitle() {
        return false;
    }

    @Override
    public boolean handleError() {
        return true;
    }

}
