/*
 * Sends the logged-in user's details to a web page as JSON, either when the page asks by URL with
 * "Hybrid.userInfo" or when it calls the bridge with "getUserInfo". Both paths build the same
 * payload from the UserManager user and the configured login way. The URL path also records that
 * the data was sent.
 */
package com.uc.uwt.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.uc.uwt.bean.UserInfo4H5;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.manager.UserManager;

import org.json.JSONObject;

public class UserInfoInterceptor implements WebInterceptor {

    /**
     * Set only by the URL path; the getUserInfo bridge call leaves it unchanged.
     */
    private boolean userInfoSent = false;

    @Override
    public boolean interceptUrl(BaseActivity activity, Uri uri, String method) {
        if (TextUtils.equals("Hybrid.userInfo", method)) {
            // Only an activity that is itself a JSBridge can receive the reply; otherwise the
            // method falls through as unhandled.
            if (activity instanceof JSBridge) {
                JSBridge jsbridge = (JSBridge) activity;
                jsbridge.callJs("Hybrid.userInfo", buildUserInfoJson(jsbridge));
                userInfoSent = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean interceptJsCall(JSBridge bridge, String method, String extra, JSONObject obj) {
        // Matched without regard to case, unlike the exact match on the URL path, and answered
        // under the callback name "userInfo".
        if ("getUserInfo".equalsIgnoreCase(method)) {
            bridge.callJs("userInfo", buildUserInfoJson(bridge));
            return true;
        }

        return false;
    }

    private String buildUserInfoJson(JSBridge bridge) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        UserInfo4H5 user = new UserInfo4H5();
        // The appId field carries the bridge's current time value, not a stored id.
        user.setAppId(bridge.getCurrentTime());
        user.setEmpCode(userInfo.getEmpCode());
        user.setEmpName(userInfo.getEmpName());
        user.setOrgId(userInfo.getOrgId());
        user.setOrgName(userInfo.getOrgName());
        user.setOtherOrgId(userInfo.getOtherOrgId());
        user.setToken(userInfo.getTokenId());
        user.setOtherOrgIdStr(userInfo.getOtherOrgIdStr());
        user.setAvatar(userInfo.getAvatar());
        user.setPhone(userInfo.getPhone());
        user.setOrgType(userInfo.getOrgType());
        // Token comes from getTokenId and tokenId from getRemark, so the two JSON fields hold
        // different sources.
        user.setTokenId(userInfo.getRemark());
        user.setCompCode(userInfo.getCompCode());
        user.setHrEmpCode(userInfo.getHrEmpCode());

        String loginWay = AppConfig.getInstance().getString("loginWay");
        // Only "ky", in any case, gives "Yinhe"; every other value, including no value, gives
        // "Portal".
        user.setUserAccountType("ky".equalsIgnoreCase(loginWay) ? "Yinhe" : "Portal");

        Gson gson = new Gson();
        return gson.toJson(user);
    }

    boolean isUserInfoSent() {
        return userInfoSent;
    }
}
