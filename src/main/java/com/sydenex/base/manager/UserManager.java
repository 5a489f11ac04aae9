/*
 * Keeps the current user in memory. It loads the user lazily from AppConfig JSON on first read and
 * writes it back on every non-null set.
 */
package com.sydenex.base.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.AppConfig;

/**
 * 当前登录用户，保存在 AppConfig 的 save_user_info_to_local 中
 */
public class UserManager {
    public static final String KEY_USER_INFO = "save_user_info_to_local";
    private static final UserManager instance = new UserManager();
    private UserInfo userInfo;

    public static UserManager getInstance() {
        return instance;
    }

    public UserInfo getUserInfo() {
        if (userInfo == null) {
            String json = AppConfig.getInstance().getString(KEY_USER_INFO);
            if (!TextUtils.isEmpty(json)) {
                userInfo = new Gson().fromJson(json, UserInfo.class);
            }
        }
        return userInfo;
    }

    /**
     * Passing null clears only the in-memory copy; the stored JSON stays, so the next getUserInfo
     * reloads it.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        cacheUserInfo();
    }

    /**
     * Call this after changing the object returned by getUserInfo to persist the change.
     */
    public void cacheUserInfo() {
        if (userInfo != null) {
            AppConfig.getInstance().putString(KEY_USER_INFO, new Gson().toJson(userInfo));
        }
    }

    public void clearCacheUserInfo() {
        AppConfig.getInstance().putString(KEY_USER_INFO, "");
    }

    /**
     * Dropping only this copy makes the next read reload from storage; clearing both copies needs
     * clearCacheUserInfo and reset.
     */
    public void reset() {
        userInfo = null;
    }
}
