/*
 * A contact's card: identity codes, name, phone, mail, avatar, sex, organisation and type strings,
 * a nullable contacts id, and the organisation path as a list of OrgInfo levels. Only the contacts
 * id has a setter; every other field is read-only.
 */
package com.uc.contact.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 联系人名片
 */
public class ContactInfo implements Serializable {
    private String empCode;
    private String hrEmpCode;
    private String empName;
    private String mobile;
    private String email;
    private String avatar;
    private String sex;
    private String orgName;
    private String typeName;
    private String empflag;
    private String execuflag;
    /**
     * An Integer rather than an int, so it can be null when no id has been assigned.
     */
    private Integer contactsId;
    /**
     * Holds one OrgInfo per level of the organisation path; null until assigned.
     */
    private List<OrgInfo> orgFullIdList;

    public String getEmpCode() {
        return empCode;
    }

    public String getHrEmpCode() {
        return hrEmpCode;
    }

    public String getEmpName() {
        return empName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getEmpflag() {
        return empflag;
    }

    public String getExecuflag() {
        return execuflag;
    }

    public Integer getContactsId() {
        return contactsId;
    }

    public void setContactsId(Integer contactsId) {
        this.contactsId = contactsId;
    }

    public List<OrgInfo> getOrgFullIdList() {
        return orgFullIdList;
    }
}
