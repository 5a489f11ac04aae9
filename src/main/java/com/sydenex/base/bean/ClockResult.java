/*
 * Holds four strings and one int that travel together, with a plain getter and setter for each and
 * no checks or conversion, so strings left unset read back as null.
 */
package com.sydenex.base.bean;

public class ClockResult {
    private String message;
    private String offDate;
    /**
     * Primitive int, so unlike the string fields it cannot be null and reads 0 when never set.
     */
    private int tips;
    private String toDate;
    private String toWorkTime;

    public String getMessage() {
        return this.message;
    }

    public String getOffDate() {
        return this.offDate;
    }

    public int getTips() {
        return this.tips;
    }

    public String getToDate() {
        return this.toDate;
    }

    public String getToWorkTime() {
        return this.toWorkTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOffDate(String offDate) {
        this.offDate = offDate;
    }

    public void setTips(int tips) {
        this.tips = tips;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setToWorkTime(String toWorkTime) {
        this.toWorkTime = toWorkTime;
    }
}
