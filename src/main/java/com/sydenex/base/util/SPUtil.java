package com.sydenex.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sydenex.base.BaseApplication;

/**
 * SharedPreferences 键值存储
 */
public class SPUtil {
    private static volatile SPUtil instance;
    private final SharedPreferences sp;

    private SPUtil(Context context) {
        sp = context.getSharedPreferences("sp_util", Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance() {
        if (instance == null) {
            synchronized (SPUtil.class) {
                if (instance == null) {
                    instance = new SPUtil(BaseApplication.getAppInstance());
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }
}
