/*
 * Writes schedule items into the device calendar through the Android CalendarContract provider.
 * addEvent first gets a calendar id from getOrCreateCalendarId. That method reads the first
 * calendar row and, only when there is none, inserts a local calendar as a sync adapter and reads
 * again. addEvent then inserts the event and an alert reminder. The event id it returns is what
 * eventExists, updateEvent and deleteEvent take later to check, change or remove that row. No
 * state is kept between calls, and all provider access goes through the ContentResolver of the
 * Context passed in.
 */
package com.sydenex.schedule.commom;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.sydenex.base.util.Log;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarReminderUtils {


    /**
     * Builds a calendar row with owner access, the device's default time zone and sync enabled,
     * then inserts it. Returns the new row id parsed from the result URI, or -1 when the provider
     * returns null.
     */
    private static long createCalendarAccount(Context context) {


        TimeZone timeZone = TimeZone.getDefault();


        ContentValues value = new ContentValues();


        value.put(CalendarContract.Calendars.NAME, "yst");

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, "calendar@account.example");

        value.put(CalendarContract.Calendars.ACCOUNT_TYPE,  "com.yst");

        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "yst");

        value.put(CalendarContract.Calendars.VISIBLE, 1);

        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);

        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);

        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);

        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());

        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "calendar@account.example");

        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);




        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;


        // The provider lets only sync adapters insert into Calendars, so the URI carries
        // CALLER_IS_SYNCADAPTER plus the same account name and type as the values. Without these
        // parameters the insert is rejected.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "calendar@account.example")

                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.yst")
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        long id = result == null ? -1 : ContentUris.parseId(result);

        return id;

    }

    /**
     * An existing calendar is always preferred, and creation happens only when the query finds no
     * row. After a successful insert, the id is read back by querying again, so the caller still
     * gets an int row id. That id can be -1 if the second query sees no rows.
     */
    private static int getOrCreateCalendarId(Context context) {
        int id = queryCalendarId(context);
        if (id >= 0) {
            return id;
        } else {
            long result = createCalendarAccount(context);
            if (result >= 0) {
                return queryCalendarId(context);
            } else {
                return -1;
            }
        }

    }

    /**
     * Queries all calendars with no projection or filter and returns the _ID of the first row. It
     * returns -1 for a null cursor or zero rows. After the null check, the finally block closes
     * the cursor on both return paths.
     */
    private static int queryCalendarId(Context context) {

        Cursor userCursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
        if (userCursor == null) {
            if (userCursor != null) {
                userCursor.close();
            }

            return -1;
        }
        try {
            int count = userCursor.getCount();

            if (count > 0) {
                userCursor.moveToFirst();
                int id = userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
                return id;
            } else {
                return -1;
            }
        } finally {
            userCursor.close();
        }

    }


    /**
     * Looks up one event by _ID. It returns false for a null context, a null cursor or no matching
     * row. The try-with-resources closes the cursor, and it skips the close when the cursor is
     * null.
     */
    public static boolean eventExists(final Context context, final long eventId) {
        if (context == null) {
            return false;
        }

        ContentResolver cr = context.getContentResolver();
        Uri eventUri = Uri.parse("content://com.android.calendar/events");
        String selection = CalendarContract.Events._ID + " = ?";
        String[] selectionArgs = new String[]{String.valueOf(eventId)};
        String[] projection = new String[]{CalendarContract.Events._ID};

        try (Cursor cursor = cr.query(eventUri, projection, selection, selectionArgs, null)) {
            if (cursor == null) {
                return false;
            }
            return cursor.getCount() > 0;
        }
    }

    /**
     * Returns the new event id, or -1 when the context is null, no calendar id can be obtained, or
     * the event insert returns null. The times are in milliseconds. advanceTime is the reminder
     * lead in minutes, so an advanceTime of 15 fires an alert 15 minutes before startTime.
     */
    public static long addEvent(Context context, String title, String description,
                                long startTime, long endTime, int advanceTime) {
        if (context == null) {
            return -1;
        }

        int calId = getOrCreateCalendarId(context);
        if (calId < 0) {
            return -1;
        }

        // Round-tripping through Calendar leaves the values unchanged, so start equals startTime
        // and end equals endTime.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        long start = calendar.getTime().getTime();
        calendar.setTimeInMillis(endTime);
        long end = calendar.getTime().getTime();

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);

        event.put(CalendarContract.Events.CALENDAR_ID, calId); // 插入到哪个日历中

        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        // The event zone is fixed to Asia/Shanghai, whatever the device zone used when the
        // calendar was created. DTSTART and DTEND stay absolute UTC milliseconds either way.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");//时区
        //添加事件

        Uri newEvent = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), event);
        if (newEvent == null) { //添加日历失败直接返回
            Log.logError("cal", "日历添加失败");
            return -1;
        }
        long id = ContentUris.parseId(newEvent);
        Log.logError("cal", "日历: " + newEvent);

        //事件提醒的设定
        ContentValues values = new ContentValues();
        // The reminder is tied to the event by the row id parsed from the URI the event insert
        // returned.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        values.put(CalendarContract.Reminders.MINUTES, advanceTime);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

        Uri reminderUri = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), values);
        // A failed reminder insert is not reported as a failure. The event row already exists, so
        // its id is still returned.
        if (reminderUri == null) {
            //添加日历提醒失败直接返回
            return id;
        }
        Log.logError("cal", "日历提醒: " + reminderUri);


        return id;
    }


    /**
     * Only the fields that are supplied get changed. A null time, or an empty title or
     * description, leaves the stored value as it is, so this method cannot clear a title.
     * HAS_ALARM is set to 1 on every call. The eventId passed in is returned whether or not any
     * row matched, and an SQLException is printed and not rethrown.
     */
    public static long updateEvent(Context context, long eventId, String title, String description,
                            Long startTime, Long endTime) {

        ContentResolver contentResolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        Calendar calendar = Calendar.getInstance();
        if (startTime != null) {
            calendar.setTimeInMillis(startTime);
            long start = calendar.getTime().getTime();
            event.put(CalendarContract.Events.DTSTART, start);
        }

        if (endTime != null) {
            calendar.setTimeInMillis(endTime);
            long end = calendar.getTime().getTime();
            event.put(CalendarContract.Events.DTEND, end);
        }

        if (!TextUtils.isEmpty(title)) {
            event.put(CalendarContract.Events.TITLE, title);
        }
        if (!TextUtils.isEmpty(description)) {
            event.put(CalendarContract.Events.DESCRIPTION, description);
        }

        event.put(CalendarContract.Events.HAS_ALARM, 1);
        try {
            contentResolver.update(CalendarContract.Events.CONTENT_URI, event, CalendarContract.Events._ID + " = ?", new String[]{String.valueOf(eventId)});

        } catch (SQLException e) {
            e.printStackTrace();
        }


        return eventId;

    }

    /**
     * Deletes by _ID and returns the eventId passed in, however many rows were removed. An
     * SQLException is printed and not rethrown.
     */
    public static long deleteEvent(Context context, long eventId) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            contentResolver.delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events._ID + " = ?", new String[]{String.valueOf(eventId)});

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return eventId;

    }

}
