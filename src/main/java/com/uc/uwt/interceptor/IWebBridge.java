/*
 * Sends a named event string to the hosted web page.
 */
package com.uc.uwt.interceptor;

public interface IWebBridge {

    void dispatchEvent(String data);

}
