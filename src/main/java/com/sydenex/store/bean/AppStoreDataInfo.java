/*
 * Adds a generic rows payload of type T to DataInfo.
 */
package com.sydenex.store.bean;

import com.sydenex.base.bean.DataInfo;

public class AppStoreDataInfo<T> extends DataInfo<T>{
    private T rows;

    public T getRows() {
        return rows;
    }

    public void setRows(T rows) {
        this.rows = rows;
    }
}
