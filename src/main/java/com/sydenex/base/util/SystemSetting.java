/*
 * Opens the device's location settings screen, or the general settings screen if no app handles
 * that, from any Context, through a static Companion singleton.
 */
package com.sydenex.base.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 打开系统定位设置（Kotlin式 Companion 调用：SystemSetting.Companion.openSettings）
 */
public class SystemSetting {
    /**
     * The single shared instance; the private constructor means callers always reach openSettings
     * through this field.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void openSettings(Context context) {
            if (context == null) {
                return;
            }
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Some devices have no activity for the location-settings action, so the general
            // settings screen is used instead.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                intent = new Intent(Settings.ACTION_SETTINGS);
            }
            // Starting an activity from a non-Activity context such as an Application or Service
            // requires FLAG_ACTIVITY_NEW_TASK, or Android throws.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
