/*
 * Pairs a type code with year, month and extra integers and derives a color resource from the
 * type. Instances come from create or createWithExtra, which fill the fields directly and then
 * derive colorRes. setType keeps colorRes in step when the type changes later. toDateString joins
 * year, month and extra with hyphens.
 */
package com.uc.uwt.common;

import com.uc.uwt.R;

import java.util.Locale;

public class CustomDateWrapper {

    private int type;
    private int year;
    private int month;
    private int colorRes;
    private int extra;

    /**
     * Type 4 and any value outside 0 to 5 leave colorRes untouched. On a new instance it stays 0;
     * after setType it keeps the previous color.
     */
    private void updateColorRes(int type) {
        switch (type) {
            case 0:
                colorRes = R.color.black4;
                break;
            case 1:
                colorRes = R.color.themeRed;
                break;
            case 2:
                colorRes = R.color.blue2;
                break;
            case 3:
                colorRes = R.color.orange;
                break;
            case 5:
                colorRes = R.color.green;
                break;
        }
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        updateColorRes(type);
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getYear() {
        return year;
    }


    /**
     * Same as createWithExtra with extra fixed at 0, so the last part of toDateString is 0.
     */
    public static CustomDateWrapper create(int type, int nDayOfMonth, int year, int month) {
        return createWithExtra(type, 0, nDayOfMonth, year, month);
    }

    public static CustomDateWrapper createWithExtra(int type, int extra,
                                                    int nDayOfMonth, int nYear, int nMonth1) {
        CustomDateWrapper customDateWrapper = new CustomDateWrapper();
        customDateWrapper.type = type;
        customDateWrapper.extra = extra;
        customDateWrapper.year = nDayOfMonth;
        customDateWrapper.month = nYear;
        customDateWrapper.updateColorRes(type);

        return customDateWrapper;
    }

    public String toDateString() {
        // Numbers are not zero-padded: year 2024, month 3 and extra 7 give 2024-3-7.
        return String.format(Locale.getDefault(), "%d-%d-%d", year, month, extra);
    }
}
