package com.uc.uwt.bean;

import java.io.Serializable;

/**
 * 泛微登录结果
 */
public class FWBean implements Serializable {
    private boolean success;
    private String msg;
    private String accesstoken;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getAccesstoken() {
        return accesstoken;
    }
}
