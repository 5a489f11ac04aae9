/*
 * Shows one week as a two-row grid: the first seven children are weekday header cells and the next
 * seven are day cells, each tagged with its position and its epoch millis. Call setTodayIndex
 * before bind, because bind rewinds the caller's Calendar by that offset and inflateDayViews then
 * steps it forward one day per cell, filling weekTimes. Taps and setSelectIndex restyle the day
 * cells and report the chosen date through the DateSelectCallBack, while markSchedules adds dots
 * from per-day counts. onLayout places the children in seven equal columns of the width captured
 * in onSizeChanged.
 */
package com.sydenex.schedule.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.base.util.CommonUtils;
import com.sydenex.schedule.R;
import com.sydenex.schedule.commom.DateSelectCallBack;
import com.sydenex.schedule.commom.LunarCalender;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * 日历的View
 *
 */
public class DayCalendarView extends RelativeLayout {
    /**
     * Shared with the caller and changed in place: bind and inflateDayViews move it across the
     * week, and a selection sets it to the chosen day. While it is null, onLayout positions
     * nothing.
     */
    private Calendar calendar;
    /**
     * Day-cell index 0–6 of the highlighted day; the matching child index is this plus 7.
     */
    private int selectIndex = 0;
    private DateSelectCallBack callBack;
    private long selectedTime;

    /**
     * Number of days bind rewinds the calendar before building cells, so the first cell is that
     * many days earlier.
     */
    private int todayOffset;
    /**
     * Cell index whose date matched selectedTime in the last inflateDayViews; it keeps its
     * previous value when no cell matches.
     */
    private int todayIndex;
    /**
     * This view's own width from onSizeChanged; each column is width / 7.
     */
    private int width;
    /**
     * Stays -1 until a tap leaves today's cell unselected, then holds that cell's index.
     */
    private int todayPage = -1;
    private final String[] weekNames = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Epoch millis of each day cell, filled by inflateDayViews.
     */
    private final long[] weekTimes = new long[7];
    private final OnClickListener dayClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int childCount = getChildCount();
            // The plain tag holds the cell's 0-based position set in inflateDayViews.
            selectIndex = (int) view.getTag();
            // Starts at 7 to skip the header row, so i - 7 is the day index.
            for (int i = 7; i < childCount; i++) {
                View child = DayCalendarView.this.getChildAt(i);
                TextView tv_day = child.findViewById(R.id.tv_day);
                View rl_1 = child.findViewById(R.id.rl_1);
                long date = ((long) child.getTag(R.id.tv_day));
                if (i - 7 == selectIndex) {
                    //点击状态
                    rl_1.setBackground(DayCalendarView.this.getResources().getDrawable(R.drawable.shape_day_bg));
                    tv_day.setTextColor(DayCalendarView.this.getResources().getColor(R.color.white));

                    //reset calendar
                    if (calendar != null) {
                        // Moves the shared calendar to the tapped day: tapping cell 3 of a week
                        // that starts on the 10th sets it to the 13th.
                        calendar.setTimeInMillis(((long) view.getTag(R.id.tv_day)));
                    }
                    if (callBack != null) {
                        callBack.onDateSelected(selectIndex, weekTimes[selectIndex], "d");
                    }
                } else if (TextUtils.equals(CommonUtils.getDateFormat().format(new Date()), CommonUtils.getDateFormat().format(date))) {
                    //当前状态
                    tv_day.setTextColor(DayCalendarView.this.getResources().getColor(R.color.white));
                    rl_1.setBackground(DayCalendarView.this.getResources().getDrawable(R.drawable.shape_day_today));
                    // Today's cell keeps its own style when it is not the selected one, and its
                    // index is remembered for getTodayPage.
                    todayPage = i - 7;
                } else {
                    //其他日期
                    rl_1.setBackgroundColor(DayCalendarView.this.getResources().getColor(R.color.white));
                    tv_day.setTextColor(DayCalendarView.this.getResources().getColor(R.color.bind_phone_tips));
                }
            }
        }
    };

    public DayCalendarView(Context context) {
        super(context);
    }

    public DayCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public DayCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public int getTodayIndex() {
        return todayIndex;
    }

    public int getTodayPage() {
        return todayPage;
    }

    public long[] getWeekTimes() {
        // Returns the live array, so a later inflateDayViews changes what a caller holds.
        return weekTimes;
    }

    /**
     * Falls back to the current time for an index outside 0–6, such as -1 or 7.
     */
    public long getWeekTime(int index) {
        if (index >= 0 && index < weekTimes.length) {
            return weekTimes[index];
        } else {
            return new Date().getTime();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        // Skipped until bind has set a calendar, and again after clear removes it.
        if (count > 0 && calendar != null) {
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                int height = view.getMeasuredHeight();
                int width = view.getMeasuredWidth();
                // Centers the child in its column: with a 700 px view and 80 px children, each
                // column is 100 px and the inset is 10 px.
                int widthOffset = (this.width / 7 - width) / 2;

                // Row 0 (headers) sits 10 px from the top; row r starts after r cell heights plus
                // (r + 1) gaps of 10 px, so with 60 px cells the day row spans 80 to 140 px.
                if (i / 7 == 0) {
                    view.layout(this.width / 7 * (i % 7) + widthOffset, 10, this.width / 7 * (i % 7 + 1) - widthOffset, height + 10);
                } else {
                    // Child 9 is day cell 2 in column 2, so with the numbers above it spans 210 to
                    // 290 px across.
                    view.layout(this.width / 7 * (i % 7) + widthOffset, (i / 7) * height + (i / 7 + 1) * 10, this.width / 7 * (i % 7 + 1) - widthOffset, (i / 7) * height + height + (i / 7 + 1) * 10);
                }
            }
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept for onLayout, which divides it into seven columns.
        width = w;
    }

    public void setCallBack(DateSelectCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Does what a tap does, applying the same three styles from each cell's own date tag and
     * firing the callback for the new index. An index outside 0–6 selects no cell and fires
     * nothing, and unlike a tap it leaves todayPage unchanged.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        int childCount = getChildCount();
        for (int i = 7; i < childCount; i++) {
            View child = getChildAt(i);
            TextView tv_day = child.findViewById(R.id.tv_day);
            View rl_1 = child.findViewById(R.id.rl_1);
            long date = ((long) child.getTag(R.id.tv_day));
            if (i - 7 == this.selectIndex) {
                //点击状态
                rl_1.setBackground(getResources().getDrawable(R.drawable.shape_day_bg));
                tv_day.setTextColor(getResources().getColor(R.color.white));

                //reset calendar
                if (calendar != null) {
                    calendar.setTimeInMillis(date);
                }
                if (callBack != null) {
                    callBack.onDateSelected(this.selectIndex, weekTimes[this.selectIndex], "d");
                }
            } else if (TextUtils.equals(CommonUtils.getDateFormat().format(new Date()), CommonUtils.getDateFormat().format(date))) {
                //当前状态
                tv_day.setTextColor(getResources().getColor(R.color.white));
                rl_1.setBackground(getResources().getDrawable(R.drawable.shape_day_today));
            } else {
                //其他日期
                rl_1.setBackgroundColor(getResources().getColor(R.color.white));
                tv_day.setTextColor(getResources().getColor(R.color.bind_phone_tips));
            }
        }
    }

    /**
     * Sets both the highlighted index and the rewind offset that bind uses; todayIndex itself is
     * set only by inflateDayViews.
     */
    public void setTodayIndex(int todayIndex) {
        this.selectIndex = todayIndex;
        this.todayOffset = todayIndex;
    }

    /**
     * UNSPECIFIED clamps the spec size at 0, while AT_MOST and EXACTLY take it as given.
     */
    private int measureWidth(int widthMeasureSpec) {
        int resoultWidth = 0;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);

        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                resoultWidth = Math.max(0, size);
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                resoultWidth = size;
                break;
        }

        return resoultWidth;
    }

    private int measureHeight(int heightMeasureSpec) {
        int resoultHeight = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);

        // Two rows of the first child's height plus 30 px for the 10 px gaps above, between and
        // below them, so 60 px cells give 150 px. This relies on super.onMeasure having measured
        // the children first.
        int childHeight = getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() * 2 + 30 : 0;

        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                // Wraps the content even under AT_MOST; the spec size is not applied as a cap.
                resoultHeight = getPaddingTop() + childHeight + getPaddingBottom();
                break;
            case MeasureSpec.EXACTLY:
                resoultHeight = size;
                break;
        }

        return resoultHeight;
    }

    /**
     * Replaces any existing cells, remembers longTime as the date to highlight, rewinds the given
     * Calendar by todayOffset days and rebuilds. The Calendar is changed in place and ends seven
     * days after the first cell.
     */
    public void bind(Calendar calendar, DateSelectCallBack callBack, long longTime) {
        this.callBack = callBack;
        this.calendar = calendar;
        if (getChildCount() > 0) {
            removeAllViews();
        }
        this.selectedTime = longTime;
        //calendar回退todayOffset天作为第一天
        this.calendar.add(Calendar.DATE, -todayOffset);
        inflateDayViews();
    }

    /**
     * Afterwards, taps and setSelectIndex still restyle cells but neither move a calendar nor
     * report, and onLayout stops positioning children.
     */
    public void clear() {
        callBack = null;
        calendar = null;
    }

    @SuppressLint("InflateParams")
    public void inflateDayViews() {
        for (int i = 0; i < 7; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_day_bg, null);
            TextView textView = view.findViewById(R.id.tv_day);
            textView.setText(weekNames[i % 7]);
            this.addView(view);
        }

        for (int i = 0; i < 7; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_day_bg_2, null);
            View rl_1 = view.findViewById(R.id.rl_1);
            TextView textView = view.findViewById(R.id.tv_day);
            textView.setText(String.valueOf(calendar.get(Calendar.DATE)));

            // Dates are compared as strings from CommonUtils.getDateFormat(), so two times with
            // the same formatted value match. A selected day that is also today gets the selected
            // style.
            if (TextUtils.equals(CommonUtils.getDateFormat().format(selectedTime), CommonUtils.getDateFormat().format(calendar.getTimeInMillis()))) {
                //如果是点击的日期,状态
                rl_1.setBackground(getResources().getDrawable(R.drawable.shape_day_bg));
                textView.setTextColor(getResources().getColor(R.color.white));
                todayIndex = i;

            } else if (TextUtils.equals(CommonUtils.getDateFormat().format(new Date()), CommonUtils.getDateFormat().format(calendar.getTimeInMillis()))) {
                //如果是今日的日期,状态
                textView.setTextColor(getResources().getColor(R.color.white));
                rl_1.setBackground(getResources().getDrawable(R.drawable.shape_day_today));
            }

            TextView textView2 = view.findViewById(R.id.tv_day_2);
            // Calendar months are 0-based, hence the + 1 for the lunar conversion.
            textView2.setText(LunarCalender.getInstance().getLunarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), true));

            view.setTag(i);
            // Taps, setSelectIndex and markSchedules all read this millis tag back.
            view.setTag(R.id.tv_day, calendar.getTimeInMillis());
            view.setOnClickListener(dayClickListener);
            weekTimes[i] = calendar.getTimeInMillis();
            // Advancing only after recording keeps the seven cells on consecutive days.
            calendar.add(Calendar.DATE, 1);
            view.setTag(i);
            this.addView(view);
        }

        // todayIndex is 0 when cell 0 matched, or when nothing matched and it was already 0; in
        // both cases the first day cell is shown selected.
        if (todayIndex == 0) {
            View child = getChildAt(7);
            if (child != null) {
                TextView tv_day = child.findViewById(R.id.tv_day);
                View rl_1 = child.findViewById(R.id.rl_1);
                rl_1.setBackground(getResources().getDrawable(R.drawable.shape_day_bg));
                tv_day.setTextColor(getResources().getColor(R.color.white));
            }
        }
        requestLayout();
    }

    /**
     * @param map 日期对应的行程数
     */
    public void markSchedules(Map<String, Integer> map) {
        // The map must be non-null and is keyed by the same formatted date string as the cells.
        int childCount = getChildCount();
        for (int i = 7; i < childCount; i++) {
            View child = getChildAt(i);
            long time = (long) child.getTag(R.id.tv_day);

            Integer num = map.get(CommonUtils.getDateFormat().format(time));
            if (num != null) {
                // A present count above 0 shows the dot and 0 or below hides it; a missing key
                // also hides it, in the else branch.
                child.findViewById(R.id.point).setVisibility(num > 0 ? View.VISIBLE : View.INVISIBLE);
                // A compareWithToday result of -1 gets the gray dot; any other result, today
                // included, gets the red one.
                if (CommonUtils.compareWithToday(CommonUtils.getDateFormat().format(time)) == -1) {
                    //今日之前
                    child.findViewById(R.id.point).setBackgroundResource(R.drawable.shape_gray_point);
                } else {
                    child.findViewById(R.id.point).setBackgroundResource(R.drawable.shape_red_point);
                }
            } else {
                child.findViewById(R.id.point).setVisibility(View.INVISIBLE);
            }
        }
    }
}
