/*
 * A callback that receives a chosen position, a long date value and a weekday string.
 */
package com.sydenex.schedule.commom;

public interface DateSelectCallBack {
    void onDateSelected(int position, long date, String dateWeek);
}
