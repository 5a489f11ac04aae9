/*
 * Pages through a fixed list of announcement content fragments, reading the page count, fragment,
 * title and parent info from that list by index.
 */
package com.uc.uwt.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.uc.uwt.bean.AnnounceParentInfo;
import com.uc.uwt.fragment.AnnouncementContentFragment;

import java.util.List;

public class ContentPagerAdapter extends MyFragmentPagerAdapter {
    private final List<AnnouncementContentFragment> fragments;

    public ContentPagerAdapter(FragmentManager fm, List<AnnouncementContentFragment> fragments) {
        super(fm);
        // The list is kept as given, not copied; after changing it the adapter needs
        // notifyDataSetChanged.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * With this empty override, pages leaving the window are neither detached nor removed, so each
     * fragment stays attached once it has been created.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public AnnounceParentInfo getParentInfo(int position) {
        return fragments.get(position).getParentInfo();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTypeName();
    }
}
