/*
 * Holds one comment on a video together with its reply thread and the UI state used to page
 * through it. Identity fields name the commenter and the person replied to. Replies nest as
 * further CommentInfo objects, either in the list field or in a SparseArray that getReplyMap
 * creates on first use. Counters and viewer flags are boxed Integers, so they stay null until set,
 * while replyCount, type, indexForCommentList and endReplyNum are primitives that default to 0.
 * replyCommentPage starts at 1 and changes only through its setter.
 */
package com.sydenex.video.bean;

import android.util.SparseArray;

import java.util.List;

public class CommentInfo {

    /** 主键id */
    private long id;

    /** 视频id */
    private String videoId;

    /** 被评论人ID */
    private String replyEmpCode;

    /** 被评论人名称 */
    private String replyEmpName;

    /** 评论人id */
    private String empCode;

    /** 评论人名称 */
    private String empName;

    /** 评论人头像 */
    private String empAvatar;

    /** 评论内容 */
    private String originalContent;

    /** 敏感内容 */
    private String encryptionContent;

    /** 评论时间 */
    private long createTime;

    /** 评论分类 */
    private int type;

    /** 评论回复数 */
    private Integer replyNum;

    /** 点赞数 */
    private Integer thumbNum;

    /** 评论数 */
    private Integer conmmentNum;

    /** 查看用户是否已点赞 */
    private Integer thumbFlag;

    /** 是否已收藏 */
    private Integer collectFlag;

    /** 此评论的所有回复评论总数量 */
    private int replyCount;

    /** 回复评论 */
    private List<CommentInfo> list;

    /** 本评论的回复评论map */
    private SparseArray<CommentInfo> replyMap;

    /** 回复评论分页index，从1开始 */
    private int replyCommentPage = 1;

    /** 当前评论在评论集合里的位置 */
    private int indexForCommentList;

    /** 是否全部展示 */
    private int endReplyNum;

    public Integer getCollectFlag() {
        return collectFlag;
    }

    public Integer getConmmentNum() {
        return conmmentNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEmpAvatar() {
        return empAvatar;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEncryptionContent() {
        return encryptionContent;
    }

    public int getEndReplyNum() {
        return endReplyNum;
    }

    public long getId() {
        return id;
    }

    /**
     * Stored as given with no bounds check, and it reads 0 until set.
     */
    public int getIndexForCommentList() {
        return indexForCommentList;
    }

    /**
     * Returns the reply list exactly as last set, or null if setList was never called, because
     * nothing here creates it.
     */
    public List<CommentInfo> getList() {
        return list;
    }

    public String getOriginalContent() {
        return originalContent;
    }

    /**
     * Defaults to 1, so the first page of replies is page 1, not 0.
     */
    public int getReplyCommentPage() {
        return replyCommentPage;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getReplyEmpCode() {
        return replyEmpCode;
    }

    public String getReplyEmpName() {
        return replyEmpName;
    }

    /**
     * Never returns null. The first call creates an empty SparseArray and stores it, and later
     * calls return that same instance, so entries a caller puts into it stay on this object. Keys
     * are ints.
     */
    public SparseArray<CommentInfo> getReplyMap() {
        if (null == replyMap) {
            replyMap = new SparseArray<>();
        }
        return replyMap;
    }

    /**
     * May return null when the value was never set, so unboxing it into an int would throw a
     * NullPointerException. The same holds for the other Integer getters.
     */
    public Integer getReplyNum() {
        return replyNum;
    }

    public Integer getThumbFlag() {
        return thumbFlag;
    }

    public Integer getThumbNum() {
        return thumbNum;
    }

    public int getType() {
        return type;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setCollectFlag(Integer collectFlag) {
        this.collectFlag = collectFlag;
    }

    public void setConmmentNum(Integer conmmentNum) {
        this.conmmentNum = conmmentNum;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEmpAvatar(String empAvatar) {
        this.empAvatar = empAvatar;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEncryptionContent(String encryptionContent) {
        this.encryptionContent = encryptionContent;
    }

    public void setEndReplyNum(int endReplyNum) {
        this.endReplyNum = endReplyNum;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndexForCommentList(int indexForCommentList) {
        this.indexForCommentList = indexForCommentList;
    }

    public void setList(List<CommentInfo> list) {
        this.list = list;
    }

    public void setOriginalContent(String originalContent) {
        this.originalContent = originalContent;
    }

    public void setReplyCommentPage(int replyCommentPage) {
        this.replyCommentPage = replyCommentPage;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setReplyEmpCode(String replyEmpCode) {
        this.replyEmpCode = replyEmpCode;
    }

    public void setReplyEmpName(String replyEmpName) {
        this.replyEmpName = replyEmpName;
    }

    /**
     * Replaces the map outright; passing null makes the next getReplyMap call create a fresh empty
     * one.
     */
    public void setReplyMap(SparseArray<CommentInfo> replyMap) {
        this.replyMap = replyMap;
    }

    public void setReplyNum(Integer replyNum) {
        this.replyNum = replyNum;
    }

    public void setThumbFlag(Integer thumbFlag) {
        this.thumbFlag = thumbFlag;
    }

    public void setThumbNum(Integer thumbNum) {
        this.thumbNum = thumbNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
