/*
 * Mutable data holder for one issue record: requester details, classification, resolution and
 * satisfaction text, paging values, and two nested lists, one of file entries and one of process
 * log entries. Every field is private and reached only through a plain getter and setter that
 * store or return the value as given, with no validation, conversion or copying. No constructor is
 * declared, so a new instance starts with null strings and lists, zero numbers and false flags
 * until the setters are called. The two static nested classes follow the same pattern, and no call
 * order is required.
 */
package com.sydenex.itdesk.common;

import java.util.List;

public class IssueInfo2 {
    private String empCode;
    private String empName;
    private String orgName;
    private String description;
    private String telephone;
    private String issueType;
    private String issueTypeId;
    private String serviceType;

    private String addPromble;
    private String incTopic;
    private String incSolution;
    private String myself;

    private String status;
    private String incSatisfactionContent;
    /**
     * Kept as a String, so no numeric parsing or range check happens here; any text, including
     * null, is stored as is.
     */
    private String score;
    private String comment;
    /**
     * Stored as given with no range check, so a negative value is accepted; it reads 0 until
     * setStart is called.
     */
    private int start;
    /**
     * Also 0 until set, and nothing ties it to start or checks it against the list sizes.
     */
    private int limit;
    /**
     * A primitive long, so an instance never given a key reads 0 and cannot be told apart from one
     * whose key really is 0.
     */
    private long key;
    /**
     * The creation time is held only as an already formatted string; no date parsing or formatting
     * happens in this class.
     */
    private String createTimeStr;
    private String flowCode;

    private String notFinishedReason;

    private String solution;
    /**
     * Primitive boolean, so it stays false unless setShowCommentBtn(true) is called.
     */
    private boolean showCommentBtn;

    /**
     * Null until setFileList is called; each element is a nested IssueFilesForITSM.
     */
    private List<IssueFilesForITSM> fileList;

    public String getAddPromble() {
        return addPromble;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getEmpName() {
        return empName;
    }

    /**
     * Returns the stored reference itself, so a caller can get null, and changes made to the
     * returned list change this object's list.
     */
    public List<IssueFilesForITSM> getFileList() {
        return fileList;
    }

    public String getFlowCode() {
        return flowCode;
    }

    public String getIncSatisfactionContent() {
        return incSatisfactionContent;
    }

    public String getIncSolution() {
        return incSolution;
    }

    public String getIncTopic() {
        return incTopic;
    }

    public String getIssueType() {
        return issueType;
    }

    public String getIssueTypeId() {
        return issueTypeId;
    }

    public long getKey() {
        return key;
    }

    public int getLimit() {
        return limit;
    }

    public String getMyself() {
        return myself;
    }

    public String getNotFinishedReason() {
        return notFinishedReason;
    }

    public String getOrgName() {
        return orgName;
    }

    /**
     * Same as getFileList: the stored reference, or null if setProcessList was never called.
     */
    public List<IssueProcessLog> getProcessList() {
        return processList;
    }

    public String getScore() {
        return score;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getSolution() {
        return solution;
    }

    public int getStart() {
        return start;
    }

    public String getStatus() {
        return status;
    }

    public String getTelephone() {
        return telephone;
    }

    public boolean isShowCommentBtn() {
        return showCommentBtn;
    }

    public void setAddPromble(String addPromble) {
        this.addPromble = addPromble;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    /**
     * Keeps the caller's list rather than a copy, so later additions or removals through that list
     * show up through getFileList.
     */
    public void setFileList(List<IssueFilesForITSM> fileList) {
        this.fileList = fileList;
    }

    public void setFlowCode(String flowCode) {
        this.flowCode = flowCode;
    }

    public void setIncSatisfactionContent(String incSatisfactionContent) {
        this.incSatisfactionContent = incSatisfactionContent;
    }

    public void setIncSolution(String incSolution) {
        this.incSolution = incSolution;
    }

    public void setIncTopic(String incTopic) {
        this.incTopic = incTopic;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public void setIssueTypeId(String issueTypeId) {
        this.issueTypeId = issueTypeId;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMyself(String myself) {
        this.myself = myself;
    }

    public void setNotFinishedReason(String notFinishedReason) {
        this.notFinishedReason = notFinishedReason;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Stores the reference without copying, exactly like setFileList.
     */
    public void setProcessList(List<IssueProcessLog> processList) {
        this.processList = processList;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setShowCommentBtn(boolean showCommentBtn) {
        this.showCommentBtn = showCommentBtn;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Declared after its accessors; Java resolves fields regardless of their position in the
     * class, so getDisplayName and setDisplayName reach it.
     */
    private String displayName;

    /**
     * Holds the list behind getProcessList and setProcessList; null until set.
     */
    private List<IssueProcessLog> processList;

    /**
     * Static, so instances are created without an enclosing IssueInfo2; this is the element type
     * stored in fileList, with every value kept exactly as set.
     */
    public static class IssueFilesForITSM {
        private String createDate;
        private String filePath;
        /**
         * A String, so no unit or numeric conversion of the size is done here.
         */
        private String fileSize;
        /**
         * Primitive long, defaulting to 0 when never set, unlike the String fields, which default
         * to null.
         */
        private long id;
        private String objId;
        private String originalName;
        private String userName;

        public String getCreateDate() {
            return createDate;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getFileSize() {
            return fileSize;
        }

        public long getId() {
            return id;
        }

        public String getObjId() {
            return objId;
        }

        public String getOriginalName() {
            return originalName;
        }

        public String getUserName() {
            return userName;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        public void setOriginalName(String originalName) {
            this.originalName = originalName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }


    /**
     * Static element type of processList; all six fields are Strings, so dates and phone numbers
     * are neither parsed nor checked.
     */
    public static class IssueProcessLog {
        private String incStatusName;
        private String operateDate;
        private String operatorName;
        private String operatorPhone;
        private String timeNode;
        private String userlog;

        public String getIncStatusName() {
            return incStatusName;
        }

        public String getOperateDate() {
            return operateDate;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getOperatorPhone() {
            return operatorPhone;
        }

        public String getTimeNode() {
            return timeNode;
        }

        public String getUserlog() {
            return userlog;
        }

        public void setIncStatusName(String incStatusName) {
            this.incStatusName = incStatusName;
        }

        public void setOperateDate(String operateDate) {
            this.operateDate = operateDate;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public void setOperatorPhone(String operatorPhone) {
            this.operatorPhone = operatorPhone;
        }

        public void setTimeNode(String timeNode) {
            this.timeNode = timeNode;
        }

        public void setUserlog(String userlog) {
            this.userlog = userlog;
        }
    }
}
