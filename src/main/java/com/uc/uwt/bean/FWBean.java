/*
 * Login result with a success flag, message, access token and page URL; all are read-only, and
 * success stays false unless the field is filled.
 */
package com.uc.uwt.bean;

import java.io.Serializable;

/**
 * 泛微登录结果
 */
public class FWBean implements Serializable {
    private boolean success;
    private String msg;
    private String accesstoken;
    /**
     * 应用页面地址
     */
    private String url;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public String getUrl() {
        return url;
    }
}
