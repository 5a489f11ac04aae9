/*
 * Read-only version history entry: a version label, its content text and a creation time as a
 * long, which reads zero when absent.
 */
package com.uc.uwt.bean;

import java.io.Serializable;

/**
 * 历史版本
 */
public class VersionInfo implements Serializable {
    private String version;
    private String content;
    private long createTime;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
