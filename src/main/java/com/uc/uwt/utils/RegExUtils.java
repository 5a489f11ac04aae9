/*
 * Static password checks: a length-and-variety rule, runs of three identical characters, runs of
 * three consecutive characters, and all-digit strings that step by one. The Context parameters are
 * not read by any method here.
 */
package com.uc.uwt.utils;

import android.content.Context;

/**
 * 密码规则校验
 */
public class RegExUtils {

    /** 大写字母、小写字母、数字、其他符号中至少三类，长度 8~20 */
    public static boolean hasThreeCharTypes(Context context, String password) {
        // Length limits apply first; for example, a 7- or 21-character password fails whatever it
        // contains.
        if (password == null || password.length() < 8 || password.length() > 20) return false;
        // Each regex tests the whole string for at least one character of its class, and anything
        // that is not an ASCII letter or digit counts as a symbol. For example, Abc12345 has
        // lower, upper and digit, which is 3 types, so it passes.
        int types = (password.matches(".*[a-z].*") ? 1 : 0) + (password.matches(".*[A-Z].*") ? 1 : 0)
                + (password.matches(".*\\d.*") ? 1 : 0) + (password.matches(".*[^a-zA-Z\\d].*") ? 1 : 0);
        return types >= 3;
    }

    public static boolean isComplexPassword(Context context, String password) {
        return hasThreeCharTypes(context, password);
    }

    /** 含3个及以上连续相同字符，如 aaa、111 */
    public static boolean hasRepeatedChars(Context context, String password) {
        // The backreference needs the same character three times in a row, symbols and spaces
        // included, so aaa, 111 and !!! all match.
        return password != null && password.matches(".*(.)\\1\\1.*");
    }

    /** 含3个及以上连续递增或递减字符，如 abc、321 */
    public static boolean hasSequentialChars(Context context, String password) {
        if (password == null) return false;
        for (int i = 2; i < password.length(); i++) {
            int d1 = password.charAt(i - 1) - password.charAt(i - 2), d2 = password.charAt(i) - password.charAt(i - 1);
            // Two equal steps of plus or minus one make a run. For example, x321 reaches i=3 with
            // steps -1 and -1 and returns true. Only the first character of the run is tested for
            // being a letter or digit.
            if (d1 == d2 && (d1 == 1 || d1 == -1) && Character.isLetterOrDigit(password.charAt(i - 2))) return true;
        }
        return false;
    }

    /** 整串为顺序数字，如 123456、654321 */
    public static boolean isSequentialDigits(String password) {
        // Only digit strings of length two or more qualify, so 12 is already true, and null, a
        // single digit or any non-digit gives false.
        if (password == null || password.length() < 2 || !password.matches("\\d+")) return false;
        // The direction comes from the first pair and every later pair must match it. For example,
        // 98765 is true and 13579 is false at the first step.
        int step = password.charAt(1) - password.charAt(0);
        if (step != 1 && step != -1) return false;
        for (int i = 2; i < password.length(); i++) {
            if (password.charAt(i) - password.charAt(i - 1) != step) return false;
        }
        return true;
    }

    public static boolean isSequentialNumber(String password) {
        return isSequentialDigits(password);
    }
}
