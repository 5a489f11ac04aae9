/*
 * Adds a rows payload beside the inherited datas, both typed as T.
 */
package com.sydenex.base.bean;

/**
 * 分页接口返回的结构，数据在rows中
 */
public class RowDataInfo<T> extends DataInfo<T> {
    private T rows;

    public T getRows() {
        return rows;
    }

    public void setRows(T rows) {
        this.rows = rows;
    }
}
