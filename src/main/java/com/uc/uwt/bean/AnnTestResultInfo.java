/*
 * Read-only summary of one finished quiz for a notice, with its title, parent category, status and
 * a creation time stored as a long.
 */
package com.uc.uwt.bean;

import java.io.Serializable;

/**
 * 公告测试结果
 */
public class AnnTestResultInfo implements Serializable {
    private long noticeId;
    private String title;
    private String parentName;
    private int status;
    private long createTime;

    public long getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getParentName() {
        return parentName;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }
}
