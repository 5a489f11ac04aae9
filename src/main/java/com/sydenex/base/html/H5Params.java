/*
 * Parsed request from H5; params is declared as Object, so Gson turns a JSON object into a map and
 * numbers into Double.
 */
package com.sydenex.base.html;

/**
 * H5调用原生时传入的参数（由Gson解析）
 */
public class H5Params {
    private String action;
    private String jsCallBackId;
    private Object params;

    public String getAction() {
        return action;
    }

    public String getJsCallBackId() {
        return jsCallBackId;
    }

    public Object getParams() {
        return params;
    }
}
