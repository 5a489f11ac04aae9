/*
 * When the screen turns on, reads the saved switches and times from AppConfig and, for each
 * enabled reminder, passes the next matching time to the start-of-work or end-of-work alarm
 * receiver.
 */
package com.sydenex.clocking.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydenex.base.comm.AppConfig;

import java.util.Calendar;

/**
 * 亮屏时按保存的提醒时间重新安排上下班打卡提醒（息屏期间主线程的延时消息可能失准）
 */
public class ScreenBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions delivered to this receiver are ignored.
        if (!Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            return;
        }
        AppConfig config = new AppConfig(context.getApplicationContext());
        // A reminder is rescheduled only when its switch is stored as the string "1"; any other
        // value, including a missing one, skips it.
        if ("1".equals(config.getString("key_alarm_switch"))) {
            AlarmReceiverOn.scheduleAt(nextTime(config.getString("key_hour_of_day"), config.getString("key_minute")));
        }
        if ("1".equals(config.getString("key_alarm_switch_off"))) {
            AlarmReceiverOff.scheduleAt(nextTime(config.getString("key_hour_of_day_off"), config.getString("key_minute_off")));
        }
    }

    /**
     * 今天的 h:m:01，已过则顺延到明天
     */
    static Calendar nextTime(String h, String m) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(h));
            // A null or non-numeric hour or minute throws NumberFormatException. Whatever was
            // parsed before the failure stays set, and the rest keeps the current time.
            calendar.set(Calendar.MINUTE, Integer.parseInt(m));
        } catch (NumberFormatException e) {
            // 未设置时间时保持当前时间
        }
        // Fixing the seconds at 1 and the milliseconds at 0 gives a repeatable target within the
        // chosen minute.
        calendar.set(Calendar.SECOND, 1);
        calendar.set(Calendar.MILLISECOND, 0);
        // Now 09:30 with a saved time of 8:30 gives today 08:30:01, which has passed, so the
        // result moves to tomorrow 08:30:01; a saved 10:15 stays today.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return calendar;
    }
}
