/*
 * Empty marker event; DayCalendarFragment reloads its week's schedule when it receives one.
 */
package com.sydenex.schedule.commom;

public class UpdateEvent {
}
