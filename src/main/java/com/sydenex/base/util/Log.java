package com.sydenex.base.util;

import com.sydenex.base.BaseApplication;
import com.sydenex.base.comm.BaseBuildConfig;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具：输出到logcat，openLogFile之后错误日志同时写入 files/log/app.log
 */
public class Log {
    private static File logFile;

    public static void openLogFile() {
        if (BaseApplication.getAppInstance() == null) {
            return;
        }
        File dir = new File(BaseApplication.getAppInstance().getFilesDir(), "log");
        if (dir.exists() || dir.mkdirs()) {
            logFile = new File(dir, "app.log");
        }
    }

    public static void logError(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
        writeFile("E", tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        logError(tag, msg);
    }

    public static void i(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (BaseBuildConfig.DEBUG) {
            d(tag, msg);
        }
    }

    private static synchronized void writeFile(String level, String tag, String msg) {
        if (logFile == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(logFile, true)) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (Exception ignored) {
        }
    }
}
