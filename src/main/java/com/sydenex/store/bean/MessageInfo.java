/*
 * Data holder for a message-centre category or message. All fields are read-only except the read
 * flag and the selection flag, which the screen can change locally.
 */
package com.sydenex.store.bean;

import com.sydenex.base.manager.PushMessage;

/**
 * 消息中心的消息分类或消息
 */
public class MessageInfo {
    private long id;
    private String msgId;
    private String noticeId;
    private int type;
    private int isAll; //0:非全员消息 1:全员消息
    private int isRead; //0:未读  1:已读
    private int pushType;
    private String title;
    private String content;
    private String img;
    private String url;
    private long createTime;
    /**
     * Nests a PushMessage.Data object that holds the message's detailed content.
     */
    private PushMessage.Data contentDetail;
    /**
     * Transient, so it is left out when the object is serialized; it only records whether the row
     * is selected on screen.
     */
    private transient boolean checked;

    public long getId() {
        return id;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public int getType() {
        return type;
    }

    public int getIsAll() {
        return isAll;
    }

    public int getIsRead() {
        return isRead;
    }

    /**
     * Lets the list mark a message as read (1) locally without reloading it.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getPushType() {
        return pushType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public long getCreateTime() {
        return createTime;
    }

    public PushMessage.Data getContentDetail() {
        return contentDetail;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
