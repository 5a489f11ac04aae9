/*
 * One schedule entry as exchanged with the server, plus transient layout values for the day and
 * week views. start, end, realStart, realEnd, weight, index, merge and mergeInfo are set by layout
 * code through their setters. Java serialization does not write them, and Gson skips transient
 * fields by default. copy() gives layout code a light clone, and getMergeInfo creates the
 * merged-entries list on first use.
 */
package com.sydenex.schedule.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 日程；start/end等为日视图、周视图排版用的小时数（不上传）
 */
public class ScheduleInfo implements Serializable {
    private long id;
    private String scheduleTopic;
    /**
     * These stored times are separate from the float layout fields start and end; nothing here
     * derives one from the other.
     */
    private long scheduleStartTime;
    private long scheduleEndTime;
    private String scheduleAddress;
    private String remark;
    private int reminderMinutes;
    private String pushMode;
    private int orgFlag;
    private String empName;
    private String createEmp;
    private String hrEmpCode;
    private String searchEditFlag;
    private int noticeStatus;
    private int receivedNum;
    private int totalNum;
    /**
     * Both lists are returned as stored and may be null when the reply omits them.
     */
    private List<ScheduleStaffRequestParam> participationList;
    private List<ScheduleRepostRequestParam> reportEmpList;
    private String boardroomReserveId;
    private String boardroomId;
    private int needAudit;
    private BoardroomNotesVo boardroomNotesVo;
    private int authFlag;
    private int deleteFlag;
    private String url;
    private int addressShow;
    private int scheduleStatus;
    /**
     * After Java deserialization these fields read as 0, false and null.
     */
    private transient float start, end, realStart, realEnd, weight;
    private transient int index;
    private transient boolean merge;
    private transient List<ScheduleInfo> mergeInfo;

    /** 排版用的副本：不带合并信息 */
    public ScheduleInfo copy() {
        // Copies identity, topic, times, address, empName, createEmp, url, deleteFlag, addressShow
        // and the layout numbers. remark, reminders, participants, reporters, boardroom data, the
        // other flags, merge and mergeInfo stay at defaults. The copy therefore starts unmerged,
        // with an empty merge list on its first getMergeInfo.
        ScheduleInfo info = new ScheduleInfo();
        info.id = id;
        info.scheduleTopic = scheduleTopic;
        info.scheduleStartTime = scheduleStartTime;
        info.scheduleEndTime = scheduleEndTime;
        info.scheduleAddress = scheduleAddress;
        info.empName = empName;
        info.createEmp = createEmp;
        info.url = url;
        info.deleteFlag = deleteFlag;
        info.addressShow = addressShow;
        // The clone starts from the source's layout numbers and index.
        info.start = start;
        info.end = end;
        info.realStart = realStart;
        info.realEnd = realEnd;
        info.weight = weight;
        info.index = index;
        return info;
    }

    public boolean isDelete() {
        // Only deleteFlag 1 counts as deleted; 0 and every other value do not.
        return deleteFlag == 1;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getScheduleTopic() { return scheduleTopic; }
    public void setScheduleTopic(String scheduleTopic) { this.scheduleTopic = scheduleTopic; }
    public long getScheduleStartTime() { return scheduleStartTime; }
    public void setScheduleStartTime(long scheduleStartTime) { this.scheduleStartTime = scheduleStartTime; }
    public long getScheduleEndTime() { return scheduleEndTime; }
    public void setScheduleEndTime(long scheduleEndTime) { this.scheduleEndTime = scheduleEndTime; }
    public String getScheduleAddress() { return scheduleAddress; }
    public void setScheduleAddress(String scheduleAddress) { this.scheduleAddress = scheduleAddress; }
    public String getRemark() { return remark; }
    public int getReminderMinutes() { return reminderMinutes; }
    public String getPushMode() { return pushMode; }
    public int getOrgFlag() { return orgFlag; }
    public String getEmpName() { return empName; }
    public String getCreateEmp() { return createEmp; }
    public String getHrEmpCode() { return hrEmpCode; }
    public String getSearchEditFlag() { return searchEditFlag; }
    public int getNoticeStatus() { return noticeStatus; }
    public int getReceivedNum() { return receivedNum; }
    public int getTotalNum() { return totalNum; }
    public List<ScheduleStaffRequestParam> getParticipationList() { return participationList; }
    public List<ScheduleRepostRequestParam> getReportEmpList() { return reportEmpList; }
    public String getBoardroomReserveId() { return boardroomReserveId; }
    public void setBoardroomReserveId(String boardroomReserveId) { this.boardroomReserveId = boardroomReserveId; }
    public String getBoardroomId() { return boardroomId; }
    public void setBoardroomId(String boardroomId) { this.boardroomId = boardroomId; }
    public int getNeedAudit() { return needAudit; }
    public void setNeedAudit(int needAudit) { this.needAudit = needAudit; }
    public BoardroomNotesVo getBoardroomNotesVo() { return boardroomNotesVo; }
    public int getAuthFlag() { return authFlag; }
    public int getDeleteFlag() { return deleteFlag; }
    public String getUrl() { return url; }
    public int getAddressShow() { return addressShow; }
    public int getScheduleStatus() { return scheduleStatus; }
    public float getStart() { return start; }
    public void setStart(float start) { this.start = start; }
    public float getEnd() { return end; }
    public void setEnd(float end) { this.end = end; }
    public float getRealStart() { return realStart; }
    public void setRealStart(float realStart) { this.realStart = realStart; }
    public float getRealEnd() { return realEnd; }
    public void setRealEnd(float realEnd) { this.realEnd = realEnd; }
    public float getWeight() { return weight; }
    public void setWeight(float weight) { this.weight = weight; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public boolean isMerge() { return merge; }
    public void setMerge(boolean merge) { this.merge = merge; }

    public List<ScheduleInfo> getMergeInfo() {
        // Created on first call, so callers can add to the result without a null check, even after
        // deserialization left it null.
        if (mergeInfo == null) {
            mergeInfo = new ArrayList<>();
        }
        return mergeInfo;
    }
}
