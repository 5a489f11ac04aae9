/*
 * Red-point handler driven by the "recommend" preference; it toggles the target view through
 * processTargetView and returns whether the point is shown.
 */
package com.uc.uwt.common;

import com.sydenex.base.manager.redpoint.RedPointHandler;
import com.sydenex.base.util.SPUtil;

public class RecommendRedPointHandler extends RedPointHandler {

    @Override
    public boolean process() {
        // Shows only while "recommend" is "0"; a missing key means no red point.
        boolean b = "0".equals(SPUtil.getInstance().getStringOrDefault("recommend", "-1"));
        processTargetView(b);
        return b;
    }
}
