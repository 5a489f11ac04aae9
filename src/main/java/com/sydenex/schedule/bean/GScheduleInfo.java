/*
 * Holds one schedule item for display: its id, topic and address, start and end as both
 * millisecond values and preformatted strings, two date strings, a weekday label and several
 * flags. ScheduleGroup collects these items in per-date lists. The position field and the
 * last-in-group flag describe where an item sits in such a list. Every field is set independently,
 * so nothing here keeps the millisecond and string forms, or the two date strings, consistent with
 * each other.
 */
package com.sydenex.schedule.bean;

public class GScheduleInfo {

    private long id;

    private String date;

    private String date2;

    private String dateWeek;

    /**
     * isDelete reads this field and treats only the value 1 as deleted, so 0, 2 or any other value
     * reads as not deleted.
     */
    private int deleteFlag;

    private long scheduleEndTime;


    private String scheduleEndStr;


    private long scheduleStartTime;


    private String scheduleStartStr;

    private String scheduleTopic;

    private String scheduleAddress;

    /**
     * Unlike the first-in-group check, this flag is not derived from position. Whatever code fills
     * a group has to set it, or it stays false.
     */
    private boolean isLastViewInGroup;

    private int allDayFlag;

    private String url;

    /**
     * This is the index within the item's group. isFirstViewInGroup is true exactly when it is 0,
     * so a position that was never set also reads as first.
     */
    private int position;


    /**
     * It is stored and returned as given, and no code here relates it to position.
     */
    private int outPos;

    public int getAllDayFlag() {
        return allDayFlag;
    }

    public String getDate() {
        return date;
    }

    public String getDate2() {
        return date2;
    }

    public String getDateWeek() {
        return dateWeek;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public long getId() {
        return id;
    }

    public int getOutPos() {
        return outPos;
    }

    public int getPosition() {
        return position;
    }

    public String getScheduleAddress() {
        return scheduleAddress;
    }

    public String getScheduleEndStr() {
        return scheduleEndStr;
    }

    public long getScheduleEndTime() {
        return scheduleEndTime;
    }

    public String getScheduleStartStr() {
        return scheduleStartStr;
    }

    public long getScheduleStartTime() {
        return scheduleStartTime;
    }

    public String getScheduleTopic() {
        return scheduleTopic;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDelete() {
        return deleteFlag == 1;
    }

    public boolean isFirstViewInGroup() {
        return position == 0;
    }

    public boolean isLastViewInGroup() {
        return isLastViewInGroup;
    }

    public void setAllDayFlag(int allDayFlag) {
        this.allDayFlag = allDayFlag;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDate2(String date2) {
        this.date2 = date2;
    }

    public void setDateWeek(String dateWeek) {
        this.dateWeek = dateWeek;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastViewInGroup(boolean lastViewInGroup) {
        isLastViewInGroup = lastViewInGroup;
    }

    public void setOutPos(int outPos) {
        this.outPos = outPos;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setScheduleAddress(String scheduleAddress) {
        this.scheduleAddress = scheduleAddress;
    }

    public void setScheduleEndStr(String scheduleEndStr) {
        this.scheduleEndStr = scheduleEndStr;
    }

    public void setScheduleEndTime(long scheduleEndTime) {
        this.scheduleEndTime = scheduleEndTime;
    }

    public void setScheduleStartStr(String scheduleStartStr) {
        this.scheduleStartStr = scheduleStartStr;
    }

    public void setScheduleStartTime(long scheduleStartTime) {
        this.scheduleStartTime = scheduleStartTime;
    }

    public void setScheduleTopic(String scheduleTopic) {
        this.scheduleTopic = scheduleTopic;
    }


    public void setUrl(String url) {
        this.url = url;
    }
}
