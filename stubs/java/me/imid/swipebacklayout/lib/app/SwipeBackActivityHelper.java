// Stand-in for SwipeBackLayout 1.1.0: SwipeBackActivityHelper (not served by the registry).
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivityHelper {
    private final Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mActivity.getWindow().getDecorView().setBackground(null);
        // Adds no swipe listener, unlike the library, which turns the activity translucent on an
        // edge touch.
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
    }

    public void onPostCreate() {
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    public View findViewById(int id) {
        return mSwipeBackLayout != null ? mSwipeBackLayout.findViewById(id) : null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
