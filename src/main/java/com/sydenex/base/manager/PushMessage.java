/*
 * Push payload parsed from JSON: top-level fields describe the message, and an optional nested
 * Data object carries extra ids. Only some fields have setters; the rest are filled by parsing.
 * Missing booleans read as false, and missing strings or data as null.
 */
package com.sydenex.base.manager;

import java.io.Serializable;

/**
 * 推送消息，由推送的json解析而来
 */
public class PushMessage implements Serializable {
    private int type;
    private String content;
    private String empCode;
    private String url;
    private String title;
    private String msgId;
    private boolean noNeedToLogin;
    /**
     * outloginTime is a String here but a long in UserInfo, so it needs parsing before it is
     * stored there.
     */
    private String outloginTime;
    private String outequipmentNum;
    private String outequipmentName;
    /**
     * getData returns null when the JSON has no data object, so callers must check it before
     * reading ids.
     */
    private Data data;

    /**
     * Data must itself be Serializable, otherwise Java serialization of a PushMessage carrying it
     * fails with NotSerializableException.
     */
    public static class Data implements Serializable {
        /**
         * All fields are public. baseOrgCode, createTime, billFlag and jumpFlag have no getter, so
         * only direct field access reaches them.
         */
        public String noticeId;
        public String appId;
        public String baseOrgCode;
        public String createTime;
        public String billFlag;
        public String jumpFlag;
        public String sortMonth;
        public String licenceId;
        public String incId;
        public String scheduleId;
        /**
         * boardroomAuditing defaults to false when the field is missing.
         */
        public boolean boardroomAuditing;

        public String getNoticeId() {
            return noticeId;
        }

        public String getAppId() {
            return appId;
        }

        public String getSortMonth() {
            return sortMonth;
        }

        public String getLicenceId() {
            return licenceId;
        }

        public String getIncId() {
            return incId;
        }

        public String getScheduleId() {
            return scheduleId;
        }

        public boolean isBoardroomAuditing() {
            return boardroomAuditing;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getMsgId() {
        return msgId;
    }

    public boolean isNoNeedToLogin() {
        return noNeedToLogin;
    }

    public String getOutloginTime() {
        return outloginTime;
    }

    public void setOutloginTime(String outloginTime) {
        this.outloginTime = outloginTime;
    }

    public String getOutequipmentNum() {
        return outequipmentNum;
    }

    public void setOutequipmentNum(String outequipmentNum) {
        this.outequipmentNum = outequipmentNum;
    }

    public String getOutequipmentName() {
        return outequipmentName;
    }

    public void setOutequipmentName(String outequipmentName) {
        this.outequipmentName = outequipmentName;
    }

    public Data getData() {
        return data;
    }
}
