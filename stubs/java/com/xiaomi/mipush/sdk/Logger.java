// Stand-in for the Xiaomi push SDK: takes the app's log sink (not served by the registry).
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        // Stored only; nothing ever logs to it.
        logger = newLogger;
    }
}
