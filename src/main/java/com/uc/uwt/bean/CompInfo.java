/*
 * Read-only company record whose toString returns only the short name, so any list or picker that
 * renders items through toString shows that name.
 */
package com.uc.uwt.bean;

import java.io.Serializable;

/**
 * 账套(快运公司)
 */
public class CompInfo implements Serializable {
    private String compCode;
    private String shortName;

    public String getCompCode() {
        return compCode;
    }

    public String getShortName() {
        return shortName;
    }

    /**
     * 选择器显示的文字
     */
    @Override
    public String toString() {
        return shortName;
    }
}
