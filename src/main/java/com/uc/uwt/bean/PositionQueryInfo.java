/*
 * Result of a warehouse-usage earnings query: totals for weight, two profit figures, votes and
 * number over a publish-time window given as start and end strings, plus a per-route breakdown in
 * WayVos. Each WayVos repeats votes, number and weight for one sender and one start-to-end center
 * pair, and adds its own profits. Weight and money are kept as strings while counts are ints, so
 * any sum or comparison needs parsing first.
 */
package com.uc.uwt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用仓收益查询结果
 */
public class PositionQueryInfo implements Serializable {
    private String weight;
    private String dotProfits;
    private String expressProfits;
    private int votes;
    private int number;
    private String startPublishTime;
    private String endPublishTime;
    /**
     * Null until filled; an empty list and a missing breakdown are not told apart here.
     */
    private List<WayVos> wayVos;

    public String getWeight() {
        return weight;
    }

    public String getDotProfits() {
        return dotProfits;
    }

    public String getExpressProfits() {
        return expressProfits;
    }

    public int getVotes() {
        return votes;
    }

    public int getNumber() {
        return number;
    }

    public String getStartPublishTime() {
        return startPublishTime;
    }

    public String getEndPublishTime() {
        return endPublishTime;
    }

    public List<WayVos> getWayVos() {
        return wayVos;
    }

    /**
     * One breakdown row: sender code and name, start and end center codes with their names, and
     * that row's own votes, number, weight and profits.
     */
    public static class WayVos implements Serializable {
        private String sendEmp;
        private String sendEmpName;
        private String startCenterCode;
        private String startCenterName;
        private String endCenterCode;
        private String endCenterName;
        private int votes;
        private int number;
        private String weight;
        private String profits;

        public String getSendEmp() {
            return sendEmp;
        }

        public String getSendEmpName() {
            return sendEmpName;
        }

        public String getStartCenterCode() {
            return startCenterCode;
        }

        public String getStartCenterName() {
            return startCenterName;
        }

        public String getEndCenterCode() {
            return endCenterCode;
        }

        public String getEndCenterName() {
            return endCenterName;
        }

        public int getVotes() {
            return votes;
        }

        public int getNumber() {
            return number;
        }

        public String getWeight() {
            return weight;
        }

        public String getProfits() {
            return profits;
        }
    }
}
