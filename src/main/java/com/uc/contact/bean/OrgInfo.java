/*
 * One level of a contact's organisation path: a long id and a name, both read-only.
 */
package com.uc.contact.bean;

import java.io.Serializable;

/**
 * 联系人所在部门路径上的一级
 */
public class OrgInfo implements Serializable {
    private long orgId;
    private String orgName;

    public long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }
}
