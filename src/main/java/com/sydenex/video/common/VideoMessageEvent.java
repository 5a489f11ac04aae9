/*
 * Holder for short-video events. CommentSync is an immutable snapshot of the comment and like
 * counts for one list position, filled once in its constructor.
 */
package com.sydenex.video.common;

/**
 * 小视频的事件
 */
public class VideoMessageEvent {

    /**
     * 评论/点赞数同步；type 1、3来自评论框(来源0、其他)，2、4来自播放页(from 0、其他)
     */
    public static class CommentSync {
        private final int type;
        private final int commentNum;
        private final int thumbNum;
        private final int position;
        private final int thumbFlag;

        /**
         * Values are stored exactly as passed, with no range checks, and cannot change afterwards
         * because every field is final.
         */
        public CommentSync(int type, int commentNum, int thumbNum, int position, int thumbFlag) {
            this.type = type;
            this.commentNum = commentNum;
            this.thumbNum = thumbNum;
            this.position = position;
            this.thumbFlag = thumbFlag;
        }

        public int getType() {
            return type;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getThumbNum() {
            return thumbNum;
        }

        public int getPosition() {
            return position;
        }

        public int getThumbFlag() {
            return thumbFlag;
        }
    }
}
