/*
 * A serializable holder that pairs a DeptInfo with an int level and a page number. Both ints read
 * as 0 until they are set.
 */
package com.sydenex.schedule.bean;

import java.io.Serializable;

public class DeptLevelInfo implements Serializable {


    private int currentPage;
    /**
     * Java serialization of this object succeeds only if the DeptInfo it references, when
     * non-null, is itself Serializable.
     */
    private DeptInfo deptInfo;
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
