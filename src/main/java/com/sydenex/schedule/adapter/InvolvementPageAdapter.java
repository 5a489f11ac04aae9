/*
 * Supplies three InvolvementFragment pages that share one ScheduleInfo and one callback and differ
 * only in their position argument. getPageTitle gives the tab label for each position.
 */
package com.sydenex.schedule.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sydenex.schedule.activity.InvolvementActivity;
import com.sydenex.schedule.bean.ScheduleInfo;
import com.sydenex.schedule.fragment.InvolvementFragment;

public class InvolvementPageAdapter extends FragmentPagerAdapter {

    private final InvolvementActivity.CallBack callBack;
    private final ScheduleInfo schedule;

    public InvolvementPageAdapter(@NonNull FragmentManager fm, ScheduleInfo schedule, InvolvementActivity.CallBack callBack) {
        super(fm);
        this.schedule = schedule;
        this.callBack = callBack;
    }

    @Override
    public Fragment getItem(int position) {
        // Schedule and position travel in the argument bundle, but the callback is set directly on
        // the fragment and is not part of that bundle.
        InvolvementFragment fragment = new InvolvementFragment();
        fragment.setCallBack(callBack);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("data", schedule);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Must stay equal to the length of the title array below, because getPageTitle indexes it
        // directly.
        return 3;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles by position: not responded, accepted, rejected.
        return new String[]{"未响应", "已接受", "已拒绝"}[position];
    }
}
