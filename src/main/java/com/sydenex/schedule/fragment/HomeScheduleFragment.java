/*
 * Runs the schedule home screen. A header shows the year and month of selectedTime, and month,
 * week, day and list tabs swap child fragments in one container. A right drawer lists the
 * signed-in user and the people who share schedules. Each child gets selectedTime when it is
 * built. The month, week and day children report date moves through dateSelectCallBack, which
 * drops the other cached children so that the next tab click rebuilds them at the new date.
 * switchFragment hides the current child, shows or adds the target, and removes children that no
 * field holds any more. Picks in the drawer and the shared-schedule response store the viewed
 * person in ScheduleEmpCode and post ChangeUserEvent.
 */
package com.sydenex.schedule.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.sydenex.base.BaseFragment;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.schedule.R;
import com.sydenex.schedule.activity.AddShareActivity;
import com.sydenex.schedule.activity.AddShareActivity2;
import com.sydenex.schedule.activity.DayScheduleActivity;
import com.sydenex.schedule.activity.ScheduleDetailActivity;
import com.sydenex.schedule.activity.YearCalendarActivity;
import com.sydenex.schedule.bean.ShareWhoListInfo;
import com.sydenex.schedule.bean.SharedInfo;
import com.sydenex.schedule.commom.ChangeUserEvent;
import com.sydenex.schedule.commom.DateSelectCallBack;
import com.sydenex.schedule.commom.DateUpdateEvent;
import com.sydenex.schedule.commom.ScheduleEmpCode;
import com.sydenex.schedule.service.ScheduleApi;
import com.umeng.analytics.MobclickAgent;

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

public class HomeScheduleFragment extends BaseFragment {

    /**
     * Child now shown in the container. Only switchFragment sets it.
     */
    private AbsFragment currentFragment;
    private MonthScheduleFragment monthFragment;
    private WeekScheduleFragment weekFragment;
    private DayScheduleFragment dayFragment;
    private SchedulesFragment schedulesFragment;

    /**
     * Children that switchFragment has already added to the child fragment manager. It decides
     * between show and add, and dropped children are taken out again.
     */
    private final ArrayList<AbsFragment> addedFragments = new ArrayList<>();

    private TextView monthTab;
    private TextView weekTab;
    private TextView dayTab;
    private TextView dateText;
    private TextView schedulesTab;
    private ImageView searchButton;
    private ImageView addButton;
    private View selfIndicator;
    private ImageView todayButton;
    private DrawerLayout drawerLayout;
    private LinearLayout rightDrawer;
    private LinearLayout sharedContainer;
    private View indicatorLine;
    private List<SharedInfo> sharedList;
    /**
     * Header label format: four-digit year, a slash, then two-digit month, in the device locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM", Locale.getDefault());

    /**
     * Epoch milliseconds of the date that every child is built around. It starts at the current
     * time in onCreateView and then changes through the date callback, the today button and the
     * year picker.
     */
    private long selectedTime;

    /**
     * Given to the month, week and day children through their setters. For any tag but "n", each
     * cached child whose tag differs from fromTag is nulled, and the sender is kept. With "y" from
     * the year picker, all three are nulled.
     */
    private final DateSelectCallBack dateSelectCallBack = new DateSelectCallBack() {
        @Override
        public void onDateSelected(int fragmentType, long timeMillis, String fromTag) {
            dateText.setText(dateFormat.format(new Date(timeMillis)));
            selectedTime = timeMillis;

            // With tag "n", only the label and selectedTime change, and every cached child stays.
            if ("n".equalsIgnoreCase(fromTag)) {

            } else {
                if (!"w".equalsIgnoreCase(fromTag)) {
                    if (weekFragment != null) {
                        // Nulling only forgets the instance. It stays in the child fragment
                        // manager until removeDroppedFragments takes it out at the next switch.
                        weekFragment = null;
                    }
                }

                if (!"d".equalsIgnoreCase(fromTag)) {
                    if (dayFragment != null) {
                        dayFragment = null;
                    }
                }

                if (!"m".equalsIgnoreCase(fromTag)) {
                    if (monthFragment != null) {
                        // The static MonthCalendarFragment state is reset to the values
                        // onCreateView also uses, before the month child releases its own
                        // children.
                        MonthCalendarFragment.weekMode = false;
                        MonthCalendarFragment.tagMonthTime = 0;
                        MonthCalendarFragment.tagIndex = 0;
                        monthFragment.releaseFragments();
                        monthFragment = null;
                    }
                }
            }
        }
    };

    /**
     * Moves every view to selectedTime; the today button uses it. Day and week updates are posted
     * to the label's queue, so they run after the current click handling. The month child is
     * always replaced by a new instance, but it is switched in only when the month tab is showing.
     * The list child reloads only when it is the one shown.
     */
    private void refreshSelectedDate() {
        dateText.setText(dateFormat.format(new Date(selectedTime)));
        dateText.post(() -> {
            if (dayFragment != null) {
                dayFragment.setCurrentTime(selectedTime);
                dayFragment.scrollToToday();
            }
            if (weekFragment != null) {
                weekFragment.setSelectedDate(selectedTime);
                weekFragment.goToCurrentWeek();
            } else {
                // weekFragment is null here after the callback dropped it while the week child was
                // still on screen, so the shown instance is moved instead.
                if (currentFragment instanceof WeekScheduleFragment) {
                    ((WeekScheduleFragment) currentFragment).setSelectedDate(selectedTime);
                    ((WeekScheduleFragment) currentFragment).goToCurrentWeek();
                }
            }
        });
        MonthCalendarFragment.weekMode = false;
        MonthCalendarFragment.tagMonthTime = 0;
        MonthCalendarFragment.tagIndex = 0;
        monthFragment = new MonthScheduleFragment();
        monthFragment.setCurrentTime(selectedTime);
        monthFragment.setDateSelectCallBack(dateSelectCallBack);
        // The old month child is hidden by switchFragment. Because monthFragment no longer points
        // to it, removeDroppedFragments removes it in the same transaction.
        if (currentFragment != null && currentFragment instanceof MonthScheduleFragment) {
            addedFragments.remove(currentFragment);
            ((MonthScheduleFragment) currentFragment).releaseFragments();
            switchFragment(monthFragment);
        }
        if (currentFragment != null && currentFragment instanceof SchedulesFragment && schedulesFragment != null) {
            schedulesFragment.setSelectedDate(selectedTime);
            schedulesFragment.reload();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 (the search button) with result code 1: the picked person
        // goes into slot 0 before the day screen opens in search mode.
        if (requestCode == 100 && resultCode == 1) {
            if (data != null) {
                String empCode = data.getStringExtra("empCode");
                String empName = data.getStringExtra("empName");
                String orgId = data.getStringExtra("orgId");
                ScheduleEmpCode.putTempEmpInfo(0, new ScheduleEmpCode.TempEmpInfo(empCode, empName, orgId));

                // The analytics event is sent only when the picked person is not the signed-in
                // user, with the two codes as "from" and "to".
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                if (!TextUtils.equals(userInfo.getEmpCode(), empCode)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("from", userInfo.getEmpCode() + "");
                    params.put("to", empCode + "");
                    MobclickAgent.onEvent(getContext(), "scheduleVipCommit", params);
                }

                Intent intent = new Intent(getActivity(), DayScheduleActivity.class);
                intent.putExtra("isFromSearch", true);
                startActivity(intent);
            }
        } else if (requestCode == 101 && resultCode == 1 && data != null) {
            // A month picked in the year view: every view is rebuilt at that month.
            AbsFragment shownFragment = currentFragment;
            dateSelectCallBack.onDateSelected(0, data.getLongExtra("time", System.currentTimeMillis()), "y");
            // shownFragment was captured before the callback. Clicking that tab builds a fresh
            // child at the picked month, because the callback nulled all three caches. When the
            // list tab is showing, no click is made.
            if (shownFragment instanceof MonthScheduleFragment) {
                monthTab.performClick();
            } else if (shownFragment instanceof WeekScheduleFragment) {
                weekTab.performClick();
            } else if (shownFragment instanceof DayScheduleFragment) {
                dayTab.performClick();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_schedule, null);
        ButterKnife.bind(this, view);
        // The status-bar spacer view is passed in by its id.
        adjustViewHeight(view, R.id.status_inflater);

        // Registered on the first view creation and unregistered only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The month calendar's static position is reset each time this view is created, so that
        // the first month child starts fresh.
        MonthCalendarFragment.tagMonthTime = 0;
        MonthCalendarFragment.tagIndex = 0;

        indicatorLine = view.findViewById(R.id.line);
        selfIndicator = view.findViewById(R.id.rb);
        monthTab = view.findViewById(R.id.tv_1);
        weekTab = view.findViewById(R.id.tv_2);
        dayTab = view.findViewById(R.id.tv_3);
        dateText = view.findViewById(R.id.tv_0);
        schedulesTab = view.findViewById(R.id.tv_5);
        searchButton = view.findViewById(R.id.iv_search);
        addButton = view.findViewById(R.id.iv_add);
        todayButton = view.findViewById(R.id.iv_today);
        TextView myNameText = view.findViewById(R.id.tv_emp_name);

        // Every new view starts at the current time, whatever was selected before.
        selectedTime = System.currentTimeMillis();
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        myNameText.setText(userInfo.getEmpName());

        sharedContainer = view.findViewById(R.id.ll_container);

        dateText.setText(dateFormat.format(new Date(selectedTime)));

        // The label opens the year picker as request 101; onActivityResult handles its result.
        bindClick(dateText, v -> {
            Intent intent = new Intent(getContext(), YearCalendarActivity.class);
            startActivityForResult(intent, 101);
        });

        // Opens the detail screen in create mode at selectedTime. refreshUsers hides this button
        // while another person's schedule is viewed.
        bindClick(addButton, v -> {
            Intent intent = new Intent(getContext(), ScheduleDetailActivity.class);
            intent.putExtra("isCreate", true);
            intent.putExtra("isShowChooseMeetBtn", true);
            intent.putExtra("currentTime", selectedTime);
            startActivity(intent);
        });

        drawerLayout = view.findViewById(R.id.draw_layout);
        rightDrawer = view.findViewById(R.id.right_draw);

        bindClick(view.findViewById(R.id.iv_share), v -> startActivity(new Intent(getContext(), AddShareActivity.class)));

        // The empty listener on the drawer's inner layout keeps taps inside the drawer from
        // reaching the views behind it.
        bindClick(view.findViewById(R.id.iv_drawer), v -> {
            drawerLayout.openDrawer(rightDrawer);
            // Consume clicks so they don't fall through the open drawer
            view.findViewById(R.id.rl_right).setOnClickListener(v1 -> {
            });
        });

        bindTabListeners();

        // Closing the drawer redraws the radio marks with refreshUsers(false), so they match
        // whatever person was just picked.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                refreshUsers(false);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // Opens the person picker as request 100; its result goes to onActivityResult.
        bindClick(searchButton, v -> {
            Intent intent = new Intent(getContext(), AddShareActivity2.class);
            intent.putExtra("flag", true);
            startActivityForResult(intent, 100);
        });

        // The self row. If another person is being viewed, it stores the signed-in user's code,
        // name and org id and posts ChangeUserEvent. The drawer closes either way.
        bindClick(view.findViewById(R.id.rl_rb), v -> {
            if (!TextUtils.equals(userInfo.getEmpCode(), ScheduleEmpCode.getEmpCode2(false))) {
                ScheduleEmpCode.saveEmpInfo(userInfo.getEmpCode(), userInfo.getEmpName(), String.valueOf(userInfo.getOrgId()));
                EventBus.getDefault().post(new ChangeUserEvent());
            }
            drawerLayout.closeDrawer(rightDrawer);
        });

        bindClick(view.findViewById(R.id.iv_close), v -> drawerLayout.closeDrawer(rightDrawer));

        // First draw uses only the self mark, because sharedList is still null. The shared request
        // then fills the list and redraws with forceSwitch true.
        refreshUsers(false);
        loadSharedSchedule();

        return view;
    }

    /**
     * Posts the user's empCode. On a successful response with data, getSearchSwitch is mapped to
     * DayScheduleActivity.shareSearchMode (0 gives 2, 1 gives 1, any other value gives 0), the
     * search button is shown, and the shared people are drawn. Otherwise the server message is
     * shown as a toast.
     */
    private void loadSharedSchedule() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        RequestBuild requestBuilder = RequestBuild.create();
        requestBuilder.put("empCode", userInfo.getEmpCode());
        CommonRequestBody requestBody = requestBuilder.build();

        ApiBuild.of(this).subscribe(ServiceHolder.createService(ScheduleApi.class).getSharedSchedule(requestBody),
                        dataInfo -> {
                            if (dataInfo.isSuccess() && dataInfo.getDatas() != null) {
                                ShareWhoListInfo shareWhoList = dataInfo.getDatas();
                                switch (shareWhoList.getSearchSwitch()) {
                                    case 0:
                                        DayScheduleActivity.shareSearchMode = 2;
                                        break;
                                    case 1:
                                        DayScheduleActivity.shareSearchMode = 1;
                                        break;
                                    default:
                                        DayScheduleActivity.shareSearchMode = 0;
                                }
                                searchButton.setVisibility(View.VISIBLE);
                                sharedList = shareWhoList.getEmpList();
                                refreshUsers(true);
                            } else {
                                showToast(dataInfo.getMsg());
                            }
                        }
                );
    }

    private void bindTabListeners() {
        // The first month display is posted so that it runs after layout; highlightTab reads the
        // tab's left edge and measured width, which are zero before layout.
        monthTab.post(() -> {
            if (monthFragment == null) {
                monthFragment = new MonthScheduleFragment();
                monthFragment.setCurrentTime(selectedTime);
                monthFragment.setDateSelectCallBack(dateSelectCallBack);
                monthFragment.setWeekMode(false);
            }
            switchFragment(monthFragment);
            highlightTab(monthTab);
        });

        bindClick(monthTab, v -> {
            if (monthFragment == null) {
                monthFragment = new MonthScheduleFragment();
                monthFragment.setCurrentTime(selectedTime);
                monthFragment.setDateSelectCallBack(dateSelectCallBack);
                monthFragment.setWeekMode(false);
            }
            switchFragment(monthFragment);
            highlightTab(monthTab);
        });

        // The week child is built at selectedTime with rest days hidden. A cached one is shown as
        // it is.
        bindClick(weekTab, v -> {
            if (weekFragment == null) {
                weekFragment = new WeekScheduleFragment();
                weekFragment.setDateSelectCallBack(dateSelectCallBack);
                weekFragment.setSelectedDate(selectedTime);
                weekFragment.setRestDaysVisible(false);
            }
            switchFragment(weekFragment);
            highlightTab(weekTab);
        });

        bindClick(dayTab, v -> {
            if (dayFragment == null) {
                dayFragment = new DayScheduleFragment();
                dayFragment.setCallBack(dateSelectCallBack);
                dayFragment.setCurrentTime(selectedTime);
                dayFragment.setIsFromSearch(false);
            }
            switchFragment(dayFragment);
            highlightTab(dayTab);
        });

        // A new list child only needs the date. A cached one is kept across switches, so it gets
        // the current date and reloads.
        bindClick(schedulesTab, v -> {
            if (schedulesFragment == null) {
                schedulesFragment = new SchedulesFragment();
                schedulesFragment.setSelectedDate(selectedTime);
            } else {
                schedulesFragment.setSelectedDate(selectedTime);
                schedulesFragment.reload();
            }
            // The list child is always set to the home screen's mode, not the search mode.
            schedulesFragment.setFromSearch(false);
            switchFragment(schedulesFragment);
            highlightTab(schedulesTab);
        });

        // Jumps to the current time and moves every view to it.
        bindClick(todayButton, v -> {
            selectedTime = System.currentTimeMillis();
            refreshSelectedDate();
        });
    }


    /**
     * On a DateUpdateEvent, the week and day caches are dropped in a posted runnable, so those
     * tabs rebuild on their next click. The month child is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateUpdate(DateUpdateEvent event) {
        monthTab.post(() -> {
            weekFragment = null;
            dayFragment = null;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The person cache in ScheduleEmpCode is cleared together with the event subscription.
        ScheduleEmpCode.clearCache();
    }

    /**
     * Redraws the drawer. A row gets the selected mark when its code matches ScheduleEmpCode's
     * code, compared without case. Each shared row, when clicked, stores that person and posts
     * ChangeUserEvent if the person changes. With forceSwitch true, a matching shared row posts
     * ChangeUserEvent. If no row matches, the viewed person falls back to the signed-in user and
     * an event is posted. For example, a stored code that is no longer in the list returns the
     * view to the user's own schedule.
     */
    private void refreshUsers(boolean forceSwitch) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        boolean switchSharedUser = false;

        if (ScheduleEmpCode.getEmpCode2(false).equalsIgnoreCase(userInfo.getEmpCode())) {
            selfIndicator.setBackgroundResource(R.drawable.layer_list_radio);
        } else {
            selfIndicator.setBackgroundResource(R.drawable.shape_gray);
        }

        if (sharedList != null) {
            // Rows are rebuilt from scratch on every call, so repeated calls never stack
            // duplicates.
            sharedContainer.removeAllViews();
            for (int i = 0; i < sharedList.size(); i++) {
                SharedInfo sharedInfo = sharedList.get(i);
                View sharedView = getLayoutInflater().inflate(R.layout.view_shared_person, null);
                TextView personName = sharedView.findViewById(R.id.tv_emp_name);
                personName.setText(sharedInfo.getSharedEmpName());
                View radioButton = sharedView.findViewById(R.id.rb1);
                if (ScheduleEmpCode.getEmpCode2(false).equalsIgnoreCase(sharedInfo.getSharedEmpCode())) {
                    radioButton.setBackgroundResource(R.drawable.layer_list_radio);
                    switchSharedUser = true;
                    if (forceSwitch) {
                        EventBus.getDefault().post(new ChangeUserEvent());
                    }
                } else {
                    radioButton.setBackgroundResource(R.drawable.shape_gray);
                }
                sharedView.setOnClickListener(v -> {
                    if (!TextUtils.equals(sharedInfo.getSharedEmpCode(), ScheduleEmpCode.getEmpCode2(false))) {
                        ScheduleEmpCode.saveEmpInfo(sharedInfo.getSharedEmpCode(), sharedInfo.getSharedEmpName(), sharedInfo.getOrgId());
                        EventBus.getDefault().post(new ChangeUserEvent());
                    }
                    drawerLayout.closeDrawer(rightDrawer);
                });
                sharedContainer.addView(sharedView);
            }
        }

        // Only the forced redraw after the shared request resets the person; a drawer close with
        // no match changes nothing.
        if (!switchSharedUser && forceSwitch) {
            selfIndicator.setBackgroundResource(R.drawable.layer_list_radio);
            ScheduleEmpCode.saveEmpInfo(userInfo.getEmpCode(), userInfo.getEmpName(), String.valueOf(userInfo.getOrgId()));
            EventBus.getDefault().post(new ChangeUserEvent());
        }

        // Adding is offered only while the user's own schedule is viewed.
        addButton.setVisibility(TextUtils.equals(ScheduleEmpCode.getEmpCode2(false), userInfo.getEmpCode()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Hide, removal, and show or add all go into one transaction. currentFragment is updated right
     * away, even though commit runs the transaction later.
     */
    private void switchFragment(AbsFragment targetFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // Dropped children are removed before the target is shown, so at most the cached tab
        // children stay attached.
        removeDroppedFragments(transaction, targetFragment);
        if (addedFragments.contains(targetFragment)) {
            transaction.show(targetFragment);
        } else {
            transaction.add(R.id.fl_container, targetFragment);
            addedFragments.add(targetFragment);
        }
        transaction.commit();
        currentFragment = targetFragment;
    }

    /**
     * Removes every AbsFragment child that is not the target and is not held by any of the four
     * cache fields, such as children nulled by the callback or a replaced month child. They also
     * leave addedFragments, so a later instance is added, not shown.
     */
    private void removeDroppedFragments(FragmentTransaction transaction, AbsFragment targetFragment) {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof AbsFragment && fragment != targetFragment && fragment != monthFragment
                    && fragment != weekFragment && fragment != dayFragment && fragment != schedulesFragment) {
                transaction.remove(fragment);
                addedFragments.remove(fragment);
            }
        }
    }

    private void highlightTab(TextView selectedTab) {
        // The line is revealed on the first highlight.
        if (indicatorLine.getVisibility() == View.GONE) {
            indicatorLine.setVisibility(View.VISIBLE);
        }

        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(indicatorLine, "translationX", selectedTab.getLeft() + (selectedTab.getMeasuredWidth() - indicatorLine.getMeasuredWidth()) / 2 - CommonUtils.dpToPx(getContext(), 10));
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(indicatorLine, "scaleX", 1.0f, 2.5f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.playTogether(translateAnimator, scaleAnimator);
        animatorSet.start();

        // The chosen tab gets org_1 at 17sp and the others text_gray at 15sp. Text sizes are
        // converted to pixels first, because they are set in COMPLEX_UNIT_PX.
        if (monthTab == selectedTab) {
            monthTab.setTextColor(getResources().getColor(R.color.org_1));
            monthTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.spToPx(getContext(), 17));
        } else {
            monthTab.setTextColor(getResources().getColor(R.color.text_gray));
            monthTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.spToPx(getContext(), 15));
        }
        if (weekTab == selectedTab) {
            weekTab.setTextColor(getResources().getColor(R.color.org_1));
            weekTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.spToPx(getContext(), 17));
        } else {
            weekTab.setTextColor(getResources().getColor(R.color.text_gray));
            weekTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.spToPx(getContext(), 15));
        }
        if (dayTab == selectedTab) {
            dayTab.setTextColor(getResources().getColor(R.color.org_1));
            dayTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.spToPx(getContext(), 17));
        } else {
            dayTab.setTextColor(getResources().getColor(R.color.text_gray));
            dayTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.spToPx(getContext(), 15));
        }
        if (schedulesTab == selectedTab) {
            schedulesTab.setTextColor(getResources().getColor(R.color.org_1));
            schedulesTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.spToPx(getContext(), 17));
        } else {
            schedulesTab.setTextColor(getResources().getColor(R.color.text_gray));
            schedulesTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.spToPx(getContext(), 15));
        }
    }
}
