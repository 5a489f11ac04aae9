/*
 * Shows attendance history as two swipeable pages of AttendanceHistoryFragment, linked to a tab
 * strip. Each page is the same fragment class configured with a different status value.
 */
package com.sydenex.clocking.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.sydenex.base.BaseSwipeBackActivity
import com.sydenex.clocking.R
import com.sydenex.clocking.adapter.AttendanceHistoryPagerAdapter
import com.sydenex.clocking.fragment.AttendanceHistoryFragment
import com.sydenex.clocking.wiget.UTabLayout

/**
 * @job: 打卡列表
 */
class AttendanceHistoryActivity : BaseSwipeBackActivity() {
    private var tabLayout: UTabLayout? = null
    private var viewPager:ViewPager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_history)
        adjustStatusBarPadding(R.id.status_inflater)
        findViewById<View>(R.id.iv_back)!!.setOnClickListener { finish() }
        tabLayout = findViewById(R.id.table)
        viewPager = findViewById(R.id.vp)

        val fragment1 = AttendanceHistoryFragment()
        val fragment2 = AttendanceHistoryFragment()
        // Status 0 goes to the first page and status 1 to the second, set before the adapter
        // receives them; the list order fixes the page order.
        fragment1.setStatus(0)
        fragment2.setStatus(1)
        val fragmentList = arrayListOf(fragment1,fragment2)

        val fragmentPagerAdapter = AttendanceHistoryPagerAdapter(supportFragmentManager,fragmentList)

        viewPager?.adapter = fragmentPagerAdapter
        // Linked after the pager has its adapter, so both pages already exist when the tabs are
        // bound.
        tabLayout?.setupWithViewPager(viewPager)
    }

}
