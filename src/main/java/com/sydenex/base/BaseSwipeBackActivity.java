/*
 * Activity with a swipe-to-finish gesture, provided by SwipeBackActivityHelper. The helper is
 * created after super.onCreate and completed in onPostCreate, so getSwipeBackLayout and the
 * methods built on it work only after onCreate. Left-edge tracking starts swipes within 100 units
 * of the edge. findViewById also searches the helper's swipe layout.
 */
package com.sydenex.base;

import android.os.Bundle;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public class BaseSwipeBackActivity extends BaseActivity implements SwipeBackActivityBase {

    private SwipeBackActivityHelper swipeBackHelper;

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /**
     * 找不到视图时再到滑动返回布局中查找
     */
    @Override
    public <T extends View> T findViewById(int id) {
        // Falls back to the helper only when the normal lookup finds nothing and the helper
        // exists.
        T v = super.findViewById(id);
        if (v == null && null != swipeBackHelper)
            return (T) swipeBackHelper.findViewById(id);
        return v;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();
        SwipeBackLayout swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEdgeTrackingEnabled(1);//SwipeBackLayout.EDGE_LEFT
        swipeBackLayout.setEdgeSize(100);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }
}
