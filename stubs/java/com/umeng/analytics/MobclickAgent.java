// Stand-in for Umeng analytics: each call is recorded in calls and nothing is sent (not served by the registry).
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum EScenarioType { E_UM_NORMAL }

    /** What the app reported, one line a call, for a test to read. */
    public static final List<String> calls = new ArrayList<>();

    public static void setScenarioType(Context context, EScenarioType type) { calls.add("setScenarioType " + type); }
    public static void openActivityDurationTrack(boolean track) { calls.add("openActivityDurationTrack " + track); }
    public static void onResume(Context context) { calls.add("onResume " + context.getClass().getSimpleName()); }
    public static void onPause(Context context) { calls.add("onPause " + context.getClass().getSimpleName()); }
    public static void onPageStart(String page) { calls.add("onPageStart " + page); }
    public static void onPageEnd(String page) { calls.add("onPageEnd " + page); }
    public static void onProfileSignIn(String userId) { calls.add("onProfileSignIn " + userId); }
    public static void onEvent(Context context, String eventId, Map<String, String> map) { calls.add("onEvent " + eventId + " " + map); }
}
