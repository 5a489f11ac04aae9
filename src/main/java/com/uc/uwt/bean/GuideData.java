/*
 * Guide-page payload that pairs a version string with the list of image entries to show; the list
 * is null until it is filled.
 */
package com.uc.uwt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 引导页
 */
public class GuideData implements Serializable {
    private String versionNo;
    private List<GuideDataInfo> guidePageAndroidFileList;

    public String getVersionNo() {
        return versionNo;
    }

    public List<GuideDataInfo> getGuidePageAndroidFileList() {
        return guidePageAndroidFileList;
    }
}
