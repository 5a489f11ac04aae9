/*
 * Mutable serializable holder of contact-related strings, two boxed Integer ids and an avatar
 * string. Values are read and written only through plain getters and setters, with no checks.
 * Instance fields start as null and stay so until set. One static TYPE value sits beside them and
 * is shared by every instance rather than carried by each object.
 */
package com.sydenex.etc.bean;

import java.io.Serializable;

public class ContactInfo implements Serializable {
    /**
     * Fixed stream version; getSerialVersionUID returns the same literal 1L, so changing only one
     * of them makes the two disagree.
     */
    private static final long serialVersionUID = 1L;
    private String empCode;
    private String mobile;
    private String orgCode;
    private String flag;
    private String empName;
    private String empflag;
    private String avatar;
    /**
     * Boxed Integer, as is orgId, so it reads null until set, and unboxing that null into an int
     * throws NullPointerException.
     */
    private Integer empId;
    private Integer orgId;
    private String orgName;
    private String context;
    private String whether;
    private String typeName;
    /**
     * Public and static, so a call to setTYPE or a direct write changes it for all instances at
     * once. As a static field it is left out of Java serialization, so a deserialized object sees
     * the value in the current process, not the sender's.
     */
    public static int TYPE = 0;
    private String contactsId;
    private String emporgname;
    private String execuflag;

    public ContactInfo() {
    }

    /**
     * Static accessor pair for TYPE: no instance is needed, and both touch the same field that
     * other code can also write directly.
     */
    public static int getTYPE() {
        return TYPE;
    }

    public static void setTYPE(int tYPE) {
        TYPE = tYPE;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getContactsId() {
        return this.contactsId;
    }

    public String getContext() {
        return this.context;
    }

    public String getEmpCode() {
        return this.empCode;
    }

    public Integer getEmpId() {
        return this.empId;
    }

    public String getEmpName() {
        return this.empName;
    }

    public String getEmpflag() {
        return this.empflag;
    }

    public String getEmporgname() {
        return this.emporgname;
    }

    public String getExecuflag() {
        return this.execuflag;
    }

    public String getFlag() {
        return this.flag;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getOrgCode() {
        return this.orgCode;
    }

    public Integer getOrgId() {
        return this.orgId;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public String getWhether() {
        return this.whether;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContactsId(String contactsId) {
        this.contactsId = contactsId;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public void setEmpId(Integer empId) {
        this.empId = empId;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpflag(String empflag) {
        this.empflag = empflag;
    }

    public void setEmporgname(String emporgname) {
        this.emporgname = emporgname;
    }

    public void setExecuflag(String execuflag) {
        this.execuflag = execuflag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setWhether(String whether) {
        this.whether = whether;
    }

    /**
     * Returns a literal rather than the field, so it keeps returning 1 even if serialVersionUID is
     * changed.
     */
    public static long getSerialVersionUID() {
        return 1L;
    }
}
