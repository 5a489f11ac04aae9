/*
 * Carries one makeup-attendance application's approval result: opinion, approver name and time,
 * write time, status, and its detail rows. It exposes getters only and is Serializable, so it can
 * be put into Intent extras or Bundles.
 */
package com.sydenex.clocking.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 补考勤详情：审批信息及明细
 */
public class AttendanceDetailBean implements Serializable {
    private String opinion;
    private long approverTime;
    private long writeTime;
    private String approverName;
    private int status;
    /**
     * Nothing in the class assigns this list, so it stays null unless the object was filled in
     * from outside.
     */
    private List<AttendanceDetailInfo> detailsList;

    public String getOpinion() {
        return opinion;
    }

    public long getApproverTime() {
        return approverTime;
    }

    public long getWriteTime() {
        return writeTime;
    }

    public String getApproverName() {
        return approverName;
    }

    public int getStatus() {
        return status;
    }

    public List<AttendanceDetailInfo> getDetailsList() {
        return detailsList;
    }
}
