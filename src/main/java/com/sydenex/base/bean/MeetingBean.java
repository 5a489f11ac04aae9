/*
 * Read-only holder for the meeting JSON an H5 page sends. It has only getters, so its fields are
 * filled by parsing, and it is Serializable so it can be passed in an Intent.
 */
package com.sydenex.base.bean;

import java.io.Serializable;

/**
 * H5会议室预订传来的会议信息，用于打开日程详情
 */
public class MeetingBean implements Serializable {
    private String scheduleId;
    /**
     * date and the reserve times stay raw strings; no format is checked or parsed here.
     */
    private String date;
    private String reserveBeginTime;
    private String reserveEndTime;
    private String address;
    private String conferenceId;
    private String boardroomId;
    /**
     * needAudit is false when the JSON omits it.
     */
    private boolean needAudit;

    public String getScheduleId() {
        return scheduleId;
    }

    public String getDate() {
        return date;
    }

    public String getReserveBeginTime() {
        return reserveBeginTime;
    }

    public String getReserveEndTime() {
        return reserveEndTime;
    }

    public String getAddress() {
        return address;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public String getBoardroomId() {
        return boardroomId;
    }

    public boolean getNeedAudit() {
        return needAudit;
    }
}
