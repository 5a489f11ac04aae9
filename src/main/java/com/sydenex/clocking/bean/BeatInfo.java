/*
 * Carries clock-in data for a day: a list of BeatRecordList entries, a controllerDay string and a
 * nullable scheduling flag. Each BeatRecordList bundles the punch times for one record with bill,
 * instance and task identifiers, two shift pairs held as longs, a reason map and employee details.
 * It also repeats the day-type and status codes found in AttendanceBean. Both classes only store
 * and return values, and the nested class adds a toString that prints most of its fields.
 */
package com.sydenex.clocking.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BeatInfo implements Serializable {

    /**
     * Stored and returned as the same list reference. It is null until setBeatRecordList is
     * called, so callers that iterate it must check for null first.
     */
    private List<BeatRecordList> beatRecordList;
    private String controllerDay;
    /**
     * A Boolean wrapper, so it has three states: true, false, and null when never set.
     * getScheduling returns it boxed, and unboxing a null value into a boolean throws
     * NullPointerException.
     */
    private Boolean isScheduling;

    public List<BeatRecordList> getBeatRecordList() {
        return beatRecordList;
    }

    public String getControllerDay() {
        return controllerDay;
    }

    public Boolean getScheduling() {
        return isScheduling;
    }

    public void setBeatRecordList(List<BeatRecordList> beatRecordList) {
        this.beatRecordList = beatRecordList;
    }

    public void setControllerDay(String controllerDay) {
        this.controllerDay = controllerDay;
    }

    /**
     * Accepts null, which puts the flag back into its unset state.
     */
    public void setScheduling(Boolean scheduling) {
        isScheduling = scheduling;
    }

    /**
     * Static, so it can be created without an outer BeatInfo instance. It must be Serializable
     * itself for a BeatInfo holding a non-empty beatRecordList to serialize.
     */
    public static class BeatRecordList implements Serializable {
        private String toWorkTime;
        private String offWorkTime;
        private String extraTime;
        private String companyTime;
        private String billId;
        private String billCode;
        private String instanceId;
        private String taskId;
        private String ufeStatus;
        private String ufeStatusCode;

        /**
         * The two shift pairs are longs, unlike the string times above, so an unset value reads as
         * 0 instead of null.
         */
        private long firstWorkShift;
        private long firstClosingTime;
        private long secondWorkShift;
        private long secondClosingTime;

        /**
         * Java serialization of a record succeeds only if the map instance assigned here is itself
         * serializable.
         */
        private Map<String, String> reason;

        private String suppSignStatus;
        private String absenteeism;
        /**
         * The record also has a checkDate string, and nothing in the class keeps that string and
         * this long in step.
         */
        private long date;//考勤日期

        private String empName;
        private String empCode;
        private String checkDate;
        private String workTimeName;
        private String checkTime;
        private String remark;


        /**
         * dayType, attStatus and beatingType mirror the integer codes of the same names in
         * AttendanceBean. Nothing shown converts between the two classes.
         */
        private int dayType;//当天日期类型  节假日etc
        private int attStatus;
        private int beatingType;
        private String mark;
        /**
         * As in AttendanceBean, this flag is reached as isDel() and setDel(boolean).
         */
        private boolean isDel;


        public String getAbsenteeism() {
            return absenteeism;
        }

        public int getAttStatus() {
            return attStatus;
        }

        public int getBeatingType() {
            return beatingType;
        }

        public String getBillCode() {
            return billCode;
        }

        public String getBillId() {
            return billId;
        }

        public String getCheckDate() {
            return checkDate;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public String getCompanyTime() {
            return companyTime;
        }

        public long getDate() {
            return date;
        }

        public int getDayType() {
            return dayType;
        }

        public String getEmpCode() {
            return empCode;
        }

        public String getEmpName() {
            return empName;
        }

        public String getExtraTime() {
            return extraTime;
        }

        public long getFirstClosingTime() {
            return firstClosingTime;
        }

        public long getFirstWorkShift() {
            return firstWorkShift;
        }

        public String getInstanceId() {
            return instanceId;
        }

        public String getMark() {
            return mark;
        }

        public String getOffWorkTime() {
            return offWorkTime;
        }

        /**
         * Returns the stored map itself, so edits made by the caller change this record.
         */
        public Map<String, String> getReason() {
            return reason;
        }

        public String getRemark() {
            return remark;
        }

        public long getSecondClosingTime() {
            return secondClosingTime;
        }

        public long getSecondWorkShift() {
            return secondWorkShift;
        }

        public String getSuppSignStatus() {
            return suppSignStatus;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getToWorkTime() {
            return toWorkTime;
        }

        public String getUfeStatus() {
            return ufeStatus;
        }

        public String getUfeStatusCode() {
            return ufeStatusCode;
        }

        public String getWorkTimeName() {
            return workTimeName;
        }

        public boolean isDel() {
            return isDel;
        }

        public void setAbsenteeism(String absenteeism) {
            this.absenteeism = absenteeism;
        }

        public void setAttStatus(int attStatus) {
            this.attStatus = attStatus;
        }

        public void setBeatingType(int beatingType) {
            this.beatingType = beatingType;
        }

        public void setBillCode(String billCode) {
            this.billCode = billCode;
        }

        public void setBillId(String billId) {
            this.billId = billId;
        }

        public void setCheckDate(String checkDate) {
            this.checkDate = checkDate;
        }

        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }

        public void setCompanyTime(String companyTime) {
            this.companyTime = companyTime;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public void setDayType(int dayType) {
            this.dayType = dayType;
        }

        public void setDel(boolean del) {
            isDel = del;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public void setExtraTime(String extraTime) {
            this.extraTime = extraTime;
        }

        public void setFirstClosingTime(long firstClosingTime) {
            this.firstClosingTime = firstClosingTime;
        }

        public void setFirstWorkShift(long firstWorkShift) {
            this.firstWorkShift = firstWorkShift;
        }

        public void setInstanceId(String instanceId) {
            this.instanceId = instanceId;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setOffWorkTime(String offWorkTime) {
            this.offWorkTime = offWorkTime;
        }

        public void setReason(Map<String, String> reason) {
            this.reason = reason;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSecondClosingTime(long secondClosingTime) {
            this.secondClosingTime = secondClosingTime;
        }

        public void setSecondWorkShift(long secondWorkShift) {
            this.secondWorkShift = secondWorkShift;
        }

        public void setSuppSignStatus(String suppSignStatus) {
            this.suppSignStatus = suppSignStatus;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setToWorkTime(String toWorkTime) {
            this.toWorkTime = toWorkTime;
        }

        public void setUfeStatus(String ufeStatus) {
            this.ufeStatus = ufeStatus;
        }

        public void setUfeStatusCode(String ufeStatusCode) {
            this.ufeStatusCode = ufeStatusCode;
        }

        public void setWorkTimeName(String workTimeName) {
            this.workTimeName = workTimeName;
        }

        /**
         * Prints under the label "BeatInfo{" and includes every field except reason, remark, mark
         * and isDel. The long shift values are quoted like the strings, so a fresh record prints
         * date=0, toWorkTime='null', firstWorkShift='0' and dayType=0.
         */
        @Override
        public String toString() {
            return "BeatInfo{" +
                    "date=" + date +
                    ", toWorkTime='" + toWorkTime + '\'' +
                    ", offWorkTime='" + offWorkTime + '\'' +
                    ", extraTime='" + extraTime + '\'' +
                    ", companyTime='" + companyTime + '\'' +
                    ", billId='" + billId + '\'' +
                    ", billCode='" + billCode + '\'' +
                    ", instanceId='" + instanceId + '\'' +
                    ", taskId='" + taskId + '\'' +
                    ", ufeStatus='" + ufeStatus + '\'' +
                    ", ufeStatusCode='" + ufeStatusCode + '\'' +
                    ", empCode='" + empCode + '\'' +
                    ", empName='" + empName + '\'' +
                    ", checkDate='" + checkDate + '\'' +
                    ", workTimeName='" + workTimeName + '\'' +
                    ", checkTime='" + checkTime + '\'' +
                    ", firstWorkShift='" + firstWorkShift + '\'' +
                    ", firstClosingTime='" + firstClosingTime + '\'' +
                    ", secondWorkShift='" + secondWorkShift + '\'' +
                    ", secondClosingTime='" + secondClosingTime + '\'' +
                    ", suppSignStatus='" + suppSignStatus + '\'' +
                    ", absenteeism='" + absenteeism + '\'' +
                    ", dayType=" + dayType +
                    ", attStatus=" + attStatus +
                    ", beatingType=" + beatingType +
                    '}';
        }
    }
}
