/*
 * Carries one video's record: its ids, names and addresses, creator, updater and approver details,
 * timestamps, view count, like, comment and reply counts, and per-viewer like and collect flags.
 * Every field is a primitive or a String, and each has a plain getter and setter with no checks or
 * conversions. Values therefore come out exactly as stored, and primitives read 0 until set.
 * Because every field type is serializable, the whole object can go through Java serialization. No
 * serialVersionUID is declared, so the default one, derived from the class layout, applies and
 * changes whenever the fields change.
 */
package com.sydenex.video.bean;

import java.io.Serializable;

/****
 * 视频
 */

public class VideoInfo implements Serializable {
    /**
     * A primitive long, so a record without an id reads 0 rather than null, and an unset id cannot
     * be told apart from an id of 0.
     */
    private long id;

    // 父节点id
    private long firstParentId;

    // 父节点id
    private long secondParentId;

    // 视频名称
    private String videoName;

    // 视频图片
    private String imgUrl;

    // 视频地址
    private String videoUrl;

    // 创建时间
    private long createTime;

    // 视频标示
    private int flag;

    // 视频类型
    private int videoType;

    /**
     * Both are plain ints with no logic in their accessors; they default to 0, and toString leaves
     * them out.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    // 更新时间
    private long updateTime;

    // 创建人
    private String createEmp;

    // 创建人名称
    private String createName;

    // 创建人头像
    private String avatar;

    // 逻辑删除
    private String deleteFlag;

    // 修改人
    private String updateEmp;

    //审批人
    private String approveEmp;

    //审批人名称
    private String approveName;

    //审批时间
    private long approveTime;

    //视频时长
    private String lengthTime;

    //视频大小
    private String videoSize;

    // 链接地址
    private String linkUrl;

    //浏览次数
    private long browseNumber;

    // 点赞
    private int thumbFlag;

    // 评论数
    private int conmmentNum;

    /**
     * 点赞数
     */
    private int thumbNum;

    /**
     * 评论回复数
     */
    private int replyNum;

    /**
     * 审核状态
     */
    private int approveFlag;

    /**
     * 是否已收藏
     */
    private int collectFlag;

    /**
     * Free text with no length limit or formatting applied here; like every String field it is
     * null until set.
     */
    private String contents;

    public String getApproveEmp() {
        return approveEmp;
    }

    public int getApproveFlag() {
        return approveFlag;
    }

    public String getApproveName() {
        return approveName;
    }

    public long getApproveTime() {
        return approveTime;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Held as a long, so the view count does not wrap at Integer.MAX_VALUE, and it is one of the
     * values toString prints.
     */
    public long getBrowseNumber() {
        return browseNumber;
    }

    public int getCollectFlag() {
        return collectFlag;
    }

    public int getConmmentNum() {
        return conmmentNum;
    }

    public String getContents() {
        return contents;
    }

    public String getCreateEmp() {
        return createEmp;
    }

    public String getCreateName() {
        return createName;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Unlike the int flag fields, deleteFlag is a String, so comparisons against it need string
     * equality rather than ==.
     */
    public String getDeleteFlag() {
        return deleteFlag;
    }

    public long getFirstParentId() {
        return firstParentId;
    }

    public int getFlag() {
        return flag;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * The duration is kept as a String and returned exactly as set, unparsed, so any arithmetic on
     * it needs parsing by the caller.
     */
    public String getLengthTime() {
        return lengthTime;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public long getSecondParentId() {
        return secondParentId;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    public int getThumbFlag() {
        return thumbFlag;
    }

    public int getThumbNum() {
        return thumbNum;
    }

    public String getUpdateEmp() {
        return updateEmp;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVideoName() {
        return videoName;
    }

    /**
     * The size is likewise a String returned as set, with no numeric form kept.
     */
    public String getVideoSize() {
        return videoSize;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setApproveEmp(String approveEmp) {
        this.approveEmp = approveEmp;
    }

    public void setApproveFlag(int approveFlag) {
        this.approveFlag = approveFlag;
    }

    public void setApproveName(String approveName) {
        this.approveName = approveName;
    }

    public void setApproveTime(long approveTime) {
        this.approveTime = approveTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBrowseNumber(long browseNumber) {
        this.browseNumber = browseNumber;
    }

    public void setCollectFlag(int collectFlag) {
        this.collectFlag = collectFlag;
    }

    public void setConmmentNum(int conmmentNum) {
        this.conmmentNum = conmmentNum;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setCreateEmp(String createEmp) {
        this.createEmp = createEmp;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setFirstParentId(long firstParentId) {
        this.firstParentId = firstParentId;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLengthTime(String lengthTime) {
        this.lengthTime = lengthTime;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public void setSecondParentId(long secondParentId) {
        this.secondParentId = secondParentId;
    }

    public void setSurfaceHeight(int surfaceHeight) {
        this.surfaceHeight = surfaceHeight;
    }

    public void setSurfaceWidth(int surfaceWidth) {
        this.surfaceWidth = surfaceWidth;
    }

    public void setThumbFlag(int thumbFlag) {
        this.thumbFlag = thumbFlag;
    }

    public void setThumbNum(int thumbNum) {
        this.thumbNum = thumbNum;
    }

    public void setUpdateEmp(String updateEmp) {
        this.updateEmp = updateEmp;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string from thirteen fields: the three ids, name, both
        // addresses, both times, flag, deleteFlag, view count, duration and size. Counters,
        // approval, creator, surface sizes and contents are omitted. A null String appears as the
        // text null, shown inside quotes for the quoted fields, while deleteFlag is printed
        // without quotes.
        return "VideoInfo{" +
                "id=" + id +
                ", firstParentId=" + firstParentId +
                ", secondParentId=" + secondParentId +
                ", videoName='" + videoName + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", createTime=" + createTime +
                ", flag=" + flag +
                ", updateTime=" + updateTime +
                ", deleteFlag=" + deleteFlag +
                ", browseNumber=" + browseNumber +
                ", lengthTime='" + lengthTime + '\'' +
                ", videoSize='" + videoSize + '\'' +
                '}';
    }

}
