/*
 * Pages through a list of AttendanceHistoryFragment instances, taking each tab title from that
 * fragment's getStatusTitle.
 */
package com.sydenex.clocking.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.sydenex.clocking.fragment.AttendanceHistoryFragment
import java.util.ArrayList

class AttendanceHistoryPagerAdapter(fm: FragmentManager, fragmentList: ArrayList<AttendanceHistoryFragment>) : FragmentPagerAdapter(fm) {

    /**
     * Holds the caller's list itself rather than a copy, so later changes to it alter the page
     * count.
     */
    private val fragments: ArrayList<AttendanceHistoryFragment> = fragmentList

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return fragments[position].getStatusTitle()
    }
}
