/*
 * Binds one AttendanceDetailInfo per row: the punch date, the remark, and a label chosen from the
 * numeric type.
 */
package com.sydenex.clocking.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydenex.clocking.R
import com.sydenex.clocking.bean.AttendanceDetailInfo
import java.text.SimpleDateFormat
import java.util.Locale

class AttendanceDetailsAdapter(layoutResId: Int) :
    BaseQuickAdapter<AttendanceDetailInfo, BaseViewHolder>(layoutResId) {

    /**
     * format needs a non-null date value, so punchTime must be set before a row is bound.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    override fun convert(helper: BaseViewHolder?, item: AttendanceDetailInfo?) {
        helper?.setText(R.id.tv_date, dateFormat.format(item?.punchTime))
        item?.days?.toDouble()?.compareTo(0.6)
        helper?.setText(R.id.tv_remark_value, item?.remark)
        // Types 1 to 6 map to clock-in, clock-out, full-day, late, early-leave and late/early
        // labels; any other value or a null item shows an empty string.
        helper?.setText(
            R.id.tv_type,
            when (item?.type) {
                1 -> {
                    "上班卡"
                }

                2 -> {
                    "下班卡"
                }

                3 -> {
                    "全天卡"
                }

                4 -> {
                    "迟到"
                }

                5 -> {
                    "早退"
                }

                6 -> {
                    "迟到/早退"
                }

                else -> {
                    ""
                }
            }
        )
    }
}
