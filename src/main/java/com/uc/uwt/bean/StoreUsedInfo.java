/*
 * Plain data holder with a getter and setter for each of five fields, a long gotTime and the
 * strings keyCode, sendEmpName, sendOrgName and weight. No accessor validates or converts
 * anything.
 */
package com.uc.uwt.bean;

public class StoreUsedInfo {

    private long gotTime;
    private String keyCode;
    private String sendEmpName;
    private String sendOrgName;
    /**
     * Weight is kept as text, so callers parse it themselves; null or non-numeric values pass
     * through unchanged.
     */
    private String weight;

    public long getGotTime() {
        return gotTime;
    }

    public void setGotTime(long gotTime) {
        this.gotTime = gotTime;
    }

    public String getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public String getSendEmpName() {
        return sendEmpName;
    }

    public void setSendEmpName(String sendEmpName) {
        this.sendEmpName = sendEmpName;
    }

    public String getSendOrgName() {
        return sendOrgName;
    }

    public void setSendOrgName(String sendOrgName) {
        this.sendOrgName = sendOrgName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
