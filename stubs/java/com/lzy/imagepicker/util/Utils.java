// Stand-in for lzy ImagePicker's Utils (not served by the registry).
package com.lzy.imagepicker.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class Utils {
    /** Width of one grid cell: at least 3 columns, 2dp apart. */
    public static int getImageItemWidth(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int cols = Math.max(3, dm.widthPixels / Math.max(1, dm.densityDpi));
        int space = (int) (2 * dm.density);
        return (dm.widthPixels - space * (cols - 1)) / cols;
    }
}
