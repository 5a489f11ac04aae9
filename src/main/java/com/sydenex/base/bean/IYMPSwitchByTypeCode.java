/*
 * Callback whose single method receives whether a switch is open.
 */
package com.sydenex.base.bean;

public interface IYMPSwitchByTypeCode {
    void onSwitchIsOpen(boolean isOpen);
}
