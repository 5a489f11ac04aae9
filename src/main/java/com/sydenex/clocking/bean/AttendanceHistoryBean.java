/*
 * A mutable, Serializable summary of one makeup-attendance application, holding its status code,
 * its workflow number and a write time stored as a long.
 */
package com.sydenex.clocking.bean;

import java.io.Serializable;

/**
 * 补考勤申请记录：status 1 审核中、2 已同意、3 已退回
 */
public class AttendanceHistoryBean implements Serializable {
    private int status;
    private String workflowNumber;
    private long writeTime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWorkflowNumber() {
        return workflowNumber;
    }

    public void setWorkflowNumber(String workflowNumber) {
        this.workflowNumber = workflowNumber;
    }

    public long getWriteTime() {
        return writeTime;
    }

    public void setWriteTime(long writeTime) {
        this.writeTime = writeTime;
    }
}
