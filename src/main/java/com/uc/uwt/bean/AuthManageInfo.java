/*
 * Read-only record of one app permission entry: an id, the app name, the employee code and name, a
 * file path and a summary.
 */
package com.uc.uwt.bean;

import java.io.Serializable;

/**
 * 应用权限
 */
public class AuthManageInfo implements Serializable {
    private long id;
    private String appName;
    private String empCode;
    private String empName;
    private String filePath;
    private String summary;

    public String getAppName() {
        return appName;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getEmpName() {
        return empName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getSummary() {
        return summary;
    }

    public long getId() {
        return id;
    }
}
