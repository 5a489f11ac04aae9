/*
 * Builds an authority string: the app's package name plus ".fileProvider".
 */
package com.uc.uwt.utils;

import com.sydenex.base.BaseApplication;

public class CompatHelper {

    public static final String authority = BaseApplication.getAppInstance().getPackageName() + ".fileProvider";

    public CompatHelper() {
    }

}
