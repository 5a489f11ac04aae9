/*
 * Holds a list of SharedInfo entries plus an int searchSwitch. They read as null and 0 until set.
 */
package com.sydenex.schedule.bean;

import java.util.List;

public class ShareWhoListInfo {


    private int searchSwitch;
    private List<SharedInfo> empList;



    public List<SharedInfo> getEmpList() {
        return empList;
    }

    public int getSearchSwitch() {
        return searchSwitch;
    }

    public void setEmpList(List<SharedInfo> empList) {
        this.empList = empList;
    }

    public void setSearchSwitch(int searchSwitch) {
        this.searchSwitch = searchSwitch;
    }
}
