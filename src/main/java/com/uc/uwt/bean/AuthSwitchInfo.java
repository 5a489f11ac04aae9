/*
 * Holds one organization's scan-switch record as received, exposing its integer status, base org
 * code, CMS org id and name through read-only getters, with no setters.
 */
package com.uc.uwt.bean;

import java.io.Serializable;

/**
 * 扫码开关
 */
public class AuthSwitchInfo implements Serializable {
    private int status;
    private String baseOrgCode;
    private String cmsOrgId;
    private String orgName;

    public int getStatus() {
        return status;
    }

    public String getBaseOrgCode() {
        return baseOrgCode;
    }

    public String getCmsOrgId() {
        return cmsOrgId;
    }

    public String getOrgName() {
        return orgName;
    }
}
