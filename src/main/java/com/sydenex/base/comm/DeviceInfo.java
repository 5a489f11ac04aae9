/*
 * Collects device and app details into static fields and manages a persistent device id.
 * initDeviceInfo must run first. It fills the model, OS and version fields and builds a candidate
 * id from a hardware fingerprint, a random UUID and versionSuffix. getGlobalDeviceId then
 * reconciles the id kept by FileUtil with the one in AppConfig. It keeps only ids that carry the
 * current suffix and writes the winner back to whichever store lacks it.
 */
package com.sydenex.base.comm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.sydenex.base.util.Log;

import java.lang.reflect.Field;
import java.util.UUID;

public class DeviceInfo {
    private final static String TAG = "DeviceInfo";
    public static String serial;                // SN
    public static String osVersion;              // android版本
    public static String appVersion;             // apk版本
    /**
     * Set only by initDeviceInfo, so it stays null until that has run.
     */
    public static String generatedId;              // 本地生成的deviceid，不是基于硬件的
    public static String model;                   // 设备型号
    public static String versionSuffix = "20201204";
    /**
     * Copied once at class load, so it does not follow later changes to versionSuffix.
     */
    public static String deviceIdSuffix = versionSuffix;
    public static String deviceId;
    public static String deviceName, equipmentName, mobileModel, phoneModel;
    public static String deviceType = "android", equipmentType = "android";
    public static String version, versionName, loginReportInfo;
    public static String phoneNum, phoneNumber, userId, installMark;


    public static String getDeviceId() {
        // Every call rereads both stores and may write to them; the result is also kept in
        // deviceId.
        return deviceId = getGlobalDeviceId(null);
    }

    @SuppressLint("HardwareIds")
    private static String getVersionName(Context context) {
        String versionName = "0";
        try {
            PackageInfo pi = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static String getGlobalDeviceId(Context context) {
        String fileId = FileUtil.getDeviceId();
        String configId = AppConfig.getInstance().getStringOrDefault("login_uuid", "");
        Log.logError("DeviceIdLog", "getGlobalDeviceId: " + fileId + " > " + configId);

        // id含有版本后缀时，才生效
        if (fileId == null || !fileId.endsWith(versionSuffix)) {
            // An id without the current suffix is treated as absent, so an id saved under another
            // suffix gets replaced.
            fileId = null;
        }
        if (configId == null || !configId.endsWith(versionSuffix)) {
            configId = null;
        }

        // Both stores empty: the generated id is saved to both and returned, which yields null
        // unless initDeviceInfo has already run.
        if (TextUtils.isEmpty(fileId) && TextUtils.isEmpty(configId)) {
            FileUtil.saveDeviceId(generatedId);
            AppConfig.getInstance().putString("login_uuid", generatedId);
            return generatedId;
        } else if (TextUtils.isEmpty(fileId)) {
            fileId = configId;
            FileUtil.saveDeviceId(fileId);
        } else if (TextUtils.isEmpty(configId)) {
            // The file id is valid and the config one is not, so config is backfilled. Example:
            // file holds A_…_suffix and config is empty → config gets the same id, and it is
            // returned.
            configId = fileId;
            AppConfig.getInstance().putString("login_uuid", fileId);
        }
        // 读取id不一致
        if (!TextUtils.equals(fileId, configId)) {
            // Both ids are valid but differ: the file copy wins and overwrites the config copy.
            Log.logError("DeviceIdLog", fileId + "和" + configId + "都有新版本后缀且不相同");
            configId = fileId;
            AppConfig.getInstance().putString("login_uuid", configId);
        }
        return fileId;
    }


    private static String buildHardwareId() {
        // The expression starts with a String, so each length % 10 is appended as one digit rather
        // than summed; for example, a BOARD of length 12 contributes the digit 2.
        String hardwareId = "35" +
                //主板 Build.BOARD
                Build.BOARD.length() % 10
                //品牌 Build.BRAND
                + Build.BRAND.length() % 10
                //指令集CPU_ABI
                + Build.CPU_ABI.length() % 10
                //设备 Build.DEVICE
                + Build.DEVICE.length() % 10
                //获取显示信息 Build.DISPLAY
                + Build.DISPLAY.length() % 10
                + Build.HOST.length() % 10
                + Build.ID.length() % 10
                // 获取硬件制造商
                + Build.MANUFACTURER.length() % 10
                // 型号
                + Build.MODEL.length() % 10
                // 商品名称
                + Build.PRODUCT.length() % 10
                // 描述build的标签 Build.TAGS
                + Build.TAGS.length() % 10
                // TYPE
                + Build.TYPE.length() % 10
                // 获取User
                + Build.USER.length() % 10; //13位

        String serial = null;
        try {
            // Build.SERIAL is read by reflection, and any failure falls back to the literal
            // "serial" so the UUID can still be built.
            Field field = Build.class.getField("SERIAL");
            serial = field.get(null).toString();
            Log.logError(TAG, "serial->" + serial);
        } catch (Exception e) {
            serial = "serial";
        }

        // The two halves of the UUID come from the hash codes of the digit string and the serial,
        // so the same device values give the same UUID.
        return new UUID(hardwareId.hashCode(), serial.hashCode()).toString();
    }

    public static void setDebugMode(final boolean debug) {

    }

    public static void setDebugModeWithLevel(final boolean debug, final int logLevel) {

    }

    public static void initDeviceInfo(Context context, String appKey) {
        String brand = android.os.Build.BRAND;
        String buildSerial = android.os.Build.SERIAL;
        DeviceInfo.model = android.os.Build.MODEL;
        osVersion = "Android " + android.os.Build.VERSION.RELEASE;
        appVersion = getVersionName(context);
        deviceName = equipmentName = mobileModel = phoneModel = model;
        // All version aliases get the same name. The candidate id built next contains a random
        // UUID, so each call yields a new one, and only getGlobalDeviceId decides whether it is
        // stored.
        version = versionName = loginReportInfo = appVersion;

        // 随机生成并存储
        generatedId = buildHardwareId() + '_' + UUID.randomUUID().toString() + '_' + versionSuffix;
        Log.logError("DeviceIdLog", "获取到设备号新: " + generatedId);
    }


}
