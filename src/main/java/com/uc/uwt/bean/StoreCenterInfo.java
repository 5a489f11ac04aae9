/*
 * Distribution center built directly from a base org code and a name; unlike most records here it
 * has a constructor, and with no setters both values stay fixed.
 */
package com.uc.uwt.bean;

import java.io.Serializable;

/**
 * 分拨中心
 */
public class StoreCenterInfo implements Serializable {
    private String baseOrgCode;
    private String orgName;

    public StoreCenterInfo(String baseOrgCode, String orgName) {
        this.baseOrgCode = baseOrgCode;
        this.orgName = orgName;
    }

    public String getBaseOrgCode() {
        return baseOrgCode;
    }

    public String getOrgName() {
        return orgName;
    }
}
