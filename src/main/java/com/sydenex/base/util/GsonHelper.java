package com.sydenex.base.util;

import com.google.gson.Gson;

/**
 * 共用的Gson实例
 */
public class GsonHelper {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
