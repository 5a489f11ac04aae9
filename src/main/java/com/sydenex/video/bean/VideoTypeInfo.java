/*
 * A video category with an id, a name and a read-only flag. It implements Serializable, so
 * instances can travel in an Intent extra or a Bundle.
 */
package com.sydenex.video.bean;

import java.io.Serializable;

/**
 * 视频类别
 */
public class VideoTypeInfo implements Serializable {
    private long id;
    private String typeName;
    private int flag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getFlag() {
        return flag;
    }
}
