/*
 * Read-only reply detail: one page of people in the current status plus separate counts for each
 * status.
 */
package com.sydenex.schedule.bean;

import java.util.List;

/**
 * 参与人回复详情：当前状态的一页人员及各状态人数
 */
public class InvolvementInfo {
    /**
     * The totals are held apart from this list, so the list may hold fewer rows than the matching
     * total.
     */
    private List<Data> currentList;
    private int unresponsiveTotal;
    private int receivedTotal;
    private int rejectedTotal;

    public List<Data> getCurrentList() { return currentList; }
    public int getUnresponsiveTotal() { return unresponsiveTotal; }
    public int getReceivedTotal() { return receivedTotal; }
    public int getRejectedTotal() { return rejectedTotal; }

    /**
     * One person in currentList, with avatar, name, two employee codes and organisation name.
     */
    public static class Data {
        private String avatar;
        private String empName;
        private String hrEmpCode;
        private String participantEmp;
        private String orgName;

        public String getAvatar() { return avatar; }
        public String getEmpName() { return empName; }
        public String getHrEmpCode() { return hrEmpCode; }
        public String getParticipantEmp() { return participantEmp; }
        public String getOrgName() { return orgName; }
    }
}
