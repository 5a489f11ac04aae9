/*
 * Shows a horizontally paged week schedule whose pages are indexed around 1000, the week
 * containing today, and reports dates to a DateSelectCallBack. The selected date and rest-day flag
 * are plain fields read only in onCreateView, so they must be set before the view is built to
 * affect the first page. onCreateView picks the starting page from the whole-week gap between
 * today's week and the selected date, then each page change reports the start of the shown week.
 */
package com.sydenex.schedule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.sydenex.base.util.CommonUtils;
import com.sydenex.schedule.R;
import com.sydenex.schedule.adapter.WeekPageAdapter;
import com.sydenex.schedule.commom.DateSelectCallBack;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class WeekScheduleFragment extends AbsFragment {
    private ViewPager viewPager;
    private WeekPageAdapter weekPageAdapter;
    private DateSelectCallBack dateSelectCallBack;

    /**
     * Zero or negative means no date was chosen, and today is used instead.
     */
    private long selectedDate;
    private boolean restDaysVisible;

    public WeekScheduleFragment() {
    }

    public void setRestDaysVisible(boolean restDaysVisible) {
        this.restDaysVisible = restDaysVisible;
    }

    public void goToCurrentWeek() {
        if (viewPager != null) {
            // Does nothing before the view exists; once the listener is attached, a page change
            // here reaches onPageSelected, which reports the present time.
            viewPager.setCurrentItem(1000, true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_day_schedule, null);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        weekPageAdapter = new WeekPageAdapter(getChildFragmentManager());
        weekPageAdapter.setCurrentTime(selectedDate);
        weekPageAdapter.setFromSearch(restDaysVisible);
        viewPager.setAdapter(weekPageAdapter);
        Calendar calendar = Calendar.getInstance();
        Date now = new Date();
        calendar.setTime(now);
        // DAY_OF_WEEK runs from 1 for Sunday, so this steps back to the Sunday opening the current
        // week, e.g. Wednesday (4) goes back 3 days.
        calendar.add(Calendar.DAY_OF_YEAR, 1 - calendar.get(Calendar.DAY_OF_WEEK));
        int offset = 0;/*offset为0时是当前周*/
        try {
            // Formatting to a date string and parsing it back with midnight drops the time of day
            // from both ends before they are compared.
            Date date1 = CommonUtils.getDateTimeFormat().parse(CommonUtils.getDateFormat().format(calendar.getTime()) + " 00:00:00");
            Date date2 = CommonUtils.getDateTimeFormat().parse(CommonUtils.getDateFormat().format(selectedDate <= 0 ? now.getTime() : selectedDate) + " 00:00:00");
            // Rounding absorbs days that are an hour short or long across daylight-saving changes.
            int daycha = (int) Math.round((date2.getTime() - date1.getTime()) / (double) (24 * 60 * 60 * 1000));
            if (daycha > 0) {
                offset = daycha / 7;
            } else {
                // Integer division truncates toward zero, so negative gaps are floored by hand: -3
                // days gives 0 + -1 = -1, -7 gives exactly -1, -8 gives -1 + -1 = -2.
                offset = daycha / 7 + (daycha % 7 == 0 ? 0 : -1);
            }
        } catch (ParseException e) {
            // On a parse failure offset stays 0 and the pager opens on the current week.
            e.printStackTrace();
        }
        // This jump happens before the listener is attached, so it does not reach onPageSelected;
        // the call below reports the initial date with "n" instead.
        viewPager.setCurrentItem(1000 + offset);
        if (dateSelectCallBack != null) {
            dateSelectCallBack.onDateSelected(0, selectedDate <= 0 ? new Date().getTime() : selectedDate, "n");
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (dateSelectCallBack != null) {
                    int currentPosition = position - 1000;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(new Date().getTime());
                    calendar.add(Calendar.WEEK_OF_YEAR, currentPosition);
                    if (currentPosition != 0) {
                        // Other weeks move back to their Sunday, keeping the current time of day,
                        // e.g. position 1001 reports next week's Sunday; the current week reports
                        // the present moment.
                        calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));
                    }
                    dateSelectCallBack.onDateSelected(0, calendar.getTimeInMillis(), "w");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return contentView;
    }

    public void setDateSelectCallBack(DateSelectCallBack dateSelectCallBack) {
        this.dateSelectCallBack = dateSelectCallBack;
    }

    /**
     * Before the view exists only the field changes; afterwards the adapter gets the new time but
     * the pager stays on its page.
     */
    public void setSelectedDate(long selectedDate) {
        this.selectedDate = selectedDate;
        if (weekPageAdapter != null) {
            weekPageAdapter.setCurrentTime(selectedDate);
        }
    }
}
