/*
 * Mutable state for one announcement type: identity fields, two timestamps, paging counters, a
 * preload flag and the announcements under that type. Every accessor reads or writes its field
 * directly, with no checks and no derived values, so callers keep the fields consistent. A new
 * instance starts both page counters at 1, the ids, times and flag at zero or false, and the list
 * at null.
 */
package com.uc.uwt.bean;

import com.uc.uwt.db.entry.AnnouncementContentInfo;

import java.util.List;

public class AnnounceTypeInfo {
    /**
     * 公告类型id
     */
    private int typeId;
    /**
     * 上级类型id
     */
    private int parentId;
    /**
     * 类型名称
     */
    private String typeName;
    /**
     * 上次创建时间
     */
    private long createTime;
    /**
     * 上次刷新时间
     */
    private long lastRefreshTime;
    /**
     * 当前获取列表的页数
     */
    private int page = 1;
    /**
     * 记录滚动返回页数
     */
    private int scrollBackPage = 1;
    /**
     * 预加载标记
     */
    private boolean isPreload;
    /**
     * 当前类型下的公告列表
     */
    private List<AnnouncementContentInfo> announcementContentInfoList;

    public List<AnnouncementContentInfo> getAnnouncementContentInfoList() {
        return announcementContentInfoList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public int getPage() {
        return page;
    }

    public int getParentId() {
        return parentId;
    }

    public int getScrollBackPage() {
        return scrollBackPage;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isPreload() {
        return isPreload;
    }

    /**
     * The list reference is stored as given and returned as is by the getter, so later changes to
     * that list through any holder show up here; null is accepted.
     */
    public void setAnnouncementContentInfoList(List<AnnouncementContentInfo> announcementContentInfoList) {

        this.announcementContentInfoList = announcementContentInfoList;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    /**
     * Stores any int, including zero or negatives; nothing here advances or resets the page.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPreload(boolean preload) {
        isPreload = preload;
    }

    public void setScrollBackPage(int scrollBackPage) {
        this.scrollBackPage = scrollBackPage;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
