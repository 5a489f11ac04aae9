/*
 * One row of a mixed list that the quick adapter draws by item type, either a department or a
 * person. The same type is used for frequent contacts, group members and participants. It is
 * Serializable, and selected is its only toggleable state.
 */
package com.sydenex.schedule.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 组织树的一行：部门（itemType 0）或人员（itemType 1）；也是常用联系人、群组成员、参与人
 */
public class DeptInfo implements Serializable, MultiItemEntity {
    /**
     * Boxed so that null can mean "not set"; in that case getItemType works the type out.
     */
    private Integer itemType;
    private long id;
    private int orgId;
    private String orgName;
    private String orgCode;
    private String empCode;
    private String hrEmpCode;
    private String empName;
    private String avatar;
    private String typeName;
    private String participantEmp;
    private boolean selected;

    @Override
    public int getItemType() {
        // An explicit type always wins. Otherwise a row with empCode or participantEmp is a person
        // (1), and anything else is a department (0). For example, a row with only orgId and
        // orgName gives 0, and a row with only participantEmp gives 1.
        return itemType != null ? itemType : empCode != null || participantEmp != null ? 1 : 0;
    }

    public void setItemType(int itemType) { this.itemType = itemType; }
    public long getId() { return id; }
    public int getOrgId() { return orgId; }
    public void setOrgId(int orgId) { this.orgId = orgId; }
    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public String getOrgCode() { return orgCode; }
    public String getEmpCode() { return empCode; }
    public void setEmpCode(String empCode) { this.empCode = empCode; }
    public String getHrEmpCode() { return hrEmpCode; }
    public String getEmpName() { return empName; }
    public void setEmpName(String empName) { this.empName = empName; }
    public String getAvatar() { return avatar; }
    public String getTypeName() { return typeName; }
    public String getParticipantEmp() { return participantEmp; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
