/*
 * Serializable record of creator, employee and manager strings, text fields, timestamps and paging
 * numbers, plus two nested types held in lists: Postils entries and SuggestFilesVo file records.
 * Every member is a plain getter or setter, and nothing is validated, derived or copied, so lists
 * passed to the setters are stored and returned as the same objects. Postils is an inner class
 * bound to an enclosing instance, while SuggestFilesVo is static and stands alone. That difference
 * decides how each is created and what serializing one carries along with it.
 */
package com.sydenex.etc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
 * changing fields alters it.
 */
public class SuggestHistoryInfo implements Serializable {
    private String createEmp;
    private String createOrg;
    /**
     * Primitive long, so an unset time reads 0 rather than null; updateTime behaves the same way.
     */
    private long createTime;
    private String detail;
    private String empCode;
    private String empName;

    private String empOrg;

    private String empPhoto;
    /**
     * These int codes, like type, default to 0 when never set, so an unset value cannot be told
     * apart from an explicit 0.
     */
    private int enabled;
    private int foucusFlag;
    /**
     * Boxed Long, so null means no id was set, and unboxing it to a long throws
     * NullPointerException.
     */
    private Long id;
    private String managerCode;
    private String managerName;
    private String managerOrg;
    private String managerPhoto;
    private String managerPosition;
    private String managerPostil;
    private String managerReply;
    /**
     * page and rows are stored beside the record data with the same default of 0, and nothing in
     * this class reads them.
     */
    private int page;
    private String position;
    /**
     * Serialization writes this list only if its runtime implementation is serializable, and each
     * Postils element also writes out its enclosing SuggestHistoryInfo.
     */
    private List<Postils> postilsList;
    private int processFlag;

    private int rows;
    private String subject;
    private List<SuggestFilesVo> suggestFilesVo;

    private int type;
    private String updateEmp;

    public String getCreateEmp() {
        return this.createEmp;
    }

    public String getCreateOrg() {
        return this.createOrg;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getDetail() {
        return this.detail;
    }

    public String getEmpCode() {
        return this.empCode;
    }

    public String getEmpName() {
        return this.empName;
    }

    public String getEmpOrg() {
        return this.empOrg;
    }

    public String getEmpPhoto() {
        return this.empPhoto;
    }

    public int getEnabled() {
        return this.enabled;
    }

    public int getFoucusFlag() {
        return this.foucusFlag;
    }

    public Long getId() {
        return this.id;
    }

    public String getManagerCode() {
        return this.managerCode;
    }

    public String getManagerName() {
        return this.managerName;
    }

    public String getManagerOrg() {
        return this.managerOrg;
    }

    public String getManagerPhoto() {
        return this.managerPhoto;
    }

    public String getManagerPosition() {
        return this.managerPosition;
    }

    public String getManagerPostil() {
        return this.managerPostil;
    }

    public String getManagerReply() {
        return this.managerReply;
    }

    public int getPage() {
        return this.page;
    }

    public String getPosition() {
        return this.position;
    }

    /**
     * Returns the stored reference, so the caller's edits change this object's list; it is null
     * until setPostilsList is called.
     */
    public List<Postils> getPostilsList() {
        return this.postilsList;
    }

    public int getProcessFlag() {
        return this.processFlag;
    }

    public int getRows() {
        return this.rows;
    }

    public String getSubject() {
        return this.subject;
    }

    public List<SuggestFilesVo> getSuggestFilesVo() {
        return this.suggestFilesVo;
    }

    public int getType() {
        return this.type;
    }

    public String getUpdateEmp() {
        return this.updateEmp;
    }

    private String updateOrg;
    private long updateTime;

    public String getUpdateOrg() {
        return this.updateOrg;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setCreateEmp(String createEmp) {
        this.createEmp = createEmp;
    }

    public void setCreateOrg(String createOrg) {
        this.createOrg = createOrg;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpOrg(String empOrg) {
        this.empOrg = empOrg;
    }

    public void setEmpPhoto(String empPhoto) {
        this.empPhoto = empPhoto;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setFoucusFlag(int foucusFlag) {
        this.foucusFlag = foucusFlag;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setManagerCode(String managerCode) {
        this.managerCode = managerCode;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public void setManagerOrg(String managerOrg) {
        this.managerOrg = managerOrg;
    }

    public void setManagerPhoto(String managerPhoto) {
        this.managerPhoto = managerPhoto;
    }

    public void setManagerPosition(String managerPosition) {
        this.managerPosition = managerPosition;
    }

    public void setManagerPostil(String managerPostil) {
        this.managerPostil = managerPostil;
    }

    public void setManagerReply(String managerReply) {
        this.managerReply = managerReply;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show through
     * getPostilsList.
     */
    public void setPostilsList(List<Postils> postilsList) {
        this.postilsList = postilsList;
    }

    public void setProcessFlag(int processFlag) {
        this.processFlag = processFlag;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSuggestFilesVo(List<SuggestFilesVo> suggestFilesVo) {
        this.suggestFilesVo = suggestFilesVo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateEmp(String updateEmp) {
        this.updateEmp = updateEmp;
    }

    public void setUpdateOrg(String updateOrg) {
        this.updateOrg = updateOrg;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Non-static inner class: each instance holds a hidden reference to a SuggestHistoryInfo, so
     * it must be created as outer.new Postils(), and serializing it also serializes that outer
     * object.
     */
    public class Postils implements Serializable {
        private long id;
        private String postil;
        private int suggestId;

        /**
         * Public no-argument constructor; because the class is inner, it still implicitly takes
         * the enclosing instance.
         */
        public Postils() {
        }

        public long getId() {
            return this.id;
        }

        public String getPostil() {
            return this.postil;
        }

        public int getSuggestId() {
            return this.suggestId;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setPostil(String postil) {
            this.postil = postil;
        }

        public void setSuggestId(int suggestId) {
            this.suggestId = suggestId;
        }
    }

    /**
     * Static nested class, so it can be created with new SuggestHistoryInfo.SuggestFilesVo() and
     * serialized without any outer instance.
     */
    public static class SuggestFilesVo implements Serializable {
        private long createTime;
        private String fileId;
        private String fileName;

        private String filePath;
        /**
         * Primitive long, so it defaults to 0 when unset, as createTime does.
         */
        private long suggestId;

        public long getCreateTime() {
            return this.createTime;
        }

        public String getFileId() {
            return this.fileId;
        }

        public String getFileName() {
            return this.fileName;
        }

        public String getFilePath() {
            return this.filePath;
        }

        public long getSuggestId() {
            return this.suggestId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setSuggestId(long suggestId) {
            this.suggestId = suggestId;
        }
    }
}
