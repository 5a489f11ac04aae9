/*
 * Stores a path string, an int resource id and a boolean flag, each set independently of the
 * others.
 */
package com.sydenex.etc.bean;

public class UploadImageInfo {
    private boolean isResId;
    private String path;
    private int resId;

    public String getPath() {
        return this.path;
    }

    public int getResId() {
        return this.resId;
    }

    public boolean isResId() {
        return this.isResId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * Overloads setResId(int) and is chosen by argument type: setResId(true) sets the flag, while
     * setResId(7) sets the id.
     */
    public void setResId(boolean isResId) {
        this.isResId = isResId;
    }
}
