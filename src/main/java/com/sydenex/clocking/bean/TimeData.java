/*
 * Holds time strings and flags for the current clock-in state: today's and yesterday's work times,
 * the current time, three booleans, and a missed-punch count with its message. Unlike the other
 * beans here, it does not implement Serializable, so Java serialization of an object graph that
 * contains it fails.
 */
package com.sydenex.clocking.bean;

public class TimeData {
    private String toDate; // 今日考勤信息
    private String offDate; // 下班时间
    private String nowDate; // 当前时间
    private String toWorkTime; // 上班时间
    private String toYesterdayWorkTime; // 昨日上班时间
    private boolean attendanceFlag;
    private boolean expressFlag;
    private boolean ehrFlag;
    /**
     * The count defaults to 0 and missedBeatMsg to null. The setters store values as given and do
     * not link the count to the message.
     */
    private int missedBeatCount; // 缺卡次数
    private String missedBeatMsg; // 缺卡提示

    /**
     * Both getAttendanceFlag and isAttendanceFlag return this same field, so callers get one value
     * under either accessor name.
     */
    public boolean getAttendanceFlag() {
        return attendanceFlag;
    }

    public int getMissedBeatCount() {
        return missedBeatCount;
    }

    public String getMissedBeatMsg() {
        return missedBeatMsg;
    }

    public String getNowDate() {
        return nowDate;
    }

    public String getOffDate() {
        return offDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getToWorkTime() {
        return toWorkTime;
    }

    public String getToYesterdayWorkTime() {
        return toYesterdayWorkTime;
    }

    public boolean isAttendanceFlag() {
        return attendanceFlag;
    }

    public boolean isEhrFlag() {
        return ehrFlag;
    }

    public boolean isExpressFlag() {
        return expressFlag;
    }

    public void setAttendanceFlag(boolean attendanceFlag) {
        this.attendanceFlag = attendanceFlag;
    }

    public void setEhrFlag(boolean ehrFlag) {
        this.ehrFlag = ehrFlag;
    }

    public void setExpressFlag(boolean expressFlag) {
        this.expressFlag = expressFlag;
    }

    public void setMissedBeatCount(int missedBeatCount) {
        this.missedBeatCount = missedBeatCount;
    }

    public void setMissedBeatMsg(String missedBeatMsg) {
        this.missedBeatMsg = missedBeatMsg;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public void setOffDate(String offDate) {
        this.offDate = offDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setToWorkTime(String toWorkTime) {
        this.toWorkTime = toWorkTime;
    }

    public void setToYesterdayWorkTime(String toYesterdayWorkTime) {
        this.toYesterdayWorkTime = toYesterdayWorkTime;
    }
}
