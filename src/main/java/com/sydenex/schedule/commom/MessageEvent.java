/*
 * Immutable event that carries the sending page position, a mode flag and a selected time in
 * milliseconds, so other month-view pages can match that state.
 */
package com.sydenex.schedule.commom;

/**
 * 月视图各页同步：发出页、是否月模式（取反后的周标志）、选中时间
 */
public class MessageEvent {
    private final int position;
    private final boolean isWeekMode;
    private final long timeInMillis;

    public MessageEvent(int position, boolean isWeekMode, long timeInMillis) {
        this.position = position;
        this.isWeekMode = isWeekMode;
        this.timeInMillis = timeInMillis;
    }

    public int getPosition() {
        return position;
    }

    public boolean isWeekMode() {
        return isWeekMode;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }
}
