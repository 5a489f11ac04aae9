/*
 * Serves a fixed list of BaseListFragment2 pages to a ViewPager; the page count is the list size
 * and each tab title is that fragment's status name.
 */
package com.sydenex.itdesk.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sydenex.itdesk.fragment.BaseListFragment2;

import java.util.List;

public class HistoryReportAdapter2 extends FragmentPagerAdapter {
	private final List<BaseListFragment2> fragments;
	
	public HistoryReportAdapter2(FragmentManager fm, List<BaseListFragment2> fragments) {
		super(fm);
		this.fragments = fragments;
	}
	
	@Override
	public int getCount() {
		// An empty list gives a pager with no pages.
		return fragments.size();
	}
	
	@Override
	public Fragment getItem(int pos) {
		return fragments.get(pos);
	}
	
	/**
	 * Skipping the base call keeps out-of-range pages attached rather than detached.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are kept; nothing is destroyed
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return fragments.get(position).getStatusName();
	}
}
