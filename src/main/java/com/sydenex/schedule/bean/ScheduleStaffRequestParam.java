/*
 * A serializable request entry that names one staff member by code and name, with an int
 * participation type. All three values are supplied together through the constructor.
 */
package com.sydenex.schedule.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ScheduleStaffRequestParam implements Serializable {


    /**
     * Every field carries Expose, so a Gson instance built with
     * excludeFieldsWithoutExposeAnnotation writes all three fields. The participation type is
     * written as a plain number.
     */
    @Expose
    private String orgEmpCode;
    @Expose
    private String orgEmpName;
    @Expose
    private int participationType;

    /**
     * There is no no-argument constructor, so code that creates instances must supply code, name
     * and type up front.
     */
    public ScheduleStaffRequestParam(String orgEmpCode, String orgEmpName, int participationType) {
        this.orgEmpCode = orgEmpCode;
        this.orgEmpName = orgEmpName;
        this.participationType = participationType;
    }

    public String getOrgEmpCode() {
        return orgEmpCode;
    }

    public String getOrgEmpName() {
        return orgEmpName;
    }

    public int getParticipationType() {
        return participationType;
    }

    public void setOrgEmpCode(String orgEmpCode) {
        this.orgEmpCode = orgEmpCode;
    }

    public void setOrgEmpName(String orgEmpName) {
        this.orgEmpName = orgEmpName;
    }

    public void setParticipationType(int participationType) {
        this.participationType = participationType;
    }
}
