package com.sydenex.base.comm;

public class BaseBuildConfig {
    public static String buildTime;
    public static String channel;
    public static String apiHost;
    public static int versionCode;
    public static String host;

    /**
     * Parsed from the literal "true", so it starts as true.
     */
    public static boolean isDebug = Boolean.parseBoolean("true");
    public static String buildFlavor = "";
}
