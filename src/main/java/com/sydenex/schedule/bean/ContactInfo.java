/*
 * Read-only contact card; with private fields and no setters, values can only arrive through
 * parsing or reflection.
 */
package com.sydenex.schedule.bean;

/**
 * 联系人名片
 */
public class ContactInfo {
    private String empCode;
    private String empName;
    private String orgName;
    private String mobile;

    public String getEmpCode() { return empCode; }
    public String getEmpName() { return empName; }
    public String getOrgName() { return orgName; }
    public String getMobile() { return mobile; }
}
