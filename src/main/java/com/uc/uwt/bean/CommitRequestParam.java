/*
 * Mutable answer item for one test question: the question id, an answer id and a sort value are
 * set one by one before sending, and each stays zero until its setter is called.
 */
package com.uc.uwt.bean;

import java.io.Serializable;

/**
 * 公告测试答案
 */
public class CommitRequestParam implements Serializable {
    private long questionId;
    private long id;
    private int sort;

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
