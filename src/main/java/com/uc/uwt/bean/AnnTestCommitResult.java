/*
 * Read-only reply to a quiz submission: a status code plus a server message.
 */
package com.uc.uwt.bean;

import java.io.Serializable;

/**
 * 公告测试提交结果
 */
public class AnnTestCommitResult implements Serializable {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
