/*
 * Supplies a ViewPager with 3000 week pages, each a new WeekCalendarFragment. Its arguments carry
 * the page position plus the adapter's reference time and search flag. getItem reads those two
 * values when a page is created, so the setters must run before the pages they should affect are
 * built.
 */
package com.sydenex.schedule.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.sydenex.schedule.fragment.WeekCalendarFragment;

public class WeekPageAdapter extends FragmentPagerAdapter {

    private FragmentTransaction transaction;
    private long currentTime;
    private boolean fromSearch;
    private final FragmentManager fragmentManager;

    public WeekPageAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager =fm;
    }

    /**
     * Begins a transaction lazily and reuses it until destroyItem commits it and clears the field.
     */
    private FragmentTransaction getTransaction(){
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        transaction =getTransaction();
        // The fragment is removed rather than detached, so a page that scrolls back is built again
        // through getItem and picks up the latest currentTime and fromSearch.
        transaction.remove((Fragment) object);
        transaction.commit();
        transaction=null;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment week = new WeekCalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putLong("currentTime", currentTime);
        bundle.putBoolean("isFromSearch", fromSearch);
        week.setArguments(bundle);
        return week;
    }

    @Override
    public int getCount() {
        return 3000;
    }

    public void setCurrentTime(long time){
        currentTime = time;
    }
    public void setFromSearch(boolean fromSearch){
        this.fromSearch = fromSearch;
    }
}
