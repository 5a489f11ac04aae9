/*
 * Clock reminder keyed on the server's toDate, using the same Handler chain as AlarmReceiverOff.
 * scheduleAt posts workOnRunnable for a given moment, and each run calls onReceive, then reposts
 * itself a day later. onReceive starts checkAndNotify when today's key_week_alarm_N switch or
 * key_week_all_on is "1". checkAndNotify fetches the employee's time data and shows a
 * notification, gated by key_alarm_switch, when toDate is empty or the call fails. After every
 * reply, clearOnceSwitch sets key_alarm_switch to "0" while key_week_all_on is "1".
 */
package com.sydenex.clocking.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.sydenex.base.BaseApplication;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.Router;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.Log;
import com.sydenex.base.util.NotificationUtils;
import com.sydenex.clocking.R;
import com.sydenex.clocking.bean.TimeData;
import com.sydenex.clocking.service.Api;

import io.reactivex.functions.Consumer;

import java.util.Calendar;

public class AlarmReceiverOn {

    static void scheduleDaily() {
        postWorkOnDelayed();
    }

    /**
     * One shared runnable lets removeCallbacks cancel the pending run from either scheduling path.
     */
    private static final Runnable workOnRunnable = new Runnable() {
        @Override
        public void run() {
            // Check first, then reschedule, so runs repeat every 24 hours from the last firing.
            AlarmReceiverOn.onReceive(BaseApplication.getAppInstance());
            AlarmReceiverOn.scheduleDaily();
        }
    };

    private static void postWorkOnDelayed() {
        Log.logInfo("AlarmReceiverOn", "postWorkOnDelayed");
        Handler handler = BaseApplication.mainHandler;
        // Without the main handler no run is posted, and the daily chain ends.
        if (handler == null) {
            return;
        }
        // Clearing first keeps a single pending run even if scheduling is called repeatedly.
        handler.removeCallbacks(workOnRunnable);
        handler.postDelayed(workOnRunnable, AlarmManager.INTERVAL_DAY);
    }

    private static void showNotification(Context context) {
        // Read at display time, so turning key_alarm_switch off also silences checks already in
        // flight.
        if (!"1".equalsIgnoreCase(new AppConfig(context.getApplicationContext()).getString("key_alarm_switch"))) {
            return;
        }
        NotificationUtils notificationUtils = new NotificationUtils(context);
        Notification notification = notificationUtils.buildNotification("\u6253\u5361\u63d0\u9192",
                "\u4e0a\u73ed\u522b\u5fd8\u6253\u5361\u54df\uff0c\u5f00\u542f\u5143\u6c14\u6ee1\u6ee1\u7684\u4e00\u5929", R.drawable.b_logo);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;
        Class clazz = Router.getRouterClass("MainActivity");
        Intent intent = new Intent(context, clazz);
        intent.putExtra("openId", 2L);
        // NEW_TASK is required because the runnable passes the application context, not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("push_type", 99);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 110, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
        notification.vibrate = new long[]{0, 100, 1000, 300, 200, 100, 500, 200, 100};

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Id 110 keeps this separate from AlarmReceiverOff's 111, and a repeat notification
            // from this class replaces the earlier one.
            notificationManager.notify(110, notification);
        }
    }

    public static void onReceive(Context context) {
        Log.logInfo("AlarmReceiverOn", "onReceive");
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK maps Sunday to key suffix _7 and Monday through Saturday to _1 through _6; a
        // Friday, for example, reads key_week_alarm_5.
        if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            if("1".equalsIgnoreCase(new AppConfig(context.getApplicationContext()).getString("key_week_alarm_7"))) {
                checkAndNotify(context);
            }
        } else if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            if("1".equalsIgnoreCase(new AppConfig(context.getApplicationContext()).getString("key_week_alarm_1"))) {
                checkAndNotify(context);
            }
        } else if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            if("1".equalsIgnoreCase(new AppConfig(context.getApplicationContext()).getString("key_week_alarm_2"))) {
                checkAndNotify(context);
            }
        } else if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            if("1".equalsIgnoreCase(new AppConfig(context.getApplicationContext()).getString("key_week_alarm_3"))) {
                checkAndNotify(context);
            }
        } else if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            if("1".equalsIgnoreCase(new AppConfig(context.getApplicationContext()).getString("key_week_alarm_4"))) {
                checkAndNotify(context);
            }
        } else if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            if("1".equalsIgnoreCase(new AppConfig(context.getApplicationContext()).getString("key_week_alarm_5"))) {
                checkAndNotify(context);
            }
        } else if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            if("1".equalsIgnoreCase(new AppConfig(context.getApplicationContext()).getString("key_week_alarm_6"))) {
                checkAndNotify(context);
            }
        }

        // Runs in addition to the weekday branch, so with both switches at "1" two checks go out
        // and share notification id 110.
        if("1".equalsIgnoreCase(new AppConfig(context.getApplicationContext()).getString("key_week_all_on"))) {
            // One-shot mode records key_work_on_once and starts the check; once the reply is
            // handled, key_alarm_switch is set to "0".
            new AppConfig(context.getApplicationContext()).putString("key_work_on_once", "1");
            checkAndNotify(context);
        }
    }

    /**
     * The delay is the target time minus now: an 08:45 target read at 08:30 gives 900,000 ms, and
     * a past target yields a negative delay that the Handler runs at once.
     */
    public static void scheduleAt(Calendar calendar) {
        Log.logInfo("AlarmReceiverOn", "postWorkOnDelayed");
        Handler handler = BaseApplication.mainHandler;
        if (handler == null) {
            return;
        }
        // Supersedes any pending daily run, so the given time becomes the new anchor.
        handler.removeCallbacks(workOnRunnable);
        handler.postDelayed(workOnRunnable, calendar.getTimeInMillis() - System.currentTimeMillis());
    }

    private static void checkAndNotify(final Context context) {
        RequestBuild build = RequestBuild.create();
        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        CommonRequestBody body1 = build.build();
        ApiBuild.of(context).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).getTime(body1), new Consumer<DataInfo<TimeData>>() {
                    @Override
                    public void accept(DataInfo<TimeData> dataInfos) throws Exception {
                        // Missing data, a failed reply or an empty toDate are all treated as not
                        // yet recorded.
                        if (!dataInfos.isSuccess() || dataInfos.getDatas() == null || TextUtils.isEmpty(dataInfos.getDatas().getToDate())) {
                            // 尚未打卡时才提醒
                            showNotification(context);
                        }
                        // Called after the notify decision on both paths, so the reminder shown
                        // for this reply is not suppressed by the clear.
                        clearOnceSwitch(context);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A request error still triggers a reminder, since the record state is
                        // unknown.
                        showNotification(context);
                        clearOnceSwitch(context);
                    }
                });
    }

    /**
     * Reads key_week_all_on at reply time, not at request time, so any reply while it is "1",
     * including one from a weekday-triggered check, sets key_alarm_switch to "0" and mutes later
     * reminders until it is set again.
     */
    private static void clearOnceSwitch(Context context) {
        AppConfig config = new AppConfig(context.getApplicationContext());
        if ("1".equalsIgnoreCase(config.getString("key_week_all_on"))) {
            config.putString("key_alarm_switch", "0");
        }
    }
}
