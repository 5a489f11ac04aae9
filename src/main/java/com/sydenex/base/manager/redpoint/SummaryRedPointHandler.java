/*
 * Shows the red point only when the value stored under its key is exactly "0"; a missing entry
 * reads as "-1" and hides the point.
 */
package com.sydenex.base.manager.redpoint;

import com.sydenex.base.util.SPUtil;

/**
 * 年度总结红点：注册的key标记为"0"时显示
 */
public class SummaryRedPointHandler extends RedPointHandler {
    @Override
    public boolean process() {
        boolean show = "0".equals(SPUtil.getInstance().getStringOrDefault(key, "-1"));
        processTargetView(show);
        return show;
    }
}
