/*
 * Stores string settings in a private properties file, with an in-memory cache in front of it.
 * Reads check the cache first and reload the whole file on a miss. Writes update the cache, then
 * read, modify and rewrite the whole file. A single lazily created instance serves callers, and
 * file access is serialized on its lock.
 */
package com.sydenex.base.comm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.sydenex.base.BaseApplication;
import com.sydenex.base.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Properties;

public class AppConfig {

    @SuppressLint("StaticFieldLeak")
    private static AppConfig instance;
    private final Context context;
    /**
     * A null or empty cached value counts as a miss, so such keys reread the file on every lookup.
     */
    private final HashMap<String, String> cache = new HashMap<>();
    private static String appDomain = "";

    public AppConfig(Context context) {
        this.context = context;
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(BaseApplication.getAppInstance());
        }
        return instance;
    }

    /**
     * 服务器根地址；系统属性 uwt.server 可把它指向别的服务器(如本机的替身服务器)
     */
    public static String getServerUrl() {
        return System.getProperty("uwt.server", "https://app.example/");
    }

    public static String getAppDomain() {
        if (StringUtil.isBlank(appDomain)) {
            // Only a non-blank domain stays in the static field; a blank result is read again on
            // the next call.
            appDomain = getInstance().getString("app_domain");
        }
        return appDomain;
    }

    public String getString(String key) {
        String s = cache.get(key);
        if (!TextUtils.isEmpty(s)) {
            return s;
        }
        Properties ps = loadProperties();
        if (ps != null) {
            s = ps.getProperty(key);
        } else {
            s = null;
        }
        // The entry is cached even when it is null, but the emptiness check above still treats it
        // as a miss.
        cache.put(key, s);
        return s;
    }

    public void putString(String key, String string) {
        cache.put(key, string);
        Properties ps = loadProperties();
        // Properties.setProperty rejects a null value with a NullPointerException, which is thrown
        // after the cache already holds the null.
        ps.setProperty(key, string);
        saveProperties(ps);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        String s = cache.get(key);
        if (!TextUtils.isEmpty(s)) {
            return s;
        }
        // The default itself is cached, so later calls return it from memory unless it is empty.
        // Example: key absent, default "x" → returns "x" and caches "x".
        String v = defaultValue;
        Properties ps = loadProperties();
        if (ps != null) {
            s = ps.getProperty(key);
            if (s != null) {
                v = s;
            }
        }
        cache.put(key, v);
        return v;
    }

    /**
     * Always returns a Properties object; if the file is missing or unreadable, the error is
     * logged and the object is empty.
     */
    private Properties loadProperties() {
        FileInputStream fis = null;
        Properties ps = new Properties();
        synchronized (this) {
            try {
                // getDir creates the directory if needed; the settings file is named config inside
                // it.
                File dirConf = context.getDir("config", Context.MODE_PRIVATE);
                fis = new FileInputStream(dirConf.getPath() + File.separator + "config");
                ps.load(fis);
            } catch (Exception e) {
                Log.logError("TAG", e.getMessage());
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (Exception e) {
                    Log.logError("TAG", e.getMessage());
                }
            }

        }
        return ps;
    }

    private void saveProperties(Properties ps) {
        synchronized (this) {
            FileOutputStream fos = null;
            try {
                File dirConf = context.getDir("config", Context.MODE_PRIVATE);
                File conf = new File(dirConf, "config");
                fos = new FileOutputStream(conf);
                ps.store(fos, null);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception e) {
                    Log.logError("TAG", e.getMessage());
                }
            }

        }
    }
}
