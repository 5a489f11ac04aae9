/*
 * Shows one ViewPager page of the schedule calendar: a CalendarView in month or week layout above
 * a list of the selected day's schedules, with that day's date and shift time in the list header.
 * onCreateView reads the page offset from its arguments, binds the calendar (initCalendar for the
 * first page, updateCalendar otherwise) and then runs initView, which wires the list and starts
 * the requests in loadSchedules, loadCalendarIndex and loadWorkDays. The static weekMode, tagIndex
 * and tagMonthTime are shared by every page, so a new page can be placed relative to the last page
 * bound. Date taps and the EventBus user-change, update and page-sync events all end in reloading
 * that data.
 */
package com.sydenex.schedule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.sydenex.base.BaseFragment;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.manager.Router;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.schedule.R;
import com.sydenex.schedule.activity.DayScheduleActivity;
import com.sydenex.schedule.activity.ScheduleDetailActivity;
import com.sydenex.schedule.adapter.ScheduleListAdapter;
import com.sydenex.schedule.bean.ScheduleInfo;
import com.sydenex.schedule.bean.ScheduleWorkDayInfo;
import com.sydenex.schedule.commom.ChangeUserEvent;
import com.sydenex.schedule.commom.DateSelectCallBack;
import com.sydenex.schedule.commom.MessageEvent;
import com.sydenex.schedule.commom.ScheduleEmpCode;
import com.sydenex.schedule.commom.UpdateEvent;
import com.sydenex.schedule.service.ScheduleApi;
import com.sydenex.schedule.widget.CalendarView;
import com.sydenex.schedule.widget.CustomRecyclerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonthCalendarFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Shared by all instances; set by the calendar's animation-end listener and read by
     * updateCalendar to choose week or month stepping.
     */
    public static boolean weekMode = false;
    /**
     * pageIndex of the page whose calendar was bound last.
     */
    public static int tagIndex = 0;//记录上次的
    /**
     * Anchor time for tagIndex, normally the first day of that page's month; 0 means no page has
     * been bound yet, which makes onCreateView use initCalendar.
     */
    public static long tagMonthTime = 0;
    private Calendar calendar;
    private int pageIndex;
    private long currentTime;
    private CustomRecyclerView recyclerView;
    private CalendarView calendarView;
    private ScheduleListAdapter scheduleAdapter;
    private TextView noDataTips;
    private DateSelectCallBack selectCallBack;
    private LinearLayoutManager layoutManager;
    private int scrollOffset;//滚动的距离
    private TextView dateText;
    private TextView dateTipText;
    private boolean fromSearch;
    private final DateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // tempOffset minus scrollOffset is just dy, so this returns only when dy is 0.
            int tempOffset = scrollOffset + dy;
            if (Math.abs(tempOffset - scrollOffset) < 1) {
                return;
            }
            // A scroll with dy above 20 px sends calendarView to its bottom position with
            // scrollToBottom and stops the list, so the list does not move until the calendar is
            // there.
            if (dy > 20) {//操作向上
                if (!calendarView.isAtBottom()) {
                    calendarView.scrollToBottom();
                    MonthCalendarFragment.this.recyclerView.stopScroll();
                }
            }
        }
    };
    private final CustomRecyclerView.OverScrollListener overScrollListener = new CustomRecyclerView.OverScrollListener() {
        @Override
        public void onOverScroll(int deltaY) {
            // Pulling past the top of the list (positive deltaY while position 0, the header, is
            // first visible) sends a calendar at its bottom position back to the top; an
            // over-scroll the other way stops the list and sends the calendar to the bottom.
            if (deltaY > 0 && layoutManager.findFirstVisibleItemPosition() == 0) {
                if (calendarView.isAtBottom()) {
                    calendarView.scrollToTop();
                }
            } else if (deltaY < 0 && !calendarView.isAtBottom()) {
                recyclerView.stopScroll();
                calendarView.scrollToBottom();
            }
        }
    };
    /**
     * Called by CalendarView when a day is picked: forwards to selectCallBack, then refreshes the
     * header date and shift text and reloads the list for the new day.
     */
    private final DateSelectCallBack dateSelectListener = new DateSelectCallBack() {
        @Override
        public void onDateSelected(int position, long dateInMillis, String monthText) {
            if (selectCallBack != null) {
                selectCallBack.onDateSelected(position, dateInMillis, monthText);
            }
            dateText.setText(dateFormat.format(getCurrentCalendar().getTime()));
            updateShiftText();
            loadSchedules();
        }
    };
    /**
     * Work-day entries for the displayed month from loadWorkDays; null until the first response,
     * which updateShiftText treats as no data.
     */
    private List<ScheduleWorkDayInfo> workDays;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (calendarView != null) {
            calendarView.removeAllViews();
            calendarView.reset();
        }
        Log.logError("MonthCalendarFragment", "onDestroy->" + pageIndex);
    }

    /**
     * Requests schedules for the single selected day (start and end are both that day) and, once
     * loaded, scrolls the list to the first entry that has not ended yet.
     */
    private void loadSchedules() {
        // Returns when neither calendarView nor the calendar field holds a calendar yet.
        if (getCurrentCalendar() == null) return;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        RequestBuild build = RequestBuild.newInstance();
        build.put("startDate", simpleDateFormat.format(getCurrentCalendar().getTime()));
        build.put("endDate", simpleDateFormat.format(getCurrentCalendar().getTime()));
        build.put("empCode", ScheduleEmpCode.getEmpCode2(fromSearch));
        build.put("orgId", ScheduleEmpCode.getOrgId2(fromSearch));
        // vipSearchFlag is DayScheduleActivity's shared search mode only on a search page;
        // otherwise 0.
        build.put("vipSearchFlag", (fromSearch ? DayScheduleActivity.shareSearchMode : 0) + "");
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ScheduleApi.class).querySchedule(build.build()), datas -> {
            List<ScheduleInfo> data = datas.getDatas();
            scheduleAdapter.setNewData(data);
            if (data == null || data.size() == 0) {
                noDataTips.setVisibility(View.VISIBLE);
            } else {
                noDataTips.setVisibility(View.GONE);
                long curTime = System.currentTimeMillis();
                int tmpIndex = 0;
                // Finds the first schedule whose end time is after now; if all have ended,
                // tmpIndex stays 0 and no scroll is done.
                for (int i = 0; i < data.size(); i++) {
                    if (curTime < data.get(i).getScheduleEndTime()) {
                        tmpIndex = i;
                        break;
                    }
                }
                // Adapter positions are offset by one for the header: if the first two items have
                // ended, tmpIndex is 2 and targetPos 3.
                final int targetPos = tmpIndex + 1;//前面加了一个dateView
                if (tmpIndex > 0) {
                    // Calendar scrolling is off during this list scroll and turned back on 200 ms
                    // after it starts.
                    calendarView.setCanScroll(false);
                    recyclerView.postDelayed(() -> {
                        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                        // An off-screen target is smooth-scrolled into view; a visible one is
                        // scrolled by its child's top so it lands at the top edge, e.g. with
                        // positions 0 to 5 visible and targetPos 3 the fourth child's top is used.
                        if (targetPos < firstVisiblePos || targetPos > lastVisiblePos) {
                            recyclerView.smoothScrollToPosition(targetPos);
                        } else {
                            int top = recyclerView.getChildAt(targetPos - firstVisiblePos).getTop();
                            recyclerView.scrollBy(0, top);
                        }
                        recyclerView.postDelayed(() -> calendarView.setCanScroll(true), 200);
                    }, 100);
                }
            }
        }, e->showToast(e.getMessage()));
    }

    /**
     * Binds the first page created: the current time moved by pageIndex months. On the
     * current-month page todayIndex is the zero-based day of month (the 15th gives 14); other
     * pages use 0.
     */
    private void initCalendar() {
        Log.logError("onDateChange", "index1->" + pageIndex + ",mTagIndex1->" + tagIndex);
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        calendar.add(Calendar.MONTH, pageIndex);
        if (pageIndex == 0) {
            calendarView.setTodayIndex(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        } else {
            calendarView.setTodayIndex(0);
        }
        calendarView.bindCalendar(calendar, dateSelectListener, pageIndex);
        // Records this page as the anchor for pages later bound by updateCalendar.
        tagIndex = pageIndex;
        // tagMonthTime becomes the first day of the month calendarView now shows: its month string
        // plus "-01", parsed with CommonUtils' date format; on ParseException the previous value
        // stays.
        DateFormat dateFormat = CommonUtils.getDateFormat();
        String dateStr = CommonUtils.getMonthFormat().format(calendarView.getTimeInMillis());
        try {
            tagMonthTime = dateFormat.parse(dateStr + "-01").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a later page relative to the anchor left by the previous one: tagMonthTime is stepped
     * by the page distance pageIndex - tagIndex, in weeks or months depending on the shared
     * weekMode.
     */
    private void updateCalendar() {
        Log.logError("onDateChange", "index->" + pageIndex + ",mTagIndex->" + tagIndex);
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(tagMonthTime);
        if (weekMode) {
            calendar.add(Calendar.WEEK_OF_YEAR, pageIndex - tagIndex);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Both branches equal day of month minus DAY_OF_WEEK (Sunday is 1), the zero-based day
            // of month of that week's Sunday: Wednesday the 10th gives 6 (Sunday the 7th). It is
            // negative when that Sunday falls in the previous month.
            int tempIndex = dayOfWeek == Calendar.SUNDAY ? calendar.get(Calendar.DAY_OF_MONTH) - 1
                    : calendar.get(Calendar.DAY_OF_MONTH) - dayOfWeek;
            calendarView.setTodayIndex(tempIndex);
            calendarView.bindCalendar(calendar, dateSelectListener, pageIndex);
            // Posted to the view's queue so it runs after this binding; week pages end at the
            // bottom position, month pages at the top.
            calendarView.post(() -> calendarView.animateToBottom(false));
        } else {
            calendar.add(Calendar.MONTH, pageIndex - tagIndex);
            // Moves from the 1st to day 2 of the target month; the current-month page (pageIndex
            // 0) instead resets to currentTime so today's index is used.
            calendar.add(Calendar.DATE, 1);
            if (pageIndex == 0) {
                calendar.setTimeInMillis(currentTime);
                calendarView.setTodayIndex(calendar.get(Calendar.DAY_OF_MONTH) - 1);
            } else {
                calendarView.setTodayIndex(0);
            }
            calendarView.bindCalendar(calendar, dateSelectListener, pageIndex);
            calendarView.post(() -> calendarView.animateToTop(false));
        }
        // Same anchor update as in initCalendar.
        tagIndex = pageIndex;
        DateFormat dateFormat = CommonUtils.getDateFormat();
        String dateStr = CommonUtils.getMonthFormat().format(calendarView.getTimeInMillis());
        try {
            tagMonthTime = dateFormat.parse(dateStr + "-01").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the calendar bound first: the header text and all three requests read
     * getCurrentCalendar.
     */
    private void initView() {
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        scheduleAdapter = new ScheduleListAdapter();
        scheduleAdapter.setBusy(fromSearch);
        recyclerView.setAdapter(scheduleAdapter);
        scheduleAdapter.setOnItemChildClickListener(this);
        scrollOffset = 0;
        // The header view takes adapter position 0, which is why loadSchedules adds 1 to item
        // indexes.
        View dateView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, null);
        dateText = dateView.findViewById(R.id.tv_date);
        dateTipText = dateView.findViewById(R.id.tv_date_tip);
        dateText.setText(dateFormat.format(getCurrentCalendar().getTime()));
        updateShiftText();
        scheduleAdapter.addHeaderView(dateView);

        //给RecyclerView注册监听
        recyclerView.setOverScrollListener(overScrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        loadSchedules();
        loadCalendarIndex();
        loadWorkDays();
    }

    /**
     * Requests, for the whole displayed month from day 01 to its last day (a 30-day month ends at
     * "-30"), the data CalendarView draws as point markers; a null list leaves the markers
     * unchanged.
     */
    private void loadCalendarIndex() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        RequestBuild build = RequestBuild.newInstance();
        String startDate = simpleDateFormat.format(getCurrentCalendar().getTime()) + "-01";
        build.put("startDate", startDate);
        String endDate = simpleDateFormat.format(getCurrentCalendar().getTime()) + "-" + getCurrentCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
        build.put("endDate", endDate);
        build.put("empCode", ScheduleEmpCode.getEmpCode2(fromSearch));
        build.put("orgId", ScheduleEmpCode.getOrgId2(fromSearch));
        ApiBuild.of(this).subscribe(ServiceHolder.getService(ScheduleApi.class).queryIndex(build.build()), datas -> {
            if (datas.getDatas() != null) calendarView.showPointMarkers(datas.getDatas());
        });
    }

    /**
     * 查询当月需要上班的时间
     */
    private void loadWorkDays() {
        // Sends the month as yyyy-MM; the result is kept in workDays for updateShiftText and also
        // handed to calendarView.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        RequestBuild build = RequestBuild.newInstance();
        build.put("sortMonth", simpleDateFormat.format(getCurrentCalendar().getTime()));
        build.put("employeeCode", ScheduleEmpCode.getEmpCode2(fromSearch));
        ApiBuild.of(this).subscribe(ServiceHolder.getService(ScheduleApi.class).querySortWorkYst(build.build()), datas -> {
            Log.logError("devlog", "查询当月需要上班的时间: " + new Gson().toJson(datas));
            workDays = datas.getDatas();
            calendarView.applyWorkDays(workDays);
            updateShiftText();
        });
    }

    /**
     * Shows the selected day's shift time in the header. With no work-day data the tip is cleared
     * and made INVISIBLE, keeping its space; with data but no match it stays VISIBLE with empty
     * text.
     */
    private void updateShiftText() {
        String shiftTimeStr = "";//班次时间
        if (workDays != null) {
            //选中的天
            int selectDay = Integer.parseInt(CommonUtils.dayFormat.format(getCurrentCalendar().getTime()));
            for (ScheduleWorkDayInfo info : workDays) {
                // Matches the selected day of month against sortDate, skipping entries of
                // workDayType 2, 3 or 4; the first match wins.
                if (selectDay == info.getSortDate() && info.getWorkDayType() != 2 && info.getWorkDayType() != 3 && info.getWorkDayType() != 4) {
                    shiftTimeStr = "（班：" + info.getWorkTimeInterval() + "）";
                    break;
                }
            }
        } else {
            dateTipText.setText("");
            dateTipText.setVisibility(View.INVISIBLE);
            return;
        }
        dateTipText.setText(shiftTimeStr);
        dateTipText.setVisibility(View.VISIBLE);
    }

    /**
     * Prefers the calendar held by calendarView, falling back to the field set by initCalendar,
     * updateCalendar or onMessage; returns null before either exists.
     */
    public Calendar getCurrentCalendar() {
        if (calendarView != null && calendarView.getCalendar() != null) {
            return calendarView.getCalendar();
        }
        return calendar;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeUser(ChangeUserEvent event) {
        loadSchedules();
        loadCalendarIndex();
        loadWorkDays();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month_calendar, null);
        calendarView = view.findViewById(R.id.calendarView);
        recyclerView = view.findViewById(R.id.recycler);
        noDataTips=view.findViewById(R.id.tv_no_data_tips);
        // Guarded because EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            // Adapter positions are centred on 1000, so position 1000 is the current month
            // (pageIndex 0) and 998 is two pages back.
            pageIndex = getArguments().getInt("index") - 1000;
            currentTime = getArguments().getLong("currentTime");
            fromSearch = getArguments().getBoolean("isFromSearch");
        }
        final Handler handler = new Handler();
        // The first page binds at once and only delays initView; later pages also delay
        // updateCalendar, which reads the anchor left by earlier pages.
        if (tagMonthTime == 0) {
            initCalendar();
            handler.postDelayed(this::initView, 2);
        } else {
            handler.postDelayed(() -> {
                updateCalendar();
                initView();
            }, 10);
        }
        // When the calendar finishes switching layout, the mode is stored for later pages and, 50
        // ms later, a MessageEvent with this page's index and calendar time is posted so onMessage
        // can realign the other pages.
        calendarView.setAnimationEndListener((isWeek) -> {
            weekMode = isWeek;
            recyclerView.postDelayed(() -> {
                EventBus.getDefault().post(new MessageEvent(pageIndex, !isWeek, calendarView.getTimeInMillis()));
            }, 50);
        });
        return view;
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
        ScheduleInfo itemData = scheduleAdapter.getItem(position);
        String flag = itemData != null ? itemData.getSearchEditFlag() : "0";
        if ((fromSearch && DayScheduleActivity.shareSearchMode == 2) || TextUtils.equals(flag, "-1")) {
            return;
        }
        if (TextUtils.isEmpty(itemData.getUrl())) {
            Intent intent = new Intent(getContext(), ScheduleDetailActivity.class);
            intent.putExtra("isCreate", false);
            intent.putExtra("data", scheduleAdapter.getItem(position));
            intent.putExtra("isFromSearch", fromSearch);
            ScheduleInfo info = scheduleAdapter.getItem(position);
            if (info != null) {
                intent.putExtra("scheduleId", info.getId());
            }
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), Router.getRouterClass("BridgeWebViewActivity"));
            intent.putExtra("url", itemData.getUrl() + "&from=schedule");
            intent.putExtra("isShowBar", false);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.getPosition() != pageIndex && calendarView != null) {
            int m = pageIndex - event.getPosition();
            Calendar calendar = Calendar.getInstance();
            if (!event.isWeekMode()) {
                calendar.setTimeInMillis(event.getTimeInMillis());
                int day;
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    // From a Sunday the offset is exactly m weeks. For m > 0, 8 - DAY_OF_WEEK
                    // reaches next Sunday, then m - 1 more weeks: Wednesday (4) with m = 1 gives 4
                    // days. For m <= 0, 1 - DAY_OF_WEEK goes back to this week's Sunday, then m
                    // weeks: Wednesday with m = -1 gives -10.
                    day = m * 7;
                } else if (m > 0) {
                    day = (m - 1) * 7 + Calendar.SATURDAY + 1 - calendar.get(Calendar.DAY_OF_WEEK);
                } else {
                    day = m * 7 - calendar.get(Calendar.DAY_OF_WEEK) + Calendar.SUNDAY;
                }
                calendar.add(Calendar.DAY_OF_YEAR, day);
                // todayIndex here is the zero-based day of month of that Sunday.
                calendarView.setTodayIndex(calendar.get(Calendar.DAY_OF_MONTH) - 1);
                calendarView.bindCalendar(calendar, dateSelectListener, pageIndex);
                calendarView.animateToBottom(false);
            } else {
                calendar.setTimeInMillis(event.getTimeInMillis());
                calendar.add(Calendar.MONTH, m);
                calendarView.setTodayIndex(0);
                calendarView.bindCalendar(calendar, dateSelectListener, pageIndex);
                calendarView.animateToTop(false);
            }
            // This page becomes the anchor, with tagMonthTime set to the realigned time itself
            // rather than a month start, and its data is reloaded for the new date.
            this.calendar.setTimeInMillis(calendar.getTimeInMillis());
            tagIndex = pageIndex;
            tagMonthTime = calendar.getTimeInMillis();
            loadSchedules();
            loadCalendarIndex();
            loadWorkDays();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(UpdateEvent updateEvent) {
        loadSchedules();
        loadCalendarIndex();
        loadWorkDays();
    }

    /**
     * Lets the parent unregister and reset a page ahead of onDestroy, as
     * MonthScheduleFragment.releaseFragments does.
     */
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (calendarView != null) {
            calendarView.removeAllViews();
            calendarView.reset();
        }
    }

    /**
     * Receives each date picked on this page, forwarded from dateSelectListener.
     */
    public void setSelectCallBack(DateSelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }
}
