/*
 * Event marking a tap on today; the given time is not stored.
 */
package com.sydenex.schedule.commom;

public class TapTodayEvent {

	public TapTodayEvent(long currentTime) {
	}
}
