/*
 * Extends the shared DataInfo wrapper with a rows field whose type is the same parameter T.
 */
package com.uc.contact.bean;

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
