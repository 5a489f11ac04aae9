/*
 * Read-only organization record holding a numeric id, a display name and a base org code string.
 */
package com.uc.uwt.bean;

import java.io.Serializable;

/**
 * 机构
 */
public class OrgInfo implements Serializable {
    private int orgId;
    private String orgName;
    private String baseOrgCode;

    public int getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getBaseOrgCode() {
        return baseOrgCode;
    }
}
