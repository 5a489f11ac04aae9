/*
 * Holds the fee parts of a price quote, a unit price and the delivering org name, each set and
 * read directly with no calculation between them.
 */
package com.uc.uwt.bean;

public class QuotedResult {

    private double otherFee;
    /**
     * totalFee is stored as supplied rather than computed, so it need not equal otherFee plus
     * deliverFee plus transferFee; all amounts are doubles and carry binary floating-point
     * rounding.
     */
    private double totalFee;
    private double deliverFee;
    private double transferFee;
    private double unitPrice;
    private String deliverOrgName;

    public double getDeliverFee() {
        return deliverFee;
    }

    public String getDeliverOrgName() {
        return deliverOrgName;
    }

    public double getOtherFee() {
        return otherFee;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public double getTransferFee() {
        return transferFee;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setDeliverFee(double deliverFee) {
        this.deliverFee = deliverFee;
    }

    public void setDeliverOrgName(String deliverOrgName) {
        this.deliverOrgName = deliverOrgName;
    }

    public void setOtherFee(double otherFee) {
        this.otherFee = otherFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public void setTransferFee(double transferFee) {
        this.transferFee = transferFee;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }
}
