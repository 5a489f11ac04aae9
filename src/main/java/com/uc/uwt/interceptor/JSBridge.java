/*
 * Calls a JavaScript method with string arguments and reports the current time.
 */
package com.uc.uwt.interceptor;

public interface JSBridge {

    void callJs(String method, String... args);

    long getCurrentTime();

}
