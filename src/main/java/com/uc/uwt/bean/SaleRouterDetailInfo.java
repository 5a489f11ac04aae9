/*
 * Groups per-sender summary figures with a nested list of WyDetailVos line records, each holding a
 * key code, a count, a weight, a sender employee name and a time as a long. Every accessor reads
 * or writes its field directly; votes, number and weight are stored as given rather than summed
 * from the nested records. The expand flag is the only field with an explicit initial value.
 */
package com.uc.uwt.bean;

import java.util.List;

public class SaleRouterDetailInfo {

    private String sendOrg;
    private int votes;
    private int number;
    private double weight;
    private String sendOrgName;
    /**
     * The list reference is stored and returned as is, so changes made to it by any holder are
     * seen here; it is null until set.
     */
    private List<WyDetailVos> wayDetailVos;

    /**
     * 扩展字段
     */
    private boolean expand = false;

    public int getNumber() {
        return number;
    }

    public String getSendOrg() {
        return sendOrg;
    }

    public String getSendOrgName() {
        return sendOrgName;
    }

    public int getVotes() {
        return votes;
    }

    public List<WyDetailVos> getWayDetailVos() {
        return wayDetailVos;
    }

    public double getWeight() {
        return weight;
    }

    public boolean isExpand() {
        return expand;
    }

    /**
     * The only way to change the flag after construction; no other field reacts to it.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSendOrg(String sendOrg) {
        this.sendOrg = sendOrg;
    }

    public void setSendOrgName(String sendOrgName) {
        this.sendOrgName = sendOrgName;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public void setWayDetailVos(List<WyDetailVos> wayDetailVos) {
        this.wayDetailVos = wayDetailVos;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * One line record inside wayDetailVos; its fields have no link back to the totals of the
     * enclosing SaleRouterDetailInfo.
     */
    public static class WyDetailVos {

        private String keyCode;
        private int qty;
        private double weight;
        private String sendEmpName;
        private long gotTime;

        public long getGotTime() {
            return gotTime;
        }

        public String getKeyCode() {
            return keyCode;
        }

        public int getQty() {
            return qty;
        }

        public String getSendEmpName() {
            return sendEmpName;
        }

        public double getWeight() {
            return weight;
        }

        public void setGotTime(long gotTime) {
            this.gotTime = gotTime;
        }

        public void setKeyCode(String keyCode) {
            this.keyCode = keyCode;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public void setSendEmpName(String sendEmpName) {
            this.sendEmpName = sendEmpName;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }
    }
}
