/*
 * Hosts the month calendar pages in a ViewPager whose adapter starts at position 1000, so each
 * MonthCalendarFragment (which subtracts 1000) can page forward and back from the current month.
 * Dates picked on the visible page and page switches are both reported to dateSelectCallBack with
 * position 0, and releaseFragments lets the owner tear down every page the adapter holds.
 * setCurrentTime and setWeekMode must be called before onCreateView, which reads both.
 */
package com.sydenex.schedule.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.sydenex.schedule.R;
import com.sydenex.schedule.adapter.CalendarPageAdapter;
import com.sydenex.schedule.commom.DateSelectCallBack;

public class MonthScheduleFragment extends AbsFragment {
    private long currentTime;
    private ViewPager viewPager;
    private CalendarPageAdapter pageAdapter;
    private DateSelectCallBack dateSelectCallBack;
    /**
     * Passed to the adapter's setIsFromSearch in onCreateView.
     */
    private boolean weekMode;

    public void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
    }

    /**
     * Calls release on each fragment stored in the adapter's SparseArray, skipping null entries.
     */
    public void releaseFragments() {
        if (pageAdapter != null) {
            SparseArray<MonthCalendarFragment> fragments = pageAdapter.getFragments();
            if (fragments != null) {
                for (int i = 0; i < fragments.size(); i++) {
                    MonthCalendarFragment f = fragments.get(fragments.keyAt(i));
                    if (f != null) {
                        f.release();
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_day_schedule, null);
        viewPager = view.findViewById(R.id.viewpager);
        // Only the page whose offset (position minus 1000) matches the current item forwards its
        // selections, so picks from off-screen pages are dropped.
        pageAdapter = new CalendarPageAdapter(getChildFragmentManager(), (position, dateInMillis, monthText) -> {
            if (dateSelectCallBack != null && viewPager.getCurrentItem() - 1000 == position) {
                dateSelectCallBack.onDateSelected(0, dateInMillis, monthText);
            }
        });
        pageAdapter.setCurrentTime(currentTime);
        pageAdapter.setIsFromSearch(weekMode);
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(1000);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The adapter's fragments are looked up by position modulo 3; the new page's
                // calendar time is reported with month text "m".
                MonthCalendarFragment fragment = pageAdapter.getFragments().get(position % 3);
                if (fragment != null && dateSelectCallBack != null && fragment.getCurrentCalendar() != null) {
                    dateSelectCallBack.onDateSelected(0, fragment.getCurrentCalendar().getTimeInMillis(), "m");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    public void setDateSelectCallBack(DateSelectCallBack selectCallBack) {
        this.dateSelectCallBack = selectCallBack;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
