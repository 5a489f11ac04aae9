/*
 * Holds a status code and a notice switch that defaults to true.
 */
package com.sydenex.store.bean;

public class StatusInfo {
    private int status;
    private boolean noticeSwitch = true;

    public int getStatus() { return status; }

    public boolean isNoticeSwitch() { return noticeSwitch; }
}
