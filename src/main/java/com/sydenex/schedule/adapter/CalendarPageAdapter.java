/*
 * Supplies month calendar pages for a pager of 3000 positions. Each page is built fresh with its
 * position and the current time and search flag held by the adapter. Each created fragment is
 * stored under its position modulo 3, replacing the older one in that slot, for callers to reach.
 * Pages leaving the pager are removed from the fragment manager outright, and POSITION_NONE makes
 * every page rebuild on notifyDataSetChanged, so calling setCurrentTime or setIsFromSearch and
 * then notifying reaches all shown pages.
 */
package com.sydenex.schedule.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.sydenex.schedule.commom.DateSelectCallBack;
import com.sydenex.schedule.fragment.MonthCalendarFragment;

public class CalendarPageAdapter extends FragmentPagerAdapter {

    private FragmentTransaction transaction;

    private final FragmentManager fragmentManager;

    private long currentTime;

    private boolean isFromSearch;

    private final SparseArray<MonthCalendarFragment> fragments = new SparseArray<>();

    private final DateSelectCallBack callBack;

    /**
     * Get the current {@link FragmentTransaction} if not exist create one.
     */
    private FragmentTransaction getCurrentTransaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }

    public CalendarPageAdapter(FragmentManager supportFragmentManager, DateSelectCallBack callBack) {
        super(supportFragmentManager);
        this.callBack = callBack;
        this.fragmentManager = supportFragmentManager;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the fragment rather than detaching it, commits at once, and drops the
        // transaction so the next call starts a new one. Revisiting the position then calls
        // getItem again.
        transaction = getCurrentTransaction();
        transaction.remove((Fragment) object);
        transaction.commit();
        transaction = null;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        MonthCalendarFragment fragment = new MonthCalendarFragment();
        Bundle bundle = new Bundle();
        // Values are copied into the arguments at creation, so later setter calls only reach pages
        // created afterwards.
        bundle.putInt("index", position);
        bundle.putLong("currentTime", currentTime);
        bundle.putBoolean("isFromSearch", isFromSearch);
        fragment.setArguments(bundle);
        fragment.setSelectCallBack(callBack);

        // Example: positions 1499, 1500 and 1501 map to slots 2, 0 and 1; creating 1502 then
        // replaces 1499 in slot 2.
        final int index = 3;
        fragments.remove(position % index);
        fragments.put(position % index, fragment);
        return fragment;
    }

    /**
     * Returns the live map itself, so its contents change as pages are created.
     */
    public SparseArray<MonthCalendarFragment> getFragments() {
        return fragments;
    }

    @Override
    public int getCount() {
        return 3000;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setIsFromSearch(boolean isFromSearch) {
        this.isFromSearch = isFromSearch;
    }
}
