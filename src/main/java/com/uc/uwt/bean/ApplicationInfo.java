/*
 * Data holder for one application entry, with plain field accessors and two nested holder types:
 * Ratings for rating counts and Pics for the file records listed in appFiles. The only accessor
 * with logic is getAverage, which rounds the stored average to one decimal place each time it is
 * read, while the field keeps the raw value.
 */
package com.uc.uwt.bean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Fields are filled only through the setters below; numeric fields start at zero and object fields
 * at null.
 */
public class ApplicationInfo {

    private int addCheck;
    private int addNumber;
    private String appName;
    private double average;
    private int commentSum;
    private String contacts;
    private String dynamic;
    private String filePath;
    private long id;
    private String introduce;
    /**
     * isCommit is an int, so it can hold values other than 0 and 1; nothing here restricts it.
     */
    private int isCommit;


    private String developer;
    private String summary;
    private String url;
    private String version;
    /**
     * Nested holder that stays null until setRatings is called.
     */
    private Ratings ratings;
    /**
     * The list reference is stored and returned as is by its accessors, and it stays null until
     * set.
     */
    private List<Pics> appFiles;

    public int getAddCheck() {
        return addCheck;
    }

    public void setAddCheck(int addCheck) {
        this.addCheck = addCheck;
    }

    public int getAddNumber() {
        return addNumber;
    }

    public void setAddNumber(int addNumber) {
        this.addNumber = addNumber;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Builds a new formatter on every call, formats the raw average as text with one decimal, then
     * parses that text back to a double: 4.26 becomes "4.3" and then 4.3, and 4.24 becomes 4.2.
     * The US symbols fix the decimal separator as a dot, which Double.valueOf needs; with a
     * comma-based default locale the text "4,3" would make Double.valueOf throw
     * NumberFormatException.
     */
    public double getAverage() {
        DecimalFormat format = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));//保留1位小数,不足时以0补足.
        format.setRoundingMode(RoundingMode.HALF_UP);//采用四舍五入（HALF_UP）.
        return Double.valueOf(format.format(average));
    }

    /**
     * Stores the raw value without rounding, so getAverage after setAverage(4.26) returns 4.3, not
     * 4.26.
     */
    public void setAverage(double average) {
        this.average = average;
    }

    public int getCommentSum() {
        return commentSum;
    }

    public void setCommentSum(int commentSum) {
        this.commentSum = commentSum;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getDynamic() {
        return dynamic;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getIsCommit() {
        return isCommit;
    }

    public void setIsCommit(int isCommit) {
        this.isCommit = isCommit;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Ratings getRatings() {
        return ratings;
    }

    public void setRatings(Ratings ratings) {
        this.ratings = ratings;
    }

    public List<Pics> getAppFiles() {
        return appFiles;
    }

    public void setAppFiles(List<Pics> appFiles) {
        this.appFiles = appFiles;
    }

    /**
     * Counts for five lettered rating buckets plus a separate total; ratingNums is set on its own,
     * and nothing here keeps it equal to the sum of the five counts.
     */
    public static class Ratings {
        private int aRatingNum;
        private int bRatingNum;
        private int cRatingNum;
        private int dRatingNum;
        private int eRatingNum;
        private int ratingNums;

        public int getaRatingNum() {
            return aRatingNum;
        }

        public void setaRatingNum(int aRatingNum) {
            this.aRatingNum = aRatingNum;
        }

        public int getbRatingNum() {
            return bRatingNum;
        }

        public void setbRatingNum(int bRatingNum) {
            this.bRatingNum = bRatingNum;
        }

        public int getcRatingNum() {
            return cRatingNum;
        }

        public void setcRatingNum(int cRatingNum) {
            this.cRatingNum = cRatingNum;
        }

        public int getdRatingNum() {
            return dRatingNum;
        }

        public void setdRatingNum(int dRatingNum) {
            this.dRatingNum = dRatingNum;
        }

        public int geteRatingNum() {
            return eRatingNum;
        }

        public void seteRatingNum(int eRatingNum) {
            this.eRatingNum = eRatingNum;
        }

        public int getRatingNums() {
            return ratingNums;
        }

        public void setRatingNums(int ratingNums) {
            this.ratingNums = ratingNums;
        }
    }

    /**
     * One file record held in appFiles, with its own id, file id, path, numeric type and creation
     * time, all set and read directly.
     */
    public static class Pics {

        private long createTime;
        private String fileId;
        private String filePath;
        private int fileType;
        private long id;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}
