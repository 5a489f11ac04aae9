/*
 * Holds build and environment values in mutable static fields with fixed starting values. The
 * upper-case aliases copy environment once, at class initialization, so later changes to
 * environment do not reach them. isDebug and DEBUG are separate flags that start as true and
 * false.
 */
package com.sydenex.base.comm;

public class BaseBuildConfig {
    public static String buildTime;
    public static String channel;
    public static String apiHost;
    public static int versionCode;
    public static String host;

    public static boolean isDebug = Boolean.parseBoolean("true");
    public static String buildFlavor = "";

    public static String environment = "prod";
    public static String ENVIRONMENT = environment;
    public static String BUILD_ENV = environment;
    public static String BUILD_TYPE = "release";
    public static boolean DEBUG = false;
    public static String FLAVOR = environment;
    public static int VERSION_CODE;
    public static String VERSION_NAME;
    public static String APPLICATION_ID = "com.uc.uwt";
}
