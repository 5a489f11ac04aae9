/*
 * One address-book row that is either a department or a person. getItemType picks the row type for
 * a multi-type adapter. Only the org id and the org name can change after creation.
 */
package com.uc.contact.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 通讯录的一行：部门（itemType 0）或人员（itemType 1）
 */
public class DeptInfo implements Serializable, MultiItemEntity {
    /**
     * 当前搜索类型（0 部门，1 人员）；既无 itemType 又无工号的行按它区分
     */
    public static int TYPE = 1;

    private Integer itemType;
    private Integer orgId;
    private String orgName;
    private String empCode;
    private String hrEmpCode;
    private String empName;
    private String avatar;
    private String mobile;
    private String typeName;
    private String empflag;
    private String execuflag;
    private String context;

    @Override
    public int getItemType() {
        // An explicit itemType wins. Otherwise a row with an employee code is a person (1), and a
        // row with neither falls back to the shared static TYPE, so changing TYPE re-classifies
        // every such row at once.
        return itemType != null ? itemType : empCode != null ? 1 : TYPE;
    }

    public Integer getOrgId() {
        return orgId;
    }

    /**
     * Takes an int that is boxed into the Integer field, so this setter can never set the id back
     * to null.
     */
    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getHrEmpCode() {
        return hrEmpCode;
    }

    public String getEmpName() {
        return empName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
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

    public String getContext() {
        return context;
    }
}
