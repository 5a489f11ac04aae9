/*
 * Turns a Gregorian date into a Chinese-calendar day label using android.icu ChineseCalendar and
 * three lookup tables. It works through one shared instance that holds no per-call state.
 */
package com.sydenex.schedule.commom;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * 农历：公历年月日（月从1起）转为农历日的文字，如“初八”；初一显示月份，如“正月”“闰四月”
 */
public class LunarCalender {
    private static final LunarCalender instance = new LunarCalender();
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static LunarCalender getInstance() {
        return instance;
    }

    /** monthOnFirstDay: 初一显示农历月份而不是“初一” */
    public String getLunarDate(int year, int month, int day, boolean monthOnFirstDay) {
        ChineseCalendar lunar = new ChineseCalendar();
        // The month is shifted to Java's 0-based form. The time is set to noon so the instant
        // falls mid-day, not on a day boundary.
        lunar.setTimeInMillis(new GregorianCalendar(year, month - 1, day, 12, 0).getTimeInMillis());
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1 && monthOnFirstDay) {
            // ChineseCalendar.MONTH is 0-based, so month 0 picks the first MONTHS entry.
            // IS_LEAP_MONTH equal to 1 adds the leap prefix.
            return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月";
        }
        // Days 10, 20 and 30 are handled here because the lookup below would pair TENS with
        // DIGITS[0] for them.
        if (lunarDay == 10 || lunarDay == 20 || lunarDay == 30) {
            return (lunarDay == 10 ? "初" : lunarDay == 20 ? "二" : "三") + "十";
        }
        // The tens digit picks the prefix and the units digit the numeral. For example, day 8
        // gives TENS[0]+DIGITS[8] and day 21 gives TENS[2]+DIGITS[1].
        return TENS[lunarDay / 10] + DIGITS[lunarDay % 10];
    }

    /**
     * Gives the same result as getLunarDate.
     */
    public String getLunarDayText(int year, int month, int day, boolean monthOnFirstDay) {
        return getLunarDate(year, month, day, monthOnFirstDay);
    }
}
