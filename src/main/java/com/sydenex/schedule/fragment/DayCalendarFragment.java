/*
 * Shows one week as a calendar strip above a day-by-day pager and fetches which days hold
 * schedules. onCreateView reads the week offset from the "index" argument, registers with
 * EventBus, builds the pages and posts the schedule query. The calendar strip and pager stay in
 * step through dateSelectListener and the page change listener. User-change and update events
 * re-run the query, today events move the pager, and onDestroy releases the view, adapter and
 * registration.
 */
package com.sydenex.schedule.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.sydenex.base.BaseFragment;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.schedule.R;
import com.sydenex.schedule.adapter.DayPageAdapter2;
import com.sydenex.schedule.commom.ChangeUserEvent;
import com.sydenex.schedule.commom.DateSelectCallBack;
import com.sydenex.schedule.commom.ScheduleEmpCode;
import com.sydenex.schedule.commom.TapTodayEvent;
import com.sydenex.schedule.commom.UpdateEvent;
import com.sydenex.schedule.service.ScheduleApi;
import com.sydenex.schedule.widget.DayCalendarView;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DayCalendarFragment extends BaseFragment {

	private ViewPager viewPager;
	private DayCalendarView calendarView;
	private DayPageAdapter2 pageAdapter;
	private int weekOffset;
	private long currentTime;
	private DateSelectCallBack callBack;
	private boolean fromSearch;

	private Calendar calendar;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_day_calendar, null);
		// The guard is needed because onCreateView can run again on the same instance while
		// unregistering happens only in onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		this.viewPager = view.findViewById(R.id.viewpager);
		this.calendarView = view.findViewById(R.id.calendarView);
		// callBack must already be set here to reach the calendar view; a later setCallBack only
		// changes what dateSelectListener forwards to.
		calendarView.setCallBack(callBack);
		if (getArguments() != null) {
			// Parent pager positions are centred on 1000, so position 1003 gives an offset of 3
			// weeks ahead.
			this.weekOffset = getArguments().getInt("index") - 1000;
			this.currentTime = getArguments().getLong("currentTime");
			this.fromSearch = getArguments().getBoolean("isFromSearch", false);
		}

		Handler handler = new Handler();
		// The current week is built at once and only the request is deferred; other weeks defer
		// both building and loading to a later main-loop message.
		if (weekOffset == 0) {
			setupPages();
			handler.post(this::loadSchedule);
		} else {
			handler.post(
					() -> {
						setupPages();
						loadSchedule();
					});
		}

		return view;
	}

	private void setupPages() {
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(new Date().getTime());
		calendar.add(Calendar.WEEK_OF_YEAR, weekOffset);
		if (weekOffset == 0) {
			// In the current week the today index is DAY_OF_WEEK - 1, so Sunday maps to 0 and
			// Saturday to 6.
			calendarView.setTodayIndex(calendar.get(Calendar.DAY_OF_WEEK) - 1);
		} else {
			calendarView.setTodayIndex(0);
			// Other weeks are rewound to Sunday; for example, a Wednesday (DAY_OF_WEEK 4) moves
			// back 3 days, and index 0 is selected.
			calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));
		}

		calendarView.bind(calendar, dateSelectListener, currentTime);

		// Pages are built from the week times that bind just produced, so bind must come first.
		this.pageAdapter = new DayPageAdapter2(getContext(), calendarView.getWeekTimes());
		this.pageAdapter.setFromSearch(fromSearch);
		viewPager.setAdapter(pageAdapter);
		viewPager.setCurrentItem(calendarView.getTodayIndex());
		viewPager.addOnPageChangeListener(
				new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int position) {
						calendarView.setSelectIndex(position);
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
	}

	private final DateSelectCallBack dateSelectListener = new DateSelectCallBack() {
		@Override
		public void onDateSelected(int index, long time, String mode) {
			// Moves the pager only when it differs; the page listener then updates the calendar's
			// selection.
			if (viewPager.getCurrentItem() != index) {
				viewPager.setCurrentItem(index);
			}
			if (callBack != null) {
				// Always reports index 0; the chosen day travels in time.
				callBack.onDateSelected(0, time, mode);
			}
		}
	};

	private void loadSchedule() {
		RequestBuild body = RequestBuild.create();
		// Covers week days 0 through 6, so calendarView must be bound first, which is why loading
		// runs after setupPages.
		body.put("startDate", CommonUtils.getDateFormat().format(calendarView.getWeekTime(0)));
		body.put("endDate", CommonUtils.getDateFormat().format(calendarView.getWeekTime(6)));
		// Employee and organisation are chosen according to whether the screen came from search.
		body.put("empCode", ScheduleEmpCode.getEmpCode2(fromSearch));
		body.put("orgId", ScheduleEmpCode.getOrgId2(fromSearch));
		CommonRequestBody requestBody = body.build();

		// On success, days found in the response are marked on the calendar view.
		ApiBuild.of(this)
				.subscribe(
						ServiceHolder.create(ScheduleApi.class).queryIndex(requestBody),
						scheduleIndexResponse -> calendarView.markSchedules(scheduleIndexResponse.getDatas()));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onChangeUser(ChangeUserEvent event) {
		loadSchedule();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null checks cover destruction before the view was ever created.
		if (calendarView != null) {
			calendarView.clear();
		}
		if (pageAdapter != null) {
			pageAdapter.unregister();
		}
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onToday(TapTodayEvent event) {
		// 跳转当天
		if (calendarView != null && viewPager != null) {
			int page = calendarView.getTodayPage();
			// Only pages 1 to 6 are accepted, so a today page of 0 leaves the pager where it is.
			if (page > 0 && page < 7) {
				viewPager.setCurrentItem(page);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdate(UpdateEvent event) {
		//更新
		loadSchedule();
	}

	/**
	 * Must be called before onCreateView for the calendar view to receive this callback.
	 */
	public void setCallBack(DateSelectCallBack callBack) {
		this.callBack = callBack;
	}
}
