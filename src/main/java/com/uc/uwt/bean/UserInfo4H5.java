/*
 * Mutable bag of user data that the app fills field by field through setters and hands to H5
 * pages. It carries identity (appId, employee codes, name), organization (orgId, orgName, orgType,
 * otherOrgId and its string form), session values (token and tokenId) and profile details (avatar,
 * phone, compCode, userAccountType). Every accessor reads or writes its own field directly, so no
 * field is derived from another and unset values stay null, or 0 for the numbers.
 */
package com.uc.uwt.bean;

import java.io.Serializable;

/**
 * 传给H5的用户信息
 */
public class UserInfo4H5 implements Serializable {
    /**
     * A long, unlike the int org ids below; it reads 0 when never set.
     */
    private long appId;
    private String empCode;
    private String empName;
    private int orgId;
    private String orgName;
    private int orgType;
    /**
     * otherOrgId and otherOrgIdStr are separate fields: setting one leaves the other unchanged, so
     * both must be set to keep them consistent.
     */
    private int otherOrgId;
    private String otherOrgIdStr;
    /**
     * token and tokenId are independent strings; neither is computed from the other.
     */
    private String token;
    private String tokenId;
    private String avatar;
    private String phone;
    private String compCode;
    /**
     * hrEmpCode is stored apart from empCode, and nothing here copies one into the other.
     */
    private String hrEmpCode;
    /**
     * A string, not an enum, so any value is accepted without checking.
     */
    private String userAccountType;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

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

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompCode() {
        return compCode;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public String getHrEmpCode() {
        return hrEmpCode;
    }

    public void setHrEmpCode(String hrEmpCode) {
        this.hrEmpCode = hrEmpCode;
    }

    public String getUserAccountType() {
        return userAccountType;
    }

    public void setUserAccountType(String userAccountType) {
        this.userAccountType = userAccountType;
    }
}
