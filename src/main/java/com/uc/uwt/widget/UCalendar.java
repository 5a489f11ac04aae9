/*
 * Renders a month grid as a header row followed by pooled week rows, and tracks which days can be
 * tapped and which are chosen. initCalendar fixes the initial date, the window sizes and the end
 * date, inflates the header, renders the month and binds the header views. The prev and next
 * arrows then recycle the week rows, shift the month and render again. renderDays gives each day a
 * type number from its distance to the initial day and from monthOffset. A tap reports the day
 * through OnSelectCallBack and, in multi-select mode, updates selectedWrappers, which the confirm
 * button hands to OnConfirm.
 */
package com.uc.uwt.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uc.uwt.R;
import com.uc.uwt.R2;
import com.uc.uwt.common.CustomDateWrapper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class UCalendar extends LinearLayout {
    @BindView(R2.id.title)
    TextView tv_title;
    @BindView(R2.id.prev)
    ImageView tv_pre;
    @BindView(R2.id.next)
    ImageView tv_next;
    @BindView(R2.id.confirm)
    TextView tv_confirm;

    private final WeekViewPool viewPool = new WeekViewPool();
    private Calendar currentCalendar;
    private int month;
    private int year;
    private int day;
    /**
     * Days before the initial day that renderDays gives type 3; initCalendar replaces it with
     * calendarType.
     */
    private int weekStart = 8;
    /**
     * Days after the initial day that get type 3, and the base of tailDayCount; initCalendar
     * replaces it with dayCount.
     */
    private int daysPerWeek = 7;
    /**
     * Initial year and month joined with no separator, e.g. 2024 and 5 give "20245"; renderDays
     * compares it with the shown month to recognise the initial month.
     */
    private String yearMonth;
    /**
     * End date as year, month and day with no separators, e.g. "2024512"; rendered days matching
     * it get type 1.
     */
    private String selectedDate;
    private boolean canSelectMore;

    private final List<CustomDateWrapper> selectedWrappers = new ArrayList<>();
    private OnConfirm confirmListener;
    private Calendar endCalendar;
    /**
     * How many days of the next month fall inside the window after the initial day; it is set only
     * while the initial month renders and is read when monthOffset is 1.
     */
    private int tailDayCount;
    private boolean passDaySelect;
    private OnSelectCallBack selectCallBack;

    /**
     * Runs after the tapped cell has toggled its own selection (see
     * WeekOfMonthView.setOnDayClickListener). Days of type 3 or 1 are reported to selectCallBack
     * in both modes; the list below changes only when canSelectMore is true.
     */
    private final OnClickListener dayClickListener = (View v) -> {
        CustomDateWrapper dateWrapper = ((CalendarDayTextView) v).getCustomDateWrapper();
        if (dateWrapper.getType() == 3
                || dateWrapper.getType() == 1) {
            if (selectCallBack != null) selectCallBack.onSelected(dateWrapper.toDateString());
        }
        //单选
        if (!canSelectMore) return;

        // A type-3 day drops the first entry with the same extra value and returns at once, which
        // also ends the iteration right after the removal; if nothing matches, nothing is added.
        if (dateWrapper.getType() == 3) {
            for (CustomDateWrapper wrapper : selectedWrappers) {
                if (wrapper.getExtra() == dateWrapper.getExtra()) {
                    selectedWrappers.remove(wrapper);
                    return;
                }
            }
        }
        //去掉已经存在的选择
        else if (dateWrapper.getType() == 1) {
            // A type-1 day replaces any entry with the same extra value, so the list keeps one
            // entry per extra; break ends the iteration right after the removal.
            for (CustomDateWrapper wrapper : selectedWrappers) {
                if (wrapper.getExtra() == dateWrapper.getExtra()) {
                    selectedWrappers.remove(wrapper);
                    break;
                }
            }
            selectedWrappers.add(dateWrapper);
        }
    };

    /**
     * Both arrows share this handler and tell themselves apart by view id.
     */
    @OnClick({R2.id.prev, R2.id.next})
    public void onPreClicked(View v) {
        // Frees every week row for reuse and keeps only the header. Calendar clamps the day when
        // the month changes, e.g. 31 January plus one month gives the end of February, so the
        // month still steps by exactly one.
        recycleViews();
        currentCalendar.add(Calendar.MONTH, v.getId() == R.id.prev ? -1 : 1);

        // monthOffset counts steps from the initial month; only -1 and 1 get window rules in
        // renderDays, and farther months follow passDaySelect.
        if (v.getId() == R.id.prev)
            monthOffset--;
        else
            monthOffset++;

        month = currentCalendar.get(Calendar.MONTH) + 1;
        year = currentCalendar.get(Calendar.YEAR);
        // The title is unpadded, e.g. "2024-5".
        tv_title.setText(year + "-" + month);
        renderDays();
    }

    /**
     * This also decides the confirm button's visibility, which setupViews reads only during
     * initCalendar, so it must be set before that call.
     */
    public void setCanSelectMore(boolean f) {
        canSelectMore = f;
    }

    public void setOnConfirmCallback(OnConfirm listener) {
        this.confirmListener = listener;
    }

    public void setOnSelectCallBack(OnSelectCallBack callBack) {
        selectCallBack = callBack;
    }

    /**
     * 设置当前及相邻月份以外的日期是否可以选择
     *
     * @param passDaySelect True 这些日期可以选择  反之 不可选择
     */
    public void setPassDaySelect(boolean passDaySelect) {
        this.passDaySelect = passDaySelect;
    }

    /**
     * Replaces the current choices with the given list's entries; a null list is ignored.
     * renderDays marks matching days as type 1 on the next render.
     */
    public void setSelected(List<CustomDateWrapper> selected) {
        if (selectedWrappers != null && selected != null) {
            selectedWrappers.clear();
            selectedWrappers.addAll(selected);
        }
    }

    /**
     * Week rows stay in weekViews for the widget's life and recycleViews only marks them free, so
     * a new row is built only when every existing one is in use.
     */
    private class WeekViewPool {
        ArrayList<WeekOfMonthView> weekViews = new ArrayList<>();

        public WeekOfMonthView obtainWeekView() {
            WeekOfMonthView availableView = null;
            for (WeekOfMonthView view : weekViews) {
                if (!view.isInUsed()) {
                    availableView = view;
                    break;
                }
            }
            if (availableView == null) {
                // A new row gets the shared day listener once here; reused rows already carry it.
                availableView = new WeekOfMonthView(getContext());
                availableView.setOnDayClickListener(dayClickListener);
                weekViews.add(availableView);
            }
            availableView.setInUsed(true);

            // Passes the initial date as "year-month-day", e.g. "2024-5-12"; a String argument
            // selects the overload that leaves the cell index untouched.
            availableView.setDate(year + "-"
                    + month + "-"
                    + day);
            return availableView;
        }
    }

    public UCalendar(Context context) {
        this(context, null);
    }

    public UCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Appends week rows after the header: leading cells for the previous month, one cell per day,
     * then trailing cells, seven per row.
     */
    private void renderDays() {
        WeekOfMonthView weekOfMonthView = viewPool.obtainWeekView();
        addView(weekOfMonthView);
        final int daysInMonth = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date formatDate = null;
        try {
            // Parsing with "yyyy-MM-dd" also accepts unpadded values such as "2024-5-1".
            formatDate = formatter.parse(year + "-" + month + "-" + 1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = new GregorianCalendar();
        cal.setTime(formatDate);

        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, matching the row's Sunday-first cells,
        // so mFdw - 1 leading cells are needed.
        int mFdw = cal.get(Calendar.DAY_OF_WEEK);
        //补上上个月的满天数
        if (mFdw != Calendar.SUNDAY) {
            // Going back one month from the 1st lands on the previous month's 1st, and that
            // month's length gives the day numbers of the padding cells.
            cal.add(Calendar.MONTH, -1);
            final int daysInPrevMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < mFdw - 1; i++) {
                CustomDateWrapper customDateWrapper;
                // The padding counts up to the previous month's last day: a month starting on
                // Wednesday (mFdw 4) after a 30-day month gives extras 28, 29 and 30.
                int extra = daysInPrevMonth - (mFdw - 1) + i + 1;
                if (day <= this.weekStart
                        && TextUtils.equals(yearMonth, "" + year + month)
                        && (this.weekStart - day) > (mFdw - 1) - i) {
                    customDateWrapper = CustomDateWrapper.create(5, year, month, mFdw);
                } else {
                    customDateWrapper = CustomDateWrapper.create(5, year, month, mFdw);
                }
                customDateWrapper.setExtra(extra);
                weekOfMonthView.setDate(customDateWrapper);
            }
        }


        for (int i = 1; i <= daysInMonth; i++) {
            Date cur = null;
            try {
                cur = formatter.parse(year + "-" + month + "-" + i);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // currentCalendar serves as scratch for each day, so after the loop it holds the shown
            // month's last day, which onPreClicked steps from.
            currentCalendar.clear();
            currentCalendar.setTime(cur);
            int mDayOfWeek = currentCalendar.get(Calendar.DAY_OF_WEEK);
            CustomDateWrapper dateWrapper;
            if (TextUtils.equals(yearMonth, "" + year + month)) {
                // Days past the initial day that spill into the next month: day 28 of a 30-day
                // month with daysPerWeek 7 gives 7 - 30 + 28 = 5, so the next month's 1st to 5th;
                // zero or less means none.
                this.tailDayCount = daysPerWeek - daysInMonth + day;
                if (TextUtils.equals(selectedDate, "" + year + month + i)) {
                    dateWrapper = CustomDateWrapper.createWithExtra(1, i, year, month, mDayOfWeek);
                } else {
                    // Days from day - weekStart up to day, and up to daysPerWeek after it, get
                    // type 3; the others get 0. With day 15, weekStart 8 and daysPerWeek 7 that
                    // covers the 7th to the 22nd.
                    if (day - this.weekStart <= i && i <= day) {
                        dateWrapper = CustomDateWrapper.createWithExtra(3, i, year, month, mDayOfWeek);
                    } else {
                        if (day < i && i - day <= daysPerWeek) {
                            dateWrapper = CustomDateWrapper.createWithExtra(3, i, year, month, mDayOfWeek);
                        } else {
                            dateWrapper = CustomDateWrapper.createWithExtra(0, i, year, month, mDayOfWeek);
                        }
                    }
                }
            } else if (isMonthBehind()) {
                // In the previous month only its last days reach the window. With weekStart 8 and
                // day 3, pastDays is 5; in a 31-day month firstDay is 26, so the 26th to the 31st
                // get type 3, or 1 when they match selectedDate.
                int pastDays = this.weekStart - day;
                if (pastDays > 0) {
                    int firstDay = daysInMonth - pastDays;
                    if (firstDay == i) {
                        if (TextUtils.equals("" + year + month + i, selectedDate)) {
                            dateWrapper = CustomDateWrapper.createWithExtra(1, i, year, month, mDayOfWeek);
                        } else {
                            dateWrapper = CustomDateWrapper.createWithExtra(3, i, year, month, mDayOfWeek);
                        }
                    } else if (firstDay < i) {
                        if (TextUtils.equals("" + year + month + i, selectedDate)) {
                            dateWrapper = CustomDateWrapper.createWithExtra(1, i, year, month, mDayOfWeek);
                        } else {
                            dateWrapper = CustomDateWrapper.createWithExtra(3, i, year, month, mDayOfWeek);
                        }
                    } else {
                        dateWrapper = CustomDateWrapper.createWithExtra(0, i, year, month, mDayOfWeek);
                    }
                } else {
                    // When the initial day is at least weekStart days into its month, no day of
                    // the earlier month is in range.
                    dateWrapper = CustomDateWrapper.createWithExtra(0, i, year, month, mDayOfWeek);
                }
            } else if (isMonthAhead()) {
                // In the next month the first tailDayCount days are in range, using the value left
                // by the initial month's render.
                if (tailDayCount > 0 && i <= tailDayCount) {
                    if (TextUtils.equals("" + year + month + i, selectedDate)) {
                        dateWrapper = CustomDateWrapper.createWithExtra(1, i, year, month, mDayOfWeek);
                    } else {
                        dateWrapper = CustomDateWrapper.createWithExtra(3, i, year, month, mDayOfWeek);
                    }
                } else {
                    dateWrapper = CustomDateWrapper.createWithExtra(0, i, year, month, mDayOfWeek);
                }
            } else {
                // Any other month is all type 3 or all type 0, depending on passDaySelect.
                dateWrapper = CustomDateWrapper.createWithExtra(passDaySelect ? 3 : 0, i, year, month, mDayOfWeek);
            }

            //已选择的日期
            if (selectedWrappers != null && selectedWrappers.size() > 0) {
                for (CustomDateWrapper wrapper : selectedWrappers) {
                    if (TextUtils.equals(dateWrapper.toDateString(), wrapper.toDateString())) {
                        dateWrapper.setType(1);
                        break;
                    }
                }
            }

            dateWrapper.setMonth(mDayOfWeek);
            // A row is full after seven cells, so the next day starts a fresh pooled row.
            if (!weekOfMonthView.hasRoom()) {
                weekOfMonthView = viewPool.obtainWeekView();
                addView(weekOfMonthView);
            }
            // The last day also pads the rest of its row with type-5 cells.
            if (i == daysInMonth) {
                weekOfMonthView.fillTail(dateWrapper, mDayOfWeek);
            } else {
                weekOfMonthView.setDate(dateWrapper);
            }
        }
    }

    /**
     * Inflates the header only once, so a repeated initCalendar does not stack headers. The header
     * goes in before any week row, so it is child 0, which recycleViews keeps.
     */
    private void setupViews() {
        if (findViewById(R.id.prev) == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_calendar_header, this);
            tv_pre = findViewById(R.id.prev);
            tv_next = findViewById(R.id.next);
            tv_confirm = findViewById(R.id.confirm);
        }
        // Confirm shows only in multi-select mode and hands over the live selectedWrappers list.
        tv_confirm.setVisibility(canSelectMore ? VISIBLE : GONE);
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null)
                    confirmListener.onConfirm(selectedWrappers);
            }
        });
    }

    private int monthOffset = 0;

    private boolean isMonthAhead() {
        return monthOffset == 1;
    }

    private boolean isMonthBehind() {
        return monthOffset == -1;
    }

    /**
     * @param calendarType 当前日期之前可选择的天数
     * @param dayCount     当前日期之后可选择的天数
     */
    public void initCalendar(final long currentTimeMillis,
                             final long endDateTimeMillis,
                             final int calendarType,
                             final int dayCount) {
        // Both values must be set before renderDays, which reads them for every day.
        this.weekStart = calendarType;
        this.daysPerWeek = dayCount;

        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.calendar_bg));
        currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(new Date(currentTimeMillis));

        endCalendar = Calendar.getInstance();
        endCalendar.setTime(new Date(endDateTimeMillis));
        // The end date becomes selectedDate in the same unseparated form that renderDays builds.
        selectedDate = "" + endCalendar.get(Calendar.YEAR) + (endCalendar.get(Calendar.MONTH) + 1) + endCalendar.get(Calendar.DAY_OF_MONTH);

        month = currentCalendar.get(Calendar.MONTH) + 1;
        year = currentCalendar.get(Calendar.YEAR);
        day = currentCalendar.get(Calendar.DAY_OF_MONTH);
        yearMonth = "" + year + month;

        // Order matters: the header must exist before renderDays so it stays child 0, and before
        // ButterKnife.bind, which looks up the title and arrow views and wires both arrows to
        // onPreClicked.
        setupViews();
        renderDays();

        ButterKnife.bind(this, this);
        tv_title.setText(year + "-" + month);
        tv_next.setVisibility(VISIBLE);
        tv_pre.setVisibility(VISIBLE);

        // Later navigation counts from the month just rendered.
        monthOffset = 0;
    }

    /**
     * The loop starts at 1 to skip the header; rows marked free also reset their cell index.
     * Everything is then removed and the header is put back.
     */
    public void recycleViews() {
        final int len = getChildCount();
        for (int i = 1; i < len; i++) {
            View child = getChildAt(i);
            if (child instanceof WeekOfMonthView) {
                ((WeekOfMonthView) child).setInUsed(false);
            }
        }
        View view = getChildAt(0);
        removeAllViews();
        addView(view);
    }

    /**
     * Receives selectedWrappers itself, so later taps change the list the caller holds.
     */
    public interface OnConfirm {
        void onConfirm(List<CustomDateWrapper> selected);
    }

    /**
     * Receives the tapped day's toDateString, for days of type 3 or 1 only.
     */
    public interface OnSelectCallBack {
        void onSelected(String dateString);
    }
}
