/*
 * Extends DataInfo with two extra schedule times next to the usual payload. They are boxed Longs,
 * so a reply without them leaves them null rather than 0.
 */
package com.sydenex.schedule.bean;

import com.sydenex.base.bean.DataInfo;

/**
 * 会议室列表返回：带上按会议室时间换算后的日程起止时间
 */
public class ExtraDataInfo<T> extends DataInfo<T> {
    private Long scheduleStartTime;
    private Long scheduleEndTime;

    public Long getScheduleStartTime() {
        return scheduleStartTime;
    }

    public Long getScheduleEndTime() {
        return scheduleEndTime;
    }
}
