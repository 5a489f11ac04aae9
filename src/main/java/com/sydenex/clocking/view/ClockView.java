package com.sydenex.clocking.view;

import com.sydenex.base.BaseView;
import com.sydenex.base.bean.ClockResult;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.clocking.bean.TimeData;

/**
 * Callbacks from the clocking presenter: the repeat clock-in question, the clock result, the server
 * time and errors.
 */
public interface ClockView extends BaseView {

    void confirmClockUpdate(int beatType, int confirmFlag, int dateFlag, String time);

    void onBeatRecordResult(DataInfo<ClockResult> info, int type);

    void showServerTime(TimeData timeData);

    void showError(String msg);
}
