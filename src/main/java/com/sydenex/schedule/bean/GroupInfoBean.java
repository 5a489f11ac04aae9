/*
 * A saved contact group whose members are DeptInfo rows. It is Serializable along with its
 * members, and selected is the only field code can change.
 */
package com.sydenex.schedule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 常用联系人组
 */
public class GroupInfoBean implements Serializable {
    private long id;
    private String groupName;
    private boolean selected;
    /**
     * Returned as stored, so it may be null when a group arrives without members.
     */
    private List<DeptInfo> groupMembers;

    public long getId() { return id; }
    public String getGroupName() { return groupName; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public List<DeptInfo> getGroupMembers() { return groupMembers; }
}
