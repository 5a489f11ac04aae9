/*
 * Groups schedule items under one date string and a weekday label, holding them as a list of
 * GScheduleInfo.
 */
package com.sydenex.schedule.bean;

import java.util.List;

public class ScheduleGroup {

    private String date;

    public void setDate(String date) {
        this.date = date;
    }

    private String dateWeek;

    public String getDate() {
        return date;
    }

    /**
     * It is null until setDateList is called, and then it is stored as the same list reference
     * that was passed in.
     */
    private List<GScheduleInfo> dateList;


    public List<GScheduleInfo> getDateList() {
        return dateList;
    }

    public void setDateList(List<GScheduleInfo> dateList) {
        this.dateList = dateList;
    }

    public String getDateWeek() {
        return dateWeek;
    }

    public void setDateWeek(String dateWeek) {
        this.dateWeek = dateWeek;
    }
}
