/*
 * Base red point: subclasses decide visibility in process(), which also updates the target view;
 * GONE hides the view and frees its layout space.
 */
package com.sydenex.base.manager.redpoint;

import android.view.View;

/**
 * 红点处理：process() 判断是否显示红点，并更新目标view
 */
public abstract class RedPointHandler {
    protected String key;
    protected View targetView;

    public abstract boolean process();

    public void setTargetView(View targetView) {
        this.targetView = targetView;
        // Evaluated at once so that a newly attached view shows the current state.
        process();
    }

    public void processTargetView(boolean show) {
        if (targetView != null) {
            targetView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
