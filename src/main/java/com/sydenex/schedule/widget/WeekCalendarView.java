/*
 * Draws a one-week calendar strip as two rows of seven cells: weekday labels on top and dates
 * below, with the lunar day text under each date. setTodayIndex must be called before setDate,
 * which moves the supplied Calendar back that many days and calls buildDays to inflate all
 * fourteen children. onSizeChanged stores the width that onLayout later splits into seven columns.
 * updateDots reads the timestamp tag on each date cell to show or hide its marker dot.
 */
package com.sydenex.schedule.widget;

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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Children 0 to 6 are weekday labels and children 7 to 13 are date cells, and both layout and
 * updateDots depend on that order.
 */
public class WeekCalendarView extends RelativeLayout {


    /**
     * 时间格式化类
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * 视图宽度
     */
    private int width;
    /**
     * Number of days that setDate moves the calendar back, so the first date cell falls that many
     * days before the given time.
     */
    private int todayIndex;
    /**
     * 选中的日期
     */
    private long selectedTime;
    /**
     * 默认选中的日期格
     */
    private int selectedIndex;
    /**
     * 星期
     */
    private final String[] weekDayNames = {"日", "一", "二", "三", "四", "五", "六"};
    /***
     * 日期
     */
    private Calendar calendar;


    /**
     * 日期时间戳;
     */
    private final long[] dayTimes = new long[7];


    public WeekCalendarView(Context context) {
        super(context);
    }


    /**
     * 测量高度
     */
    private int measureHeight(int heightSpec) {
        // bodyHeight is 30 plus two rows of the first child's height, using the measurement that
        // RelativeLayout.onMeasure has just made; for example, a child 80 high gives 190 plus
        // padding.
        int result = 0;
        int mode = MeasureSpec.getMode(heightSpec);
        int size = MeasureSpec.getSize(heightSpec);
        int bodyHeight = 0;
        // With no children the wrapped height is only the padding.
        if (getChildCount() > 0) {
            View childAt = getChildAt(0);
            bodyHeight = 30 + childAt.getMeasuredHeight() * 2;
        }
        switch (mode) {
            case MeasureSpec.AT_MOST:
                result = bodyHeight + getPaddingTop() + getPaddingBottom();
                break;
            case MeasureSpec.UNSPECIFIED:
                result = bodyHeight + getPaddingTop() + getPaddingBottom();
                break;
            case MeasureSpec.EXACTLY:
                result = size;
        }
        return result;
    }


    /**
     * Every mode takes the spec size as it is, so a wrap_content width fills the space the parent
     * offers.
     */
    private int measureWidth(int widthSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(widthSpec);
        int size = MeasureSpec.getSize(widthSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = size;
                break;
            case MeasureSpec.EXACTLY:
                result = size;
        }
        result = Math.max(0, result);
        return result;
    }


    /**
     * The Calendar is kept by reference and changed in place, so the caller's object moves as
     * well; after buildDays it points seven days past the first cell.
     */
    public void setDate(Calendar time, long currentTime, DateSelectCallBack dateSelectCallBack) {
        // Old cells are removed so that repeated calls do not stack more than fourteen children,
        // which the row and column arithmetic in onLayout relies on.
        if (getChildCount() > 0) {
            this.removeAllViews();
        }
        this.calendar = time;
        this.selectedTime = currentTime;
        calendar.add(Calendar.DAY_OF_MONTH, -todayIndex);
        buildDays();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int childCount = getChildCount();
        if (childCount > 0 && calendar != null) {
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                int childHeight = childAt.getMeasuredHeight();
                int childWidth = childAt.getMeasuredWidth();
                // Each cell is centred in a column of width / 7; for example, width 700 and child
                // width 60 give a 100-wide column with 20 blank on each side.
                int widthBlank = (width / 7 - childWidth) / 2;
                // Row is i / 7 and column is i % 7, and each row gets a further 10 px gap above
                // it; for i = 9 with those numbers the cell spans x 220 to 280 and starts at y =
                // childHeight + 20.
                childAt.layout(width / 7 * (i % 7) + widthBlank, childHeight * (i / 7) + 10 * ((i / 7) + 1), (width / 7) * ((i % 7) + 1) - widthBlank, childHeight * ((i / 7) + 1) + 10 * ((i / 7) + 1));
            }


        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }


    /**
     * 视图大小发生变化
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This width is kept for onLayout; until the first size change it stays 0 and every cell
        // is placed at x = 0.
        this.width = w;
    }


    public void setTodayIndex(int todayIndex) {
        this.todayIndex = todayIndex;
    }


    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);


    }


    public void buildDays() {
        // Dates are compared as yyyy-MM-dd strings, so the time of day is ignored.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // 星期
        for (int i = 0; i < 7; i++) {
            View view1 = LayoutInflater.from(getContext()).inflate(R.layout.item_day_bg, null);
            TextView tv = view1.findViewById(R.id.tv_day);
            tv.setText(weekDayNames[i % 7]);
            addView(view1);
        }
        // 日期
        for (int i = 0; i < 7; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_day_bg_2, null);
            View rl_1 = view.findViewById(R.id.rl_1);
            TextView tv = view.findViewById(R.id.tv_day);
            tv.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            // The selected day is checked first, so when it is today it gets the selected style
            // rather than the today style.
            if (TextUtils.equals(dateFormat.format(selectedTime), dateFormat.format(calendar.getTimeInMillis()))) {
                rl_1.setBackground(getResources().getDrawable(R.drawable.shape_day_bg));
                tv.setTextColor(getResources().getColor(R.color.white));
                selectedIndex = i;
            } else if (TextUtils.equals(dateFormat.format(new Date()), dateFormat.format(calendar.getTimeInMillis()))) {
                tv.setTextColor(getResources().getColor(R.color.white));
                rl_1.setBackground(getResources().getDrawable(R.drawable.shape_day_today));
            }
            TextView subDayView = (TextView) view.findViewById(R.id.tv_day_2);
            subDayView.setText(LunarCalender.getInstance().getLunarDayText(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), true));
            // The keyed tag holds the day's timestamp for updateDots, while the plain tag set
            // below holds the column index.
            view.setTag(R.id.tv_day, calendar.getTimeInMillis());
            dayTimes[i] = calendar.getTimeInMillis();
            // Advancing after each cell makes the seven cells consecutive days.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            view.setTag(i);
            addView(view);
        }
        // When selectedIndex is 0, the first date cell, child 7, gets the selected style.
        if (selectedIndex == 0) {
            View view2 = getChildAt(7);
            if (view2 != null) {
                TextView tv = view2.findViewById(R.id.tv_day);
                View rl_1 = view2.findViewById(R.id.rl_1);
                rl_1.setBackground(getResources().getDrawable(R.drawable.shape_day_bg));
                tv.setTextColor(getResources().getColor(R.color.white));
            }
        }
        requestLayout();
    }


    public WeekCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 获取指定位置的日期时间戳
     *
     * @param index 0 - 6
     */
    public long getDayTime(int index) {
        if (index >= 0 && index < dayTimes.length) {
            return dayTimes[index];
        } else {
            return new Date().getTime();
        }
    }


    /**
     * 更新日期下方的提示点
     */
    public void updateDots(Map<String, Integer> week) {
        int childCount = this.getChildCount();
        // Starts at 7 so that only the date cells, which carry the timestamp tag, are read.
        for (int i = 7; i < childCount; i++) {
            View childAt = getChildAt(i);
            long dayTime = (long) childAt.getTag(R.id.tv_day);
            // The map is keyed by yyyy-MM-dd strings; a day with no entry hides its dot, and a
            // count of 0 or less also makes it invisible.
            Integer integer = week.get(dateFormat.format(dayTime));
            if (integer != null) {
                childAt.findViewById(R.id.point).setVisibility(integer > 0 ? VISIBLE : INVISIBLE);
                // The dot is gray when compareWithToday returns -1 and red for any other result.
                if (CommonUtils.compareWithToday(dateFormat.format(dayTime)) == -1) {
                    childAt.findViewById(R.id.point).setBackgroundResource(R.drawable.shape_gray_point);
                } else {
                    childAt.findViewById(R.id.point).setBackgroundResource(R.drawable.shape_red_point);
                }
            } else
                childAt.findViewById(R.id.point).setVisibility(View.INVISIBLE);
        }
    }
}
