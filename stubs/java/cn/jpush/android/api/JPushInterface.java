// Stand-in for the JPush client SDK: the registration id is the one a test or run set; init then broadcasts it as JPush does (not served by the registry).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String testRegistrationId = "";

    /** The id the JPush server would assign to this device; "" means not registered. */
    public static void setTestRegistrationID(String id) {
        testRegistrationId = id == null ? "" : id;
    }

    /**
     * Does nothing here; in JPush it turns the SDK's debug logging on or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        if (TextUtils.isEmpty(testRegistrationId)) return;
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID).setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, testRegistrationId));
    }

    public static String getRegistrationID(Context context) {
        return testRegistrationId;
    }
}
