/*
 * Mutable holder for one result: a message, two date strings, an integer tips value and a
 * work-time string. Each field is read and written only through its own getter and setter, with no
 * validation or derived values.
 */
package com.sydenex.clocking.bean;

public class ClockResult {
    private String message;
    private String toDate;
    private String offDate;
    /**
     * Unlike the String fields, which read as null until set, this int reads as 0 until setTips is
     * called.
     */
    private int tips;
    private String toWorkTime;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getOffDate() {
        return offDate;
    }

    public void setOffDate(String offDate) {
        this.offDate = offDate;
    }

    public int getTips() {
        return tips;
    }

    public void setTips(int tips) {
        this.tips = tips;
    }

    public String getToWorkTime() {
        return toWorkTime;
    }

    public void setToWorkTime(String toWorkTime) {
        this.toWorkTime = toWorkTime;
    }
}
