/*
 * Hosts a schedule screen that swaps among month, week, day and list fragments in one container,
 * keeping a shared timestamp that seeds every newly built fragment. Fragments report date changes
 * through a DateSelectCallBack, which updates the header and drops cached views so the next tab
 * click rebuilds them. A right-hand drawer lists people who share schedules, loaded from the
 * server. Choosing a person stores it in ScheduleEmpCode and posts a ChangeUserEvent on EventBus.
 * Picking an employee through search starts a fresh copy of this activity in search mode, which
 * locks the drawer and hides the add button.
 */
package com.sydenex.schedule.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.sydenex.base.BaseAppActivity;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.Token;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.BaseService1;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.StatusBarUtil;
import com.sydenex.schedule.R;
import com.sydenex.schedule.bean.ShareWhoListInfo;
import com.sydenex.schedule.bean.SharedInfo;
import com.sydenex.schedule.commom.ChangeUserEvent;
import com.sydenex.schedule.commom.DateSelectCallBack;
import com.sydenex.schedule.commom.DateUpdateEvent;
import com.sydenex.schedule.commom.ScheduleEmpCode;
import com.sydenex.schedule.fragment.AbsFragment;
import com.sydenex.schedule.fragment.DayScheduleFragment;
import com.sydenex.schedule.fragment.MonthCalendarFragment;
import com.sydenex.schedule.fragment.MonthScheduleFragment;
import com.sydenex.schedule.fragment.SchedulesFragment;
import com.sydenex.schedule.fragment.WeekScheduleFragment;
import com.sydenex.schedule.service.ScheduleApi;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DayScheduleActivity extends BaseAppActivity {

    /**
     * Fragments already added to the FragmentManager; switchFragment uses membership to choose
     * show() over add(), so anything cleared from this list is added again as a new entry the next
     * time it is switched to.
     */
    private final ArrayList<AbsFragment> fragmentStack = new ArrayList<>();

    private MonthScheduleFragment monthFragment;
    private WeekScheduleFragment weekFragment;
    private SchedulesFragment schedulesFragment;
    private DayScheduleFragment dayFragment;

    private View lineView;
    private TextView monthTab, weekTab, dayTab, dateText, schedulesTab;
    private ImageView searchIcon, addIcon;
    private LinearLayout containerLayout, rightDrawer;
    private DrawerLayout drawerLayout;

    /**
     * Selected time in epoch milliseconds; new fragments read it when created, while existing ones
     * keep their own date until refreshed.
     */
    private long currentTime;
    private List<SharedInfo> sharedList;
    /**
     * Static, so the value survives across instances of this activity and the last server response
     * wins; set from the server's search switch in loadSharedSchedule.
     */
    public static int shareSearchMode;

    private AbsFragment currentFragment;
    /**
     * Read from the "isFromSearch" extra, which is set when onActivityResult starts a new instance
     * after an employee pick; it locks the drawer, hides the add icon and is passed into every
     * fragment.
     */
    private boolean fromSearch;
    /**
     * Formats the header as four-digit year, slash, two-digit month.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM", Locale.getDefault());


    /**
     * Called by the month, week and day fragments when the user changes date. The action code
     * decides which cached fragments survive: "n" only updates the header and time, and any other
     * code drops every view whose letter differs. For example, "w" keeps weekFragment but nulls
     * dayFragment and releases monthFragment.
     */
    private final DateSelectCallBack dateSelectCallback = new DateSelectCallBack() {
        @Override
        public void onDateSelected(int type, long timestamp, String action) {
            dateText.setText(dateFormat.format(new Date(timestamp)));
            currentTime = timestamp;
            if ("n".equalsIgnoreCase(action)) return;
            if (!"w".equalsIgnoreCase(action) && weekFragment != null) weekFragment = null;
            if (!"d".equalsIgnoreCase(action) && dayFragment != null) dayFragment = null;
            // Besides nulling the field, the month view's shared static calendar state is reset
            // and its child fragments released, so a rebuilt month view starts from the current
            // time rather than the old tag month.
            if (!"m".equalsIgnoreCase(action) && monthFragment != null) {
                MonthCalendarFragment.weekMode = false;
                MonthCalendarFragment.tagMonthTime = 0;
                MonthCalendarFragment.tagIndex = 0;
                monthFragment.releaseFragments();
                monthFragment = null;
            }
        }
    };

    /**
     * Requests the share list for the logged-in user's empCode. On success it maps the search
     * switch into shareSearchMode, reveals the search icon and rebuilds the drawer with
     * collapse=true, which always ends by posting at least one ChangeUserEvent. On failure, or
     * when the body is null, it shows the server message instead.
     */
    private void loadSharedSchedule() {
        UserInfo user = UserManager.getInstance().getUserInfo();
        RequestBuild build = RequestBuild.create();
        build.addParam("empCode", user.getEmpCode());
        CommonRequestBody body = build.build();
        ApiBuild.of(this).subscribe(
                ServiceHolder.getService(ScheduleApi.class).getSharedSchedule(body),
                response -> {
                    if (response.isSuccess() && response.getDatas() != null) {
                        ShareWhoListInfo data = response.getDatas();
                        // Map the server's search switch onto the local search mode
                        switch (data.getSearchSwitch()) {
                            case 0: shareSearchMode = 2; break;
                            case 1: shareSearchMode = 1; break;
                            default: shareSearchMode = 0; break;
                        }
                        searchIcon.setVisibility(View.VISIBLE);
                        sharedList = data.getEmpList();
                        // collapse=true makes refreshShareList confirm the stored selection
                        // against the fresh list, falling back to the user's own schedule when no
                        // shared person matches.
                        refreshShareList(true);
                    } else {
                        showToast(response.getMsg());
                    }
                }
        );
    }

    private void initTabs() {
        // Posted so the first selection runs after the layout pass; updateTabStyle reads getLeft()
        // and measured widths, which are still zero before layout.
        monthTab.post(() -> {
            if (monthFragment == null) {
                monthFragment = new MonthScheduleFragment();
                monthFragment.setCurrentTime(currentTime);
                monthFragment.setDateSelectCallBack(dateSelectCallback);
                monthFragment.setWeekMode(fromSearch);
            }
            switchFragment(monthFragment);
            updateTabStyle(monthTab);
        });

        // Each view tab reuses its cached fragment as is, keeping that fragment's own date; only a
        // null field, left by the date callback, refreshFragments or onDateUpdate, produces a new
        // instance built from currentTime.
        bindClick(monthTab, v -> {
            if (monthFragment == null) {
                monthFragment = new MonthScheduleFragment();
                monthFragment.setCurrentTime(currentTime);
                monthFragment.setDateSelectCallBack(dateSelectCallback);
                monthFragment.setWeekMode(fromSearch);
            }
            switchFragment(monthFragment);
            updateTabStyle(monthTab);
        });

        bindClick(weekTab, v -> {
            if (weekFragment == null) {
                weekFragment = new WeekScheduleFragment();
                weekFragment.setDateSelectCallBack(dateSelectCallback);
                weekFragment.setSelectedDate(currentTime);
                weekFragment.setRestDaysVisible(fromSearch);
            }
            switchFragment(weekFragment);
            updateTabStyle(weekTab);
        });

        bindClick(dayTab, v -> {
            if (dayFragment == null) {
                dayFragment = new DayScheduleFragment();
                dayFragment.setCallBack(dateSelectCallback);
                dayFragment.setCurrentTime(currentTime);
                dayFragment.setIsFromSearch(fromSearch);
            }
            switchFragment(dayFragment);
            updateTabStyle(dayTab);
        });

        // The list fragment is never dropped by the date callback, so an existing instance is
        // moved to currentTime and reloaded on every click instead.
        bindClick(schedulesTab, v -> {
            if (schedulesFragment == null) {
                schedulesFragment = new SchedulesFragment();
                schedulesFragment.setSelectedDate(currentTime);
            } else {
                schedulesFragment.setSelectedDate(currentTime);
                schedulesFragment.reload();
            }
            schedulesFragment.setFromSearch(fromSearch);
            switchFragment(schedulesFragment);
            updateTabStyle(schedulesTab);
        });

        bindClick(findViewById(R.id.iv_today), v -> {
            currentTime = System.currentTimeMillis();
            refreshFragments();
        });
    }

    /**
     * Moves every view to currentTime. Day and week positioning is posted to run later, while the
     * month view is always rebuilt with its static calendar state reset. The new month view is
     * shown only if a month view is on screen; otherwise it waits for the next month tab click.
     */
    private void refreshFragments() {
        dateText.setText(dateFormat.format(new Date(currentTime)));
        dateText.post(() -> {
            if (dayFragment != null) {
                dayFragment.setCurrentTime(currentTime);
                dayFragment.scrollToToday();
            }
            if (weekFragment != null) {
                weekFragment.setSelectedDate(currentTime);
                weekFragment.goToCurrentWeek();
            } else if (currentFragment instanceof WeekScheduleFragment) {
                ((WeekScheduleFragment) currentFragment).setSelectedDate(currentTime);
                ((WeekScheduleFragment) currentFragment).goToCurrentWeek();
            }
        });

        MonthCalendarFragment.weekMode = false;
        MonthCalendarFragment.tagMonthTime = 0;
        MonthCalendarFragment.tagIndex = 0;
        monthFragment = new MonthScheduleFragment();
        monthFragment.setCurrentTime(currentTime);
        monthFragment.setDateSelectCallBack(dateSelectCallback);
        monthFragment.setWeekMode(fromSearch);

        // The old month view is taken off the stack and its children released. switchFragment then
        // hides it and adds the new one.
        if (currentFragment != null && currentFragment instanceof MonthScheduleFragment) {
            fragmentStack.remove(currentFragment);
            ((MonthScheduleFragment) currentFragment).releaseFragments();
            switchFragment(monthFragment);
        }
        if (currentFragment != null && currentFragment instanceof SchedulesFragment) {
            if (schedulesFragment != null) {
                schedulesFragment.setSelectedDate(currentTime);
                schedulesFragment.reload();
            }
        }
    }

    /**
     * Handles two results, each with result code 1. Request 100 comes from the search icon and
     * carries the picked employee. Request 101 comes from the date header and carries a chosen
     * time.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 1) {
            if (data == null) return;
            String empCode = data.getStringExtra("empCode");
            String empName = data.getStringExtra("empName");
            String orgId = data.getStringExtra("orgId");
            // The pick is stored in temp slot 0 before the new instance starts, so that instance
            // can read it in search mode.
            ScheduleEmpCode.putTempEmpInfo(0, new ScheduleEmpCode.TempEmpInfo(empCode, empName, orgId));

            UserInfo user = UserManager.getInstance().getUserInfo();
            // The analytics event fires only when the user picked someone other than themselves;
            // its params record both emp codes.
            if (!TextUtils.equals(user.getEmpCode(), empCode)) {
                Map<String, String> params = new HashMap<>();
                params.put("from", "" + user.getEmpCode());
                params.put("to", "" + empCode);
                MobclickAgent.onEvent(this, "scheduleVipCommit", params);
            }
            Intent intent = new Intent(this, DayScheduleActivity.class);
            intent.putExtra("isFromSearch", true);
            startActivity(intent);
        } else if (requestCode == 101 && resultCode == 1) {
            if (data == null) return;
            // Falls back to now when the year calendar returns no time.
            currentTime = data.getLongExtra("time", System.currentTimeMillis());
            dateText.setText(dateFormat.format(new Date(currentTime)));
            // Month, week and day views are dropped and cleared from the stack, but only the kind
            // currently on screen is rebuilt. The others are recreated on their next tab click.
            fragmentStack.clear();
            // The list fragment is put back on the stack so switchFragment will show it rather
            // than add it a second time.
            if (schedulesFragment != null) fragmentStack.add(schedulesFragment);
            monthFragment = null;
            dayFragment = null;
            weekFragment = null;
            if (currentFragment instanceof MonthScheduleFragment) {
                monthFragment = new MonthScheduleFragment();
                monthFragment.setCurrentTime(currentTime);
                monthFragment.setDateSelectCallBack(dateSelectCallback);
                monthFragment.setWeekMode(fromSearch);
                switchFragment(monthFragment);
            } else if (currentFragment instanceof WeekScheduleFragment) {
                weekFragment = new WeekScheduleFragment();
                weekFragment.setDateSelectCallBack(dateSelectCallback);
                weekFragment.setSelectedDate(currentTime);
                weekFragment.setRestDaysVisible(fromSearch);
                switchFragment(weekFragment);
            } else if (currentFragment instanceof DayScheduleFragment) {
                dayFragment = new DayScheduleFragment();
                dayFragment.setCallBack(dateSelectCallback);
                dayFragment.setCurrentTime(currentTime);
                dayFragment.setIsFromSearch(fromSearch);
                switchFragment(dayFragment);
            } else if (currentFragment instanceof SchedulesFragment) {
                // Non-null here: currentFragment only becomes a SchedulesFragment through
                // schedulesFragment, and that field is never set back to null.
                schedulesFragment.setSelectedDate(currentTime);
                schedulesFragment.reload();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_schedule);
        adjustStatusBarPadding(R.id.status_inflater);
        // Registered here and unregistered in onDestroy; needed for onDateUpdate to receive
        // DateUpdateEvent.
        EventBus.getDefault().register(this);
        StatusBarUtil.applyDarkStatusBar(this, "0");

        // Resets the month calendar's static state so values left by an earlier instance don't
        // carry into this one.
        MonthCalendarFragment.tagMonthTime = 0;
        MonthCalendarFragment.tagIndex = 0;
        fromSearch = getIntent().getBooleanExtra("isFromSearch", false);

        lineView = findViewById(R.id.line);
        monthTab = findViewById(R.id.tv_1);
        weekTab = findViewById(R.id.tv_2);
        dayTab = findViewById(R.id.tv_3);
        dateText = findViewById(R.id.tv_0);
        schedulesTab = findViewById(R.id.tv_5);
        searchIcon = findViewById(R.id.iv_search);
        addIcon = findViewById(R.id.iv_add);
        TextView empNameText = findViewById(R.id.tv_emp_name);

        currentTime = System.currentTimeMillis();
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        empNameText.setText(userInfo.getEmpName());

        containerLayout = findViewById(R.id.ll_container);
        dateText.setText(dateFormat.format(new Date(currentTime)));
        // Opens the year calendar; its chosen time returns through onActivityResult as request
        // 101.
        bindClick(dateText, v -> startActivityForResult(new Intent(this, YearCalendarActivity.class), 101));
        bindClick(findViewById(R.id.iv_back), v -> finish());
        bindClick(addIcon, v -> {
            Intent intent = new Intent(this, ScheduleDetailActivity.class);
            intent.putExtra("isCreate", true);
            intent.putExtra("isShowChooseMeetBtn", true);
            intent.putExtra("currentTime", currentTime);
            startActivity(intent);
        });

        drawerLayout = findViewById(R.id.draw_layout);
        rightDrawer = findViewById(R.id.right_draw);
        bindClick(findViewById(R.id.iv_share), v -> startActivity(new Intent(this, AddShareActivity.class)));

        View drawerIcon = findViewById(R.id.iv_drawer);
        drawerIcon.setVisibility(fromSearch ? View.INVISIBLE : View.VISIBLE);
        // In search mode the drawer can't be swiped open and its icon is hidden, so the user can't
        // switch person from there.
        drawerLayout.setDrawerLockMode(fromSearch ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
        bindClick(drawerIcon, v -> {
            drawerLayout.openDrawer(rightDrawer);
            View panel = findViewById(R.id.rl_right);
            panel.setPadding(0, statusBarHeight, 0, 0);
            // An empty listener makes the panel clickable, so taps on its blank area are consumed
            // instead of reaching views behind it.
            panel.setOnClickListener(v2 -> {});
        });

        initTabs();
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override public void onDrawerSlide(View drawerView, float slideOffset) {}
            @Override public void onDrawerOpened(View drawerView) {}
            // Rebuilds rows without collapse, so selection highlights catch up after a pick and no
            // extra ChangeUserEvent is posted.
            @Override public void onDrawerClosed(View drawerView) { refreshShareList(false); }
            @Override public void onDrawerStateChanged(int newState) {}
        });

        bindClick(searchIcon, v -> {
            Intent intent = new Intent(this, AddShareActivity2.class);
            intent.putExtra("flag", true);
            startActivityForResult(intent, 100);
        });

        // The self row switches back to the user's own schedule, posting ChangeUserEvent only when
        // another person was selected.
        bindClick(findViewById(R.id.rl_rb), v -> {
            if (!TextUtils.equals(userInfo.getEmpCode(), ScheduleEmpCode.getEmpCode2(fromSearch))) {
                ScheduleEmpCode.saveEmpInfo(userInfo.getEmpCode(), userInfo.getEmpName(), String.valueOf(userInfo.getOrgId()));
                EventBus.getDefault().post(new ChangeUserEvent());
            }
            drawerLayout.closeDrawer(rightDrawer);
        });

        bindClick(findViewById(R.id.iv_close), v -> drawerLayout.closeDrawer(rightDrawer));
        // At this point sharedList is still null, so only the self highlight and add-icon
        // visibility are set; rows appear once loadSharedSchedule succeeds.
        refreshShareList(false);
        loadSharedSchedule();
        activityStack.remove(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateUpdate(DateUpdateEvent event) {
        // Drops the cached week and day views on the next main-loop turn, so the next click on
        // those tabs builds them again from currentTime.
        monthTab.post(() -> {
            weekFragment = null;
            dayFragment = null;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the selection cache kept by ScheduleEmpCode once the screen is destroyed.
        ScheduleEmpCode.clearCache();
    }

    /**
     * Highlights whichever entry matches the stored selection for the current mode: the self row
     * or one shared-person row. Rows are rebuilt only when sharedList is non-null, otherwise
     * earlier rows stay. With collapse true, a matching shared person triggers ChangeUserEvent.
     * With no match, including when the stored code is the user's own, the selection is reset to
     * self and the event posted.
     */
    private void refreshShareList(boolean collapse) {
        UserInfo user = UserManager.getInstance().getUserInfo();
        View selfItem = findViewById(R.id.rb);

        if (ScheduleEmpCode.getEmpCode2(fromSearch).equalsIgnoreCase(user.getEmpCode())) {
            selfItem.setBackgroundResource(R.drawable.layer_list_radio);
        } else {
            selfItem.setBackgroundResource(R.drawable.shape_gray);
        }

        boolean foundMatch = false;

        if (sharedList != null) {
            // Clearing first keeps repeated calls from stacking duplicate rows.
            containerLayout.removeAllViews();
            for (int i = 0; i < sharedList.size(); i++) {
                final SharedInfo info = sharedList.get(i);
                View view = getLayoutInflater().inflate(R.layout.view_shared_person, null);
                ((TextView) view.findViewById(R.id.tv_emp_name)).setText(info.getSharedEmpName());
                View radio = view.findViewById(R.id.rb1);
                if (ScheduleEmpCode.getEmpCode2(fromSearch).equalsIgnoreCase(info.getSharedEmpCode())) {
                    foundMatch = true;
                    radio.setBackgroundResource(R.drawable.layer_list_radio);
                    if (collapse) EventBus.getDefault().post(new ChangeUserEvent());
                } else {
                    radio.setBackgroundResource(R.drawable.shape_gray);
                }
                // A row click mirrors the self row: it saves and announces the person only when
                // they differ from the stored selection, and always closes the drawer.
                view.setOnClickListener(v -> {
                    if (!TextUtils.equals(info.getSharedEmpCode(), ScheduleEmpCode.getEmpCode2(fromSearch))) {
                        ScheduleEmpCode.saveEmpInfo(info.getSharedEmpCode(), info.getSharedEmpName(), info.getOrgId());
                        EventBus.getDefault().post(new ChangeUserEvent());
                    }
                    drawerLayout.closeDrawer(rightDrawer);
                });
                containerLayout.addView(view);
            }
        }

        // No shared person is selected: fall back to the current user
        if (!foundMatch && collapse) {
            selfItem.setBackgroundResource(R.drawable.layer_list_radio);
            ScheduleEmpCode.saveEmpInfo(user.getEmpCode(), user.getEmpName(), String.valueOf(user.getOrgId()));
            EventBus.getDefault().post(new ChangeUserEvent());
        }

        // The add button shows only outside search mode while the user views their own schedule;
        // for example, selecting a shared person hides it.
        addIcon.setVisibility(fromSearch || !TextUtils.equals(ScheduleEmpCode.getEmpCode2(fromSearch), user.getEmpCode()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Hides the current fragment and either shows the target, if already on the stack, or adds it
     * and records it. commit() is asynchronous, but currentFragment is updated at once so later
     * calls see the new target. Switching to the current fragment hides and shows it in one
     * transaction.
     */
    private void switchFragment(AbsFragment target) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) transaction.hide(currentFragment);
        if (fragmentStack.contains(target)) {
            transaction.show(target);
        } else {
            transaction.add(R.id.fl_container, target);
            fragmentStack.add(target);
        }
        transaction.commit();
        currentFragment = target;
    }

    private void updateTabStyle(TextView selected) {
        if (lineView.getVisibility() == View.GONE) lineView.setVisibility(View.VISIBLE);
        // Centres the line under the tab, shifted 10dp left. For example, a tab at left 200 with
        // width 120 and a 40px line gives 200 + (120 − 40) / 2 = 240, minus 10dp; the halving is
        // integer division.
        float moveX = selected.getLeft() + (selected.getMeasuredWidth() - lineView.getMeasuredWidth()) / 2 - CommonUtils.dpToPx(this, 10f);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(lineView, "translationX", moveX);
        // Over 200ms the line slides and briefly stretches to 2.5 times its width, then returns to
        // normal.
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(lineView, "scaleX", 1f, 2.5f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.playTogether(anim1, anim2);
        set.start();

        // The selected tab gets colour org_1 at 17sp, others text_gray at 15sp; sizes are
        // converted to pixels and applied as COMPLEX_UNIT_PX.
        monthTab.setTextColor(selected == monthTab ? getResources().getColor(R.color.org_1) : getResources().getColor(R.color.text_gray));
        monthTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.spToPx(this, selected == monthTab ? 17f : 15f));
        weekTab.setTextColor(selected == weekTab ? getResources().getColor(R.color.org_1) : getResources().getColor(R.color.text_gray));
        weekTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.spToPx(this, selected == weekTab ? 17f : 15f));
        dayTab.setTextColor(selected == dayTab ? getResources().getColor(R.color.org_1) : getResources().getColor(R.color.text_gray));
        dayTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.spToPx(this, selected == dayTab ? 17f : 15f));
        schedulesTab.setTextColor(selected == schedulesTab ? getResources().getColor(R.color.org_1) : getResources().getColor(R.color.text_gray));
        schedulesTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.spToPx(this, selected == schedulesTab ? 17f : 15f));
    }

    @Override
    public Flowable<DataInfo> buildReportRequest(CommonRequestBody body) {
        // Report requests go through a service keyed by this class name against BaseService1's
        // data URL, not the default service used elsewhere here.
        return ServiceHolder.getServiceWithUrl(ScheduleApi.class, DayScheduleActivity.class.getName(), BaseService1.getDataUrl()).leaveAppReport(body);
    }

    @Override
    public Flowable<DataInfo<Token>> buildTokenRequest(CommonRequestBody body) {
        // Token requests use the default ScheduleApi service and its isUrlEnable call.
        return ServiceHolder.getService(ScheduleApi.class).isUrlEnable(body);
    }
}
