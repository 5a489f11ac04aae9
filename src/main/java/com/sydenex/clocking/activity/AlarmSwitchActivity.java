/*
 * Shows two scheduled alarms, an on alarm and an off alarm, each with a time, a set of weekdays
 * and a switch, all read from and written to the AppConfig store. Tapping a row opens
 * ClockAlarmActivity with type 1 or 0 under request code 101 or 102. When the picker returns,
 * onActivityResult redraws the texts from the store and reschedules that alarm. Toggling a switch
 * saves its state, seeds defaults on first use, then either schedules through the receiver's
 * scheduleAt or cancels through AlarmManager. The store is the only shared state, so the picker
 * must have written its keys before they are read here.
 */
package com.sydenex.clocking.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.manager.Router;
import com.sydenex.base.util.Log;
import com.sydenex.base.util.MobileInfoUtils;
import com.sydenex.clocking.R;
import com.sydenex.clocking.receiver.AlarmReceiverOff;
import com.sydenex.clocking.receiver.AlarmReceiverOn;

import java.util.Calendar;

public class AlarmSwitchActivity extends BaseActivity {

    /**
     * Display fields bound once in onCreate; each refresh reads the store again instead of keeping
     * values in fields.
     */
    private TextView onTimeText;
    private TextView offTimeText;
    private TextView onWeekText;
    private TextView offWeekText;

    private RelativeLayout onAlarmRow;
    private RelativeLayout offAlarmRow;

    /**
     * Request codes match the two startActivityForResult calls in onCreate: 101 for the on alarm
     * and 102 for the off alarm. resultCode is not examined, so the text is redrawn and the alarm
     * rescheduled whether the picker closed by save or by back, and whatever state the switch
     * shows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            refreshOnTimeText();
            scheduleOnAlarm();
        } else if (requestCode == 102) {
            refreshOffTimeText();
            scheduleOffAlarm();
        }

        // Refresh week text after set.
        onWeekText.setText(formatOnWeekDays());
        offWeekText.setText(formatOffWeekDays());
    }

    /**
     * Formats the stored off time as HH:MM by left-padding each one-character part with a zero;
     * for example, stored "9" and "5" give "09:05". The picker saves unpadded numbers, which is
     * why this padding is needed. If either key is missing, the text stays as it was, and an empty
     * string is not padded.
     */
    private void refreshOffTimeText() {
        String h = AppConfig.getInstance().getString("key_hour_of_day_off");
        String m = AppConfig.getInstance().getString("key_minute_off");
        if (h != null && m != null) {
            if (h.length() == 1) {
                h = "0" + h;
            }
            if (m.length() == 1) {
                m = "0" + m;
            }
            offTimeText.setText(String.format("%s:%s", h, m));
        }
    }

    /**
     * Same padding as refreshOffTimeText, applied to the on-alarm keys; the seeded default of 8
     * and 45 shows as "08:45".
     */
    private void refreshOnTimeText() {
        String h = AppConfig.getInstance().getString("key_hour_of_day");
        String m = AppConfig.getInstance().getString("key_minute");
        if (h != null && m != null) {
            if (h.length() == 1) {
                h = "0" + h;
            }
            if (m.length() == 1) {
                m = "0" + m;
            }
            onTimeText.setText(String.format("%s:%s", h, m));
        }
    }

    /**
     * Builds the next firing instant from the stored on time and hands it to
     * AlarmReceiverOn.scheduleAt. The calendar starts at the current moment, so a missing key
     * leaves that field at the current hour or minute. Both parses share one try block, so if the
     * hour fails to parse the minute is not set either, and the error is only logged.
     */
    private void scheduleOnAlarm() {
        Intent intent = new Intent(this, Router.getRouterClass("AlarmReceiverOn"));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 101, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();

        String h = AppConfig.getInstance().getString("key_hour_of_day");
        String m = AppConfig.getInstance().getString("key_minute");
        try {
            if (h != null) {
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(h));
            }
            if (m != null) {
                calendar.set(Calendar.MINUTE, Integer.parseInt(m));
            }
            Log.logError("AlarmSwitchActivity", "h=>" + h + ",m=>" + m);
        } catch (Exception e) {
            Log.logError("AlarmSwitchActivity", e.getMessage());
        }

        // Fixing seconds at 1 and milliseconds at 0 makes the instant exact within the chosen
        // minute rather than carrying over the current seconds.
        calendar.set(Calendar.SECOND, 1);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time already past today moves to tomorrow; for example, at 09:00 a stored 08:45 gets
        // its day of year raised by one. The default lenient Calendar rolls a day past the last
        // day of the year into the next year.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
        }

        AlarmReceiverOn.scheduleAt(calendar);
    }

    /**
     * Mirror of scheduleOnAlarm that reads the off-time keys and hands the instant to
     * AlarmReceiverOff.
     */
    private void scheduleOffAlarm() {
        Intent intent = new Intent(this, Router.getRouterClass("AlarmReceiverOff"));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 102, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();

        String h = AppConfig.getInstance().getString("key_hour_of_day_off");
        String m = AppConfig.getInstance().getString("key_minute_off");
        try {
            if (h != null) {
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(h));
            }
            if (m != null) {
                calendar.set(Calendar.MINUTE, Integer.parseInt(m));
            }
            Log.logError("AlarmSwitchActivity", "h=>" + h + ",m=>" + m);
        } catch (Exception e) {
            Log.logError("AlarmSwitchActivity", e.getMessage());
        }
        calendar.set(Calendar.SECOND, 1);
        calendar.set(Calendar.MILLISECOND, 0);
        // Same roll-forward as the on alarm: a stored 18:00 seen at 19:30 becomes 18:00:01 on the
        // next day.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
        }

        AlarmReceiverOff.scheduleAt(calendar);
    }

    /**
     * AlarmManager.cancel removes alarms whose PendingIntent matches this one by request code and
     * intent target, so this only affects alarms registered with request code 101 and the
     * AlarmReceiverOn route.
     */
    private void cancelOnAlarm() {
        Intent intent = new Intent(this, Router.getRouterClass("AlarmReceiverOn"));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 101, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // getSystemService can return null, in which case nothing is cancelled.
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Same as cancelOnAlarm, for the AlarmReceiverOff route under request code 102.
     */
    private void cancelOffAlarm() {
        Intent intent = new Intent(this, Router.getRouterClass("AlarmReceiverOff"));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 102, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Builds the on-alarm weekday label by going through key_week_alarm_1 to key_week_alarm_7 in
     * order and appending a fixed label plus a space for each key whose value is "1". Keys that
     * are missing or hold anything else add nothing, so with no day chosen the result is an empty
     * string.
     */
    private String formatOnWeekDays() {
        StringBuilder weekText = new StringBuilder();
        if ("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_1"))) {
            weekText.append("\u5468\u4e00 ");
        }
        if ("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_2"))) {
            weekText.append("\u5468\u4e8c ");
        }
        if ("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_3"))) {
            weekText.append("\u5468\u4e09 ");
        }
        if ("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_4"))) {
            weekText.append("\u5468\u56db ");
        }
        if ("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_5"))) {
            weekText.append("\u5468\u4e94 ");
        }
        if ("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_6"))) {
            weekText.append("\u5468\u516d ");
        }
        if ("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_7"))) {
            weekText.append("\u5468\u65e5 ");
        }

        return weekText.toString();
    }

    /**
     * Off-alarm counterpart over key_week_alarm_off_1 to key_week_alarm_off_7, using the same
     * labels in the same order.
     */
    private String formatOffWeekDays() {
        StringBuilder weekText = new StringBuilder();
        if ("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_off_1"))) {
            weekText.append("\u5468\u4e00 ");
        }
        if ("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_off_2"))) {
            weekText.append("\u5468\u4e8c ");
        }
        if ("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_off_3"))) {
            weekText.append("\u5468\u4e09 ");
        }
        if ("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_off_4"))) {
            weekText.append("\u5468\u56db ");
        }
        if ("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_off_5"))) {
            weekText.append("\u5468\u4e94 ");
        }
        if ("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_off_6"))) {
            weekText.append("\u5468\u516d ");
        }
        if ("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_off_7"))) {
            weekText.append("\u5468\u65e5");
        }

        return weekText.toString();
    }

    /**
     * Texts are filled from the store before any listener is wired, so the screen opens showing
     * the saved state.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_switch);
        adjustStatusBarPadding(R.id.status_inflater);
        Handler h = new Handler();
        onTimeText = (TextView) findViewById(R.id.tv_on);
        offTimeText = (TextView) findViewById(R.id.tv_off);
        onWeekText = (TextView) findViewById(R.id.tv_week_value_1);
        offWeekText = (TextView) findViewById(R.id.tv_week_value_2);
        onWeekText.setText(formatOnWeekDays());
        offWeekText.setText(formatOffWeekDays());
        refreshOnTimeText();
        refreshOffTimeText();

        onAlarmRow = (RelativeLayout) findViewById(R.id.rl_3);
        offAlarmRow = (RelativeLayout) findViewById(R.id.rl_4);

        onAlarmRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AlarmSwitchActivity.this, ClockAlarmActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 101);
            }
        });

        offAlarmRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AlarmSwitchActivity.this, ClockAlarmActivity.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent, 102);
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final Switch onSwitch = (Switch) findViewById(R.id.switch_1);
        final Switch offSwitch = (Switch) findViewById(R.id.switch_2);

        // Each flag is read through a new AppConfig built on the application context, defaulting
        // to "0" when absent.
        String workOnOnce = new AppConfig(getApplicationContext()).getStringOrDefault("key_work_on_once", "0");
        String workOffOnce = new AppConfig(getApplicationContext()).getStringOrDefault("key_work_off_once", "0");
        String allOn = new AppConfig(getApplicationContext()).getStringOrDefault("key_week_all_on", "0");
        String allOff = new AppConfig(getApplicationContext()).getStringOrDefault("key_week_all_off", "0");
        // The on switch shows off when the picker last saved with no day checked (key_week_all_on
        // is "1") and key_work_on_once is "1"; otherwise it mirrors key_alarm_switch. These
        // setChecked calls run before the listeners are attached, so they neither write the store
        // nor schedule anything.
        if ("1".equalsIgnoreCase(allOn) && "1".equalsIgnoreCase(workOnOnce)) {
            onSwitch.setChecked(false);
        } else {
            onSwitch.setChecked("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_alarm_switch")));
        }

        if ("1".equalsIgnoreCase(allOff) && "1".equalsIgnoreCase(workOffOnce)) {
            offSwitch.setChecked(false);
        } else {
            offSwitch.setChecked("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_alarm_switch_off")));
        }

        // The order is: save the state, show the one-time dialog, seed defaults, then schedule or
        // cancel. This way scheduleOnAlarm already reads the seeded 08:45 on the very first
        // toggle-on.
        onSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppConfig.getInstance().putString("key_alarm_switch", isChecked ? "1" : "0");

                // key_alarm_switch_first is shared by both switches, so the dialog appears on the
                // first toggle of either one and not again.
                if (TextUtils.isEmpty(AppConfig.getInstance().getString("key_alarm_switch_first"))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AlarmSwitchActivity.this);
                    builder.setTitle("\u63d0\u793a");
                    builder.setMessage("\u5f00\u542f\u81ea\u542f\u52a8\u65b9\u53ef\u751f\u6548");
                    builder.setCancelable(true);
                    builder.setPositiveButton("\u53bb\u5f00\u542f", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MobileInfoUtils.openAutoStartSettings(AlarmSwitchActivity.this);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // The flag is written right after show, so closing the dialog without pressing
                    // its button still counts as shown.
                    AppConfig.getInstance().putString("key_alarm_switch_first", "1");
                }

                // Runs on the first toggle of the on switch, whichever way it goes. It sets keys 1
                // to 5, clears 6 and 7, and stores the time as "8" and "45", overwriting anything
                // the picker saved earlier.
                if (TextUtils.isEmpty(AppConfig.getInstance().getString("key_alarm_first_in_on"))) {
                    AppConfig.getInstance().putString("key_week_alarm_1", "1");
                    AppConfig.getInstance().putString("key_week_alarm_2", "1");
                    AppConfig.getInstance().putString("key_week_alarm_3", "1");
                    AppConfig.getInstance().putString("key_week_alarm_4", "1");
                    AppConfig.getInstance().putString("key_week_alarm_5", "1");
                    AppConfig.getInstance().putString("key_week_alarm_6", "0");
                    AppConfig.getInstance().putString("key_week_alarm_7", "0");
                    AppConfig.getInstance().putString("key_hour_of_day", String.valueOf(8));
                    AppConfig.getInstance().putString("key_minute", String.valueOf(45));
                    onWeekText.setText(formatOnWeekDays());
                    offWeekText.setText(formatOffWeekDays());
                    AppConfig.getInstance().putString("key_alarm_first_in_on", "1");
                }

                // Turning on resets key_work_on_once to "0", so on the next open the switch
                // follows key_alarm_switch even with no day checked.
                if (!isChecked) {
                    cancelOnAlarm();
                } else {
                    scheduleOnAlarm();
                    AppConfig.getInstance().putString("key_work_on_once", "0");
                }
            }
        });

        // Same sequence as the on switch, over the off keys, AlarmReceiverOff and request code
        // 102.
        offSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppConfig.getInstance().putString("key_alarm_switch_off", isChecked ? "1" : "0");

                if (TextUtils.isEmpty(AppConfig.getInstance().getString("key_alarm_switch_first"))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AlarmSwitchActivity.this);
                    builder.setTitle("\u63d0\u793a");
                    builder.setMessage("\u5f00\u542f\u81ea\u542f\u52a8\u65b9\u53ef\u751f\u6548");
                    builder.setCancelable(true);
                    builder.setPositiveButton("\u53bb\u5f00\u542f", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MobileInfoUtils.openAutoStartSettings(AlarmSwitchActivity.this);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    AppConfig.getInstance().putString("key_alarm_switch_first", "1");
                }

                // Seeds the off alarm once: keys 1 to 5 set, 6 and 7 cleared, and the time stored
                // as "18" and "0", which refreshOffTimeText shows as "18:00".
                if (TextUtils.isEmpty(AppConfig.getInstance().getString("key_alarm_first_in_off"))) {
                    AppConfig.getInstance().putString("key_week_alarm_off_1", "1");
                    AppConfig.getInstance().putString("key_week_alarm_off_2", "1");
                    AppConfig.getInstance().putString("key_week_alarm_off_3", "1");
                    AppConfig.getInstance().putString("key_week_alarm_off_4", "1");
                    AppConfig.getInstance().putString("key_week_alarm_off_5", "1");
                    AppConfig.getInstance().putString("key_week_alarm_off_6", "0");
                    AppConfig.getInstance().putString("key_week_alarm_off_7", "0");
                    AppConfig.getInstance().putString("key_hour_of_day_off", String.valueOf(18));
                    AppConfig.getInstance().putString("key_minute_off", String.valueOf(0));
                    onWeekText.setText(formatOnWeekDays());
                    offWeekText.setText(formatOffWeekDays());
                    AppConfig.getInstance().putString("key_alarm_first_in_off", "1");
                }

                if (!isChecked) {
                    cancelOffAlarm();
                } else {
                    scheduleOffAlarm();
                    // Turning on resets key_work_off_once to "0", so the switch afterwards follows
                    // key_alarm_switch_off.
                    AppConfig.getInstance().putString("key_work_off_once", "0");
                }
            }
        });

        ((ImageView) findViewById(R.id.iv_help)).setOnClickListener(new View.OnClickListener() {
            // The help icon shows the same dialog as the first toggle but leaves the first-run
            // flag untouched, so it can be opened any number of times.
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AlarmSwitchActivity.this);
                builder.setTitle("\u63d0\u793a");
                builder.setMessage("\u5f00\u542f\u81ea\u542f\u52a8\u65b9\u53ef\u751f\u6548");
                builder.setCancelable(true);
                builder.setPositiveButton("\u53bb\u5f00\u542f", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MobileInfoUtils.openAutoStartSettings(AlarmSwitchActivity.this);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }
}
