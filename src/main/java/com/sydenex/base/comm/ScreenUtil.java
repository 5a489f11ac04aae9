package com.sydenex.base.comm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.sydenex.base.BaseApplication;

/**
 * Description: 对手机屏幕一些数据进行获取
 */

public class ScreenUtil {
    private final static Point[] cachedRealSizes = new Point[2]; // [portrait, landscape]
    private volatile static boolean initialized = false;
    private volatile static boolean isFoldable = false;

    public static int getScreenHeight(@Nullable Context context) {
        if (!checkFoldableScreen()) {
            return getDisplayMetricsHeight(context);
        }
        return getRealScreenHeight(context);
    }

    public static int getDisplayMetricsHeight(@Nullable Context context) {
        int result = 0;
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            result = dm.heightPixels;
        }
        return result;
    }

    private static int getRealScreenHeight(@Nullable Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getDisplayMetricsHeight(context);
        }

        if (context == null) {
            return 0;
        }

        Configuration the_configuration = context.getResources().getConfiguration();
        int portrait_index = (the_configuration.orientation == Configuration.ORIENTATION_PORTRAIT) ? 0 : 1;

        // if the cached value is missing, fetch it
        if (cachedRealSizes[portrait_index] == null) {
            WindowManager window_manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (window_manager == null) {
                return getDisplayMetricsHeight(context);
            }
            Display display = window_manager.getDefaultDisplay();
            Point real_size = new Point();

            display.getRealSize(real_size);

            cachedRealSizes[portrait_index] = real_size;
        }

        return cachedRealSizes[portrait_index].y;
    }


    @SuppressLint("NewApi")
    private static boolean checkFoldableScreen() {
        if (initialized) {
            return isFoldable;
        }

        initialized = true;
        isFoldable = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return isFoldable;
        }

        WindowManager windowManager = (WindowManager) BaseApplication.getAppInstance().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point fullSize = new Point();

            display.getRealSize(fullSize);

            final float real_width = fullSize.x;
            final float real_height = fullSize.y;
            final float maxAspectRatio = Math.max(real_width, real_height);
            final float minAspectRatio = Math.min(real_width, real_height);

            // 长宽比不小于 1.97 时按真实屏幕高度处理
            if (maxAspectRatio / minAspectRatio >= 1.97f) {
                isFoldable = true;
            }
        }

        return isFoldable;
    }
}
