/*
 * Holds one count, the number of pending schedule items, read through getSize.
 */
package com.sydenex.store.bean;

/**
 * 当前待办日程数
 */
public class AgencyScheduleInfo {
    private int size;

    public int getSize() {
        return size;
    }
}
