/*
 * One category in the new message centre: code, display name, latest message text, a long datetime
 * and an icon address, all read-only.
 */
package com.sydenex.store.bean;

/**
 * 新消息中心的消息分类
 */
public class MessageTypeNewInfo {
    private String code;
    private String name;
    private String messageContent;
    private long datetime;
    private String iconUrl;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public long getDatetime() {
        return datetime;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
