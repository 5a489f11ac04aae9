/*
 * Binds AttendanceHistoryBean rows showing the workflow number, the write date and a status word
 * whose text color follows the same status value.
 */
package com.sydenex.clocking.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydenex.clocking.R
import com.sydenex.clocking.bean.AttendanceHistoryBean
import java.text.SimpleDateFormat
import java.util.Locale

class AttendanceHistoryAdapter(layoutResId: Int) :
    BaseQuickAdapter<AttendanceHistoryBean, BaseViewHolder>(layoutResId) {

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    override fun convert(helper: BaseViewHolder?, item: AttendanceHistoryBean?) {
        // Registers the row root as a child click target so taps on it reach the adapter's
        // item-child-click listener.
        helper?.addOnClickListener(R.id.rl_root)
        helper?.setText(R.id.tv_no, item?.workflowNumber)
        helper?.setText(R.id.tv_date, dateFormat.format(item?.writeTime))
        // Status 1 shows under review, 2 shows agreed, and any other value, null included, shows
        // returned.
        helper?.setText(
            R.id.tv_status,
            if (item?.status == 1) {
                "审核中"
            } else if (item?.status == 2) {
                "已同意"
            } else {
                "已退回"
            }
        )

        // The color uses the same three branches as the text, so a new status must be added to
        // both.
        helper?.setTextColor(
            R.id.tv_status,
            mContext.resources.getColor(if (item?.status == 1) {
                R.color.color_clock_1
            } else if (item?.status == 2) {
               R.color.color_clock_2
            } else{
                R.color.red
            } )
        )

    }
}
