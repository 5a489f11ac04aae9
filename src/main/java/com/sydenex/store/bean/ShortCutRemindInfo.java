/*
 * Pairs an application id with its pending item count, both read-only.
 */
package com.sydenex.store.bean;

/**
 * 应用的待办数
 */
public class ShortCutRemindInfo {
    private long appId;
    private int unread;

    public long getAppId() {
        return appId;
    }

    public int getUnread() {
        return unread;
    }
}
