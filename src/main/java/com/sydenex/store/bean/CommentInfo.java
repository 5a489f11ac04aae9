/*
 * A page of app comments. Each row holds the commenter's code, a long creation time, the comment
 * text and a float score.
 */
package com.sydenex.store.bean;

import java.util.List;

/**
 * 应用评论分页结果
 */
public class CommentInfo {
    /**
     * Null until assigned, so check it before iterating.
     */
    private List<CommentInfo2> rows;

    public List<CommentInfo2> getRows() {
        return rows;
    }

    public static class CommentInfo2 {
        private String empCode;
        private long createTime;
        private String appComment;
        private float appScore;

        public String getEmpCode() {
            return empCode;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getAppComment() {
            return appComment;
        }

        public float getAppScore() {
            return appScore;
        }
    }
}
