/*
 * Red-point handler that asks VersionUtils whether the app is current, shows or hides the target
 * view through processTargetView, and returns that same flag to its caller.
 */
package com.uc.uwt.common;

import com.sydenex.base.BaseApplication;
import com.sydenex.base.manager.redpoint.RedPointHandler;
import com.uc.uwt.utils.VersionUtils;

public class NewVersionRedPointHandler extends RedPointHandler {

    @Override
    public boolean process() {
        // Red point while the cached latest version is newer than the installed one.
        boolean b = !VersionUtils.isUpToDate(BaseApplication.getAppInstance());
        processTargetView(b);
        return b;
    }
}
