/*
 * One schedule-sharing link. The same read-only type serves both directions: people who share with
 * the user and people the user shares with.
 */
package com.sydenex.schedule.bean;

/**
 * 日程共享关系：共享给我（我能看谁）或我共享给了谁
 */
public class SharedInfo {
    private long id;
    private String sharedEmpCode;
    private String sharedEmpName;
    private String sharedOrgName;
    /**
     * Unlike the numeric ids in the other beans, this id is a String, so it is passed on as text.
     */
    private String orgId;
    private String avatar;
    private String hrEmpCode;

    public long getId() { return id; }
    public String getSharedEmpCode() { return sharedEmpCode; }
    public String getSharedEmpName() { return sharedEmpName; }
    public String getSharedOrgName() { return sharedOrgName; }
    public String getOrgId() { return orgId; }
    public String getAvatar() { return avatar; }
    public String getHrEmpCode() { return hrEmpCode; }
}
