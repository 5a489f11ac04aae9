/*
 * Holds the detail view of one app: developer, contacts, version, a rating average kept as text, a
 * comment count, images and a per-star rating breakdown. getAverage turns the stored text into a
 * float and falls back to 0 when that fails. The nested Ratings and Pics types are plain holders
 * with no logic. The class is not Serializable, unlike AppMenuBean.
 */
package com.sydenex.store.bean;

import java.util.List;

public class ApplicationInfo {
    /**
     * 添加数量
     */
    private int addNumber;
    /**
     * 是否添加到首页 1代表添加 0代表未添加
     */
    private int addCheck;
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 是否提交
     */
    private int isCommit;
    /**
     * 开发者
     */
    private String developer;
    /**
     * 版本
     */
    private String version;
    /**
     * 联系方式,多个英文逗号隔开
     */
    private String contacts;
    /**
     * 评分的平均分数
     */
    private String average;
    /**
     * 应用id
     */
    private long id;
    /**
     * 评论总数
     */
    private int commentSum;
    /**
     * 图片url
     */
    private String filePath;
    /**
     * 动态内容
     */
    private String dynamic;
    /**
     * 简介
     */
    private String summary;
    /**
     * 应用跳转url
     */
    private String url;
    /**
     * 详情内容
     */
    private String introduce;
    /**
     * 应用图片
     */
    private List<Pics> appFiles;

    /**
     * 评分数量
     */
    private Ratings ratings;

    /**
     * Returns the raw int (1 added, 0 not), unlike the boolean in AppMenuNewBean.
     */
    public int getAddCheck() {
        return addCheck;
    }

    public int getAddNumber() {
        return addNumber;
    }

    public List<Pics> getAppFiles() {
        return appFiles;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Parses the stored text on each call. A null value makes Float.parseFloat throw
     * NullPointerException, and text such as "abc" makes it throw NumberFormatException; the catch
     * turns both into 0f. "4.5" gives 4.5f, surrounding spaces are trimmed, and "NaN" gives NaN,
     * not 0.
     */
    public float getAverage() {
        try {
            return Float.parseFloat(average);
        } catch (Exception e) {
            return 0f;
        }
    }

    public int getCommentSum() {
        return commentSum;
    }

    /**
     * Returns the raw comma-separated text; nothing here splits it.
     */
    public String getContacts() {
        return contacts;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getDynamic() {
        return dynamic;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getIsCommit() {
        return isCommit;
    }

    /**
     * Null when no ratings object was set.
     */
    public Ratings getRatings() {
        return ratings;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setAddCheck(int addCheck) {
        this.addCheck = addCheck;
    }

    public void setAddNumber(int addNumber) {
        this.addNumber = addNumber;
    }

    public void setAppFiles(List<Pics> appFiles) {
        this.appFiles = appFiles;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Stores the text unchecked; it is only validated when getAverage reads it.
     */
    public void setAverage(String average) {
        this.average = average;
    }

    public void setCommentSum(int commentSum) {
        this.commentSum = commentSum;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsCommit(int isCommit) {
        this.isCommit = isCommit;
    }

    public void setRatings(Ratings ratings) {
        this.ratings = ratings;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Holds five per-star comment counts and a separate ratingNums value. No code here derives any
     * of them from another or checks that they agree.
     */
    public static class Ratings {
        /**
         * 一星的评论量
         */
        private int aRatingNum;
        /**
         * 二星的评论量
         */
        private int bRatingNum;
        /**
         * 三星的评论量
         */
        private int cRatingNum;
        /**
         * 四星的评论量
         */
        private int dRatingNum;
        /**
         * 五星的评论量
         */
        private int eRatingNum;
        /**
         * 评论分数总和
         */
        private int ratingNums;

        /**
         * Returned exactly as stored, not recomputed from the five star counts.
         */
        public int getRatingNums() {
            return ratingNums;
        }

        /**
         * The lowercase letter after get mirrors the field name; Gson maps JSON keys by field
         * name, so the key is aRatingNum whatever the accessor spelling.
         */
        public int getaRatingNum() {
            return aRatingNum;
        }

        public int getbRatingNum() {
            return bRatingNum;
        }

        public int getcRatingNum() {
            return cRatingNum;
        }

        public int getdRatingNum() {
            return dRatingNum;
        }

        public int geteRatingNum() {
            return eRatingNum;
        }

        public void setRatingNums(int ratingNums) {
            this.ratingNums = ratingNums;
        }

        public void setaRatingNum(int aRatingNum) {
            this.aRatingNum = aRatingNum;
        }

        public void setbRatingNum(int bRatingNum) {
            this.bRatingNum = bRatingNum;
        }

        public void setcRatingNum(int cRatingNum) {
            this.cRatingNum = cRatingNum;
        }

        public void setdRatingNum(int dRatingNum) {
            this.dRatingNum = dRatingNum;
        }

        public void seteRatingNum(int eRatingNum) {
            this.eRatingNum = eRatingNum;
        }
    }

    /**
     * Differs from AppMenuNewBean.Pic: it uses a long id, adds fileType and createTime, and is not
     * Serializable.
     */
    public static class Pics {
        /**
         * 文件创建时间
         */
        private long createTime;
        /**
         * 业务id
         */
        private String fileId;
        /**
         * 地址
         */
        private String filePath;
        /**
         * 文件类型
         */
        private int fileType;
        /**
         * id
         */
        private long id;

        public long getCreateTime() {
            return createTime;
        }

        /**
         * A String, while id is a long.
         */
        public String getFileId() {
            return fileId;
        }

        public String getFilePath() {
            return filePath;
        }

        public int getFileType() {
            return fileType;
        }

        public long getId() {
            return id;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}
