/*
 * Carries a switch flag, a count and a list of AnnouncementContentInfo entries, each set on its
 * own.
 */
package com.uc.uwt.bean;

import com.uc.uwt.db.entry.AnnouncementContentInfo;

import java.util.List;

/**
 * 必读公告信息实体类
 */

public class MustReadBead {
    private boolean noticeSwitch;
    /**
     * Stored separately from noticeList; nothing here keeps it equal to the list size, and the
     * list stays null until set.
     */
    private int count;
    private List<AnnouncementContentInfo> noticeList;

    public int getCount() {
        return count;
    }

    public List<AnnouncementContentInfo> getNoticeList() {
        return noticeList;
    }

    public boolean isNoticeSwitch() {
        return noticeSwitch;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNoticeList(List<AnnouncementContentInfo> noticeList) {
        this.noticeList = noticeList;
    }

    public void setNoticeSwitch(boolean noticeSwitch) {
        this.noticeSwitch = noticeSwitch;
    }
}
