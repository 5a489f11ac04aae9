/*
 * A DataInfo subclass that adds a rows value of the same type parameter T.
 */
package com.sydenex.schedule.bean;

import com.sydenex.base.bean.DataInfo;

public class ContactDataInfo<T> extends DataInfo<T> {
    private T rows;

    public T getRows() {
        return rows;
    }

    public void setRows(T rows) {
        this.rows = rows;
    }
}
