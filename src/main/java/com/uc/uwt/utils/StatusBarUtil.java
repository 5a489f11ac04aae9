/*
 * Switches status bar icons between dark and light. setStatusBarMode first tries a reflected
 * extra-flags call on the window, then a reflected hidden LayoutParams field, and its return value
 * says which one worked. On API 23 and up it also sets system UI visibility flags on the decor
 * view. Each hook returns false when its hidden class, field or method is missing, and then only
 * the platform flags take effect.
 */
package com.uc.uwt.utils;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.uc.uwt.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * 设置状态栏模式
     * @param activity
     * @param mode 0-白底黑字 1-黑底白字
     * @return 0为失败，1为MIUI成功，2为Flyme成功
     */
    public static int setStatusBarMode(Activity activity, String mode) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            //小米, 特殊处理, 顺序小米独有第一, 否则会被android6.0以下原生方案(第二选择)拦截
            boolean b = TextUtils.equals("1", mode) ? false : true;
            // The extra-flags hook is tried first; the field hook runs only if it fails, so at
            // most one of them sets result.
            if (setMiuiDarkIcon(activity, b)) {
                result = 1;
            } else if (setMeizuDarkIcon(activity.getWindow(), b)) {
                result = 2;
            }

            if (result == 0) {

                activity.findViewById(R.id.view_status_bar_holder);
            }

            // These flags are set whatever the hooks returned, so on API 23 and up they are
            // applied last.
            if (Build.VERSION.SDK_INT >= 23) {
                int visibity = b ? 9216 : 1024;
                activity.getWindow().getDecorView().setSystemUiVisibility(visibity);
            }
        }

        return result;

    }

    /**
     * Returns false below API 21, and also if any reflective step throws, in which case visibility
     * is not touched. setExtraFlags(value, mask) sets or clears the flag under the mask: dark
     * passes the flag as both value and mask, and light passes 0 with the flag as mask.
     */
    public static boolean setMiuiDarkIcon(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }

        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {
                return result;
            }

            try {
                // Runs only once the extra-flags call has worked; on API 23 and up, light mode
                // resets visibility to 0.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (dark) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(9216);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(0);
                    }
                }
            } catch (Exception e) {

            }
        }
        return result;


    }

    /**
     * 改变Flyme OS 系统状态栏字体颜色
     *
     * @param window
     * @param dark   状态栏字体颜色为黑色时为true,白色时为false
     */
    public static boolean setMeizuDarkIcon(Window window, boolean dark) {
        // Reads a private static bit and the per-window meizuFlags field from LayoutParams. It ORs
        // the bit in for dark or masks it out for light, then writes the params back with
        // setAttributes so the window applies them. Any reflection error makes it return false.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;

    }
}
