/*
 * Write-only contact-group member for requests; with setters but no getters, its values only leave
 * by serialization.
 */
package com.sydenex.schedule.bean;

/**
 * 联系人组成员（请求参数）
 */
public class ScheduleGroupMember {
    private String empCode;
    private String empName;

    public void setEmpCode(String empCode) { this.empCode = empCode; }
    public void setEmpName(String empName) { this.empName = empName; }
}
