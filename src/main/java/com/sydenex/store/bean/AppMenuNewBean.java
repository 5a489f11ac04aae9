/*
 * Holds the newer platform's form of an app record, where several flags are booleans that
 * AppMenuBean stores as ints. formatToAppMenuBean copies and translates the fields into an
 * AppMenuBean, so later code can work with a single type. The nested Pic describes one image and
 * is shared with AppMenuBean.applicationFilesList. Several flags have two accessor spellings that
 * read or write the same field.
 */
package com.sydenex.store.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppMenuNewBean implements Serializable {
    /**
     * Becomes AppMenuBean.name in the conversion.
     */
    private String applicationName;  // 应用名称
    private String headEmpName; //责任人
    private boolean scopeMark; //范围标识
    /**
     * The conversion turns true into 1 and false into 2.
     */
    private boolean isCommit; //是否提交
    private String updateEmp; //更新人
    private long updateTime; //更新时间
    private String headEmpCode; //关联工号
    /**
     * Not copied by formatToAppMenuBean.
     */
    private String secretKey; //密钥
    /**
     * Becomes AppMenuBean.isOld: true gives 1, which makes isUseNewWeb true.
     */
    private boolean type; //是否为旧的已有业务
    /**
     * The conversion copies this into AppMenuBean.filePath.
     */
    private String iconUrl; //icon路径
    /**
     * An int here; the conversion widens it into AppMenuBean's long id, which takes part in
     * equality.
     */
    private int id; //唯一标识
    private boolean deleteFlag; //是否标记删除
    private int addNumber; //添加数量
    /**
     * The conversion turns true into 1 and false into 0.
     */
    private boolean addCheck; //是否添加到首页

    private String applicationUrl;//应用URL
    /**
     * Primitive, so the converted AppMenuBean always receives a non-null technologyType.
     */
    private int technologyType;// 0 开源 1混合， 2私有
    private String introduction;//移动端简介
    private long createTime;//创建时间
    private String productLine; //产品线（二级字典值，数量不定，数组展示）
    private int relationId;//应用id
    private String createEmp;//创建人
    private String dynamic;//动态内容
    /**
     * The setter stores the given reference, and the conversion hands this same list instance to
     * AppMenuBean, so both objects share it.
     */
    private List<Pic> applicationFilesList; //移动端图片

    /**
     * Builds a new AppMenuBean with isNewPlatformMenu set to true and translates the boolean flags
     * into ints. It also fixes version to "0", fileH5Path to "" and functionList to an empty list,
     * so none of these are null. scopeMark, deleteFlag, headEmpCode, secretKey and the create and
     * update fields are dropped. setMessageCount is not called, so SPUtil is not touched. Example:
     * addCheck true, type false, isCommit false gives addCheck 1, isOld 0 and isCommit 2.
     */
    public AppMenuBean formatToAppMenuBean(){
        AppMenuBean appMenuBean = new AppMenuBean();
        appMenuBean.setNewPlatformMenu(true);
        appMenuBean.setId(id);
        appMenuBean.setName(applicationName);
        appMenuBean.setUrl(applicationUrl);
        appMenuBean.setFilePath(iconUrl);
        appMenuBean.setAddNumber(addNumber);
        appMenuBean.setAddCheck(addCheck ? 1 : 0);
        appMenuBean.setVersion("0");
        appMenuBean.setSummary(introduction);
        appMenuBean.setIsCommit(isCommit ? 1 : 2);
        appMenuBean.setFunctionList(new ArrayList<>(0));

        appMenuBean.setTechnologyType(technologyType);
        appMenuBean.setFileH5Path("");
        appMenuBean.setIsOld(type ? 1 : 0);
        appMenuBean.setProductLine(productLine);
        appMenuBean.setRelationId(relationId);
        appMenuBean.setHeadEmpName(headEmpName);
        appMenuBean.setDynamic(dynamic);
        appMenuBean.setApplicationFilesList(applicationFilesList);
        return appMenuBean;
    }
    
    /**
     * getAddCheck and isAddCheck return the same field. Gson reads and writes fields directly, so
     * these duplicate accessors do not affect JSON keys.
     */
    public boolean getAddCheck() {
        return addCheck;
    }
    
    public int getAddNumber() {
        return addNumber;
    }
    
    public List<Pic> getApplicationFilesList() {
        return applicationFilesList;
    }
    
    public String getApplicationName() {
        return applicationName;
    }
    
    public String getApplicationUrl() {
        return applicationUrl;
    }
    
    /**
     * Same field as getIsCommit.
     */
    public boolean isCommit() {
        return isCommit;
    }
    
    public String getCreateEmp() {
        return createEmp;
    }
    
    public long getCreateTime() {
        return createTime;
    }
    
    public boolean getDeleteFlag() {
        return deleteFlag;
    }
    
    public String getDynamic() {
        return dynamic;
    }
    
    public String getHeadEmpCode() {
        return headEmpCode;
    }
    
    public String getHeadEmpName() {
        return headEmpName;
    }
    
    public String getIconUrl() {
        return iconUrl;
    }
    
    public int getId() {
        return id;
    }
    
    public String getIntroduction() {
        return introduction;
    }
    
    public boolean getIsCommit() {
        return isCommit;
    }
    
    public String getProductLine() {
        return productLine;
    }
    
    public int getRelationId() {
        return relationId;
    }
    
    public boolean getScopeMark() {
        return scopeMark;
    }
    
    public String getSecretKey() {
        return secretKey;
    }
    
    public int getTechnologyType() {
        return technologyType;
    }
    
    public boolean getType() {
        return type;
    }
    
    public String getUpdateEmp() {
        return updateEmp;
    }
    
    public long getUpdateTime() {
        return updateTime;
    }
    
    public boolean isAddCheck() {
        return addCheck;
    }
    
    public boolean isDeleteFlag() {
        return deleteFlag;
    }
    
    public boolean isScopeMark() {
        return scopeMark;
    }
    
    public boolean isType() {
        return type;
    }
    
    public void setAddCheck(boolean addCheck) {
        this.addCheck = addCheck;
    }
    
    public void setAddNumber(int addNumber) {
        this.addNumber = addNumber;
    }
    
    public void setApplicationFilesList(List<Pic> applicationFilesList) {
        this.applicationFilesList = applicationFilesList;
    }
    
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }
    
    public void setApplicationUrl(String applicationUrl) {
        this.applicationUrl = applicationUrl;
    }
    
    /**
     * setCommit and setIsCommit both write the isCommit field.
     */
    public void setCommit(boolean commit) {
        isCommit = commit;
    }
    
    public void setCreateEmp(String createEmp) {
        this.createEmp = createEmp;
    }
    
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    
    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
    
    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }
    
    public void setHeadEmpCode(String headEmpCode) {
        this.headEmpCode = headEmpCode;
    }
    
    public void setHeadEmpName(String headEmpName) {
        this.headEmpName = headEmpName;
    }
    
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
    
    public void setIsCommit(boolean isCommit) {
        this.isCommit = isCommit;
    }
    
    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }
    
    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }
    
    public void setScopeMark(boolean scopeMark) {
        this.scopeMark = scopeMark;
    }
    
    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
    
    public void setTechnologyType(int technologyType) {
        this.technologyType = technologyType;
    }
    
    public void setType(boolean type) {
        this.type = type;
    }
    
    public void setUpdateEmp(String updateEmp) {
        this.updateEmp = updateEmp;
    }
    
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    
    /**
     * Must stay Serializable because AppMenuBean, which is Serializable, holds a list of these.
     * Its deleteFlag is a String, while the outer record uses a boolean.
     */
    public static class Pic implements Serializable {
        private int id; //id
        private String filePath; //文件路径
        private int applicationId; //应用id
        private String deleteFlag; //删除标识

        public int getApplicationId() {
            return applicationId;
        }

        public String getDeleteFlag() {
            return deleteFlag;
        }

        public String getFilePath() {
            return filePath;
        }

        public int getId() {
            return id;
        }

        public void setApplicationId(int applicationId) {
            this.applicationId = applicationId;
        }

        public void setDeleteFlag(String deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Omits addNumber, relationId, dynamic and applicationFilesList.
     */
    @Override
    public String toString() {
        return "AppMenuNewBean{" +
                "applicationName='" + applicationName + '\'' +
                ", headEmpName='" + headEmpName + '\'' +
                ", scopeMark=" + scopeMark +
                ", isCommit=" + isCommit +
                ", updateEmp='" + updateEmp + '\'' +
                ", updateTime=" + updateTime +
                ", headEmpCode='" + headEmpCode + '\'' +
                ", secretKey='" + secretKey + '\'' +
                ", type=" + type +
                ", iconUrl='" + iconUrl + '\'' +
                ", id=" + id +
                ", deleteFlag=" + deleteFlag +
                ", addCheck=" + addCheck +
                ", applicationUrl='" + applicationUrl + '\'' +
                ", technologyType=" + technologyType +
                ", introduction='" + introduction + '\'' +
                ", createTime=" + createTime +
                ", productLine='" + productLine + '\'' +
                ", createEmp='" + createEmp + '\'' +
                '}';
    }
}
