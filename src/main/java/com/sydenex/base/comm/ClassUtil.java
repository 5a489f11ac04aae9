/*
 * Maps a type name to a Class, ignoring case; "int" yields the boxed Integer.class rather than
 * int.class, and any other name, including null, yields null.
 */
package com.sydenex.base.comm;

import android.content.Context;

public class ClassUtil {

    public static Class getClassForName(String s) {
        if ("int".equalsIgnoreCase(s)) {
            return Integer.class;
        } else if ("String".equalsIgnoreCase(s)) {
            return String.class;
        } else if ("Context".equalsIgnoreCase(s)) {
            return Context.class;
        } else {
            return null;
        }
    }
}
