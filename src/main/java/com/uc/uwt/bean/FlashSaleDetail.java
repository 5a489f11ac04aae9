/*
 * Plain data holder for one detail record, combining identifying text, counts, a weight, two
 * profit amounts, place and sender names, and a time held as a long. Each accessor reads or writes
 * its own field directly, with no checks, conversions or values derived from other fields.
 */
package com.uc.uwt.bean;

public class FlashSaleDetail {
    private String keyCode;
    private int qty;
    /**
     * Weight and both profit amounts are doubles, so sums of them carry binary floating-point
     * rounding, while qty and number are whole ints.
     */
    private double weight;
    private int number;
    private double profit;
    private double expressProfit;
    private String startCenterName;
    private String endCenterName;
    private String sendOrgName;
    private String sendEmpName;
    /**
     * Held as a raw long; this class converts no unit or time zone.
     */
    private long gotTime;

    public String getEndCenterName() {
        return endCenterName;
    }

    public double getExpressProfit() {
        return expressProfit;
    }

    public long getGotTime() {
        return gotTime;
    }

    public String getKeyCode() {
        return keyCode;
    }

    public int getNumber() {
        return number;
    }

    public double getProfit() {
        return profit;
    }

    public int getQty() {
        return qty;
    }

    public String getSendEmpName() {
        return sendEmpName;
    }

    public String getSendOrgName() {
        return sendOrgName;
    }

    public String getStartCenterName() {
        return startCenterName;
    }

    public double getWeight() {
        return weight;
    }

    public void setEndCenterName(String endCenterName) {
        this.endCenterName = endCenterName;
    }

    public void setExpressProfit(double expressProfit) {
        this.expressProfit = expressProfit;
    }

    public void setGotTime(long gotTime) {
        this.gotTime = gotTime;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setSendEmpName(String sendEmpName) {
        this.sendEmpName = sendEmpName;
    }

    public void setSendOrgName(String sendOrgName) {
        this.sendOrgName = sendOrgName;
    }

    public void setStartCenterName(String startCenterName) {
        this.startCenterName = startCenterName;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
