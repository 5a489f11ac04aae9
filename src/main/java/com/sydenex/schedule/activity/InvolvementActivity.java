/*
 * Shows a schedule's participants on three ViewPager pages: unreplied, accepted and rejected.
 * Above them is a tab row whose labels carry counts and an animated indicator line. The schedule
 * comes from the intent extra "data". The page adapter gets it together with countCallBack, which
 * writes reported counts into the labels and into unrespondedCount. Tab clicks and page swipes
 * both end in highlightTab, so the indicator and label colours follow the current page. The urge
 * entry opens a popup whose two choices lead to UrgeGroupActivity or to urgeSchedule.
 */
package com.sydenex.schedule.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.schedule.R;
import com.sydenex.schedule.adapter.InvolvementPageAdapter;
import com.sydenex.schedule.bean.ScheduleInfo;
import com.sydenex.schedule.service.ScheduleApi;
import com.sydenex.schedule.widget.UrgePopupWindow;

import java.util.Locale;

/**
 *  日程参与界面
 */
public class InvolvementActivity extends BaseSwipeBackActivity {

    ScheduleInfo schedule;
    /**
     * Last unreplied count reported through countCallBack, stored even when negative. It stays 0
     * until the first report, which keeps the popup's urge-all option hidden until counts arrive.
     */
    private int unrespondedCount = 0;
    private View indicatorLine;
    private TextView tvUnreplied;
    private TextView tvAccepted;
    private TextView tvRejected;
    private LinearLayout urgeLayout;
    /**
     * Handed to the page adapter. A negative count leaves that label unchanged, so a caller can
     * refresh one label by passing -1 for the other two.
     */
    private final CallBack countCallBack = new CallBack() {
        @Override
        public void onCountsChanged(int unreplied, int accepted, int rejected) {
            unrespondedCount = unreplied;
            if (unreplied >= 0) {
                tvUnreplied.setText(String.format(Locale.getDefault(), "未响应(%d)", unreplied));
            }
            if (accepted >= 0) {
                tvAccepted.setText(String.format(Locale.getDefault(), "已接受(%d)", accepted));
            }
            if (rejected >= 0) {
                tvRejected.setText(String.format(Locale.getDefault(), "已拒绝(%d)", rejected));
            }

        }
    };

    /**
     * 催报
     */
    public void urgeSchedule() {
        // Sends urgeType "0" with the schedule id and the current user's employee name, then
        // toasts the server message. It reads schedule, so it relies on onCreate having stored a
        // non-null schedule.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        RequestBuild build = RequestBuild.create();
        build.put("urgeType", "0");
        build.put("scheduleId", schedule.getId());
        build.put("currentEmpName", userInfo.getEmpName());
        CommonRequestBody requestBody = build.build();
        ApiBuild.of(this).subscribe(ServiceHolder.getService(ScheduleApi.class).urgeSchedule(requestBody), result -> {
            showToast(result.getMsg());
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_involvement);
        bindClick(findViewById(R.id.iv_back), v -> {
            finish();
        });

        // Everything below dereferences schedule, so a missing extra ends the screen before any
        // view is wired.
        schedule = (ScheduleInfo) getIntent().getSerializableExtra("data");
        if (schedule == null) {
            finish();
            return;
        }
        //是否有日程编辑权限
        boolean editPermission = getIntent().getBooleanExtra("editPermission", false);
        //是否有日程参与权限
        boolean hasParticipation = getIntent().getBooleanExtra("hasParticipation", false);

        indicatorLine = findViewById(R.id.line);
        tvUnreplied = findViewById(R.id.tv_1);
        tvAccepted = findViewById(R.id.tv_2);
        tvRejected = findViewById(R.id.tv_3);
        urgeLayout = findViewById(R.id.ll_urge);
        tvUnreplied.setTextColor(getResources().getColor(R.color.org_1));
        // The urge entry appears only when both intent flags are true; both default to false when
        // absent.
        urgeLayout.setVisibility((editPermission && hasParticipation) ? View.VISIBLE : View.GONE);

        // The indicator is one third of the screen width, one slot per tab. The params object is
        // changed in place before the first layout pass reads it.
        ViewGroup.LayoutParams linearParams = indicatorLine.getLayoutParams();
        int width = CommonUtils.getScreenWidth(this) / 3;
        linearParams.width = width;

        ViewPager viewPager = findViewById(R.id.viewpager);
        // A limit of 2 around any selected page covers all three pages, so no page fragment is
        // destroyed while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new InvolvementPageAdapter(getSupportFragmentManager(), schedule, countCallBack));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                TextView tvTargetMenu;
                // Positions 0 and 1 map to their tabs; any other position falls to the rejected
                // tab.
                if (i == 0) {
                    tvTargetMenu = tvUnreplied;
                } else if (i == 1) {
                    tvTargetMenu = tvAccepted;
                } else {
                    tvTargetMenu = tvRejected;
                }
                highlightTab(tvTargetMenu);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // highlightTab runs here directly and again through onPageSelected when the page actually
        // changes; both calls target the same tab, so the result is the same.
        bindClick(tvUnreplied, view -> {
            highlightTab(tvUnreplied);
            viewPager.setCurrentItem(0);
        });
        bindClick(tvAccepted, view -> {
            highlightTab(tvAccepted);
            viewPager.setCurrentItem(1);
        });
        bindClick(tvRejected, view -> {
            highlightTab(tvRejected);
            viewPager.setCurrentItem(2);
        });

        bindClick(urgeLayout, view -> {
            UrgePopupWindow urgePopWin = new UrgePopupWindow(this);
            urgePopWin.setClickListener(new UrgePopupWindow.IClickListener() {
                @Override
                public void onCustom() {
                    UrgeGroupActivity.start(InvolvementActivity.this, schedule.getId());
                }

                @Override
                public void onUrgeAll() {
                    urgeSchedule();
                }
            });
            // The urge-all option is offered only when the last reported unreplied count is
            // nonzero.
            urgePopWin.setAllOptionVisible(unrespondedCount != 0);
            urgePopWin.showAtBottom();
        });

    }

    /**
     * Moves the indicator so it is centred under the target tab: left + (tabWidth - lineWidth) /
     * 2. For example, a tab at left 360 with width 360 and a 360-wide line gives translationX 360.
     * It then colours the target org_1 and the other two text_gray. Measured widths are read, so
     * it only places the line correctly after layout.
     */
    private void highlightTab(TextView tvTargetMenu) {
        ObjectAnimator lvAnim = ObjectAnimator.ofFloat(indicatorLine, "translationX"
                , tvTargetMenu.getLeft() + (tvTargetMenu.getMeasuredWidth() - indicatorLine.getMeasuredWidth()) / 2);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.playTogether(lvAnim);
        set.start();
        if (tvUnreplied == tvTargetMenu) {
            tvUnreplied.setTextColor(getResources().getColor(R.color.org_1));
        } else {
            tvUnreplied.setTextColor(getResources().getColor(R.color.text_gray));
        }

        if (tvAccepted == tvTargetMenu) {
            tvAccepted.setTextColor(getResources().getColor(R.color.org_1));
        } else {
            tvAccepted.setTextColor(getResources().getColor(R.color.text_gray));
        }

        if (tvRejected == tvTargetMenu) {
            tvRejected.setTextColor(getResources().getColor(R.color.org_1));
        } else {
            tvRejected.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * Receives the three participant counts; a negative value means leave that label as it is.
     */
    public interface CallBack {
        void onCountsChanged(int unreplied, int accepted, int rejected);
    }
}
