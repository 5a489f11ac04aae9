/*
 * Serializable version-check reply carrying the latest and minimum version names, a download URL
 * and update notes; isEnforce is a String, not a boolean.
 */
package com.uc.uwt.bean;

import java.io.Serializable;

/**
 * 最新版本信息
 */
public class AppVersion implements Serializable {
    private String latestVersionName;
    private String minVersionName;
    private String isEnforce;
    private String downLoadUrl;
    private String updateContent;

    public String getLatestVersionName() {
        return latestVersionName;
    }

    public String getMinVersionName() {
        return minVersionName;
    }

    public String getIsEnforce() {
        return isEnforce;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }
}
