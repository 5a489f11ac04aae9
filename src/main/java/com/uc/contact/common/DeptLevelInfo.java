/*
 * Groups a DeptInfo with a page number and a level in one Serializable object. All three fields
 * are read and written only through plain getters and setters, and neither int is checked.
 */
package com.uc.contact.common;

import com.uc.contact.bean.DeptInfo;

import java.io.Serializable;

public class DeptLevelInfo implements Serializable {
    private DeptInfo deptInfo;
    /**
     * An int with no range checks; it stays 0 until setCurrentPage is called.
     */
    private int currentPage;
    /**
     * An int with no range checks; it stays 0 until setLevel is called.
     */
    private int level;

    public int getCurrentPage() {
        return currentPage;
    }

    public DeptInfo getDeptInfo() {
        return deptInfo;
    }

    public int getLevel() {
        return level;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setDeptInfo(DeptInfo deptInfo) {
        this.deptInfo = deptInfo;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
