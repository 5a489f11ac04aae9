package com.uc.uwt.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sydenex.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * Key/value settings kept in a properties file in the app's private "config" directory, with a
 * write-through in-memory cache.
 */
public class AppConfig {

    private Context mContext;
    private static AppConfig instance;
    private static final HashMap<String, String> cache = new HashMap<>();

    /**
     * The context argument is ignored; the application instance is used, so no Activity is held by
     * the singleton.
     */
    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
            instance.mContext = BaseApplication.getAppInstance();
        }

        return instance;
    }

    /**
     * Rewrites the whole file each time: it loads all entries, changes one and stores them all
     * back.
     */
    public void set(String key, String value) {
        cache.put(key, value);
        Properties properties = loadProperties();
        properties.setProperty(key, value);
        saveProperties(properties);
    }

    public String get(String key) {
        String val = cache.get(key);

        // An empty cached value is treated as a miss and read again from the file.
        if (!TextUtils.isEmpty(val)) {
            return val;
        }

        Properties properties = loadProperties();

        return (properties != null) ? properties.getProperty(key) : null;
    }

    public String getOrDefault(String key, String defaultValue) {
        String val = cache.get(key);

        if (!TextUtils.isEmpty(val)) {
            return val;
        }

        Properties properties = loadProperties();

        return (properties != null) ? (properties.getProperty(key) != null ? properties.getProperty(key) : defaultValue) : defaultValue;
    }

    /**
     * Never returns null. A missing or unreadable file yields an empty Properties because
     * exceptions are swallowed.
     */
    public Properties loadProperties() {
        Properties properties = new Properties();

        synchronized (this) {
            FileInputStream fileInputStream = null;
            try {
                File dirs= mContext.getDir("config", Context.MODE_PRIVATE); //获取/data/data/<包名>/app_config目录
                fileInputStream = new FileInputStream(dirs.getPath() + File.separator + "config");

                properties.load(fileInputStream);
            } catch (Exception e) {

            } finally {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (Exception e) {
                }
            }
        }

        return properties;
    }

    private void saveProperties(Properties properties) {
        synchronized (this) {
            FileOutputStream fileOutputStream = null;

            try {
                File dirs = mContext.getDir("config", Context.MODE_PRIVATE);
                File file = new File(dirs, "config");
                fileOutputStream = new FileOutputStream(file);

                properties.store(fileOutputStream, null);

                fileOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
