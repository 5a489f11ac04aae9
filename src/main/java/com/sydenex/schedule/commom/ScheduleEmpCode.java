/*
 * Process-wide static state naming whose schedule is being viewed: a sidebar choice saved by
 * saveEmpInfo and one search-result slot set by putTempEmpInfo. The getters check the search slot
 * when fromSearch is true, then the saved choice, then the logged-in user. clearCache resets both,
 * so later lookups fall back to the user.
 */
package com.sydenex.schedule.commom;

import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.manager.UserManager;

/**
 * 当前查看谁的日程：侧栏选中的共享人（默认自己），或查询模式下搜到的人（槽位0）
 */
public class ScheduleEmpCode {
    private static String empCode;
    private static String empName;
    private static String orgId;
    /**
     * Single slot, so putTempEmpInfo accepts only slot 0; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final TempEmpInfo[] temps = new TempEmpInfo[1];

    public static class TempEmpInfo {
        final String empCode;
        final String empName;
        final String orgId;

        public TempEmpInfo(String empCode, String empName, String orgId) {
            this.empCode = empCode;
            this.empName = empName;
            this.orgId = orgId;
        }
    }

    public static void saveEmpInfo(String code, String name, String org) {
        empCode = code;
        empName = name;
        orgId = org;
    }

    public static void putTempEmpInfo(int slot, TempEmpInfo info) {
        temps[slot] = info;
    }

    public static void clearCache() {
        empCode = null;
        empName = null;
        orgId = null;
        temps[0] = null;
    }

    /** 侧栏选中的人，未选时为登录用户 */
    public static String getCachedEmpCode() {
        if (empCode != null) {
            return empCode;
        }
        UserInfo user = UserManager.getInstance().getUserInfo();
        // With no logged-in user this returns an empty string, not null.
        return user == null ? "" : user.getEmpCode();
    }

    public static String getEmpCode2(boolean fromSearch) {
        return fromSearch && temps[0] != null ? temps[0].empCode : getCachedEmpCode();
    }

    public static String getOrgId2(boolean fromSearch) {
        if (fromSearch && temps[0] != null) {
            return temps[0].orgId;
        }
        // orgId follows empCode: once a choice is saved, its orgId is returned even if it was
        // saved as null.
        if (empCode != null) {
            return orgId;
        }
        UserInfo user = UserManager.getInstance().getUserInfo();
        // For example, with no search result and no saved choice, this gives the user's org id as
        // text, or an empty string when nobody is logged in.
        return user == null ? "" : String.valueOf(user.getOrgId());
    }

    public static String getEmpCode(boolean fromSearch) {
        return getEmpCode2(fromSearch);
    }

    public static String getOrgId(boolean fromSearch) {
        return getOrgId2(fromSearch);
    }
}
