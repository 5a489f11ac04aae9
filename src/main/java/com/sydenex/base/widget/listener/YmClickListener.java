/*
 * Callbacks that a host implements to open the schedule and show or hide its bottom bar.
 */
package com.sydenex.base.widget.listener;

/**
 * 首页(工作台)对宿主页面的回调
 */
public interface YmClickListener {
    void openSchedule();

    void showBottomBar();

    void hideBottomBar();
}
