/*
 * Holds either an int resource id or a String path, with a flag recording which one applies.
 */
package com.sydenex.itdesk.common;

public class PickerItemInfo {
    //资源id
    private int resId;

    private String path;

    private boolean isResId;

    public String getPath() {
        return path;
    }

    public int getResId() {
        return resId;
    }

    public boolean isResId() {
        return isResId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * This boolean overload writes the isResId flag, not resId.
     */
    public void setResId(boolean resId) {
        isResId = resId;
    }
}
