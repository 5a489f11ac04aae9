/*
 * Carries a status code and a message from an app permission check; both are read-only.
 */
package com.sydenex.store.bean;

/**
 * 应用权限检查结果：2000有权限，4003已无权限
 */
public class AppPermissionInfo {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
