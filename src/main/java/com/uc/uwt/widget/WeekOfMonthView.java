/*
 * Builds one calendar row of seven day cells, Sunday first, filled left to right by
 * setDate(CustomDateWrapper) until hasRoom turns false. UCalendar's pool marks rows in use while
 * shown, and setInUsed(false) rewinds the cell index so a row can be filled again. fillTail pads
 * the row after a month's last day. A second path, setEnd and bindDays, writes plain numbers into
 * the cells from the offset fields and marks the cell matching the string given to
 * setDate(String).
 */
package com.uc.uwt.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.uc.uwt.R;
import com.uc.uwt.R2;
import com.uc.uwt.common.CustomDateWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class WeekOfMonthView extends LinearLayout {

    /**
     * True while the row is shown; the pool hands out only rows where this is false.
     */
    private boolean inUsed = false;
    private String yearMonth;
    private final ArrayList<CalendarDayTextView> dayViews = new ArrayList<>();
    /**
     * Next cell to fill, from 0 to 7.
     */
    private int dateIndex = 0;
    private Calendar calendar;
    private Calendar previousMonth;
    private int endDay;
    private String selectedDate;

    @BindView(R2.id.monday)
    CalendarDayTextView monday;
    @BindView(R2.id.tuesday)
    CalendarDayTextView tuesday;
    @BindView(R2.id.wednesday)
    CalendarDayTextView wednesday;
    @BindView(R2.id.thursday)
    CalendarDayTextView thursday;
    @BindView(R2.id.friday)
    CalendarDayTextView friday;
    @BindView(R2.id.saturday)
    CalendarDayTextView saturday;
    @BindView(R2.id.sunday)
    CalendarDayTextView sunday;

    public WeekOfMonthView(Context context) {
        this(context, null);
    }

    public WeekOfMonthView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekOfMonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private int startOffset;

    private void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_week_month_item, this);
        setBackgroundColor(getResources().getColor(R.color.white));

        ButterKnife.bind(this, this);
        // Each index equals Calendar.DAY_OF_WEEK minus 1, so leading padding of mFdw - 1 cells
        // lines the 1st up with its weekday.
        dayViews.add(0, sunday);
        dayViews.add(1, monday);
        dayViews.add(2, tuesday);
        dayViews.add(3, wednesday);
        dayViews.add(4, thursday);
        dayViews.add(5, friday);
        dayViews.add(6, saturday);

        calendar = new GregorianCalendar();
        Date date = new Date();
        calendar.setTime(date);
        // Current year and month as "2024-5"; setDayText compares selectedDate with this value
        // plus "-" and the day number.
        yearMonth = "" + calendar.get(Calendar.YEAR) + "-"
                + (calendar.get(Calendar.MONTH) + 1);

        previousMonth = new GregorianCalendar();
        previousMonth.setTime(date);
        previousMonth.add(Calendar.MONTH, -1);
    }

    /**
     * Unlike yearMonth, the result has no separator, e.g. "20245".
     */
    public String getYearMonth() {
        return "" + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * An eighth call without setInUsed(false) throws IndexOutOfBoundsException, so callers check
     * hasRoom first.
     */
    public void setDate(CustomDateWrapper day) {
        dayViews.get(dateIndex).setShowMode(day);
        dateIndex++;
    }

    public void setEnd(int endDay) {
        this.endDay = endDay;
        bindDays();
    }

    public void setInUsed(boolean f) {
        this.inUsed = f;
        if (f == false)
            dateIndex = 0;
    }

    public void setOnDayClickListener(OnClickListener listener) {
        // Each cell flips its own selection before the shared listener runs, so the listener sees
        // the toggled state.
        sunday.setOnClickListener((v) -> {
            sunday.setSelect(!sunday.isSelectedDay());
            listener.onClick(v);
        });
        monday.setOnClickListener((v) -> {
            monday.setSelect(!monday.isSelectedDay());
            listener.onClick(v);
        });
        tuesday.setOnClickListener((v) -> {
            tuesday.setSelect(!tuesday.isSelectedDay());
            listener.onClick(v);
        });
        wednesday.setOnClickListener((v) -> {
            wednesday.setSelect(!wednesday.isSelectedDay());
            listener.onClick(v);
        });
        thursday.setOnClickListener((v) -> {
            thursday.setSelect(!thursday.isSelectedDay());
            listener.onClick(v);
        });
        friday.setOnClickListener((v) -> {
            friday.setSelect(!friday.isSelectedDay());
            listener.onClick(v);
        });
        saturday.setOnClickListener((v) -> {
            saturday.setSelect(!saturday.isSelectedDay());
            listener.onClick(v);
        });
    }

    public boolean hasRoom() {
        return dateIndex != 7;
    }

    public boolean isInUsed() {
        return inUsed;
    }

    public void bindDays() {
        setDayText(Calendar.SUNDAY, sunday);
        setDayText(Calendar.MONDAY, monday);
        setDayText(Calendar.TUESDAY, tuesday);
        setDayText(Calendar.WEDNESDAY, wednesday);
        setDayText(Calendar.THURSDAY, thursday);
        setDayText(Calendar.FRIDAY, friday);
        setDayText(Calendar.SATURDAY, saturday);
    }

    /**
     * Unlike the other setDate, this stores a "year-month-day" string and does not advance the
     * cell index.
     */
    public void setDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    private int offset;

    /**
     * Places the last day, then pads with type-5 cells; i and dateIndex rise together, so 7 -
     * dateIndex cells are added. A last day in cell 4 leaves dateIndex at 5 and adds two cells; a
     * Saturday adds none.
     */
    public void fillTail(CustomDateWrapper dateWrapper, int mDayOfWeek) {
        setDate(dateWrapper);
        for (int i = dateIndex; i < 7; i++) {
            setDate(CustomDateWrapper.create(5,
                    dateWrapper.getYear(),
                    dateWrapper.getMonth(),
                    mDayOfWeek));
        }
    }

    private String dayLabel(int day) {
        return "";
    }

    private void setDayText(int day, CalendarDayTextView cdtv) {
        String text = "";
        // With startOffset and offset both 0, SUNDAY (1) shows "1" and SATURDAY (7) shows "7",
        // blanked above endDay; weekdays before offset get dayLabel's text.
        final int value = startOffset + day - offset;
        if (day >= offset) {
            text = value <= endDay ? String.valueOf(value) : "";
        } else {
            text = dayLabel(day);
        }
        // The cell gets yearMonth plus the number with no separator, while the selection check
        // uses a dash: selectedDate "2024-5-12" marks only the cell showing "12" when yearMonth is
        // "2024-5".
        cdtv.setDate(yearMonth + text);
        cdtv.setText(text);
        if (TextUtils.equals(selectedDate, yearMonth + "-" + text)) {
            cdtv.setSelect(true);
            cdtv.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            cdtv.setSelect(false);
        }
    }
}
