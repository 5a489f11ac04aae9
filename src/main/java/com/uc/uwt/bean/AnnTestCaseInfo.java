/*
 * Serializable quiz question with its ordered answer options in a nested selection type. Except
 * for selectIndex, fields have no setters and are filled only when the object is deserialized;
 * selectIndex is local state recording the user's chosen option.
 */
package com.uc.uwt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公告测试题目
 */
public class AnnTestCaseInfo implements Serializable {
    private long id;
    private String title;
    private int sort;
    private int isMustAnswer;
    private List<AnnTestSelection> noticeSelectList;
    /**
     * -1 means no option has been picked; otherwise it holds an index into noticeSelectList.
     */
    private int selectIndex = -1;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getSort() {
        return sort;
    }

    public int getIsMustAnswer() {
        return isMustAnswer;
    }

    public List<AnnTestSelection> getNoticeSelectList() {
        return noticeSelectList;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * One answer option of a question; isCorrect is an int flag, not a boolean.
     */
    public static class AnnTestSelection implements Serializable {
        private long id;
        private String title;
        private int isCorrect;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getIsCorrect() {
            return isCorrect;
        }
    }
}
