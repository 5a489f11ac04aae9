/*
 * Holds the logged-in user's profile, parsed from JSON and kept as plain fields with getters and
 * setters. UserManager stores the whole object as Gson JSON and rebuilds it on first read, so
 * every non-transient field here, public ones included, is saved and restored. Implementing
 * Serializable lets it go into Intents and Bundles, and orgRefRel nests more UserInfo objects that
 * serialize the same way. Primitive fields fall back to 0, false or 0L when the JSON lacks them.
 */
package com.sydenex.base.bean;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class UserInfo implements Serializable {
    private String empCode;
    private String empName;
    /**
     * orgId is an int, so a missing value and an explicit 0 look the same; DataBuried keeps orgId
     * as a String.
     */
    private int orgId;
    private String orgName;
    private int provinceFlag;
    private String ymEmpCode;
    private String hrEmpCode;
    private String phone;
    private String mobile;
    private String email;
    private String avatar;
    private String remark;
    private String tokenId;
    /**
     * otherOrgId and otherOrgIdStr are separate fields; setting one does not update the other.
     */
    private int otherOrgId;
    private String otherOrgIdStr;
    private int orgType;
    /**
     * Gson matches the JSON key orgHead against the field name, not against the isOrgHead
     * accessor.
     */
    private boolean orgHead;
    private String compCode;
    private String loginWay;
    private String password;
    private String kyLoginName;
    private String ucWalletFlag;
    /**
     * A recursive list of the same type. Gson builds it as an ArrayList, which is Serializable,
     * but a list set by hand must also be Serializable for Java serialization of this object to
     * work.
     */
    private java.util.List<UserInfo> orgRefRel;
    private String type;
    private String outequipmentName;
    /**
     * outloginTime is a long here but a String in PushMessage, so copying it from a push needs
     * parsing.
     */
    private long outloginTime;
    private String userName;
    private String sex;
    private String flag;
    /**
     * Public flag with no accessor; because it is not transient, Gson writes it into the cached
     * JSON and restores it, so a true value survives a restart.
     */
    public boolean isSelect;

    /**
     * Accessors are plain field reads and writes with no validation or copying; getOrgRefRel
     * returns the live list.
     */
    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getProvinceFlag() {
        return provinceFlag;
    }

    public void setProvinceFlag(int provinceFlag) {
        this.provinceFlag = provinceFlag;
    }

    public String getYmEmpCode() {
        return ymEmpCode;
    }

    public void setYmEmpCode(String ymEmpCode) {
        this.ymEmpCode = ymEmpCode;
    }

    public String getHrEmpCode() {
        return hrEmpCode;
    }

    public void setHrEmpCode(String hrEmpCode) {
        this.hrEmpCode = hrEmpCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public int getOtherOrgId() {
        return otherOrgId;
    }

    public void setOtherOrgId(int otherOrgId) {
        this.otherOrgId = otherOrgId;
    }

    public String getOtherOrgIdStr() {
        return otherOrgIdStr;
    }

    public void setOtherOrgIdStr(String otherOrgIdStr) {
        this.otherOrgIdStr = otherOrgIdStr;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public boolean isOrgHead() {
        return orgHead;
    }

    public void setOrgHead(boolean orgHead) {
        this.orgHead = orgHead;
    }

    public String getCompCode() {
        return compCode;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public String getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(String loginWay) {
        this.loginWay = loginWay;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getKyLoginName() {
        return kyLoginName;
    }

    public void setKyLoginName(String kyLoginName) {
        this.kyLoginName = kyLoginName;
    }

    public String getUcWalletFlag() {
        return ucWalletFlag;
    }

    public void setUcWalletFlag(String ucWalletFlag) {
        this.ucWalletFlag = ucWalletFlag;
    }

    public java.util.List<UserInfo> getOrgRefRel() {
        return orgRefRel;
    }

    public void setOrgRefRel(java.util.List<UserInfo> orgRefRel) {
        this.orgRefRel = orgRefRel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOutequipmentName() {
        return outequipmentName;
    }

    public void setOutequipmentName(String outequipmentName) {
        this.outequipmentName = outequipmentName;
    }

    public long getOutloginTime() {
        return outloginTime;
    }

    public void setOutloginTime(long outloginTime) {
        this.outloginTime = outloginTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
