/*
 * A mutable, Serializable detail row of a makeup-attendance application, holding a punch time
 * stored as a long, a day count, a remark and an int type.
 */
package com.sydenex.clocking.bean;

import java.io.Serializable;

/**
 * 补考勤明细行
 */
public class AttendanceDetailInfo implements Serializable {
    private long punchTime;
    /**
     * Stored as a double so fractional day counts such as 0.5 fit.
     */
    private double days;
    private String remark;
    private int type;

    public long getPunchTime() {
        return punchTime;
    }

    public void setPunchTime(long punchTime) {
        this.punchTime = punchTime;
    }

    public double getDays() {
        return days;
    }

    public void setDays(double days) {
        this.days = days;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
