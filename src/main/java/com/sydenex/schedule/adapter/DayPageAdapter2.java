/*
 * Shows one scrollable day of schedules on each pager page. instantiateItem inflates a page, and
 * bindPage clears it, asks the schedule API for that day and scrolls it toward the current hour or
 * to hour 8. The reply is cached by date string and passed to renderSchedules, which puts all-day
 * items in one summary row and lays timed ones out as columns in the waterfall view. Bound pages
 * sit in three slots keyed by position modulo 3, and ChangeUserEvent or UpdateEvent rebinds each
 * of them. The page view is both the request tag given to ApiBuild.of and the key destroyItem
 * hands to DisposableHolder.
 */
package com.sydenex.schedule.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.Router;
import com.sydenex.base.service.DisposableHolder;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.schedule.R;
import com.sydenex.schedule.activity.DayScheduleActivity;
import com.sydenex.schedule.activity.ScheduleDetailActivity;
import com.sydenex.schedule.bean.ScheduleInfo;
import com.sydenex.schedule.commom.ChangeUserEvent;
import com.sydenex.schedule.commom.DataCache;
import com.sydenex.schedule.commom.ScheduleEmpCode;
import com.sydenex.schedule.commom.UpdateEvent;
import com.sydenex.schedule.service.ScheduleApi;
import com.sydenex.schedule.widget.DayScheduleWaterfallView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pager with one day page per entry in dates, which are epoch millis. The constructor registers
 * with EventBus, so the owner must call unregister when done.
 */
public class DayPageAdapter2 extends PagerAdapter {

    private final Context context;
    /**
     * Epoch millis, one per page. getCount follows its length, and querySchedules loads nothing
     * while it holds fewer than 7 entries.
     */
    private final long[] dates;
    /**
     * Read each time a page binds. It is passed to the waterfall view and picks which employee
     * code and org ID are queried and the vipSearchFlag value. Together with shareSearchMode 2 it
     * hides topics and blocks opening items.
     */
    private boolean fromSearch;
    /**
     * Holds the last page bound for each remainder of position modulo 3, so positions 1 and 4
     * share slot 1 and the later bind replaces the earlier. destroyItem does not clear a slot, so
     * the event handlers rebind whatever view it still holds.
     */
    private final View[] pageViews = new View[3];

    public DayPageAdapter2(Context context, long[] dates) {
        this.context = context;
        this.dates = dates;
        // The bus keeps this adapter, and through it the context, until unregister runs.
        EventBus.getDefault().register(this);
    }

    /**
     * Only pages bound after this call see the new value. Pages already showing keep their data
     * until an event or a new instantiateItem rebinds them.
     */
    public void setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
    }

    /**
     * Pairs with the register call in the constructor. After it, ChangeUserEvent and UpdateEvent
     * no longer reach this adapter.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }


    @Override
    public int getCount() {
        return dates.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * Returning POSITION_NONE makes the pager drop and re-instantiate every page on
     * notifyDataSetChanged, so each page gets a fresh bindPage.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent and then added. The view itself is the key object returned to
        // the pager, which is why isViewFromObject compares by identity.
        View inflate = View.inflate(context, R.layout.view_day_schedule, null);
        bindPage(inflate,position);
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // The page view is the tag that querySchedules gave to ApiBuild.of, and that same view is
        // the key handed to dispose here.
        DisposableHolder.getInstance().dispose(object);
    }

    private void bindPage(View view,int position){
        LinearLayout ll_container = view.findViewById(R.id.ll_container);
        DayScheduleWaterfallView viewById = view.findViewById(R.id.fall_view);
        viewById.setFromSearch(fromSearch);
        // Clearing the all-day row before the query means a day that no longer has all-day items
        // shows none, because renderSchedules only adds a row when it has some.
        ll_container.removeAllViews();
        querySchedules(view,ll_container,viewById,position);
        ScrollView scrollView = view.findViewById(R.id.scroll_view);
        // Posting waits until the page has been laid out, so the scroll target lies inside real
        // content.
        scrollView.post(() -> {
            String hourFormat = CommonUtils.getHourFormat().format(new Date(System.currentTimeMillis()));;
            // Scroll offset in dp: today at 14:xx gives 50 × 14 + 15 = 715, and any other day
            // gives 50 × 8 = 400.
            int baseH = CommonUtils.dpToPx(context, 50);
            int addH = CommonUtils.dpToPx(context, 15);
            // A non-numeric hour string skips the scroll instead of failing the bind.
            try {
                // Days are compared as formatted date strings, so any time on the page's calendar
                // day counts as today.
                if (null != dates && dates.length > position
                        && TextUtils.equals(CommonUtils.getDateFormat().format(Long.valueOf(dates[position])),
                        CommonUtils.getDateFormat().format(System.currentTimeMillis()))) {
                    scrollView.smoothScrollTo(0, baseH * Integer.parseInt(hourFormat) + addH);
                }else{
                    scrollView.smoothScrollTo(0, baseH * 8);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        });
        // The tag is the position that the event handlers pass back into bindPage.
        view.setTag(position);
        pageViews[position % 3] = null;
        pageViews[position % 3] = view;
    }

    /**
     * Runs on the main thread because bindPage touches views. Every held page is cleared and
     * queried again, re-reading the employee code and org ID from ScheduleEmpCode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeUser(ChangeUserEvent changeUserEvent) {
        for (View view : pageViews) {
            if (view != null) {
                bindPage(view, (Integer) view.getTag());
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(UpdateEvent updateEvent) {
        for (View view : pageViews) {
            if (view != null) {
                bindPage(view, (Integer) view.getTag());
            }
        }
    }

    private void querySchedules(Object tag, LinearLayout ll_container,DayScheduleWaterfallView waterfallView,int position) {
        // With fewer than 7 dates nothing is requested and the waterfall is not reset, so it keeps
        // whatever it already shows.
        if (dates.length < 7)
            return;

        // Reset before the request goes out, so old blocks vanish even if no reply comes.
        waterfallView.resetChildren();

        RequestBuild requestBuild = RequestBuild.create();
        // Start and end are the same date, so the request covers a single day.
        requestBuild.add("startDate", CommonUtils.getDateFormat().format(dates[position]));
        requestBuild.add("endDate", CommonUtils.getDateFormat().format(dates[position]));
        requestBuild.add("empCode", ScheduleEmpCode.getEmpCode2(fromSearch));
        requestBuild.add("orgId", ScheduleEmpCode.getOrgId2(fromSearch));
        // Outside search the flag is always the string 0. In search it is shareSearchMode as text.
        requestBuild.add("vipSearchFlag", fromSearch?DayScheduleActivity.shareSearchMode+"":"0");
        CommonRequestBody build = requestBuild.build();
        // The reply is cached under the page's date string before it is rendered.
        ApiBuild.of(tag).subscribe(ServiceHolder.getService(ScheduleApi.class).querySchedule(build), (responseBody) -> {
            DataCache.putSchedules(CommonUtils.getDateFormat().format(dates[position]),responseBody.getDatas());
            renderSchedules(responseBody.getDatas(), ll_container,waterfallView,position);
        });

    }

    /**
     * 渲染日程
     */
    private void renderSchedules(List<ScheduleInfo> scheduleInfos, LinearLayout ll_container,DayScheduleWaterfallView waterfallView,int position) {

        long currentDayStartTime = 0;
        long currentDayEndTime = 0;
        try {
            // Day bounds in millis are midnight and 23:59:59 less one minute, which is 23:58:59.
            // If parsing fails both stay 0, so every start maps from its clock time and every end
            // becomes 24.
            currentDayStartTime = CommonUtils.getDateTimeFormat().parse(CommonUtils.getDateFormat().format(dates[position]) + " 00:00:00").getTime();
            currentDayEndTime = CommonUtils.getDateTimeFormat().parse(CommonUtils.getDateFormat().format(dates[position]) + " 23:59:59").getTime() - 60*1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An empty or null list leaves the page as bindPage cleared it.
        if (null == scheduleInfos || scheduleInfos.size() == 0)
            return;

        // Ascending start order lets the merge pass below meet each schedule after the ones that
        // begin earlier. Ties return -1.
        Collections.sort(scheduleInfos, (info1,info2)->{
            long l1 = info1.getScheduleStartTime() - info2.getScheduleStartTime();
            return l1 > 0 ? 1 : -1;
        });

        for (ScheduleInfo scheduleInfo : scheduleInfos) {
            String start_hour = CommonUtils.getHourFormat().format(scheduleInfo.getScheduleStartTime());
            String start_minute = CommonUtils.getMinuteFormat().format(scheduleInfo.getScheduleStartTime());
            String end_hour = CommonUtils.getHourFormat().format(scheduleInfo.getScheduleEndTime());
            String end_minute = CommonUtils.getMinuteFormat().format(scheduleInfo.getScheduleEndTime());

            // Times become fractional hours, clipped to this day: 09:30 gives 9.5 and 17:45 gives
            // 17.75. A start before midnight becomes 0, and an end after 23:58:59, including 23:59
            // itself, becomes 24. Real start and end keep these values while merging widens start
            // and end.
            float startTime = currentDayStartTime <= scheduleInfo.getScheduleStartTime() ? Float.parseFloat(start_hour) + Float.parseFloat(start_minute) / 60 : 0;
            scheduleInfo.setStart(startTime);
            scheduleInfo.setRealStart(startTime);

            float endTime = currentDayEndTime >= scheduleInfo.getScheduleEndTime() ? Float.parseFloat(end_hour) + Float.parseFloat(end_minute) / 60 : 24;
            scheduleInfo.setEnd(endTime);
            scheduleInfo.setRealEnd(endTime);
        }



        //拆分出全天日程和非全天日程
        List<ScheduleInfo> wholeDayList = new ArrayList<>();
        List<ScheduleInfo> normalList = new ArrayList<>();
        for (int i = 0; i < scheduleInfos.size(); i++) {
            ScheduleInfo scheduleInfo = scheduleInfos.get(i);
            // All-day means covering 0 to 24 after clipping, for example a schedule that runs from
            // the day before into the next day.
            boolean isWholeDay = scheduleInfo.getStart() == 0 && scheduleInfo.getEnd() == 24;
            if (isWholeDay)
                wholeDayList.add(scheduleInfo);
            else
                normalList.add(scheduleInfo);
        }

        if (wholeDayList.size() > 0) {
            // Cleared again so that a second reply for the same page replaces the row instead of
            // adding another.
            ll_container.removeAllViews();
            View inflate = LayoutInflater.from(context).inflate(R.layout.view_whole_day, null);


            TextView tv_topic = inflate.findViewById(R.id.tv_topic);
            // In search mode 2 the row shows a fixed label in place of the first topic. A single
            // item then opens nothing, and the dialog's entries ignore clicks.
            if(fromSearch&&DayScheduleActivity.shareSearchMode==2){
                tv_topic.setText("繁忙");
            }else {
                tv_topic.setText(wholeDayList.get(0).getScheduleTopic());
            }

            TextView tv_num = inflate.findViewById(R.id.tv_num);
            tv_num.setText(String.valueOf(wholeDayList.size()));
            // The count badge appears only when there is more than one all-day item.
            tv_num.setVisibility(wholeDayList.size() > 1 ? View.VISIBLE : View.GONE);

            inflate.setOnClickListener(v -> {
                // One item opens its detail screen, or the router's web view when it has a URL.
                // Several items open a dialog listing them all.
                if (wholeDayList.size() == 1) {
                    if(fromSearch&&DayScheduleActivity.shareSearchMode==2){
                        return ;
                    }
                    if (TextUtils.isEmpty(wholeDayList.get(0).getUrl())) {
                        Intent intent = new Intent(context, ScheduleDetailActivity.class);
                        intent.putExtra("isCreate", false);
                        intent.putExtra("data", wholeDayList.get(0));
                        intent.putExtra("scheduleId", wholeDayList.get(0).getId());
                        intent.putExtra("isFromSearch", fromSearch);
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, Router.getRouterClass("BridgeWebViewActivity"));
                        // The suffix starts with &, so it relies on the stored URL already
                        // carrying a query string.
                        intent.putExtra("url", wholeDayList.get(0).getUrl() + "&from=schedule");
                        intent.putExtra("isShowBar",false);
                        context.startActivity(intent);
                    }
                } else {
                    // The dialog spans the screen width over a transparent background and is
                    // titled with the page's date.
                    Dialog dialog = new Dialog(context, R.style.ScheduleList);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.dialog_sch_list);
                    TextView tv_title = dialog.findViewById(R.id.tv_title);
                    tv_title.setText(CommonUtils.getDateFormat().format(dates[position]));

                    if (null != dialog.getWindow()) {
                        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                        layoutParams.width = CommonUtils.getScreenWidth(context);
                        dialog.getWindow().setAttributes(layoutParams);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }

                    RecyclerView recycler = dialog.findViewById(R.id.recycler);
                    recycler.setLayoutManager(new LinearLayoutManager(context));
                    ScheduleListDialogAdapter adapter = new ScheduleListDialogAdapter();
                    adapter.setNewData(wholeDayList);
                    // Child clicks pick the entry at position1. In search mode 2 nothing happens
                    // and the dialog stays open.
                    adapter.setOnItemChildClickListener((adapter1, view, position1) -> {
                        if(fromSearch&&DayScheduleActivity.shareSearchMode==2){

                        }else {
                            if (TextUtils.isEmpty(wholeDayList.get(position1).getUrl())) {
                                Intent intent = new Intent(context, ScheduleDetailActivity.class);
                                intent.putExtra("isCreate", false);
                                intent.putExtra("data", wholeDayList.get(position1));
                                intent.putExtra("scheduleId", wholeDayList.get(position1).getId());
                                intent.putExtra("isFromSearch", fromSearch);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, Router.getRouterClass("BridgeWebViewActivity"));
                                intent.putExtra("url", wholeDayList.get(position1).getUrl() + "&from=schedule");
                                intent.putExtra("isShowBar", false);
                                context.startActivity(intent);
                            }
                            dialog.dismiss();
                        }
                    });
                    recycler.setAdapter(adapter);
                    dialog.show();
                }
            });

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = CommonUtils.dpToPx(context, 5);
            ll_container.addView(inflate, layoutParams);
        }

        if (normalList.size() > 0) {
            // Groups timed schedules by overlap. Each is compared with the groups made so far, and
            // the first group it overlaps absorbs it through mergeSchedule, which widens that
            // group's range. With 9–10, 9.5–11, 10.5–12 and 13–14, the second joins the first
            // (range 9–11). The third overlaps 9–11 and joins too (range 9–12), and the fourth
            // starts a new group.
            List<ScheduleInfo> afterMerge = new ArrayList<>();
            for (int i = 0; i < normalList.size(); i++) {
                boolean isMerge = false;
                ScheduleInfo source = normalList.get(i);
                if (i == 0) {
                    afterMerge.add(source);
                } else {
                    for (int j = 0; j < afterMerge.size(); j++) {
                        if (overlaps(source, afterMerge.get(j))) {
                            isMerge = true;
                            mergeSchedule(afterMerge.get(j), source);
                            break;
                        }
                    }
                    if (!isMerge) {
                        afterMerge.add(source);
                    }
                }
            }


            for (int i = 0; i < afterMerge.size(); i++) {
                ScheduleInfo scheduleInfo = afterMerge.get(i);
                if (scheduleInfo.isMerge()) {
                    List<ScheduleInfo> mergeInfo = scheduleInfo.getMergeInfo();

                    // The group head's start and end were widened by merging, so a copy carrying
                    // its real times is put first in the member list.
                    ScheduleInfo copy = scheduleInfo.copy();
                    copy.setStart(scheduleInfo.getRealStart());
                    copy.setEnd(scheduleInfo.getRealEnd());
                    mergeInfo.add(0, copy);

                    // Up to five members share the width equally in order. For example, three
                    // members get 33.3 each at indexes 0, 1 and 2.
                    if (mergeInfo.size() <= 5) {
                        for (int i1 = 0; i1 < mergeInfo.size(); i1++) {
                            mergeInfo.get(i1).setWeight(100.0F / mergeInfo.size());
                            mergeInfo.get(i1).setIndex(i1);
                        }

                        waterfallView.addSchedules(mergeInfo);
                    } else {
                        // More than five members get five columns of weight 20, and flagTimes
                        // holds the end of the last item placed in each column. Member j tries
                        // columns from j%5 onward, wrapping, and takes the first whose end is at
                        // or before its start. preInfo is the latest item in column 4.
                        float[] flagTimes = new float[5];
                        ScheduleInfo preInfo = null;
                        List<ScheduleInfo> groupList = new ArrayList<>();
                        // Six members all running 9–10: the first five fill columns 0 to 4 and
                        // each flag becomes 10. The sixth finds no free column, so it merges into
                        // the column-4 item.
                        for (int j = 0; j < mergeInfo.size(); j++) {
                            ScheduleInfo subSource = mergeInfo.get(j);
                            boolean isSep = false;
                            for (int k = j; k < j + flagTimes.length; k++) {
                                if (subSource.getStart() >= flagTimes[k % 5]) {
                                    isSep = true;
                                    subSource.setWeight(20);
                                    subSource.setIndex(k % 5);
                                    flagTimes[k % 5] = subSource.getEnd();
                                    preInfo = k % 5 == 4 ? subSource : preInfo;
                                    break;
                                }
                            }
                            // With no free column, the item merges into preInfo when they overlap.
                            // Otherwise it goes into column 4 as the new preInfo, and this branch
                            // does not update flagTimes[4].
                            if (isSep) {
                                groupList.add(subSource);
                            } else {
                                subSource.setWeight(20);
                                if (null != preInfo && overlaps(preInfo, subSource)) {
                                    mergeSchedule(preInfo, subSource);
                                } else {
                                    subSource.setIndex(4);
                                    groupList.add(subSource);
                                    preInfo = subSource;
                                }
                            }
                        }

                        waterfallView.addSchedules(groupList);
                    }
                } else {
                    // A schedule that overlaps nothing takes the full width, weight 100.
                    List<ScheduleInfo> groupList = new ArrayList<>();
                    scheduleInfo.setWeight(100);
                    groupList.add(scheduleInfo);
                    waterfallView.addSchedules(groupList);
                }
            }
        }
    }

    /**
     * Taken alone, the third test is true when each range starts before the other ends, so
     * touching ranges 9–10 and 10–11 do not overlap. The first two tests add equal-bounds cases,
     * such as two empty ranges 10–10, which the third test rejects.
     */
    private boolean overlaps(ScheduleInfo schedule1, ScheduleInfo schedule2) {
        if ((schedule1.getStart() <= schedule2.getStart() && schedule1.getEnd() >= schedule2.getEnd())
                || (schedule1.getStart() >= schedule2.getStart() && schedule1.getEnd() <= schedule2.getEnd())
                || (!(schedule1.getStart() >= schedule2.getEnd()) && !(schedule1.getEnd() <= schedule2.getStart()))) {
            return true;
        }
        return false;
    }

    /**
     * Marks the target as a group, appends the source to its members and widens its start and end
     * to the union. Real start and end stay as they were.
     */
    private void mergeSchedule(ScheduleInfo targetInfo, ScheduleInfo sourceInfo) {
        if (!targetInfo.isMerge())
            targetInfo.setMerge(true);
        targetInfo.getMergeInfo().add(sourceInfo);
        targetInfo.setStart(targetInfo.getStart() < sourceInfo.getStart() ? targetInfo.getStart() : sourceInfo.getStart());
        targetInfo.setEnd(targetInfo.getEnd() > sourceInfo.getEnd() ? targetInfo.getEnd() : sourceInfo.getEnd());
    }


}
