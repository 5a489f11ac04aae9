/*
 * Null-safe test for strings that are empty or hold only whitespace.
 */
package com.uc.uwt.utils;

public class StringUtil {

    /**
     * 判断字符串是否为null或全为空格
     *
     * @param cs
     * @return
     */
    public static boolean isBlank(String cs) {
        return null == cs || cs.trim().isEmpty();
    }
}
