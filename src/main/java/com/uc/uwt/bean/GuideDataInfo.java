/*
 * One guide-page image, identified only by its file path.
 */
package com.uc.uwt.bean;

import java.io.Serializable;

/**
 * 引导页图片
 */
public class GuideDataInfo implements Serializable {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
