/*
 * Adds a rows field of the same type T to DataInfo<T>, with plain get and set accessors.
 */
package com.sydenex.etc.bean;

import com.sydenex.base.bean.DataInfo;

public class EtcDataInfo<T> extends DataInfo<T> {

    private T rows;

    public T getRows() {
        return rows;
    }

    public void setRows(T rows) {
        this.rows = rows;
    }

}
