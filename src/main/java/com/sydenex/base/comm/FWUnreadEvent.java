/*
 * Empty marker class whose type alone signals the event.
 */
package com.sydenex.base.comm;

/**
 * 未读消息事件
 */

public class FWUnreadEvent {
    public FWUnreadEvent() {
    }
}
