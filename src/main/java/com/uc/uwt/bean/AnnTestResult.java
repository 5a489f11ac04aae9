/*
 * Serializable reply that loads a quiz, with a status code, the parent category name and the list
 * of questions.
 */
package com.uc.uwt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公告测试题
 */
public class AnnTestResult implements Serializable {
    private int status;
    private String parentName;
    private List<AnnTestCaseInfo> result;

    public int getStatus() {
        return status;
    }

    public String getParentName() {
        return parentName;
    }

    public List<AnnTestCaseInfo> getResult() {
        return result;
    }
}
