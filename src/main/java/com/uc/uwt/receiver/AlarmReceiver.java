/*
 * Posts a clock-in reminder when its alarm fires and re-arms itself for the same time next day.
 * onReceive picks the AppConfig key for today's weekday and, if it is "1", calls
 * showWorkAlarmNotification, which checks the key_alarm_switch master switch before building
 * anything. It then either takes the key_week_all_on path or schedules the next broadcast 24 hours
 * ahead. The notification method is static, so it can be called without a receiver instance.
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

import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.manager.Router;
import com.sydenex.base.util.Log;
import com.sydenex.base.util.NotificationUtils;
import com.uc.uwt.R;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {


    /**
     * 通知 上班打卡时间
     */
    public static void showWorkAlarmNotification(Context context) {
        // Master switch: unless key_alarm_switch is "1" (case ignored) nothing is shown, and a
        // null value also fails this check without an exception.
        if(!"1".equalsIgnoreCase(new AppConfig(context.getApplicationContext()).getString("key_alarm_switch"))){
            return;
        }

        NotificationUtils util = new NotificationUtils(context);
        Notification notification = util.buildNotification("打卡提醒","上班别忘打卡哟，开启元气满满的一天", R.drawable.b_logo);
        // 自动取消
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // 使用默认声音和振动
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        Intent mainActivity = new Intent(context,Router.getRouterClass("MainActivity"))
                .putExtra("openId",2L)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("push_type", 99);

        // Request code 110 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras; AlarmReceiver2 builds the same intent with the same code, so both reminders
        // share it.
        PendingIntent workIntent = PendingIntent.getActivity(context, 110 /*请求编码*/,
                mainActivity,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = workIntent;
        // Read as an initial delay, then alternating vibrate and pause lengths in milliseconds:
        // wait 0, buzz 100, pause 1000, buzz 300, and so on.
        long[] pattern = new long[] { 0, 100, 1000, 300, 200, 100, 500, 200, 100};
        notification.vibrate = pattern;
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if(manager!=null){
            manager.notify(110, notification);
        }
    }

    private void scheduleNextAlarm(Context context) {
        Intent i = new Intent(context, AlarmReceiver.class);
        // Request code 101 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for this
        // receiver, so only the alarm set here can fire.
        PendingIntent pi = PendingIntent.getBroadcast(context, 101, i, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if(alarmManager==null) return;
        if (Build.VERSION.SDK_INT >= 19) {
            // 24 * 3600000L is 86,400,000 ms, one day after now on the wall clock; RTC_WAKEUP
            // wakes the device, and from API 19 setExact is needed because set() may be delivered
            // late there.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 24 * 3600000L, pi);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 24 * 3600000L, pi);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.logError("AlarmReceiverOn","onReceive");
        Calendar now = Calendar.getInstance();
        // Calendar numbers Sunday 1 through Saturday 7, but the keys run Monday _1 to Saturday _6
        // with Sunday as _7; only today's key is read.
        if (now.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            String _push = new AppConfig(context.getApplicationContext()).getString("key_week_alarm_7");
            if ("1".equalsIgnoreCase(_push)) {
                showWorkAlarmNotification(context);
            }
        }else if (now.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            String _push = new AppConfig(context.getApplicationContext()).getString("key_week_alarm_1");
            if ("1".equalsIgnoreCase(_push)) {
                showWorkAlarmNotification(context);
            }
        }else if (now.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            String _push = new AppConfig(context.getApplicationContext()).getString("key_week_alarm_2");
            if ("1".equalsIgnoreCase(_push)) {
                showWorkAlarmNotification(context);
            }
        }else if (now.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            String _push = new AppConfig(context.getApplicationContext()).getString("key_week_alarm_3");
            if ("1".equalsIgnoreCase(_push)) {
                showWorkAlarmNotification(context);
            }
        }else if (now.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            String _push = new AppConfig(context.getApplicationContext()).getString("key_week_alarm_4");
            if ("1".equalsIgnoreCase(_push)) {
                showWorkAlarmNotification(context);
            }
        }else if (now.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            String _push = new AppConfig(context.getApplicationContext()).getString("key_week_alarm_5");
            if ("1".equalsIgnoreCase(_push)) {
                showWorkAlarmNotification(context);
            }
        }else if (now.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            String _push = new AppConfig(context.getApplicationContext()).getString("key_week_alarm_6");
            if ("1".equalsIgnoreCase(_push)) {
                showWorkAlarmNotification(context);
            }
        }
        // Runs whatever the weekday branch did, so if today's key and key_week_all_on are both "1"
        // the reminder is posted twice under id 110, the second replacing the first.
        String _push = new AppConfig(context.getApplicationContext()).getString("key_week_all_on");
        if ("1".equalsIgnoreCase(_push)) {
            // The once flag is written and the reminder shown before key_alarm_switch becomes "0",
            // so this post passes the master switch but later ones return early until it is "1"
            // again; this path schedules no next alarm.
            new AppConfig(context.getApplicationContext()).putString("key_work_on_once", "1");
            showWorkAlarmNotification(context);
            new AppConfig(context.getApplicationContext()).putString("key_alarm_switch", "0");
        } else {
            scheduleNextAlarm(context);
        }
    }
}
