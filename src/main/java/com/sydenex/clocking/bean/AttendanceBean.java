/*
 * Holds one attendance record as a mutable, serializable bean. It carries a date, clock-in and
 * clock-out strings, several integer codes, a status string, an id and two boolean flags. Fields
 * are reached only through their getters and setters, except in copy(), which builds a new bean
 * from part of the current state.
 */
package com.sydenex.clocking.bean;

import java.io.Serializable;

public class AttendanceBean implements Serializable {

    /**
     * Stored as a long, not a formatted string. The class never converts or checks it, so callers
     * decide its unit and range.
     */
    private long date; //考勤日期
    private String toWorkTime;//上班时间
    private String offWorkTime;//下班时间
    private int dayType;//当天日期类型  节假日etc
    private int type;
    private int attStatus;
    private int beatingType;
    private String mark;
    private int  matterType;
    private String attendanceType;  // 考勤状态
    private long id;

    /**
     * These are exposed as the properties "del" and "halfDay" through isDel()/setDel() and
     * isHalfDay()/setHalfDay(), because the accessor names drop the "is" prefix.
     */
    private boolean isDel;
    private boolean isHalfDay;
    /**
     * Returns a new bean that carries only attendanceType, attStatus, beatingType, date,
     * offWorkTime and toWorkTime. The fields dayType, type, mark, matterType, id, isDel and
     * isHalfDay stay at their defaults of 0, null or false, so copying a bean with id 42 gives id
     * 0. String fields are shared with the original, which is harmless because strings are
     * immutable.
     */
    public AttendanceBean copy(){
        AttendanceBean attendanceBean = new AttendanceBean();
        attendanceBean.setAttendanceType(attendanceType);
        attendanceBean.setAttStatus(attStatus);
        attendanceBean.setBeatingType(beatingType);
        attendanceBean.setDate(date);
        attendanceBean.setOffWorkTime(offWorkTime);
        attendanceBean.setToWorkTime(toWorkTime);
        attendanceBean.setAttendanceType(attendanceType);
        return attendanceBean;
    }

    public int getAttStatus() {
        return attStatus;
    }

    public String getAttendanceType() {
        return attendanceType;
    }

    public int getBeatingType() {
        return beatingType;
    }

    public long getDate() {
        return date;
    }

    public int getDayType() {
        return dayType;
    }

    public long getId() {
        return id;
    }

    public String getMark() {
        return mark;
    }

    public int getMatterType() {
        return matterType;
    }

    public String getOffWorkTime() {
        return offWorkTime;
    }

    public String getToWorkTime() {
        return toWorkTime;
    }

    public int getType() {
        return type;
    }

    public boolean isDel() {
        return isDel;
    }

    public boolean isHalfDay() {
        return isHalfDay;
    }

    public void setAttStatus(int attStatus) {
        this.attStatus = attStatus;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    public void setBeatingType(int beatingType) {
        this.beatingType = beatingType;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public void setHalfDay(boolean halfDay) {
        isHalfDay = halfDay;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setMatterType(int matterType) {
        this.matterType = matterType;
    }

    public void setOffWorkTime(String offWorkTime) {
        this.offWorkTime = offWorkTime;
    }

    public void setToWorkTime(String toWorkTime) {
        this.toWorkTime = toWorkTime;
    }

    public void setType(int type) {
        this.type = type;
    }
}
