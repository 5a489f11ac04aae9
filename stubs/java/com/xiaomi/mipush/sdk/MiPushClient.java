// Stand-in for the Xiaomi push SDK: registration yields the reg id a test or run set, sent to the app's receiver as a "register" command (not served by the registry).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Collections;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    private static String testRegId;

    /** The id the Mi push server would assign to this device; null means registration fails to reach it. */
    public static void setTestRegId(String regId) {
        testRegId = regId;
    }

    public static void registerPush(Context context, String appId, String appKey) {
        // appId and appKey are ignored; the id comes only from setTestRegId.
        if (TextUtils.isEmpty(testRegId)) return;
        MiPushCommandMessage message = new MiPushCommandMessage();
        message.setCommand(COMMAND_REGISTER);
        message.setCommandArguments(Collections.singletonList(testRegId));
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.KEY_MESSAGE, message));
    }

    public static String getRegId(Context context) {
        // Returns the set id even before registerPush has run.
        return testRegId;
    }
}
