/*
 * Groups one person's attendance summary for a year. It holds counts of late arrivals and early
 * leaves, a status and a scheduling flag, two float figures, and the list of per-day
 * AttendanceBean records. It is a plain serializable holder with no logic, and values move in and
 * out only through its accessors.
 */
package com.sydenex.clocking.bean;

import java.io.Serializable;
import java.util.List;

public class AttendanceInfo implements Serializable {
    private String drafterCode;
    /** 年份 */
    private String years;
    /** 迟到 */
    private int arriveLate;
    private int status;
    /** 早退 */
    private int leaveEarly;
    private float yChuqin;
    private float sChuqin;
    private int schedulingFlag;
    /**
     * The setter stores the caller's list as it is, and the getter hands back that same list, so a
     * change made through either reference is seen by both. It stays null until set.
     */
    private List<AttendanceBean> newBeanList;//考勤明细


    public int getArriveLate() {
        return arriveLate;
    }

    public String getDrafterCode() {
        return drafterCode;
    }

    public int getLeaveEarly() {
        return leaveEarly;
    }

    public List<AttendanceBean> getNewBeanList() {
        return newBeanList;
    }

    public int getSchedulingFlag() {
        return schedulingFlag;
    }

    public int getStatus() {
        return status;
    }

    public String getYears() {
        return years;
    }

    public float getsChuqin() {
        return sChuqin;
    }

    public float getyChuqin() {
        return yChuqin;
    }

    public void setArriveLate(int arriveLate) {
        this.arriveLate = arriveLate;
    }

    public void setDrafterCode(String drafterCode) {
        this.drafterCode = drafterCode;
    }

    public void setLeaveEarly(int leaveEarly) {
        this.leaveEarly = leaveEarly;
    }

    public void setNewBeanList(List<AttendanceBean> newBeanList) {
        this.newBeanList = newBeanList;
    }

    public void setSchedulingFlag(int schedulingFlag) {
        this.schedulingFlag = schedulingFlag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public void setsChuqin(float sChuqin) {
        this.sChuqin = sChuqin;
    }

    public void setyChuqin(float yChuqin) {
        this.yChuqin = yChuqin;
    }
}
