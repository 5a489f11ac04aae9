/*
 * Single-field response bean; commit stays 0 when the response lacks the field.
 */
package com.sydenex.base.bean;

/**
 * 应用是否下线：commit为2表示已下线
 */
public class Token {
    private int commit;

    public int getCommit() {
        return commit;
    }

    public void setCommit(int commit) {
        this.commit = commit;
    }
}
