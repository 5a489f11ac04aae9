/*
 * Serializable reminder schedule held as two string arrays, one of weekdays and one of times of
 * day.
 */
package com.uc.uwt.bean;

import java.io.Serializable;

/**
 * 打卡提醒设置：星期和时间
 */
public class AlarmInfo implements Serializable {
    private String[] week;
    private String[] times;

    public String[] getWeek() {
        return week;
    }

    public void setWeek(String[] week) {
        this.week = week;
    }

    public String[] getTimes() {
        return times;
    }

    public void setTimes(String[] times) {
        this.times = times;
    }
}
