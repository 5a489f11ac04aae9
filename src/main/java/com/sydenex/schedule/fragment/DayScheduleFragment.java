/*
 * Hosts a pager of weeks with position 1000 as the current week and opens it on the week
 * containing currentTime, or today when that is unset. It reports dates through
 * DateSelectCallBack: the initial date with mode "n" and each newly selected week's date with mode
 * "d". The setters must run before the view is built; scrollToToday returns to page 1000 and posts
 * a TapTodayEvent for subscribers.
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
import com.sydenex.schedule.adapter.DayPageAdapter;
import com.sydenex.schedule.commom.DateSelectCallBack;
import com.sydenex.schedule.commom.TapTodayEvent;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class DayScheduleFragment extends AbsFragment {

	private DateSelectCallBack callBack;
	private ViewPager viewPager;
	private long currentTime;

	public void setIsFromSearch(boolean isFromSearch) {
		this.fromSearch = isFromSearch;
	}

	private boolean fromSearch;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_day_schedule, null);
		viewPager = view.findViewById(R.id.viewpager);
		// The callback and search flag are read only here; setCurrentTime alone also updates an
		// adapter that already exists.
		pageAdapter = new DayPageAdapter(getChildFragmentManager(), callBack);
		pageAdapter.setCurrentTime(currentTime);
		pageAdapter.setIsFromSearch(fromSearch);
		viewPager.setAdapter(pageAdapter);

		Calendar firstDay = Calendar.getInstance();
		firstDay.setTime(new Date());
		// Rewinds to the Sunday of the current week (DAY_OF_WEEK 1).
		firstDay.add(Calendar.DAY_OF_YEAR, 1 - firstDay.get(Calendar.DAY_OF_WEEK));
		int pos = 0;
		try {
			// Both times are cut to midnight by formatting as a date and reparsing with "
			// 00:00:00".
			long begin =
					CommonUtils.getDateTimeFormat()
							.parse(CommonUtils.getDateFormat().format(firstDay.getTime()) + " 00:00:00")
							.getTime();

			long today =
					CommonUtils.getDateTimeFormat()
							.parse(CommonUtils.getDateFormat().format(currentTime > 0 ? currentTime : new Date().getTime()) + " 00:00:00")
							.getTime();

			// Rounding absorbs daylight-saving hours in the day count.
			int interval = (int) Math.round((today - begin) / (double) (1000 * 60 * 60 * 24));

			// This is floor division by 7: interval 10 gives 1, -3 gives -1, -7 gives -1 and 0
			// gives 0.
			if (interval > 0) {
				pos = interval / 7;
			} else {
				int val = interval / 7;
				pos = val + (interval % 7 == 0 ? 0 : -1);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If parsing fails, pos stays 0 and the current week is shown.
		viewPager.setCurrentItem(1000 + pos);
		if (callBack != null) {
			callBack.onDateSelected(0, currentTime > 0 ? currentTime : new Date().getTime(), "n");
		}
		viewPager.addOnPageChangeListener(
				new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int position) {
						if (callBack != null) {
							int index = position - 1000;
							Calendar calendar = Calendar.getInstance();
							calendar.setTimeInMillis(new Date().getTime());
							calendar.add(Calendar.WEEK_OF_YEAR, index);
							// Week 0 keeps today's date; other weeks report their Sunday, as
							// DayCalendarFragment builds them.
							if (index != 0) {
								calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));
							}
							callBack.onDateSelected(0, calendar.getTimeInMillis(), "d");
						}
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
		return view;
	}

	public void setCallBack(DateSelectCallBack callBack) {
		this.callBack = callBack;
	}

	private DayPageAdapter pageAdapter;

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
		if (pageAdapter != null) {
			pageAdapter.setCurrentTime(currentTime);
		}
	}

	public void scrollToToday() {
		if (viewPager != null) {
			viewPager.setCurrentItem(1000, true);
			// The event is posted only once the view exists.
			EventBus.getDefault().post(new TapTodayEvent(currentTime));
		}
	}
}
