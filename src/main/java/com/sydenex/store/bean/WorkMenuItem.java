/*
 * A workbench menu entry whose natural order follows its remark key, compared as text.
 */
package com.sydenex.store.bean;

/**
 * 工作台菜单项，remark为菜单键（0为旧版首页），fldS1为H5首页地址
 */
public class WorkMenuItem implements Comparable<WorkMenuItem> {
    private String remark;
    private String typeName;
    private String tag;
    private String fldS1;
    /**
     * Transient selection flag, not serialized.
     */
    private transient boolean check;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFldS1() {
        return fldS1;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int compareTo(WorkMenuItem o) {
        // String.valueOf turns a null remark into the text "null", so null keys never throw. The
        // order is lexicographic, so "10" sorts before "2".
        return String.valueOf(remark).compareTo(String.valueOf(o.remark));
    }
}
