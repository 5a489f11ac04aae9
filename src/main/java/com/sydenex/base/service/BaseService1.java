/*
 * Builds service URLs by appending path segments to AppConfig.getServerUrl(), which must therefore
 * end with a slash.
 */
package com.sydenex.base.service;

import com.sydenex.base.comm.AppConfig;

/**
 * 各服务的地址，均以 AppConfig.getServerUrl() 为根
 */
public class BaseService1 {
    /**
     * These fields are computed once when the class loads, while the get methods read the server
     * URL on every call, so a later server change reaches only the methods.
     */
    public static String oaBaseUrl = AppConfig.getServerUrl() + "oa/";
    /**
     * ympUrl has no trailing slash, unlike storeBaseUrl.
     */
    public static String ympUrl = AppConfig.getServerUrl() + "ymp";
    public static String ympClientKey = "ymp-data-ms";
    public static String storeBaseUrl = AppConfig.getServerUrl() + "ymp/";
    public static String CURRENT_USER_URL = AppConfig.getServerUrl() + "user-center/";
    public static String CHANGE_USER_URL = AppConfig.getServerUrl() + "user-center/";
    public static String miToken;
    public static String jpToken;

    public static String getBaseUrl() {
        return AppConfig.getServerUrl() + "uct-app-webapi/";
    }

    public static String getDataUrl() {
        return AppConfig.getServerUrl() + "uct-data/";
    }

    public static String getApusUrl() {
        return AppConfig.getServerUrl() + "apus/";
    }

    public static String getParkUrl() {
        return AppConfig.getServerUrl() + "park/";
    }
}
