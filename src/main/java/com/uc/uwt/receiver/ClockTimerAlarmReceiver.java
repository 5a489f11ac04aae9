/*
 * Checks once a minute whether the current weekday and time match a stored AlarmInfo schedule,
 * posting a notification on a match. onReceive parses the "alarm_info" JSON from AppConfig,
 * compares the formatted weekday with each week entry and the formatted HH:mm with each times
 * entry, then always re-arms the same broadcast 60 seconds later.
 */
package com.uc.uwt.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.uc.uwt.R;
import com.uc.uwt.bean.AlarmInfo;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.util.Log;
import com.sydenex.base.util.NotificationUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ClockTimerAlarmReceiver extends BroadcastReceiver {
    private void showClockNotification(Context context) {
        NotificationUtils util = new NotificationUtils(context);
        // It carries no content intent, and its id 1 keeps it apart from the daily reminders' 110
        // and 111.
        Notification notification = util.buildNotification("test","打卡提醒", R.drawable.b_logo);
        // 自动取消
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // 使用默认声音和振动
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        long[] pattern = new long[] { 0, 100, 1000, 300, 200, 100, 500, 200, 100};
        notification.vibrate = pattern;
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if(manager!=null){
            manager.notify(1, notification);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.logError("ClockTimerAlarmReceiver", "ClockTimerAlarmReceiver");
        String alarmInfoStr =  AppConfig.getInstance().getStringOrDefault("alarm_info","");
        // With the default "" Gson returns null, so when nothing is stored the matching below is
        // skipped but the next check is still scheduled.
        AlarmInfo alarmInfo = new Gson().fromJson(alarmInfoStr, new TypeToken<AlarmInfo>() {
        }.getType());
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // EE gives the short weekday name in the device locale, so week entries must use the same
        // language and form to match; case is ignored.
        SimpleDateFormat format2 = new SimpleDateFormat("EE", Locale.getDefault());

        Log.logError("ClockTimerAlarmReceiver", "alarmInfoStr->" + alarmInfoStr);
        if(alarmInfo!=null&&alarmInfo.getWeek()!=null){
            String weekStr = format2.format(System.currentTimeMillis());
            for (int i = 0; i < alarmInfo.getWeek().length; i++) {
                if(weekStr.equalsIgnoreCase(alarmInfo.getWeek()[i])){
                    if(alarmInfo.getTimes()!=null){
                        String timeStr = format.format(System.currentTimeMillis());
                        for (int j = 0; j < alarmInfo.getTimes().length; j++) {
                            // Matching is to the minute: an entry of "08:30" fires only if a run
                            // lands within 08:30, and break stops after the first matching time.
                            if(timeStr.equalsIgnoreCase(alarmInfo.getTimes()[j])){
                                showClockNotification(context);
                                break;
                            }
                        }
                    }
                }
            }
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Elapsed realtime counts from boot and ignores wall-clock changes; 60*1000 is one minute.
        long time = SystemClock.elapsedRealtime() + 60*1000;
        Intent i = new Intent(context, ClockTimerAlarmReceiver.class);
        // Flags 0 reuse any matching PendingIntent, and an alarm set with an equal one replaces
        // the previous alarm, so there is one chain of checks.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, i, 0);
        if(am!=null){
            if (Build.VERSION.SDK_INT >= 19) {
                am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, sender);
            } else {
                am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, sender);
            }
        }

    }
}
