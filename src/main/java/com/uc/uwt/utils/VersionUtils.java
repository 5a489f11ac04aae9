/*
 * Works out update state by comparing the installed versionName with an AppVersion model stored as
 * JSON in AppConfig under "latest_version_model". saveLatestVersion and saveAndCheckVersion write
 * that entry. The is* checks read and parse it again on every call. Versions are compared segment
 * by segment as numbers through compareVersions.
 */
package com.uc.uwt.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.uc.uwt.bean.AppVersion;

public class VersionUtils {

    /**
     * Stores the model first, then checks the installed version against the model passed in, not
     * against the cache. An empty latest version counts as up to date.
     */
    public static boolean saveAndCheckVersion(Context context, AppVersion model) {
        saveLatestVersion(context, model);

        AppVersion latestModel = getCachedVersion(context);
        if (null == latestModel) {
            return true;
        }

        final String latestVersion = model.getLatestVersionName();
        if (TextUtils.isEmpty(latestVersion)) {
            return true;
        }
        String currentVersion = getVersionName(context);
        return compareVersions(currentVersion, latestVersion) >= 0;
    }

    /**
     * Returns "" if the package can't be looked up.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getApplicationContext()
                    .getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * 是否需要强制更新
     *
     * @param context
     * @return
     */
    public static boolean isEnforceUpdate(Context context) {
        AppVersion latestModel = getCachedVersion(context);
        return null != latestModel && "1".equals(latestModel.getIsEnforce());
    }

    /**
     * 是否低于最低版本
     *
     * @return
     */
    public static boolean isBelowMinVersion(Context context) {
        // With no cached model the answer is true, but an empty minimum version gives false.
        AppVersion latestModel = getCachedVersion(context);
        if (null == latestModel) {
            return true;
        }

        final String minVersion = getCachedVersion(context).getMinVersionName();
        if (TextUtils.isEmpty(minVersion)) {
            return false;
        }

        String currentVersion = getVersionName(context);
        return compareVersions(currentVersion, minVersion) < 0;

    }

    /**
     * 是否需要可选更新(既不是最新版，也不是最小版)
     *
     * @return
     */
    public static boolean isOptionalUpdate(Context context) {
        // True only when a model is cached, the app is at or above the minimum, and it is below
        // the latest.
        return null != getCachedVersion(context) && !isBelowMinVersion(context) && !isUpToDate(context);
    }


    public static boolean isUpToDate(Context context) {
        AppVersion latestModel = getCachedVersion(context);
        if (null == latestModel) {
            return true;
        }

        final String latestVersion = getCachedVersion(context).getLatestVersionName();
        if (TextUtils.isEmpty(latestVersion)) {
            return true;
        }

        String currentVersion = getVersionName(context);
        return compareVersions(currentVersion, latestVersion) >= 0;
    }

    /**
     * Missing segments count as 0, so "1.2" equals "1.2.0". "1.10" against "1.9" compares 10 with
     * 9 and returns a positive number, where a plain string comparison would rank it lower.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int cmp = Long.compare(versionPart(pa, i), versionPart(pb, i));
            if (cmp != 0) {
                return cmp;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        // Keeps only the leading digits of a segment: "3-beta" gives 3, and "rc1" gives "", which
        // counts as 0.
        String digits = parts[i].replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private static AppVersion getCachedVersion(Context context) {
        // An empty or absent entry returns null; otherwise the entry is parsed with Gson.
        final String latestModelJson = AppConfig.getInstance(context).getOrDefault("latest_version_model", "");
        if (!TextUtils.isEmpty(latestModelJson)) {
            return new Gson().fromJson(latestModelJson, AppVersion.class);
        }

        return null;
    }

    public static void saveLatestVersion(Context context, AppVersion model) {
        AppConfig config = AppConfig.getInstance(context);
        config.set("latest_version_model", new Gson().toJson(model));
    }

}
