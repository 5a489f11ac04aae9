package com.sydenex.clocking.view;

import com.sydenex.base.BaseView;
import com.sydenex.base.bean.ClockResult;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.clocking.bean.TimeData;

/**
 * Callbacks from the clocking presenter: the date display, the clock result, the server time and
 * errors.
 */
public interface ClockView extends BaseView {

    void showClockTime(int year, int month, int day, String week);

    void onBeatRecordResult(DataInfo<ClockResult> info, int type);

    void showServerTime(TimeData timeData);

    void showError(String msg);
}
