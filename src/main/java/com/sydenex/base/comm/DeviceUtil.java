/*
 * Detects a notch by OR-ing several probes: a system property read through reflection, three
 * vendor-specific checks, and a generic check of the window insets on API 28 and above. The vendor
 * checks either load hidden classes reflectively or ask the package manager for a system feature.
 * Every probe catches its own failures and falls back to false or 0, so hasNotch returns true only
 * when some probe positively reports a notch. The Activity supplies a class loader and the decor
 * view, while the vendor checks use the BaseApplication instance.
 */
package com.sydenex.base.comm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.sydenex.base.BaseApplication;
import com.sydenex.base.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 设备相关工具类
 */
public class DeviceUtil {

    /**
     * 是否带有刘海屏
     */
    public static boolean hasNotch(Activity activity) {
      // Probes run left to right and stop at the first true. The property check counts only when
      // it reads exactly 1, and getSystemPropertyInt returns 0 for any other manufacturer.
      return     getSystemPropertyInt("ro.miui.notch", activity) == 1
              ||
              hasNotchAtHuawei()
              ||
              hasNotchAtOppo()
              ||
              hasNotchAtVivo()
              ||
              hasDisplayCutout(activity);
    }

    private static boolean hasDisplayCutout(Activity activity) {
        boolean result = false;

        final View decorView = activity.getWindow().getDecorView();

        // Below API 28 nothing is probed, so the method returns false.
        if (decorView != null && Build.VERSION.SDK_INT >= 28) {
            // getRootWindowInsets is null until the view is attached to a window, so an early call
            // yields false.
            final WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                Class<? extends WindowInsets> aClass = windowInsets.getClass();
                try {
                    // getDisplayCutout is looked up reflectively, and any non-null result counts
                    // as a notch. Any exception is printed and leaves the answer false.
                    Method getDisplayCutout = aClass.getDeclaredMethod("getDisplayCutout");
                    getDisplayCutout.setAccessible(true);
                    Object displayCutout = getDisplayCutout.invoke(windowInsets);

                    if (displayCutout != null) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    private static boolean hasNotchAtVivo() {
        boolean ret = false;
        try {
            ClassLoader cl = BaseApplication.getAppInstance().getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // The feature id is passed to the hidden class as given. The receiver argument is
            // ignored because the method is invoked statically.
            ret = (boolean) get.invoke(ftFeature, 0x00000020);
        } catch (ClassNotFoundException e) {
            Log.logError("DeviceUtil", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.logError("DeviceUtil", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.logError("DeviceUtil", "hasNotchAtVivo Exception");
        }
        return ret;
    }



    private static boolean hasNotchAtOppo() {
        // No reflection is used here; the result is simply whether the package manager declares
        // the named system feature.
        return BaseApplication.getAppInstance().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static boolean hasNotchAtHuawei() {
        boolean ret = false;
        try {
            ClassLoader cl = BaseApplication.getAppInstance().getClassLoader();
            Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The class object is passed as the receiver, which a static method ignores. A missing
            // class or method is logged and false is returned.
            ret = (boolean) get.invoke(hwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.logError("DeviceUtil", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.logError("DeviceUtil", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.logError("DeviceUtil", "hasNotchAtHuawei Exception");
        }
        return ret;
    }

    public static boolean isXiaomi(){
        return "Xiaomi".equals(android.os.Build.MANUFACTURER);
    }

    /**
     * 获取属性（仅小米设备，否则返回0）
     * @param property 属性名
     * @param activity 用于获取ClassLoader
     * @return 属性值
     */
    public static int getSystemPropertyInt(final String property, final Activity activity) {
        // Stays 0 for other manufacturers and whenever any reflective step throws, so 0 doubles as
        // "no value".
        int result = 0;
        if (isXiaomi()) {
            try {
                ClassLoader classLoader = activity.getClassLoader();
                @SuppressLint("PrivateApi")
                Class<?> SystemProperties = classLoader.loadClass("android.os.SystemProperties");

                //参数类型
                Class<?>[] paramTypes = new Class<?>[2];
                paramTypes[0] = String.class;
                paramTypes[1] = int.class;
                // SystemProperties is a hidden platform class, so getInt(String, int) must be
                // reached through reflection.
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params = new Object[2];
                params[0] = property;
                // The second argument is the default returned when the property is unset. With the
                // default at 0, an unset property reads the same as a failure.
                params[1] = new Integer(0);
                // Example: if the property holds 1, the call returns 1 and hasNotch reports a
                // notch.
                result = (int) getInt.invoke(SystemProperties, params);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
