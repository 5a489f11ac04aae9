/*
 * Shows the red point only when the stored preference apply equals "0"; a missing value defaults
 * to "-1" and hides it.
 */
package com.uc.uwt.common;

import com.sydenex.base.manager.redpoint.RedPointHandler;
import com.sydenex.base.util.SPUtil;

public class ApplyRedPointHandler extends RedPointHandler {

    @Override
    public boolean process() {
        String apply = SPUtil.getInstance().getStringOrDefault("apply", "-1");
        boolean b = "0".equals(apply);
        processTargetView(b);

        return b;
    }
}
