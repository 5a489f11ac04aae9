/*
 * Renders one week page: a week strip on top and an hourly waterfall of that week's schedules
 * below. Fragment arguments give the page index, offset by 1000 so that 0 is the current week,
 * plus currentTime and the search flag. setupCalendar fixes the week in calendarView, and only
 * then can loadSchedules and loadIndexes run, because both read the seven day times from it.
 * Schedules are cut per day, overlapping ones are merged, and the result goes to waterfallView;
 * update and user-change events rerun both requests.
 */
package com.sydenex.schedule.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import com.sydenex.base.BaseFragment;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.schedule.R;
import com.sydenex.schedule.activity.DayScheduleActivity;
import com.sydenex.schedule.bean.ScheduleInfo;
import com.sydenex.schedule.commom.ChangeUserEvent;
import com.sydenex.schedule.commom.DateSelectCallBack;
import com.sydenex.schedule.commom.ScheduleEmpCode;
import com.sydenex.schedule.commom.UpdateEvent;
import com.sydenex.schedule.service.ScheduleApi;
import com.sydenex.schedule.widget.ScheduleWaterfallView;
import com.sydenex.schedule.widget.WeekCalendarView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeekCalendarFragment extends BaseFragment {

    private WeekCalendarView calendarView;
    private ScheduleWaterfallView waterfallView;
    /**
     * Week offset from the current week: negative for past weeks, positive for future ones.
     */
    private int index;
    private long currentTime;
    private DateSelectCallBack callback;
    private Calendar calendar;

    private boolean fromSearch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week_calendar, null);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        calendarView = view.findViewById(R.id.calendarView);
        waterfallView = view.findViewById(R.id.fall_view);
        if (getArguments() != null) {
            // For example, an argument of 999 gives index -1, the previous week; without arguments
            // index stays 0, the current week.
            index = getArguments().getInt("index") - 1000;
            currentTime = getArguments().getLong("currentTime");
            fromSearch = getArguments().getBoolean("isFromSearch");
        }

        waterfallView.setFromSearch(fromSearch);

        // The current week sets up its calendar at once and loads after this method returns; other
        // pages defer both steps, so calendarView is configured before any request reads its days.
        Handler handler = new Handler();
        if (index == 0) {
            setupCalendar();
            handler.post(this::loadData);
        } else {
            handler.post(() -> {
                setupCalendar();
                loadData();
            });
        }

        ScrollView scrollView = view.findViewById(R.id.scroll_view);
        // Posted so the scroll view has its layout, then scrolled to the current hour at 50 dp per
        // hour plus a 15 dp top gap; at hour 9 that is dpToPx(50) * 9 + dpToPx(15). A non-numeric
        // hour string only logs.
        scrollView.post(() -> {
            String hour = CommonUtils.getHourFormat().format(new Date(System.currentTimeMillis()));
            int scrollDpValue = 50;
            int blankH = 15;
            try {
                scrollView.smoothScrollTo(0, CommonUtils.dpToPx(getContext(), scrollDpValue) * (Integer.parseInt(hour)) + CommonUtils.dpToPx(getContext(), blankH));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a page whose view is gone stops
        // reloading.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(UpdateEvent event) {
        loadSchedules();
        loadIndexes();
    }

    private void loadSchedules() {
        // Collects the seven shown days as date strings, used both for the request range and for
        // cutting the results per day below.
        waterfallView.showDayView();
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            long time = calendarView.getDayTime(i);
            String dateStr = CommonUtils.getDateFormat().format(time);
            dates.add(dateStr);
        }

        RequestBuild build = RequestBuild.create();
        build.put("startDate", dates.get(0));
        build.put("endDate", dates.get(6));
        build.put("empCode", ScheduleEmpCode.getEmpCode(fromSearch));
        build.put("orgId", ScheduleEmpCode.getOrgId(fromSearch));
        build.put("vipSearchFlag", fromSearch ? "" + DayScheduleActivity.shareSearchMode : "" + 0);
        CommonRequestBody body = build.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ScheduleApi.class).querySchedule(body), (DataInfo<List<ScheduleInfo>> dataInfo) -> {
            List<ScheduleInfo> cache = dataInfo.getDatas();
            if (cache != null && cache.size() > 0) {
                for (int i = 0; i < dates.size(); i++) {
                    // Each day spans 00:00:00 to 23:59:59, and every schedule that intersects it
                    // gets its own copy with that day's column index. Times become fractional
                    // hours, so 09:30 is 9.5. A schedule from 22:00 one day to 02:00 the next
                    // becomes 22–24 on the first day and 0–2 on the second.
                    try {
                        Date date = CommonUtils.getDateTimeFormat().parse(dates.get(i) + " 00:00:00");
                        Date date2 = CommonUtils.getDateTimeFormat().parse(dates.get(i) + " 23:59:59");
                        long start = date.getTime();
                        long end = date2.getTime();
                        List<ScheduleInfo> list = new ArrayList<>();
                        for (int j = 0; j < cache.size(); j++) {
                            if (start <= cache.get(j).getScheduleEndTime() && end >= cache.get(j).getScheduleStartTime()) {
                                ScheduleInfo scheduleInfo = cache.get(j).copy();
                                String hour = CommonUtils.getHourFormat().format(scheduleInfo.getScheduleStartTime());
                                String minute = CommonUtils.getMinuteFormat().format(scheduleInfo.getScheduleStartTime());
                                String hour2 = CommonUtils.getHourFormat().format(scheduleInfo.getScheduleEndTime());
                                String minute2 = CommonUtils.getMinuteFormat().format(scheduleInfo.getScheduleEndTime());
                                scheduleInfo.setStart(start <= scheduleInfo.getScheduleStartTime() ? Float.parseFloat(hour) + Float.parseFloat(minute) / 60 : 0);
                                scheduleInfo.setEnd(end >= scheduleInfo.getScheduleEndTime() ? Float.parseFloat(hour2) + Float.parseFloat(minute2) / 60 : 24);
                                scheduleInfo.setIndex(i);
                                list.add(scheduleInfo);
                            }
                        }
                        // Greedy grouping in server order: each schedule merges into the first
                        // kept schedule it overlaps, or is kept on its own. Because merging widens
                        // the kept range, later schedules are tested against the widened range.
                        List<ScheduleInfo> data = new ArrayList<>();
                        for (int j = 0; j < list.size(); j++) {
                            if (j != 0) {
                                boolean contains = false;
                                for (int k = 0; k < data.size(); k++) {
                                    if (overlaps(data.get(k), list.get(j))) {
                                        mergeInto(data.get(k), list.get(j));
                                        contains = true;
                                        break;
                                    }
                                }
                                if (!contains) {
                                    data.add(list.get(j));
                                }
                            } else {
                                data.add(list.get(0));
                            }
                        }
                        // Called once per day, including days with no schedules.
                        waterfallView.addSchedules(data);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, (Throwable t) -> showToast(t.getMessage()));
    }

    /**
     * Flags the container as merged, adds the other schedule to its merge list, and widens it to
     * the earliest start and latest end; 9.0–10.0 merged with 9.25–11.0 gives 9.0–11.0.
     */
    private void mergeInto(ScheduleInfo container, ScheduleInfo merged) {
        if (!container.isMerge()) {
            container.setMerge(true);
        }
        container.getMergeInfo().add(merged);

        container.setStart(container.getStart() < merged.getStart() ? container.getStart() : merged.getStart());
        container.setEnd(container.getEnd() > merged.getEnd() ? container.getEnd() : merged.getEnd());
    }

    // true when one range contains the other, or they intersect and start within half an hour of each other
    private boolean overlaps(ScheduleInfo s1, ScheduleInfo s2) {
        // Examples: 9–10 against 9.5–11 intersect with starts 0.5 apart, so true; against 9.75–11
        // they are 0.75 apart, so false; 9–10 and 10–11 only touch, so false.
        if ((s1.getStart() <= s2.getStart() && s1.getEnd() >= s2.getEnd()) || (s1.getStart() >= s2.getStart() && s1.getEnd() <= s2.getEnd())) {
            return true;
        } else if (!(s1.getStart() >= s2.getEnd() || s1.getEnd() <= s2.getStart())) {
            return Math.abs(s1.getStart() - s2.getStart()) <= 0.5;
        }
        return false;
    }

    private void loadData() {
        loadSchedules();
        loadIndexes();
    }

    /**
     * Requests per-date counts for the same seven days and passes the map to the week strip's
     * dots. This request has no search flag and no error callback.
     */
    private void loadIndexes() {
        RequestBuild build = RequestBuild.create();
        String startDate = CommonUtils.getDateFormat().format(calendarView.getDayTime(0));
        String endDate = CommonUtils.getDateFormat().format(calendarView.getDayTime(6));
        build.put("startDate", startDate);
        build.put("endDate", endDate);
        build.put("empCode", ScheduleEmpCode.getEmpCode(fromSearch));
        build.put("orgId", ScheduleEmpCode.getOrgId(fromSearch));
        CommonRequestBody body = build.build();
        ApiBuild.of(this).subscribe(ServiceHolder.getService(ScheduleApi.class).queryIndex(body), (DataInfo<Map<String, Integer>> dataInfo) -> {
            Map<String, Integer> data = dataInfo.getDatas();
            calendarView.updateDots(data);
        });
    }

    private void setupCalendar() {
        // Moves today by index weeks. The current week keeps today and marks its column as
        // DAY_OF_WEEK - 1, counting Sunday as 0. Other weeks use column 0 and step back to that
        // week's Sunday: from a Wednesday (DAY_OF_WEEK 4) with index 1, that is next Wednesday
        // minus 3 days.
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis((new Date()).getTime());
        calendar.add(Calendar.WEEK_OF_YEAR, index);
        if (index == 0) {
            calendarView.setTodayIndex(calendar.get(Calendar.DAY_OF_WEEK) - 1);
        } else {
            calendarView.setTodayIndex(0);
            calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));
        }
        calendarView.setDate(calendar, currentTime, callback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeUser(ChangeUserEvent event) {
        loadSchedules();
        loadIndexes();
    }

}
