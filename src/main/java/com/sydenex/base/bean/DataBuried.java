/*
 * Carries one tracking record that the H5 page and native code fill through setters before it is
 * reported. It has no getters, so its values can only be read by field reflection, as Gson and
 * Java serialization do. Because it is Serializable, it can travel in an Intent or Bundle.
 */
package com.sydenex.base.bean;

import java.io.Serializable;

/**
 * 数据埋点：H5传入的应用点击信息，补全用户与设备后上报
 */
public class DataBuried implements Serializable {
    private String appName;
    private String name;
    private String sysCode;
    private String empCode;
    private String empName;
    /**
     * orgId is a String here but an int in UserInfo, so filling it from the current user needs a
     * conversion.
     */
    private String orgId;
    private String orgName;
    private String version;
    private String uuid;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
