/*
 * One department on an organisation path, with a long id and a name; read-only and Serializable.
 */
package com.sydenex.schedule.bean;

import java.io.Serializable;

/**
 * 组织路径上的一级部门
 */
public class OrgInfo implements Serializable {
    private long orgId;
    private String orgName;

    public long getOrgId() { return orgId; }
    public String getOrgName() { return orgName; }
}
