/*
 * Generic response envelope: success, code and msg describe the outcome, and datas carries the
 * payload of type T, whose concrete type the caller supplies when parsing.
 */
package com.sydenex.base.bean;

/**
 * 接口返回的通用结构
 */
public class DataInfo<T> {
    private boolean success;
    private int code;
    private String msg;
    private T datas;
    /**
     * status has no setter, so only field-based parsing such as Gson's fills it; otherwise it
     * stays 0.
     */
    private int status;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public T getDatas() {
        return datas;
    }

    public void setDatas(T datas) {
        this.datas = datas;
    }
}
