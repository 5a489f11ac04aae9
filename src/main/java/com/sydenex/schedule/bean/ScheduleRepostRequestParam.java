/*
 * A reporter on a schedule. The constructor sets the code, name and org id. reportOrgName has no
 * constructor parameter and no setter, so instances built in code keep it null.
 */
package com.sydenex.schedule.bean;

import java.io.Serializable;

/**
 * 汇报人
 */
public class ScheduleRepostRequestParam implements Serializable {
    private String reportEmpCode;
    private String reportEmpName;
    private String reportOrgName;
    private int reportOrgId;

    /**
     * The only constructor, so there is no no-arg form here.
     */
    public ScheduleRepostRequestParam(String reportEmpCode, String reportEmpName, int reportOrgId) {
        this.reportEmpCode = reportEmpCode;
        this.reportEmpName = reportEmpName;
        this.reportOrgId = reportOrgId;
    }

    public String getReportEmpCode() { return reportEmpCode; }
    public String getReportEmpName() { return reportEmpName; }
    public String getReportOrgName() { return reportOrgName; }
    public int getReportOrgId() { return reportOrgId; }
}
