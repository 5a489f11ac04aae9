package com.uc.uwt.utils;

import android.content.Context;

/**
 * The app's settings: one store with com.sydenex.base.comm.AppConfig (same file, same cache), so
 * credentials and the login state written here are what the base part and the silent re-login read.
 */
public class AppConfig {

    private static AppConfig instance;

    /**
     * The context argument is ignored; the base store holds the application instance.
     */
    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void set(String key, String value) {
        com.sydenex.base.comm.AppConfig.getInstance().putString(key, value);
    }

    public String get(String key) {
        return com.sydenex.base.comm.AppConfig.getInstance().getString(key);
    }

    public String getOrDefault(String key, String defaultValue) {
        String val = get(key);
        return val != null ? val : defaultValue;
    }
}
