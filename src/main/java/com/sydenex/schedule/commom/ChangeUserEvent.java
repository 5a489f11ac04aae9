/*
 * An event type with no fields, so only its type distinguishes it.
 */
package com.sydenex.schedule.commom;

public class ChangeUserEvent {
    public ChangeUserEvent(){

    }
}
