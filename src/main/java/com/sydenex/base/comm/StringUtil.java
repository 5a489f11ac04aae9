package com.sydenex.base.comm;

public final class StringUtil {
    /**
     * null 或只含空白的字符串返回 "", 否则原样返回
     */
    public static String nullToEmpty(String source) {
        return isBlank(source) ? "" : source;
    }

    public static boolean isBlank(String source) {
        return source == null || source.trim().isEmpty();
    }
}
