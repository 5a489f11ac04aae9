/*
 * Turns a push message into either an EventBus post or a system notification. Type 1 is posted
 * unchanged and nothing is shown. Every other type builds an Intent for MainActivity that carries
 * the type, message id, title, URL and, when the message has data, fields copied from it, then
 * shows a notification whose tap opens that Intent. Each notification takes the next id from a
 * static counter, and ids are collected per type in PushMessageEvent.messageIdsByType, so the
 * posted PushMessageEvent reports how many notifications that type has shown so far.
 */
package com.uc.uwt.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sydenex.base.comm.PushMessageEvent;
import com.sydenex.base.manager.PushMessage;
import com.sydenex.base.util.NotificationUtils;
import com.sydenex.base.util.SPUtil;
import com.uc.uwt.R;
import com.uc.uwt.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 推送消息处理：类型1(异地登录)交给 UApplication，其余弹出通知，点击进入 MainActivity 按 push_type 跳转
 */
public class PushHandler {
    /**
     * Starts at 1000 and only grows; the same value serves as notification id and PendingIntent
     * request code, so each notification keeps its own Intent extras instead of updating an
     * earlier one.
     */
    private static int notifyId = 1000;

    public static void handlePushMessage(PushMessage message, SPUtil spUtil, WeakReference<Context> contextRef) {
        Context context = contextRef == null ? null : contextRef.get();
        if (message == null || context == null) {
            return;
        }
        if (message.getType() == 1) {
            EventBus.getDefault().post(message);
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("push_type", message.getType());
        intent.putExtra("msgId", message.getMsgId());
        intent.putExtra("title", message.getTitle());
        intent.putExtra("navigation_url", message.getUrl());
        if (message.getType() == 2) {
            intent.putExtra("openId", 1L);
        }
        PushMessage.Data d = message.getData();
        if (d != null) {
            intent.putExtra("data", d);
            // Type 7 sends noticeId as a long parsed from the string, or -1 when parsing fails;
            // other types pass the raw value, so receivers must read the extra with the matching
            // type.
            if (message.getType() == 7) {
                intent.putExtra("noticeId", toLong(d.getNoticeId()));
            } else {
                intent.putExtra("noticeId", d.getNoticeId());
            }
            intent.putExtra("appId", d.getAppId());
            intent.putExtra("orgCode", d.baseOrgCode);
            intent.putExtra("date", d.createTime);
            intent.putExtra("billFlag", d.billFlag);
            // True for "1" or for "true" in any letter case; anything else, including null, gives
            // false.
            intent.putExtra("jumpFlag", "1".equals(d.jumpFlag) || Boolean.parseBoolean(d.jumpFlag));
            intent.putExtra("licenceId", d.getLicenceId());
            intent.putExtra("scheduleId", toLong(d.getScheduleId()));
            intent.putExtra("incId", d.getIncId());
            intent.putExtra("isBoardroomAuditing", d.isBoardroomAuditing());
        }
        // NEW_TASK lets a non-activity context start the activity; CLEAR_TOP reuses an existing
        // MainActivity by finishing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int id = notifyId++;
        Notification notification = new NotificationUtils(context).buildNotification(message.getTitle(), message.getContent(), R.drawable.b_logo);
        notification.contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(id, notification);
        }
        // The list is created on first use for a type and kept in the shared map, so its size
        // grows with every notification of that type.
        ArrayList<Integer> ids = PushMessageEvent.messageIdsByType.get(message.getType());
        if (ids == null) {
            ids = new ArrayList<>();
            PushMessageEvent.messageIdsByType.put(message.getType(), ids);
        }
        ids.add(id);
        EventBus.getDefault().post(new PushMessageEvent(message.getType(), ids.size()));
    }

    /**
     * Any parse failure, null included, gives -1; for example "42" gives 42 and "12a" gives -1.
     */
    private static long toLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return -1;
        }
    }
}
