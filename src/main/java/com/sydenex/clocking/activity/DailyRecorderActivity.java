/*
 * Shows the signed-in employee's attendance records for either the current month or the previous
 * one, switched with two arrow buttons and reloaded by pull-to-refresh. An intent flag picks one
 * of two back-end queries and two list adapters, and loadRecords dispatches to loadBeatRecords or
 * loadAttendanceInfo accordingly, each sending the employee code and a yyyy-MM month. The shared
 * currentMonth flag decides which month every reload, the arrows and the make-up button use, while
 * loaded ignores arrow taps until a response or error has arrived. In one mode, records with
 * certain absence and sign codes reveal a button that opens a web page for the month and reloads
 * on return.
 */
package com.sydenex.clocking.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.Urls;
import com.sydenex.base.manager.Router;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.Log;
import com.sydenex.clocking.R;
import com.sydenex.clocking.adapter.AttendanceAdapter;
import com.sydenex.clocking.adapter.NewAttendanceAdapter;
import com.sydenex.clocking.bean.AttendanceBean;
import com.sydenex.clocking.bean.AttendanceInfo;
import com.sydenex.clocking.bean.BeatInfo;
import com.sydenex.clocking.service.Api;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 考勤记录
 */
public class DailyRecorderActivity extends BaseSwipeBackActivity {

    /**
     * Header label, rewritten to the displayed month number on each load in either mode.
     */
    private TextView monthText;

    /**
     * True while the current month is shown, false for the previous month; only these two months
     * are reachable, and every reload path picks its yyyy-MM string from this flag.
     */
    private boolean currentMonth = true;

    /**
     * Starts false, so the arrow handlers do nothing until the first load has finished or failed.
     */
    private boolean loaded;

    /**
     * Built only when ehrMode is false; the other adapter stays null in that mode, so the load
     * method must match the adapter that was created.
     */
    private AttendanceAdapter attendanceAdapter;

    private NewAttendanceAdapter newAttendanceAdapter;

    /**
     * Rebuilt on every successful non-ehr load from the beans with attStatus 1.
     */
    private AttendanceInfo attendanceInfo;

    private ImageView leftArrow;

    private ImageView rightArrow;

    private Button addButton;

    /**
     * Refilled on every successful ehr load; a non-empty list is what can make the make-up button
     * visible.
     */
    private final List<BeatInfo.BeatRecordList> abnormalRecords = new ArrayList<>();

    private boolean expressFlag;

    /**
     * The initial true is overwritten in onCreate from the intent, which defaults to false, before
     * initRecyclerView reads it.
     */
    private boolean ehrMode = true;

    private SmartRefreshLayout refreshLayout;

    /**
     * 初始化设置recyclerView
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adapter choice must agree with loadRecords, which uses the same flag to pick the
        // endpoint that feeds this adapter.
        if (ehrMode) {
            newAttendanceAdapter = new NewAttendanceAdapter(R.layout.item_attendance);
            recyclerView.setAdapter(newAttendanceAdapter);
        } else {
            attendanceAdapter = new AttendanceAdapter(R.layout.item_attendance);
            recyclerView.setAdapter(attendanceAdapter);
        }
    }

    /**
     * 加载考勤数据
     *
     * @param date 考勤日期
     */
    private void loadAttendanceInfo(String date) {//yyyy-MM
        // Request body carries the employee code and the month string, for example "2024-03" style
        // yyyy-MM from the helpers below.
        RequestBuild build = RequestBuild.create();
        build.put("drafterCode", UserManager.getInstance().getUserInfo().getEmpCode());
        build.put("years", date);
        CommonRequestBody params = build.build();

        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.createService(Api.class).findAttendanceInfo(params), new Consumer<DataInfo<AttendanceInfo>>() {

            @Override
            public void accept(DataInfo<AttendanceInfo> info) throws Exception {
                dismissLoading();
                // If the response is unsuccessful, loaded is not set here, so a first unsuccessful
                // response leaves the arrows ignored until a later load sets it.
                if (info.isSuccess() && info.getDatas() != null) {
                    loaded = true;
                    monthText.setText(String.format("%s月考勤", getDisplayMonth()));
                    // The adapter receives the raw list as returned; the expanded list built below
                    // goes into attendanceInfo.
                    attendanceAdapter.setNewData(info.getDatas().getNewBeanList());
                    refreshLayout.finishRefresh();
                    if (info.getDatas().getNewBeanList() != null) {
                        attendanceInfo = new AttendanceInfo();
                        attendanceInfo.setNewBeanList(new ArrayList<AttendanceBean>());
                        // Only beans with attStatus 1 are kept; for each, beatingType selects a
                        // type code and label, and types 6 to 8 yield two entries.
                        for (AttendanceBean temp : info.getDatas().getNewBeanList()) {
                            if (temp.getAttStatus() == 1) {
                                switch (temp.getBeatingType()) {
                                    case 1:
                                        temp.setType(1);
                                        temp.setAttendanceType("上班卡");
                                        break;
                                    case 2:
                                        temp.setType(2);
                                        temp.setAttendanceType("下班卡");
                                        break;
                                    case 3:
                                        temp.setType(3);
                                        temp.setAttendanceType("全天卡");
                                        break;
                                    case 4:
                                        temp.setType(4);
                                        temp.setAttendanceType("迟到");
                                        break;
                                    case 5:
                                        temp.setType(5);
                                        temp.setAttendanceType("早退");
                                        break;
                                    // Type 6 becomes two entries: a copy labelled late with type 4
                                    // is added first, then the original relabelled early leave
                                    // with type 5.
                                    case 6://早退 迟到
                                        temp.setAttendanceType("早退");
                                        temp.setType(5);
                                        AttendanceBean temp6 = temp.copy();
                                        temp6.setAttendanceType("迟到");
                                        temp6.setType(4);
                                        attendanceInfo.getNewBeanList().add(temp6);
                                        break;
                                    // Type 7: the copy (late, type 4) is added first, then the
                                    // original as the off-work punch with type 2.
                                    case 7://缺打卡 下班 迟到
                                        temp.setType(2);
                                        temp.setAttendanceType("下班卡");
                                        AttendanceBean temp7 = temp.copy();
                                        temp7.setAttendanceType("迟到");
                                        temp7.setType(4);
                                        attendanceInfo.getNewBeanList().add(temp7);
                                        break;
                                    // Type 8: the copy (early leave, type 5) is added first, then
                                    // the original as the on-work punch with type 1.
                                    case 8://缺卡 上班 早退
                                        temp.setType(1);
                                        temp.setAttendanceType("上班卡");
                                        AttendanceBean temp8 = temp.copy();
                                        temp8.setAttendanceType("早退");
                                        temp8.setType(5);
                                        attendanceInfo.getNewBeanList().add(temp8);
                                        break;
                                }
                                // Reached for every kept bean, including beatingType values
                                // outside 1 to 8, which are added without a type or label being
                                // set.
                                attendanceInfo.getNewBeanList().add(temp);
                            }
                        }
                    }
                    // Only one arrow is active at a time: left when showing the current month,
                    // right when showing the previous one, so navigation never goes beyond those
                    // two months.
                    leftArrow.setEnabled(currentMonth);
                    rightArrow.setEnabled(!currentMonth);
                    leftArrow.setImageResource(currentMonth ? R.drawable.record_left2 : R.drawable.record_left1);
                    rightArrow.setImageResource(!currentMonth ? R.drawable.record_left2 : R.drawable.record_left1);

                } else {
                    // On an unsuccessful response the spinner was already dismissed above; here
                    // only the refresh animation stops and the server message is shown, leaving
                    // the arrows as they were.
                    refreshLayout.finishRefresh();
                    showToast(info.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network or parsing failures still stop the refresh, restore the arrow states and
                // set loaded so the user can navigate again.
                refreshLayout.finishRefresh();
                leftArrow.setEnabled(currentMonth);
                rightArrow.setEnabled(!currentMonth);
                Log.logError(activityName, "throwable=>" + throwable.getMessage());
                loaded = true;
                dismissLoading();
            }
        });
    }

    /**
     * 获取当前时间 yyyy-MM格式
     */
    public String getCurrentYearMonth() {
        // Formats the current time as yyyy-MM, the month string the endpoints and the web page URL
        // expect.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        return simpleDateFormat.format(System.currentTimeMillis());
    }

    /**
     * 获取显示的时间
     *
     * @return MM
     */
    public String getDisplayMonth() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM", Locale.getDefault());
        // Returns only the two-digit month; in the previous-month case the Calendar step rolls
        // back across years, so in January this yields 12.
        if (currentMonth) {
            return simpleDateFormat.format(System.currentTimeMillis());
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.MONTH, -1);
            return simpleDateFormat.format(calendar.getTime());
        }
    }

    /**
     * 获取上一个月时间
     *
     * @return yyyy-MM格式的时间
     */
    public String getPreviousYearMonth() {
        // Same month arithmetic as getDisplayMonth but with the year included, so in January it
        // returns the prior year followed by -12.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, -1);
        return simpleDateFormat.format(calendar.getTime());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 reloads only when the result code is 1; request 102, used by the make-up
        // button, reloads whatever the result.
        if (101 == requestCode && resultCode == 1) {
            loadRecords(currentMonth ? getCurrentYearMonth() : getPreviousYearMonth());
        } else if (102 == requestCode) {
            loadRecords(currentMonth ? getCurrentYearMonth() : getPreviousYearMonth());
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_recorder);
        adjustStatusBarPadding(R.id.status_inflater);
        // Both flags must be read before initRecyclerView runs, since the adapter choice and the
        // make-up button depend on them.
        ehrMode = getIntent().getBooleanExtra("ehrFlag", false);
        expressFlag = getIntent().getBooleanExtra("expressFlag", false);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = findViewById(R.id.srl);
        addButton = findViewById(R.id.tv_add_attendance);
        monthText = findViewById(R.id.tv_attendance_month);
        // Set before any load so the header is filled while the first request is pending.
        monthText.setText(String.format("%s月考勤", getDisplayMonth()));
        leftArrow = findViewById(R.id.iv_left);
        rightArrow = findViewById(R.id.iv_right);

        /*补考勤*/
        RxView.clicks(addButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Clicks are throttled to one per 500 ms; the page URL is the base attendance URL
                // with the displayed yyyy-MM appended, and the result returns as request 102.
                String recordDate = currentMonth ? getCurrentYearMonth() : getPreviousYearMonth();
                String url = Urls.attendanceUrl + recordDate;
                Intent intent = new Intent(DailyRecorderActivity.this, Router.getRouterClass("BridgeWebViewActivity"));
                intent.putExtra("url", url);
                intent.putExtra("isShowBar", false);
                startActivityForResult(intent, 102);
            }
        });

        bindClick(leftArrow, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {//上个月
                // Ignores taps until a load has completed, so a second request cannot start before
                // the first one has arrived.
                if (!loaded) {
                    return;
                }
                showProgress();
                // The flag is changed before the request, so the response callbacks already see
                // the new month when updating the header and arrows.
                currentMonth = false;
                loadRecords(getPreviousYearMonth());
            }
        });

        bindClick(rightArrow, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {//下个月
                if (!loaded) {
                    return;
                }
                showProgress();
                // Moves back to the current month; the left arrow becomes active again once the
                // response arrives.
                currentMonth = true;
                loadRecords(getCurrentYearMonth());
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads whichever month is shown.
                loadRecords(currentMonth ? getCurrentYearMonth() : getPreviousYearMonth());
            }
        });
        // Must run before autoRefresh, because the refresh triggers a load whose callback writes
        // into the adapter created here.
        initRecyclerView();
        // Starts the first load by firing the refresh listener, which calls loadRecords for the
        // current month.
        refreshLayout.autoRefresh();
    }

    /**
     * 加载考勤数据
     *
     * @param date 日期
     */
    private void loadRecords(String date) {
        // Dispatches on the same flag that chose the adapter, so each endpoint's data reaches the
        // matching adapter.
        if (ehrMode) {
            loadBeatRecords(date);
        } else {
            loadAttendanceInfo(date);
        }
    }

    /**
     * 加载打卡记录
     *
     * @param date 日期
     */
    private void loadBeatRecords(String date) {
        RequestBuild build = RequestBuild.create();
        build.put("drafterCode", UserManager.getInstance().getUserInfo().getEmpCode());
        build.put("years", date);
        CommonRequestBody params = build.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.createService(Api.class).findBeatRecordInfo(params), new Consumer<DataInfo<BeatInfo>>() {

            @Override
            public void accept(DataInfo<BeatInfo> info) throws Exception {
                // Unlike the other endpoint, loaded is set and the header updated before the
                // success check, so arrows unlock even after an unsuccessful response.
                dismissLoading();
                refreshLayout.finishRefresh();
                loaded = true;
                monthText.setText(String.format("%s月考勤", getDisplayMonth()));
                if (info.isSuccess() && info.getDatas() != null && info.getDatas().getBeatRecordList() != null) {
                    List<BeatInfo.BeatRecordList> list = info.getDatas().getBeatRecordList();
                    // Scheduling is handed over before the list so the adapter has it when the new
                    // rows are bound.
                    newAttendanceAdapter.setScheduled(info.getDatas().getScheduling());
                    newAttendanceAdapter.setNewData(list);
                    leftArrow.setEnabled(currentMonth);
                    rightArrow.setEnabled(!currentMonth);
                    leftArrow.setImageResource(currentMonth ? R.drawable.record_left2 : R.drawable.record_left1);
                    rightArrow.setImageResource(!currentMonth ? R.drawable.record_left2 : R.drawable.record_left1);
                    // Cleared first so records from a previously shown month do not count toward
                    // the button.
                    abnormalRecords.clear();
                    for (BeatInfo.BeatRecordList temp : list) {
                        // A record counts when its absenteeism code is 2, 3 or 4 and its
                        // supplementary-sign status is 0 or 3, compared as strings.
                        if (("2".equalsIgnoreCase(temp.getAbsenteeism()) || "3".equalsIgnoreCase(temp.getAbsenteeism()) || "4".equalsIgnoreCase(temp.getAbsenteeism())) &&
                                ("0".equalsIgnoreCase(temp.getSuppSignStatus()) || "3".equalsIgnoreCase(temp.getSuppSignStatus()))) {
                            abnormalRecords.add(temp);
                        }
                    }
                    // The button shows only when at least one record counts and the expressFlag
                    // extra was true; an unsuccessful response leaves its visibility unchanged.
                    addButton.setVisibility(abnormalRecords.size() > 0 && expressFlag ? View.VISIBLE : View.GONE);
                } else {
                    showToast(info.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Same recovery as the other endpoint's error path: stop refreshing, restore
                // arrows, unlock navigation and hide the spinner.
                refreshLayout.finishRefresh();
                leftArrow.setEnabled(currentMonth);
                rightArrow.setEnabled(!currentMonth);
                Log.logError(activityName, "throwable=>" + throwable.getMessage());
                loaded = true;
                dismissLoading();
            }
        });
    }


}
