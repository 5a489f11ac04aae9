// Stand-in for SwipeBackLayout 1.1.0: Utils (not served by the registry).
package me.imid.swipebacklayout.lib;

import android.app.Activity;

import java.lang.reflect.Method;

public class Utils {
    private Utils() {
    }

    public static void convertActivityToTranslucent(Activity activity) {
        try {
            for (Method m : Activity.class.getDeclaredMethods()) {
                if (m.getName().equals("convertToTranslucent")) {
                    m.setAccessible(true);
                    m.invoke(activity, new Object[m.getParameterTypes().length]);
                    return;
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
