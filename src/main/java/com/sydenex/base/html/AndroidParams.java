/*
 * Reply sent back to an H5 callback. Its defaults, code "1" and an empty message, mean that a
 * success reply only needs jsCallBackId and data set.
 */
package com.sydenex.base.html;

import java.io.Serializable;

/**
 * 原生回调H5的参数，经Gson序列化后传给 ISJSBridge.AppCallBack；code "1" 成功，"0" 失败
 */
public class AndroidParams implements Serializable {
    private String jsCallBackId;
    private String code = "1";
    private String message = "";
    /**
     * data is typed Object, so Gson serializes whatever runtime object is set, or omits it when it
     * is null.
     */
    private Object data;

    public String getJsCallBackId() {
        return jsCallBackId;
    }

    public void setJsCallBackId(String jsCallBackId) {
        this.jsCallBackId = jsCallBackId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
