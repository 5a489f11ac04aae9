/*
 * Supplies day calendar pages for a pager of 3000 positions. Each page is a new fragment given the
 * date callback, plus its position, the adapter's current time and the search flag as arguments.
 * Pages leaving the pager are removed from the fragment manager, and POSITION_NONE makes every
 * page rebuild on notifyDataSetChanged, so calling setCurrentTime or setIsFromSearch and then
 * notifying reaches all visible pages.
 */
package com.sydenex.schedule.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.sydenex.schedule.commom.DateSelectCallBack;
import com.sydenex.schedule.fragment.DayCalendarFragment;

public class DayPageAdapter extends FragmentPagerAdapter {
    private final DateSelectCallBack callBack;

    private long currentTime;

    private boolean isFromSearch;

    private FragmentTransaction transaction;

    private final FragmentManager fragmentManager;
    /**
     * Get the current {@link FragmentTransaction} if not exist create one.
     */
    private FragmentTransaction getTransaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }

    public DayPageAdapter(FragmentManager supportFragmentManager, DateSelectCallBack callBack) {
        super(supportFragmentManager);
        this.callBack = callBack;
        this.fragmentManager = supportFragmentManager;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the fragment instead of detaching it, commits immediately and clears the field,
        // so returning to the position builds a fresh fragment through getItem.
        transaction = getTransaction();
        transaction.remove((Fragment) object);
        transaction.commit();
        transaction = null;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        DayCalendarFragment fragment = new DayCalendarFragment();
        fragment.setCallBack(callBack);
        Bundle bundle = new Bundle();
        // The arguments are a snapshot taken now, so later setter calls affect only pages created
        // afterwards.
        bundle.putInt("index", position);
        bundle.putLong("currentTime", currentTime);
        bundle.putBoolean("isFromSearch",isFromSearch);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed page count; a position has no meaning here beyond the index argument handed to
        // each fragment.
        return 3000;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public void setIsFromSearch(boolean isFromSearch) {
        this.isFromSearch=isFromSearch;
    }
}
