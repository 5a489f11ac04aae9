/*
 * Serializable route record with codes and names for the start, end and finance centers, pricing
 * ratios and discounts as floats, position counts, a status and a weight limit. All accessors are
 * direct except getLeftPositions, which clamps a negative stored value to zero when it is read. No
 * serialVersionUID is declared, so Java derives one from the shape of the class, and changing
 * members breaks reading earlier serialized forms.
 */
package com.uc.uwt.bean;

import java.io.Serializable;

public class SalesRouter implements Serializable {

    /**
     * The ratios, the discount and the promotional price are floats, which keep about seven
     * significant digits, fewer than the double leftPositions.
     */
    private float costDiscount;
    private int costType;
    private float dotRatio;
    private String endCenterCode;
    private String endCenterName;
    private float expressRatio;
    private String financeCenterCode;
    private long id;
    /**
     * Held as a double, but its setter takes an int, so any value set through it is a whole number
     * widened to double.
     */
    private double leftPositions;//剩余车位
    private String promotionDate;
    private float promotionalPrice;
    private int publishPositions;//发布车位
    private String startCenterCode;
    private String startCenterName;
    private int status;//线路状态
    private int weightLimit;

    public float getCostDiscount() {
        return costDiscount;
    }

    public int getCostType() {
        return costType;
    }

    public float getDotRatio() {
        return dotRatio;
    }

    public String getEndCenterCode() {
        return endCenterCode;
    }

    public String getEndCenterName() {
        return endCenterName;
    }

    public float getExpressRatio() {
        return expressRatio;
    }

    public String getFinanceCenterCode() {
        return financeCenterCode;
    }

    public long getId() {
        return id;
    }

    /**
     * leftPositions可能存在负数
     */
    public double getLeftPositions() {
        // Clamping happens only on read, and the field keeps the negative value:
        // setLeftPositions(-3) stores -3.0 and this returns 0, while setLeftPositions(5) makes
        // this return 5.0.
        if (leftPositions < 0) {
            return 0;
        }
        return leftPositions;
    }

    public String getPromotionDate() {
        return promotionDate;
    }

    public float getPromotionalPrice() {
        return promotionalPrice;
    }

    public int getPublishPositions() {
        return publishPositions;
    }

    public String getStartCenterCode() {
        return startCenterCode;
    }

    public String getStartCenterName() {
        return startCenterName;
    }

    public int getStatus() {
        return status;
    }

    public int getWeightLimit() {
        return weightLimit;
    }

    public void setCostDiscount(float costDiscount) {
        this.costDiscount = costDiscount;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public void setDotRatio(float dotRatio) {
        this.dotRatio = dotRatio;
    }

    public void setEndCenterCode(String endCenterCode) {
        this.endCenterCode = endCenterCode;
    }

    public void setEndCenterName(String endCenterName) {
        this.endCenterName = endCenterName;
    }

    public void setExpressRatio(float expressRatio) {
        this.expressRatio = expressRatio;
    }

    public void setFinanceCenterCode(String financeCenterCode) {
        this.financeCenterCode = financeCenterCode;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Accepts an int and widens it into the double field; negatives are stored unchanged and
     * hidden only by the getter.
     */
    public void setLeftPositions(int leftPositions) {
        this.leftPositions = leftPositions;
    }

    public void setPromotionDate(String promotionDate) {
        this.promotionDate = promotionDate;
    }

    public void setPromotionalPrice(float promotionalPrice) {
        this.promotionalPrice = promotionalPrice;
    }

    public void setPublishPositions(int publishPositions) {
        this.publishPositions = publishPositions;
    }

    public void setStartCenterCode(String startCenterCode) {
        this.startCenterCode = startCenterCode;
    }

    public void setStartCenterName(String startCenterName) {
        this.startCenterName = startCenterName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWeightLimit(int weightLimit) {
        this.weightLimit = weightLimit;
    }
}
