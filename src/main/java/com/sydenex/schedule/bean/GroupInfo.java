/*
 * Read-only result of one schedule-list load. start and end are plain longs, so if the reply
 * leaves them out they read as 0.
 */
package com.sydenex.schedule.bean;

import java.util.List;

/**
 * 日程列表一次加载的结果：按日期分组，start/end为本次加载覆盖的时间段
 */
public class GroupInfo {
    private List<ScheduleGroup> scheduleList;
    private long start;
    private long end;

    public List<ScheduleGroup> getScheduleList() { return scheduleList; }
    public long getStart() { return start; }
    public long getEnd() { return end; }
}
