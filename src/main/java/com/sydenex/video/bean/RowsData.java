/*
 * A paged response that adds the current page's rows, typed like the base payload, and the total
 * count.
 */
package com.sydenex.video.bean;

import com.sydenex.base.bean.DataInfo;

/**
 * 分页接口返回：当前页在rows，总条数在total
 */
public class RowsData<T> extends DataInfo<T> {
    private T rows;
    private int total;

    public T getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
