/*
 * Serves a fixed list of fragments to a pager: the page count is the list size, each position
 * returns the fragment stored at that index, and every page gets the same constant title.
 */
package com.sydenex.video.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.sydenex.base.BaseFragment

/**
 * @ClassName VideoPagerAdapter
 */
class VideoPagerAdapter(
    fm: FragmentManager,
    private val fragments: List<BaseFragment>
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return "哈哈"
    }

}
