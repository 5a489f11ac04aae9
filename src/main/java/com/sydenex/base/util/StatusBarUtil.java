package com.sydenex.base.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏图标颜色：mode "1" 为黑底白字，其余为白底黑字
 */
public class StatusBarUtil {

    public static void applyDarkStatusBar(Activity activity, String mode) {
        if (activity == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (!"1".equals(mode)) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
