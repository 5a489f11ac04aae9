/*
 * Cached announcement row: a plain mutable bean with a no-argument constructor, an all-fields
 * constructor, one getter and setter per field, and a second boolean accessor isRead. Nothing is
 * computed or validated here; every accessor reads or writes its field directly, so callers must
 * supply consistent values. Boxed fields (id, createTime, updateTime, updateEmp) can hold null,
 * while the primitive fields default to 0 or false when unset.
 */
package com.uc.uwt.db.entry;

import com.uc.uwt.annotations.DbName;

import java.io.Serializable;

/**
 * 公告(列表缓存表 ANNOUNCEMENT_CONTENT_INFO)
 */
@DbName("announcement")
public class AnnouncementContentInfo implements Serializable {
    /**
     * Boxed, so it is null until assigned, unlike the int ids below, which start at 0.
     */
    private Long id;
    /**
     * readCount is a number and read is a separate flag; setting one never changes the other.
     */
    private int readCount;
    private boolean read;
    /**
     * Boxed Long timestamps can be null, and unboxing a null one into a long throws
     * NullPointerException.
     */
    private Long createTime;
    private Long updateTime;
    /**
     * createEmp is a String while updateEmp is a Long, so the two employee references cannot be
     * compared without converting one of them.
     */
    private String createEmp;
    private Long updateEmp;
    /**
     * The parent and son pairs each store an id next to a name, and nothing keeps an id matched
     * with its name.
     */
    private int parentId;
    private String parentName;
    private String sonName;
    private int sonId;
    private boolean enabled;
    /**
     * An int, whereas PushHandler puts noticeId into intents as a long for type 7 and as the raw
     * data value otherwise, so values must be converted before they are compared.
     */
    private int noticeId;
    private int typeId;
    private String title;
    private String content;
    private int codeMark;
    private String summary;
    private int pageView;
    private String typeName;
    /**
     * Three string, three int and two boolean spare columns; this class gives them no meaning.
     */
    private String strExt1;
    private String strExt2;
    private String strExt3;
    private int intExt1;
    private int intExt2;
    private int intExt3;
    private boolean bExt1;
    private boolean bExt2;
    /**
     * An int rather than a boolean, so more than two values fit; this class does not interpret
     * them.
     */
    private int mustReadFlag;

    public AnnouncementContentInfo() {
    }

    /**
     * Arguments follow field declaration order; swapping two of the same type, for example
     * parentId and sonId, or title and content, still compiles and silently stores the values in
     * the wrong fields.
     */
    public AnnouncementContentInfo(Long id, int readCount, boolean read, Long createTime, Long updateTime, String createEmp, Long updateEmp, int parentId, String parentName, String sonName, int sonId, boolean enabled, int noticeId, int typeId, String title, String content, int codeMark, String summary, int pageView, String typeName, String strExt1, String strExt2, String strExt3, int intExt1, int intExt2, int intExt3, boolean bExt1, boolean bExt2, int mustReadFlag) {
        this.id = id;
        this.readCount = readCount;
        this.read = read;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.createEmp = createEmp;
        this.updateEmp = updateEmp;
        this.parentId = parentId;
        this.parentName = parentName;
        this.sonName = sonName;
        this.sonId = sonId;
        this.enabled = enabled;
        this.noticeId = noticeId;
        this.typeId = typeId;
        this.title = title;
        this.content = content;
        this.codeMark = codeMark;
        this.summary = summary;
        this.pageView = pageView;
        this.typeName = typeName;
        this.strExt1 = strExt1;
        this.strExt2 = strExt2;
        this.strExt3 = strExt3;
        this.intExt1 = intExt1;
        this.intExt2 = intExt2;
        this.intExt3 = intExt3;
        this.bExt1 = bExt1;
        this.bExt2 = bExt2;
        this.mustReadFlag = mustReadFlag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    /**
     * getRead and isRead both return this same field.
     */
    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateEmp() {
        return createEmp;
    }

    public void setCreateEmp(String createEmp) {
        this.createEmp = createEmp;
    }

    public Long getUpdateEmp() {
        return updateEmp;
    }

    public void setUpdateEmp(Long updateEmp) {
        this.updateEmp = updateEmp;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getSonName() {
        return sonName;
    }

    public void setSonName(String sonName) {
        this.sonName = sonName;
    }

    public int getSonId() {
        return sonId;
    }

    public void setSonId(int sonId) {
        this.sonId = sonId;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCodeMark() {
        return codeMark;
    }

    public void setCodeMark(int codeMark) {
        this.codeMark = codeMark;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getStrExt1() {
        return strExt1;
    }

    public void setStrExt1(String strExt1) {
        this.strExt1 = strExt1;
    }

    public String getStrExt2() {
        return strExt2;
    }

    public void setStrExt2(String strExt2) {
        this.strExt2 = strExt2;
    }

    public String getStrExt3() {
        return strExt3;
    }

    public void setStrExt3(String strExt3) {
        this.strExt3 = strExt3;
    }

    public int getIntExt1() {
        return intExt1;
    }

    public void setIntExt1(int intExt1) {
        this.intExt1 = intExt1;
    }

    public int getIntExt2() {
        return intExt2;
    }

    public void setIntExt2(int intExt2) {
        this.intExt2 = intExt2;
    }

    public int getIntExt3() {
        return intExt3;
    }

    public void setIntExt3(int intExt3) {
        this.intExt3 = intExt3;
    }

    /**
     * The accessor names capitalize the b prefix, so they are getBExt1 and setBExt1 rather than
     * getbExt1.
     */
    public boolean getBExt1() {
        return bExt1;
    }

    public void setBExt1(boolean bExt1) {
        this.bExt1 = bExt1;
    }

    public boolean getBExt2() {
        return bExt2;
    }

    public void setBExt2(boolean bExt2) {
        this.bExt2 = bExt2;
    }

    public int getMustReadFlag() {
        return mustReadFlag;
    }

    public void setMustReadFlag(int mustReadFlag) {
        this.mustReadFlag = mustReadFlag;
    }

    /**
     * Returns the same field as getRead, so the two accessors always agree.
     */
    public boolean isRead() {
        return read;
    }
}
