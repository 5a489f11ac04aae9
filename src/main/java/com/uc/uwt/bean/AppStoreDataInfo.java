/*
 * Generic DataInfo subclass that adds a rows payload typed by the same parameter T.
 */
package com.uc.uwt.bean;

import com.sydenex.base.bean.DataInfo;

/**
 * 应用管理
 */
public class AppStoreDataInfo<T> extends DataInfo<T> {

    private T rows;

    public T getRows() {
        return rows;
    }

    public void setRows(T rows) {
        this.rows = rows;
    }
}
