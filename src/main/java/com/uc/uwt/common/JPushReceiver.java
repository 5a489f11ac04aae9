/*
 * Receives JPush broadcasts, logs each one and dispatches on the action. A registration ID goes to
 * PushManager as a type-2 PushMessage. A custom message goes to JHandler, which parses it and
 * delays handling until at least 8 seconds after app start. An opened notification is routed by
 * its EXTRA JSON: with appSysCode it becomes an EventBus JumpEvent; with only h5Url it opens the
 * web view; type 4 opens MainActivity with push fields when logged in; any other opens
 * MainActivity with the original extras. Any exception in onReceive is swallowed.
 */
package com.uc.uwt.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.uc.uwt.UApplication;
import com.uc.uwt.activity.MainActivity;
import com.uc.uwt.utils.AppConfig;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.comm.BaseMessageEvent;
import com.sydenex.base.manager.PushManager;
import com.sydenex.base.manager.PushMessage;
import com.sydenex.base.manager.Router;
import com.sydenex.base.util.Log;
import com.sydenex.base.util.SPUtil;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    /**
     * Created lazily for each receiver instance. The handler binds to the looper of the thread
     * calling onReceive, normally the main thread.
     */
    private JHandler handler;

    /**
     * Builds a multi-line debug string of all extras. The notification ID is read as an int and
     * the connection flag as a boolean. EXTRA JSON is expanded into one line per key, and an empty
     * EXTRA is skipped.
     */
    private static String extrasToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // A null bundle throws here. In onReceive the outer catch swallows it, so such an intent
        // is ignored entirely.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.logError("JPushReceiver", "This message has no Extra data");
                    continue;
                }

                try {
                    // Malformed EXTRA JSON only logs an error; the other extras are still listed.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each line keeps the outer key, so EXTRA {"type":"4"} appends
                        // key:cn.jpush.android.EXTRA, value: [type - 4].
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.logError("JPushReceiver", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            Log.logError("JPushReceiver", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String id = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.logError("JPushReceiver", "[MyReceiver] 接收Registration Id : " + id);

                PushMessage message = new PushMessage();
                message.setType(2);
                message.setContent(id);

                // The same type 2 is set on the message and passed as the first argument, so
                // PushManager sees it as a registration event.
                PushManager.getDefault().onReceiveMessage(2, message);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.logError("JPushReceiver", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // The raw string is not parsed here. It goes through JHandler so that the start-up
                // delay in handleMessage applies.
                Message message = getHandler(context).obtainMessage();
                message.obj = bundle.getString("cn.jpush.android.MESSAGE");
                getHandler(context).sendMessage(message);


            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.logError("JPushReceiver", "[MyReceiver] 接收到推送下来的通知");
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.logError("JPushReceiver", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.logError("JPushReceiver", "[MyReceiver] 用户点击打开了通知:  extras: " + extrasToString(bundle));
                //打开通知自定义处理
                String extrasStr = bundle.getString("cn.jpush.android.EXTRA");
                Log.logError("JPushReceiver", "[MyReceiver] 用户点击打开了通知:  extrasStr: " + extrasStr);

                // Missing EXTRA makes fromJson return null and invalid JSON makes it throw. Either
                // way, the outer catch drops the click.
                JsonObject extrasJson = new Gson().fromJson(extrasStr, JsonObject.class);
                String type = null;
                if (extrasJson.has("type")) {
                    // getAsString throws for a nested object value, which also ends the click in
                    // the outer catch.
                    type = extrasJson.get("type").getAsString();
                }
                String h5Url = null;
                if (extrasJson.has("h5Url")) {
                    h5Url = extrasJson.get("h5Url").getAsString();
                }

                // appSysCode only has to be present; its value is never read.
                if (extrasJson.has("appSysCode")) {
                    String androidAction = null;
                    if (extrasJson.has("androidAction")) {
                        androidAction = extrasJson.get("androidAction").getAsString();
                    }
                    String data = null;
                    if (extrasJson.has("data")) {
                        data = extrasJson.get("data").getAsString();
                    }
                    String title = null;
                    if (extrasJson.has("title")) {
                        title = extrasJson.get("title").getAsString();
                    }
                    String showBar = null;
                    if (extrasJson.has("showBar")) {
                        showBar = extrasJson.get("showBar").getAsString();
                    }

                    // The notification fields go into these setters: h5Url to detail, data to
                    // info, title to subtitle, showBar to iconUrl and androidAction to label.
                    // Subscribers read them under those names.
                    BaseMessageEvent.JumpEvent jumpEvent = new BaseMessageEvent.JumpEvent(
                        202);
                    jumpEvent.setDetail(h5Url);
                    jumpEvent.setInfo(data);
                    jumpEvent.setSubtitle(title);
                    jumpEvent.setIconUrl(showBar);
                    jumpEvent.setLabel(androidAction);
                    EventBus.getDefault().post(jumpEvent);

                    // Returning here skips the type and h5Url routing below.
                    return;
                }

                Log.logError("JPushReceiver", "[MyReceiver] 用户点击打开了通知:  extrasJson: " + extrasJson);
                Log.logError("JPushReceiver", "[MyReceiver] 用户点击打开了通知:  extrasJson-type: " + type);
                Log.logError("JPushReceiver", "[MyReceiver] 用户点击打开了通知:  extrasJson-h5Url: " + h5Url);

                // An h5Url with no type opens the router's BridgeWebViewActivity without its bar.
                // NEW_TASK is required because a receiver context is not an activity.
                if (type == null && !TextUtils.isEmpty(h5Url)) {
                    Intent mainActIntent = new Intent(context, Router.getRouterClass("BridgeWebViewActivity"));
                    mainActIntent.putExtra("url", h5Url);
                    mainActIntent.putExtra("isShowBar", false);
                    mainActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainActIntent);
                    return;
                }

                if (TextUtils.equals("4", type)) {
                    // Type 4 needs the stored login state to be log_in; otherwise the click opens
                    // nothing.
                    boolean isLogin = AppConfig.getInstance(BaseApplication.getAppInstance()).getOrDefault("login state","log_out").equals("log_in");

                    if (!isLogin) {
                        return;
                    }

                    // The notification message is only logged; the routed fields come from EXTRA.
                    String extraMessage = bundle.getString("cn.jpush.android.MESSAGE");
                    Log.logError("JPushReceiver", "[MyReceiver] 用户点击打开了通知:  extraMessage: " + extraMessage);

                    Intent noticeIntent = new Intent(context, MainActivity.class);
                    // EXTRA is parsed again, now as PushMessage. Its url, type, title and msgId
                    // become MainActivity extras, and noticeId is added only when data is present.
                    PushMessage pushMessage = new Gson().fromJson(extrasStr, new TypeToken<PushMessage>() {
                    }.getType());

                    noticeIntent.putExtra("navigation_url", pushMessage.getUrl());
                    noticeIntent.putExtra("push_type", pushMessage.getType());
                    noticeIntent.putExtra("title", pushMessage.getTitle());
                    noticeIntent.putExtra("msgId", pushMessage.getMsgId());
                    if (pushMessage.getData() != null) {
                    noticeIntent.putExtra("noticeId", pushMessage.getData().noticeId);
                    }
                    noticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    context.startActivity(noticeIntent);
                } else {
                    // Any other case, including a null type without an h5Url, opens MainActivity
                    // with all original extras plus openId 1L.
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.putExtras(bundle);
                    mainIntent.putExtra("openId", 1L);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    context.startActivity(mainIntent);
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.logError("JPushReceiver", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The connection flag is read and then discarded.
                intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            }
        } catch (Exception ignored) {

        }

    }

    private JHandler getHandler(Context context) {
        if (handler == null) {
            handler = new JHandler(context);
        }
        return handler;
    }

    /**
     * Holds the context weakly so a delayed queued task does not keep it alive. The reference is
     * passed to PushHandler without being resolved.
     */
    public static class JHandler extends Handler {

        private final WeakReference<Context> contextRef;
        private final SPUtil spUtil;

        private JHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
            spUtil = SPUtil.getInstance();
        }

        @Override
        public void handleMessage(Message msg) {
            String message = (String) msg.obj;
            // A null or empty message is dropped without parsing.
            if (!TextUtils.isEmpty(message)) {
                try {
                    Gson gson = new Gson();
                    PushMessage push = gson.fromJson(message, new TypeToken<PushMessage>() {
                    }.getType());

                    // hold the message back until at least 8 seconds after app start
                    long curTime = System.currentTimeMillis();
                    long diff = (curTime - UApplication.appStartTime);
                    // At 3000 ms after start, diff is 3000 and the delay is 5000 ms. At 8000 ms
                    // the delay is 8000 − 8000 = 0, and beyond that the delay is 0.
                    long dur = diff > 8000 ? 0 : 8000 - diff;
                    Log.logError("TAG", "delay->" + dur);

                    // After the delay, PushHandler runs on this handler's thread. If parsing
                    // fails, the catch below prints the error and nothing is posted.
                    postDelayed(() -> PushHandler.handlePushMessage(push, spUtil, contextRef), dur);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
