/*
 * Holds the device name, login time as a long and old device type carried by a logout message,
 * with direct getters and setters only.
 */
package com.uc.uwt.bean;

/**
 *@description:       登出广播
 */

public class LogoutPushMessage {
    private String outequipmentName;
    private long outloginTime;
    /**
     * Accessor names follow the field spelling exactly, as in getOutoldequipmentType, so renaming
     * a field means renaming its two accessors as well.
     */
    private String outoldequipmentType;

    public String getOutequipmentName() {
        return outequipmentName;
    }

    public long getOutloginTime() {
        return outloginTime;
    }

    public String getOutoldequipmentType() {
        return outoldequipmentType;
    }

    public void setOutequipmentName(String outequipmentName) {
        this.outequipmentName = outequipmentName;
    }

    public void setOutloginTime(long outloginTime) {
        this.outloginTime = outloginTime;
    }

    public void setOutoldequipmentType(String outoldequipmentType) {
        this.outoldequipmentType = outoldequipmentType;
    }
}
