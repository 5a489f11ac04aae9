/*
 * Draws a month grid: a row of seven weekday headers, then one cell per day, placed by hand in
 * onLayout so that day 1 lands in its weekday's column. bindCalendar comes first: it moves the
 * calendar to the 1st, records that weekday and inflates the cells, which setTodayIndex,
 * applyWorkDays, showPointMarkers and clicks later restyle. The grid collapses toward the selected
 * week: animateToBottom and animateToTop animate the "scrollRecorder" property, setScrollRecorder
 * feeds applyScrollOffset, and the resulting scrollDistance and scrollOffset shrink the measured
 * height and shift and fade the rows above the selected week.
 */
package com.sydenex.schedule.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.schedule.R;
import com.sydenex.schedule.bean.ScheduleWorkDayInfo;
import com.sydenex.schedule.commom.DateSelectCallBack;
import com.sydenex.schedule.commom.DateUpdateEvent;
import com.sydenex.schedule.commom.LunarCalender;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CalendarView extends RelativeLayout {
    /**
     * Width from onSizeChanged; each column is viewWidth / 7 wide.
     */
    private int viewWidth;
    /**
     * Zero-based day of month of the selected cell (0 is the 1st), set by setTodayIndex or a
     * click; it decides which week rows lie above the selection.
     */
    private int todayIndex;

    /**
     * After bindCalendar it first points at the 1st of the month, then addDayViews moves it to the
     * selected day.
     */
    private Calendar calendar;//当前的日历
    /**
     * Calendar.DAY_OF_WEEK of the 1st (Sunday is 1), so day cell i sits at grid index i +
     * firstWeekday - 1.
     */
    private int firstWeekday;
    /**
     * Header plus the week rows above the selected week: the farthest the day cells may shift up,
     * computed in applyScrollOffset.
     */
    private int totalHeight;
    /**
     * Smallest collapsed height: header row, one week row and three 10 px gaps.
     */
    private int contentHeight;
    /**
     * 当前滚动的距离
     */
    private int scrollOffset;
    /**
     * Last value given to applyScrollOffset; measureHeight subtracts it from the full height.
     */
    private int scrollDistance;
    /**
     * True once collapsed; animateToBottom runs only while false, animateToTop only while true.
     */
    private boolean atBottom;
    private ObjectAnimator animator;
    /**
     * Measured height minus contentHeight when animateToBottom starts, i.e. how far the view
     * collapses.
     */
    private int scrollRange;
    /**
     * Zero until an animate call; onLayout applies no shift or fading while it is zero, and calls
     * within 400 ms of it are ignored.
     */
    private long lastAnimateTime;
    private DateSelectCallBack selectCallback;
    private int selectTag;
    private final String[] weekdayNames = {"日", "一", "二", "三", "四", "五", "六"};
    private boolean scrollEnabled = true;
    /**
     * Last list from applyWorkDays, reused by the click listener to recolor days.
     */
    private List<ScheduleWorkDayInfo> workDays;
    private AnimationEndListener endListener;

    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Formats "year-month-1" and parses it back to move calendar to the 1st; if parsing fails the
     * calendar keeps its date and firstWeekday is read from that date.
     */
    private void getWeekday() {
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        try {
            Date date = CommonUtils.getDateFormat().parse(year + "-" + month + "-1");
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        firstWeekday = calendar.get(Calendar.DAY_OF_WEEK);//获得当月第一天属于星期几
    }


    public Calendar getCalendar() {
        return calendar;
    }


    public int getScrollRecorder() {
        return this.scrollOffset;
    }

    /**
     * Falls back to the current time when no calendar is bound.
     */
    public long getTimeInMillis() {
        return calendar != null ? this.calendar.getTimeInMillis() : new Date().getTime();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final int childCount = getChildCount();
        // Without a calendar firstWeekday is unset, so only RelativeLayout's own layout stays in
        // effect.
        if ((childCount <= 0) || (calendar == null)) {
            return;
        }

        int top = 0;
        int index;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            // Horizontal inset that centres a child inside its column.
            final int interval = (viewWidth / 7 - childWidth) / 2;
            int offsetY = 0;
            boolean isShow = true;
            // When the rows above the selected week are shorter than 0.7 of scrollRange, the day
            // shift is scaled: offsetY = scrollOffset × scrollDistance / scrollRange, e.g. -60 ×
            // 100 / 200 = -30. Otherwise day cells move by scrollOffset itself; headers (i < 7)
            // never move.
            if ((lastAnimateTime > 0) && (scrollRange != 0) && (((float) totalHeight / (float) scrollRange) < 0.7)) {
                if (i >= 7) {
                    offsetY = (int) (((float) scrollOffset) * ((float) scrollDistance / (float) scrollRange));
                }
            } else if (lastAnimateTime > 0) {
                if (i >= 7) {
                    offsetY = scrollOffset;
                }
            }

            // With the 1st on a Wednesday (firstWeekday 4), day 1 (i = 7) gets index 10: row 1,
            // column 3. Headers keep index i in row 0 and set top to their own height.
            if (i >= 7) {
                index = i + firstWeekday - 1;
            } else {
                index = i;
                top = childHeight;
            }

            // The selected cell has index firstWeekday + todayIndex + 6, so its row is
            // (firstWeekday + todayIndex - 1) / 7 + 1; this test admits only the rows above it.
            if ((lastAnimateTime > 0) && (index >= 7) && ((index / 7) <= ((firstWeekday + todayIndex - 1) / 7))) {
                // Each row takes childHeight + 10 px, so (-offsetY) / (childHeight + 10) + 1 is
                // the row being crossed. Earlier rows get alpha 0 and are not laid out; that row
                // fades with alpha 4 × distance into it / (childHeight + 10), capped at 1. E.g.
                // childHeight 40, offsetY -55: row 2, distance 5, 0.4, child alpha 0.6.
                if ((((-offsetY) / (childHeight + 10) + 1 >=  (index / 7)) && (index >= 7) && ((-offsetY) > 0)) ) {
                    if (((-offsetY) / (childHeight + 10) + 1) != (index / 7)) {
                        isShow = false;
                        if (child.getAlpha() != 0) {
                            child.setAlpha(0);
                        }
                    } else {
                        float curDistance = -offsetY % (childHeight + 10);
                        float alpha = curDistance * 4 / (childHeight + 10);
                        if (alpha >= 1) {
                            alpha = 1;
                        }
                        // Alpha is rewritten only when it differs by more than 0.2, so small
                        // changes between layout passes are skipped.
                        if (Math.abs(child.getAlpha() - (1 - alpha)) > 0.2F) {
                            child.setAlpha(1 - alpha);
                        }
                    }
                } else {
                    if (child.getAlpha() != 1) {
                        child.setAlpha(1);
                    }
                }
            }
            if (isShow) {
                int startLeft = index % 7;
                int endLeft = startLeft + 1;
                // Row r's top is (r - 1) × childHeight + header height + (r + 1) × 10 + offsetY;
                // headers land at 10 and row 1 at header height + 20 + offsetY.
                int startTop = (index / 7 - 1) * childHeight + top + (((index / 7) + 1) * 10) + offsetY;
                int endBottom = startTop + childHeight;
                child.layout(startLeft * (viewWidth / 7) + interval, startTop, endLeft * (viewWidth / 7) - interval, endBottom);//定点日期高度
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures the children first; measureHeight reads their measured heights.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSpecSize = measureHeight(heightMeasureSpec);
        int widthSpecSize = measureWidth(widthMeasureSpec);
        setMeasuredDimension(widthSpecSize, heightSpecSize);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
    }

    /**
     * 添加日历View
     */
    public void addDayViews() {
        // Expects calendar at the 1st, as bindCalendar leaves it. Children 0 to 6 are headers
        // starting with Sunday; each day cell carries its zero-based day as tag and its time in
        // millis under key R.id.tv_day, which the click listener, showPointMarkers and
        // applyWorkDays read back.
        int maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH); //获得月份总天数
        View view;
        for (int i = 0; i < 7; i++) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_day_bg, null);
            TextView week = (TextView) view.findViewById(R.id.tv_day);
            String weekStr = weekdayNames[i % 7];
            week.setText(weekStr);
            this.addView(view);
        }
        // Walks forward one day per cell from the 1st, while calendar jumps to the selected day
        // when todayIndex is reached.
        Calendar mCalender = Calendar.getInstance();
        mCalender.setTimeInMillis(calendar.getTimeInMillis());
        for (int i = 0; i < maxDate; i++) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_day_bg_2, null);
            View rl = view.findViewById(R.id.rl_1);
            TextView dayTextView = (TextView) view.findViewById(R.id.tv_day);
            dayTextView.setText((i + 1) + "");
            view.setTag(i);
            view.setTag(R.id.tv_day, mCalender.getTimeInMillis());
            // Selected cell gets the selection style; otherwise the actual current date, compared
            // as formatted strings, gets the today style and other days a white background.
            if (i == todayIndex) {
                rl.setBackground(getResources().getDrawable(R.drawable.shape_day_bg));
                dayTextView.setTextColor(getResources().getColor(R.color.white));
                calendar.setTimeInMillis(mCalender.getTimeInMillis());
            } else {
                if (TextUtils.equals(CommonUtils.getDateFormat().format(new Date()), CommonUtils.getDateFormat().format(mCalender.getTimeInMillis())) ){
                    dayTextView.setTextColor(getResources().getColor(R.color.white));
                    rl.setBackground(getResources().getDrawable(R.drawable.shape_day_today));
                }else {
                    rl.setBackgroundColor(getResources().getColor(R.color.white));
                    dayTextView.setTextColor(getResources().getColor(R.color.bind_phone_tips));
                }
            }
            TextView tv_day_2 = (TextView) view.findViewById(R.id.tv_day_2);
            /**
             * 农历
             */
            tv_day_2.setText(LunarCalender.getInstance().getLunarDate(mCalender.get(Calendar.YEAR),mCalender.get(Calendar.MONTH)+1,mCalender.get(Calendar.DAY_OF_MONTH),true));

            view.setOnClickListener(dayClickListener);
            mCalender.add(Calendar.DAY_OF_MONTH,1);

            addView(view);
        }
    }


    private int measureHeight(int measureSpec) {
        int result = 0;
        int myHeight = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Counts grid cells including headers and leading blanks. E.g. 31 days, 1st on Wednesday:
        // 38 + 3 = 41 cells, 6 rows; header 30 and day 40 give 30 + 200 + 70 = 300 minus
        // scrollDistance, never below 30 + 40 + 30 = 100. With seven or fewer cells the height is
        // 0 unless the spec is EXACTLY.
        int childSize = getChildCount() + firstWeekday - 1;
        if (childSize > 7) {
            int defaultHeight = getChildAt(0).getMeasuredHeight();
            int itemHeight = getChildAt(7).getMeasuredHeight();
            int itemTotal;
            if (childSize % 7 > 0) {
                itemTotal = childSize / 7 + 1;
            } else {
                itemTotal = childSize / 7;
            }
            contentHeight = defaultHeight + itemHeight + 30;
            myHeight = defaultHeight + (itemHeight * (itemTotal - 1)) + ((itemTotal + 1) * 10) - scrollDistance;
            if (myHeight < contentHeight) {
                myHeight = contentHeight;
            }
        }
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = myHeight + getPaddingTop() + getPaddingBottom();
                break;
            case MeasureSpec.AT_MOST:
                result = myHeight + getPaddingTop() + getPaddingBottom();
                break;
        }
        return result;
    }

    private int measureWidth(int measureSpec){
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Every mode takes the spec size; width never depends on content.
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = Math.max(0, specSize);
                break;
            case MeasureSpec.AT_MOST:
                result = specSize;
                break;
        }
        return result;
    }

    public void animateToBottom(boolean animate) {
        // Calls within 400 ms of the previous one, or while scrolling is disabled, are ignored;
        // the timestamp updates even when no animation follows.
        if (((System.currentTimeMillis() - lastAnimateTime) >= 400) && (scrollEnabled)) {
            this.lastAnimateTime = System.currentTimeMillis();
            this.scrollRange = (getMeasuredHeight() - this.contentHeight);
            boolean needScroll = (this.scrollOffset != -this.scrollRange) && !isAnimating() && !atBottom;
            if (needScroll) {
                // Runs from scrollOffset to -scrollRange; setScrollRecorder negates each value, so
                // applyScrollOffset receives growing positive distances.
                this.animator = ObjectAnimator.ofInt(this, "scrollRecorder", new int[]{this.scrollOffset, -this.scrollRange});

                // With animate false the run lasts 10 ms, atBottom is set at once and the end
                // listener is not notified.
                this.animator.setDuration(animate ? 300L : 10L);
                if (animate) {
                    this.animator.addListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            atBottom = true;
                            if (null != endListener) {
                                endListener.onScrollAnimationEnd(true);
                            }
                        }
                    });
                } else {
                    this.atBottom = true;
                }
                this.animator.start();
                return;
            }
        }
    }

    public void animateToTop(boolean animate) {
        if (((System.currentTimeMillis() - lastAnimateTime) >= 400) && (scrollEnabled)) {
            lastAnimateTime = System.currentTimeMillis();
            // Needs the collapsed state and a nonzero distance; running from -scrollDistance to 0
            // returns applyScrollOffset to zero and the full height.
            boolean needScroll = (scrollDistance != 0) && !isAnimating() && atBottom;
            if (needScroll) {
                this.animator = ObjectAnimator.ofInt(this, "scrollRecorder", new int[]{-this.scrollDistance, 0});
                this.animator.setDuration(animate ? 300L : 10L);
                if (animate) {
                    this.animator.addListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            atBottom = false;
                            if (null != endListener) {
                                endListener.onScrollAnimationEnd(false);
                            }
                        }
                    });
                } else {
                    this.atBottom = false;
                }
                this.animator.start();
            }
        }
    }


    public boolean isAnimating() {
        return (this.animator != null) && (this.animator.isRunning());
    }

    public boolean isAtBottom() {
        return this.atBottom;
    }


    public void reset() {
        // Clears listener, calendar and callback only when an animator has been created;
        // bindCalendar must run again before the grid is used.
        if (this.animator != null) {
            this.animator.cancel();
            this.animator=null;
            this.endListener=null;
            this.calendar=null;
            this.selectCallback=null;
        }

    }

    public void scrollToBottom() {
        animateToBottom(true);
    }

    public void scrollToTop() {
        animateToTop(true);
    }

    /**
     * 滚动中
     */
    public void applyScrollOffset(int recorder) {
        // Ignored before day cells exist, since row heights are read from child 7.
        if (getChildCount() <= 7) {
            return;
        }
        // An unchanged value skips the relayout.
        if (this.scrollDistance == recorder) {

            return;
        }
        this.scrollDistance = recorder;
        // firstWeekday + todayIndex - 1 cells precede the selected day, so totalWeek counts rows
        // above it. E.g. 1st on Wednesday, 21st selected (todayIndex 20): 23 / 7 = 3; header 30,
        // day 40 give 30 + 80 + 30 = 140.
        int childSize = firstWeekday + todayIndex - 1;
        int totalWeek = childSize / 7;
        if (totalWeek <= 0) {
            totalHeight = 0;
        } else {
            totalHeight = getChildAt(0).getMeasuredHeight() + (getChildAt(7).getMeasuredHeight() * (totalWeek - 1)) + totalWeek * 10;
        }
        // Day cells shift up by recorder but no farther than totalHeight, so the selected week
        // stops at the top.
        this.scrollOffset = -(recorder < totalHeight ? recorder : totalHeight);
        requestLayout();
    }


    public void setAnimationEndListener(AnimationEndListener endListener){
        this.endListener=endListener;
    }

    public void setTodayIndex(int todayIndex) {
        this.todayIndex = todayIndex;
    }

    /**
     * Property setter used by the animator; its values are negative offsets, negated here.
     */
    public void setScrollRecorder(int recorder) {
        applyScrollOffset(-recorder);
    }

    /**
     * The clicked cell's tag becomes todayIndex and each day child i (day index i - 7) is
     * restyled. The selected day moves calendar to the clicked time; the callback with selectTag,
     * millis and "m" and the DateUpdateEvent on the default EventBus are both sent only when a
     * callback is set.
     */
    private final OnClickListener dayClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int childCount = CalendarView.this.getChildCount();
            todayIndex = (Integer) v.getTag();
            for (int i = 7; i < childCount; i++) {
                View childView = CalendarView.this.getChildAt(i);
                TextView textView = childView.findViewById(R.id.tv_day);
                View view_root= childView.findViewById(R.id.rl_1);
                long time= (long) childView.getTag(R.id.tv_day);
                if ((i - 7) == todayIndex) {
                    view_root.setBackground(getResources().getDrawable(R.drawable.shape_day_bg));
                    textView.setTextColor(getResources().getColor(R.color.white));
                    calendar.setTimeInMillis((Long) v.getTag(R.id.tv_day));
                    if (selectCallback != null) {
                        selectCallback.onDateSelected(selectTag,calendar.getTimeInMillis(),"m");
                        EventBus.getDefault().post(new DateUpdateEvent(calendar.getTimeInMillis()));
                    }
                } else {
                    /**
                     * 设置当前日期
                     */
                    if (TextUtils.equals(CommonUtils.getDateFormat().format(new Date()), CommonUtils.getDateFormat().format(time)) ){
                        textView.setTextColor(getResources().getColor(R.color.white));
                        view_root.setBackground(getResources().getDrawable(R.drawable.shape_day_today));
                    }else {
                        view_root.setBackgroundColor(getResources().getColor(R.color.white));
                        int days = Integer.parseInt(CommonUtils.dayFormat.format(time));
                        // A day whose CommonUtils.dayFormat value matches an entry's sortDate
                        // turns orange for work-day types 2 and 3; the first match wins.
                        if(workDays!=null){
                            textView.setTextColor(getResources().getColor(R.color.bind_phone_tips));
                            for (ScheduleWorkDayInfo typeInfo : workDays) {
                                if(days==typeInfo.getSortDate()){
                                    View view = childView;
                                    TextView tv_date = (TextView) view.findViewById(R.id.tv_day);
                                    if(typeInfo.getWorkDayType() == 2 || typeInfo.getWorkDayType() == 3){//添加加班日期的颜色
                                        tv_date.setTextColor(getResources().getColor(R.color.orange));
                                    }else{
                                        tv_date.setTextColor(getResources().getColor(R.color.bind_phone_tips));
                                    }
                                    break;
                                }
                            }
                        }else {
                            textView.setTextColor(getResources().getColor(R.color.bind_phone_tips));
                        }


                    }
                }
            }
        }
    };

    /**
     * Keys are dates in CommonUtils.getDateFormat() form; a positive count shows the point, zero
     * or a missing key hides it. Dates compareWithToday reports as -1 get a gray point, others
     * red.
     */
    public void showPointMarkers(Map<String, Integer> noHandleMap) {
        Log.logError("wym","!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!queryIndex");
        int count = CalendarView.this.getChildCount();
        for (int i = 7; i < count; i++) {
            View view = CalendarView.this.getChildAt(i);
            long time= (long) view.getTag(R.id.tv_day);
            Integer noHandleCount = noHandleMap.get(CommonUtils.getDateFormat().format(time));
            if (noHandleCount != null) {
                view.findViewById(R.id.point).setVisibility((noHandleCount > 0 ? View.VISIBLE : View.INVISIBLE));
                if((CommonUtils.compareWithToday(CommonUtils.getDateFormat().format(time))==-1)){
                    view.findViewById(R.id.point).setBackgroundResource(R.drawable.shape_gray_point);
                }else {
                    view.findViewById(R.id.point).setBackgroundResource(R.drawable.shape_red_point);
                }

            } else {
                view.findViewById(R.id.point).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Stores the list for later clicks and recolors each day cell matching an entry's sortDate,
     * first match wins; unmatched cells keep their color.
     */
    public void applyWorkDays(List<ScheduleWorkDayInfo> workDays) {
        this.workDays=workDays;
        int count = CalendarView.this.getChildCount();
        for (int i = 7; i < count; i++) {
            View view = CalendarView.this.getChildAt(i);
            long time= (long) view.getTag(R.id.tv_day);
            int days = Integer.parseInt(CommonUtils.dayFormat.format(time));
            for (ScheduleWorkDayInfo typeInfo : workDays) {
                if(days==typeInfo.getSortDate()){
                    TextView tv_date = (TextView) view.findViewById(R.id.tv_day);
                    if(typeInfo.getWorkDayType() == 2 || typeInfo.getWorkDayType() == 3){//添加加班日期的颜色
                        tv_date.setTextColor(getResources().getColor(R.color.orange));
                    }else{
                        tv_date.setTextColor(getResources().getColor(R.color.bind_phone_tips));
                    }
                    break;
                }
            }
        }
    }


    /**
     * When false, both animate methods return without doing anything.
     */
    public void setCanScroll(boolean canScroll){
        this.scrollEnabled =canScroll;
    }

    /**
     * The passed Calendar is kept and moved to the 1st, then to the selected day; todayIndex must
     * be set beforehand for addDayViews to mark it.
     */
    public void bindCalendar(Calendar calendar, DateSelectCallBack callback, int mTag) {
        this.selectCallback=callback;
        this.selectTag=mTag;
        if(getChildCount()>0){
            removeAllViews();
        }
        this.calendar=calendar;
        getWeekday();
        addDayViews();
    }

    /**
     * Called only after animated runs, with the new collapsed state.
     */
    public  interface AnimationEndListener{
         void onScrollAnimationEnd(boolean atBottom);
    }
}
