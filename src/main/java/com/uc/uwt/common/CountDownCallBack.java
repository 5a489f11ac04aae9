/*
 * Callback contract a countdown uses to report seconds left, completion and display text.
 */
package com.uc.uwt.common;

public interface CountDownCallBack {
    void onTick(long secondsLeft);

    void onComplete();

    void onTextUpdate(String text);
}
