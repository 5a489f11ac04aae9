/*
 * Dialog with three wheels for picking a day, hour and minute; the choice is reported as a "date
 * HH:mm" string through onTimeConfirmed, which is empty here and is overridden to receive it. The
 * day wheel covers 3000 days around the given timestamp. The hour defaults to one or two hours
 * after the current clock hour, moving the day forward when that crosses midnight.
 */
package com.sydenex.schedule.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.sydenex.schedule.R;
import com.zyyoona7.wheel.WheelView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimePickerDialog extends Dialog {
    /**
     * Labels show year, month, day and weekday, and the confirm handler parses a label back with
     * this same format.
     */
    private final DateFormat fullDateFormat = new SimpleDateFormat("yyyy年MM月dd日 EE", Locale.getDefault());
    private final DateFormat dateFormat = new SimpleDateFormat("yyy-MM-dd", Locale.getDefault());
    private final DateFormat hourFormat = new SimpleDateFormat("HH", Locale.getDefault());
    private final DateFormat minuteFormat = new SimpleDateFormat("mm", Locale.getDefault());
    private final DateFormat fullFormat = new SimpleDateFormat("yyy-MM-dd HH:mm:ss", Locale.getDefault());
    private final WheelView<String> dayWheel;
    private final WheelView<String> hourWheel;
    private final WheelView<String> minuteWheel;

    protected TimePickerDialog(@NonNull Context context, boolean isSchedule, long timestamp) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_date_time_picker2);

        dayWheel = findViewById(R.id.wheel);
        dayWheel.setTextSize(17.0f, true);
        dayWheel.setNormalItemTextColorRes(R.color.text_gray);
        dayWheel.setSelectedItemTextColorRes(R.color.bind_phone_tips);
        dayWheel.setVisibleItems(8);
        dayWheel.setLineSpacing(10.0f);
        dayWheel.setRefractRatio(0.95f);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // The list starts 1000 days before the timestamp's day, so position 1000 is that day and
        // 1001 the day after; with 3000 entries it reaches 1999 days forward.
        calendar.add(Calendar.DAY_OF_YEAR, -1000);

        List<String> dayList = new ArrayList<>();
        for (int i = 0; i < 3000; i++) {
            dayList.add(fullDateFormat.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        dayWheel.setData(dayList);
        dayWheel.setSelectedItemPosition(1000);

        hourWheel = findViewById(R.id.wheel_hour);
        minuteWheel = findViewById(R.id.wheel_min);

        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        hourWheel.setData(hourList);
        hourWheel.setCyclic(true);
        hourWheel.setVisibleItems(8);
        hourWheel.setLineSpacing(10.0f);
        hourWheel.setRefractRatio(0.95f);
        hourWheel.setTextSize(17.0f, true);
        hourWheel.setNormalItemTextColorRes(R.color.text_gray);
        hourWheel.setSelectedItemTextColorRes(R.color.bind_phone_tips);

        // The hour comes from the device clock, not from timestamp, while the day wheel stays
        // relative to timestamp's day.
        int hour = Integer.parseInt(hourFormat.format(System.currentTimeMillis()));
        int select;
        // Schedule mode adds two hours, the other mode one, and overflow past 23 wraps to the next
        // day. At 22:xx in schedule mode, select = 22 - 22 = 0 and the day moves to position 1001,
        // as at 23:xx in the other mode.
        if (isSchedule) {
            if (hour < 22) {
                select = hour + 2;
            } else {
                // two hours later falls on the next day
                select = hour - 22;
                dayWheel.setSelectedItemPosition(1001);
            }
        } else {
            if (hour < 23) {
                select = hour + 1;
            } else {
                select = 0;
                dayWheel.setSelectedItemPosition(1001);
            }
        }
        // Positions equal hour values because hourList holds 00 to 23 in order; no minute position
        // is set here.
        hourWheel.setSelectedItemPosition(select);

        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteList.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        minuteWheel.setData(minuteList);
        minuteWheel.setCyclic(true);
        minuteWheel.setVisibleItems(8);
        minuteWheel.setLineSpacing(10.0f);
        minuteWheel.setRefractRatio(0.95f);
        minuteWheel.setTextSize(17.0f, true);
        minuteWheel.setNormalItemTextColorRes(R.color.text_gray);
        minuteWheel.setSelectedItemTextColorRes(R.color.bind_phone_tips);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label becomes yyy-MM-dd and is joined with the zero-padded hour and minute,
                // giving a date, a space and a value such as 09:05. If parsing fails, the stack
                // trace is printed, onTimeConfirmed is not called and the dialog still closes.
                String day = dayWheel.getSelectedItemData();
                try {
                    day = dateFormat.format(fullDateFormat.parse(day));
                    String full = day + " " + hourWheel.getSelectedItemData() + ":" + minuteWheel.getSelectedItemData();
                    onTimeConfirmed(full);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
    }

    public void onTimeConfirmed(String timestamp) {

    }

    /**
     * Sets only hour and minute from timestamp and leaves the day wheel where it is; indices match
     * because the lists run 00 to 23 and 00 to 59.
     */
    public void selectTime(long timestamp) {
        hourWheel.setSelectedItemPosition(Integer.parseInt(hourFormat.format(timestamp)));
        minuteWheel.setSelectedItemPosition(Integer.parseInt(minuteFormat.format(timestamp)));
    }
}
