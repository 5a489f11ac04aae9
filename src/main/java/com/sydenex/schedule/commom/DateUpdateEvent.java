/*
 * An event type whose constructor takes a single long value.
 */
package com.sydenex.schedule.commom;

public class DateUpdateEvent {
    public DateUpdateEvent(long l) {
    }
}
