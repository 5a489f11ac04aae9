/*
 * Lets the user pick a time and a set of weekdays for one of the two alarms and writes them to the
 * AppConfig store. The intent extra "type" picks the key set: 1 or absent means the on-alarm keys,
 * and any other value means the off-alarm keys. onCreate loads the picker and seven boxes from the
 * store, falling back to defaults. The save button writes them back and finishes with result 1,
 * after which the calling screen reads the same keys again.
 */
package com.sydenex.clocking.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TimePicker;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding.view.RxView;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.util.Log;
import com.sydenex.clocking.R;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ClockAlarmActivity extends BaseActivity {

    /**
     * Boxes in key order: box n is read from and saved to the key ending in n, for n from 1 to 7.
     */
    private CheckBox mondayBox;
    private CheckBox tuesdayBox;
    private CheckBox wednesdayBox;
    private CheckBox thursdayBox;
    private CheckBox fridayBox;
    private CheckBox saturdayBox;
    private CheckBox sundayBox;

    /**
     * Seeded from the picker once its initial time is set, then updated by its change listener.
     */
    private int selectedHour;
    private int selectedMinute;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        adjustStatusBarPadding(R.id.status_inflater);
        final TimePicker p = (TimePicker) findViewById(R.id.tp);
        // 24-hour view keeps the picked hour in 0 to 23, the range HOUR_OF_DAY expects when the
        // alarm is scheduled.
        p.setIs24HourView(true);
        p.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                selectedHour = hourOfDay;
                selectedMinute = minute;
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Read once here for loading; the save handler reads the extra again, which yields the
        // same answer.
        final boolean isOnAlarm = getIntent().getIntExtra("type", 1) == 1;

        if (isOnAlarm) {
            String h = AppConfig.getInstance().getString("key_hour_of_day");
            String m = AppConfig.getInstance().getString("key_minute");
            // The stored time is used only when both parts are non-empty. A part that fails to
            // parse is logged, and the picker keeps whatever was set before the failure. setHour
            // and setMinute exist from API 23, so older devices skip this and show the picker's
            // starting time.
            if (!TextUtils.isEmpty(h) && !TextUtils.isEmpty(m)) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        p.setHour(Integer.parseInt(h));
                        p.setMinute(Integer.parseInt(m));
                    }
                } catch (Exception e) {
                    Log.logError("ClockAlarmActivity", e.getMessage());
                }
            } else {
                // No stored time: the picker defaults to 08:45, the same time the on switch seeds.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        p.setHour(8);
                        p.setMinute(45);
                    }
                } catch (Exception e) {
                    Log.logError("ClockAlarmActivity", e.getMessage());
                }
            }
        } else {
            String h = AppConfig.getInstance().getString("key_hour_of_day_off");
            String m = AppConfig.getInstance().getString("key_minute_off");
            if (!TextUtils.isEmpty(h) && !TextUtils.isEmpty(m)) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        p.setHour(Integer.parseInt(h));
                        p.setMinute(Integer.parseInt(m));
                    }
                } catch (Exception e) {
                    Log.logError("ClockAlarmActivity", e.getMessage());
                }
            } else {
                // No stored off time: the picker defaults to 18:00, matching the off switch seed.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        p.setHour(18);
                        p.setMinute(0);
                    }
                } catch (Exception e) {
                    Log.logError("ClockAlarmActivity", e.getMessage());
                }
            }
        }

        // The selection is seeded only after the picker holds its final starting time, so saving
        // without touching the picker stores what is shown. getCurrentHour also works below API
        // 23.
        selectedHour = p.getCurrentHour();
        selectedMinute = p.getCurrentMinute();

        mondayBox = (CheckBox) findViewById(R.id.cb_1);
        tuesdayBox = (CheckBox) findViewById(R.id.cb_2);
        wednesdayBox = (CheckBox) findViewById(R.id.cb_3);
        thursdayBox = (CheckBox) findViewById(R.id.cb_4);
        fridayBox = (CheckBox) findViewById(R.id.cb_5);
        saturdayBox = (CheckBox) findViewById(R.id.cb_6);
        sundayBox = (CheckBox) findViewById(R.id.cb_7);

        // A missing key, or any value other than "1", leaves the box unchecked.
        if (isOnAlarm) {
            mondayBox.setChecked("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_1")));
            tuesdayBox.setChecked("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_2")));
            wednesdayBox.setChecked("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_3")));
            thursdayBox.setChecked("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_4")));
            fridayBox.setChecked("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_5")));
            saturdayBox.setChecked("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_6")));
            sundayBox.setChecked("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_7")));
        } else {
            mondayBox.setChecked("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_off_1")));
            tuesdayBox.setChecked("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_off_2")));
            wednesdayBox.setChecked("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_off_3")));
            thursdayBox.setChecked("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_off_4")));
            fridayBox.setChecked("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_off_5")));
            saturdayBox.setChecked("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_off_6")));
            sundayBox.setChecked("1".equalsIgnoreCase(AppConfig.getInstance().getString("key_week_alarm_off_7")));
        }

        // On the first open for each alarm, boxes 1 to 5 are forced on and the marker is stored at
        // once. Backing out without saving still counts as that first open. Boxes 6 and 7 keep
        // their stored state.
        if (isOnAlarm) {
            if (TextUtils.isEmpty(AppConfig.getInstance().getString("key_week_alarm_0"))) {
                mondayBox.setChecked(true);
                tuesdayBox.setChecked(true);
                wednesdayBox.setChecked(true);
                thursdayBox.setChecked(true);
                fridayBox.setChecked(true);
                AppConfig.getInstance().putString("key_week_alarm_0", "1");
            }
        } else {
            if (TextUtils.isEmpty(AppConfig.getInstance().getString("key_week_alarm_off_0"))) {
                mondayBox.setChecked(true);
                tuesdayBox.setChecked(true);
                wednesdayBox.setChecked(true);
                thursdayBox.setChecked(true);
                fridayBox.setChecked(true);
                AppConfig.getInstance().putString("key_week_alarm_off_0", "1");
            }
        }

        // throttleFirst lets the first tap in each 200 ms window through and drops the rest, so a
        // double tap saves and finishes only once.
        RxView.clicks((Button) findViewById(R.id.tv_save)).throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (getIntent().getIntExtra("type", 1) == 1) {
                    // Values are stored unpadded, e.g. 7:05 becomes "7" and "5";
                    // AlarmSwitchActivity pads them for display.
                    AppConfig.getInstance().putString("key_hour_of_day", String.valueOf(selectedHour));
                    AppConfig.getInstance().putString("key_minute", String.valueOf(selectedMinute));
                } else {
                    AppConfig.getInstance().putString("key_hour_of_day_off", String.valueOf(selectedHour));
                    AppConfig.getInstance().putString("key_minute_off", String.valueOf(selectedMinute));
                }

                // With every box unchecked the all-days flag becomes "1". AlarmSwitchActivity then
                // shows that alarm's switch as off when its once flag is also "1".
                if (!mondayBox.isChecked() && !tuesdayBox.isChecked() && !wednesdayBox.isChecked() && !thursdayBox.isChecked() && !fridayBox.isChecked() && !saturdayBox.isChecked() && !sundayBox.isChecked()) {
                    AppConfig.getInstance().putString(isOnAlarm ? "key_week_all_on" : "key_week_all_off", "1");
                } else {
                    AppConfig.getInstance().putString(isOnAlarm ? "key_week_all_on" : "key_week_all_off", "0");
                }

                // Each box writes "1" or "0" explicitly, so unchecking a day clears a previously
                // set key.
                AppConfig.getInstance().putString((isOnAlarm ? "key_week_alarm_" : "key_week_alarm_off_") + "1", mondayBox.isChecked() ? "1" : "0");
                AppConfig.getInstance().putString((isOnAlarm ? "key_week_alarm_" : "key_week_alarm_off_") + "2", tuesdayBox.isChecked() ? "1" : "0");
                AppConfig.getInstance().putString((isOnAlarm ? "key_week_alarm_" : "key_week_alarm_off_") + "3", wednesdayBox.isChecked() ? "1" : "0");
                AppConfig.getInstance().putString((isOnAlarm ? "key_week_alarm_" : "key_week_alarm_off_") + "4", thursdayBox.isChecked() ? "1" : "0");
                AppConfig.getInstance().putString((isOnAlarm ? "key_week_alarm_" : "key_week_alarm_off_") + "5", fridayBox.isChecked() ? "1" : "0");
                AppConfig.getInstance().putString((isOnAlarm ? "key_week_alarm_" : "key_week_alarm_off_") + "6", saturdayBox.isChecked() ? "1" : "0");
                AppConfig.getInstance().putString((isOnAlarm ? "key_week_alarm_" : "key_week_alarm_off_") + "7", sundayBox.isChecked() ? "1" : "0");

                // The calling onActivityResult branches on the request code only, so this value 1
                // is not read there.
                setResult(1);
                finish();
            }
        });
    }
}
