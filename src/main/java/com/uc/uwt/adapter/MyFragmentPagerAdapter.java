/*
 * Fragment pager base that also lets callers get each page's announcement parent info by position.
 */
package com.uc.uwt.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.uc.uwt.bean.AnnounceParentInfo;

public abstract class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract AnnounceParentInfo getParentInfo(int position);
}
