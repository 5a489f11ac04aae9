/*
 * Holds one issue's details as plain strings plus a list of picture URLs, exposed through getters
 * only. Nothing in the class assigns the fields, so each getter returns null unless the object was
 * filled in from outside, for example by deserialisation.
 */
package com.sydenex.itdesk.common;

import java.util.List;

/**
 * 一条 jira 问题：编号、类型、描述、处理结果、补充描述、评价与图片地址
 */
public class IssueInfo {
    private String key;
    private String issueTypeId;
    private String description;
    private String createTimeStr;
    private String displayName;
    private String empName;
    private String empTel;
    private String solution;
    private String addPromble;
    private String comment;
    /**
     * The score is kept as a String, so callers must parse it before using it as a number.
     */
    private String score;
    /**
     * Can be null as well as empty, so callers should check for both before iterating.
     */
    private List<String> picUrl;

    public String getKey() {
        return key;
    }

    public String getIssueTypeId() {
        return issueTypeId;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpTel() {
        return empTel;
    }

    public String getSolution() {
        return solution;
    }

    public String getAddPromble() {
        return addPromble;
    }

    public String getComment() {
        return comment;
    }

    public String getScore() {
        return score;
    }

    public List<String> getPicUrl() {
        return picUrl;
    }
}
