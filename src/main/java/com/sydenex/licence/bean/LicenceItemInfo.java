/*
 * Plain data record for one licence entry. Gson fills it from the list reply in
 * LicenceManageActivity, which reads the id, enterprise name, credit code and flag. The record is
 * Serializable, and so is the nested ImgInfo for each picture, so a whole record with its image
 * lists can be serialized together.
 */
package com.sydenex.licence.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 证照信息：营业执照字段、经营/道路许可证字段及各类图片；flag 0 待审核、1 已审核、其他 已退回
 */
public class LicenceItemInfo implements Serializable {
    /**
     * Read-only key; the list screen passes it on as the licenceId extra.
     */
    private long id;
    private String enterpriseName;
    /**
     * imgUrl and imgUrlCopy are two separate image addresses, each with its own getter and setter.
     */
    private String imgUrl;
    private String imgUrlCopy;
    /**
     * Has a setter but no getter, so its value only leaves the object through serialization.
     */
    private String createEmp;
    private String legalPerson;
    /**
     * usingCenter and boardingAuthority, like accountTime, shareholder and approvalOpinion below,
     * have getters only, so only parsing or reflection sets them.
     */
    private String usingCenter;
    private String boardingAuthority;
    private String creditCode;
    /**
     * From type to businessScope every field has a setter as well as a getter, so code can
     * overwrite these, unlike the read-only fields.
     */
    private String type;
    private String registeredAssets;
    private String establishTime;
    private String address;
    private String busnissTerm;
    private String businessScope;
    private String accountTime;
    private String shareholder;
    private String approvalOpinion;
    /**
     * Read by the list row. When a reply has no flag the Java default 0 stays, so the row shows as
     * pending.
     */
    private int flag;
    /**
     * The three picture lists may be null when the reply omits them. The getters return the stored
     * list itself, so callers share and can change the same instance.
     */
    private List<ImgInfo> manageList;
    private List<ImgInfo> roadList;
    private List<ImgInfo> bankList;
    /**
     * Permit text fields, all read-only.
     */
    private String expressLicence;
    private String licenceScope;
    private String licenceTime;
    private String licenceDeadline;
    private String wayDeadline;

    public long getId() {
        return id;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrlCopy() {
        return imgUrlCopy;
    }

    public void setImgUrlCopy(String imgUrlCopy) {
        this.imgUrlCopy = imgUrlCopy;
    }

    public void setCreateEmp(String createEmp) {
        this.createEmp = createEmp;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getUsingCenter() {
        return usingCenter;
    }

    public String getBoardingAuthority() {
        return boardingAuthority;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRegisteredAssets() {
        return registeredAssets;
    }

    public void setRegisteredAssets(String registeredAssets) {
        this.registeredAssets = registeredAssets;
    }

    public String getEstablishTime() {
        return establishTime;
    }

    public void setEstablishTime(String establishTime) {
        this.establishTime = establishTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusnissTerm() {
        return busnissTerm;
    }

    public void setBusnissTerm(String busnissTerm) {
        this.busnissTerm = busnissTerm;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getAccountTime() {
        return accountTime;
    }

    public String getShareholder() {
        return shareholder;
    }

    public String getApprovalOpinion() {
        return approvalOpinion;
    }

    public int getFlag() {
        return flag;
    }

    public List<ImgInfo> getManageList() {
        return manageList;
    }

    public List<ImgInfo> getRoadList() {
        return roadList;
    }

    public List<ImgInfo> getBankList() {
        return bankList;
    }

    public String getExpressLicence() {
        return expressLicence;
    }

    public String getLicenceScope() {
        return licenceScope;
    }

    public String getLicenceTime() {
        return licenceTime;
    }

    public String getLicenceDeadline() {
        return licenceDeadline;
    }

    public String getWayDeadline() {
        return wayDeadline;
    }

    /**
     * 图片：imgType 1 经营许可证、2 道路许可证、3 银行开户许可证；imgFlag 0 正面、1 反面
     */
    public static class ImgInfo implements Serializable {
        /**
         * imgType and imgFlag use the codes from the class comment. Both default to 0 when absent:
         * 0 matches no listed type but does mean the front side.
         */
        private String imgUrl;
        private int imgType;
        private int imgFlag;
        /**
         * createEmp and imgBase64 have setters only, so values put there leave the object only
         * when it is serialized.
         */
        private String createEmp;
        private String imgBase64;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getImgType() {
            return imgType;
        }

        public void setImgType(int imgType) {
            this.imgType = imgType;
        }

        public int getImgFlag() {
            return imgFlag;
        }

        public void setImgFlag(int imgFlag) {
            this.imgFlag = imgFlag;
        }

        public void setCreateEmp(String createEmp) {
            this.createEmp = createEmp;
        }

        public void setImgBase64(String imgBase64) {
            this.imgBase64 = imgBase64;
        }
    }
}
