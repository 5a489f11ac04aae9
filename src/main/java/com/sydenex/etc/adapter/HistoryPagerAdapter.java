/*
 * Backs a ViewPager with a fixed list of BaseListFragment pages, each giving its own tab title
 * through getTitle. The list is held by reference, so its size and order decide the page count and
 * positions.
 */
package com.sydenex.etc.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sydenex.etc.fragment.BaseListFragment;

import java.util.List;

public class HistoryPagerAdapter extends FragmentPagerAdapter {
    private final List<BaseListFragment> pageFragments;

    public HistoryPagerAdapter(FragmentManager fm, List<BaseListFragment> fragments) {
        super(fm);
        this.pageFragments = fragments;
    }

    @Override
    public int getCount() {
        return pageFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pageFragments.get(position);
    }

    /**
     * Empty override: the FragmentPagerAdapter version is not called, so pages leaving the
     * offscreen window are not detached.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pageFragments.get(position).getTitle();
    }
}
