/*
 * Fills one row per AttendanceBean with a date header and year, the clock-in and clock-out times,
 * and a colored status label. convert formats the item's date with the four shared formatters,
 * then picks the label from beatingType and attStatus through an ordered chain of checks.
 */
package com.sydenex.clocking.adapter

import android.graphics.Color
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydenex.clocking.R
import com.sydenex.clocking.bean.AttendanceBean
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 查看考勤记录适配器
 */
class AttendanceAdapter(layoutResId: Int) :
    BaseQuickAdapter<AttendanceBean, BaseViewHolder>(layoutResId) {

    /**
     * The formatters are reused for every row and follow the device locale, so the weekday name is
     * localized.
     */
    private val dateWithWeekFormat = SimpleDateFormat("MM-dd (EE)", Locale.getDefault())
    private val dayKeyFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    private val monthDayFormat = SimpleDateFormat("MM-dd", Locale.getDefault())
    private val yearFormat = SimpleDateFormat("yyyy", Locale.getDefault())

    override fun convert(helper: BaseViewHolder?, item: AttendanceBean?) {
        // If formatting the date throws, for example on a null date, the catch skips the remaining
        // date lines and the times and label are still set.
        try {
            helper?.setText(R.id.tv_date_2, dateWithWeekFormat.format(item?.date))
            // Both values become an eight-digit day key, so any two times on the same calendar day
            // match whatever their hour, and today's row shows "(今天)" instead of the weekday.
            if (TextUtils.equals(dayKeyFormat.format(item?.date), dayKeyFormat.format(System.currentTimeMillis()))) {
                helper?.setText(R.id.tv_date_2, String.format("%s (今天)", monthDayFormat.format(item?.date)))
            } else {
                helper?.setText(R.id.tv_date_2, dateWithWeekFormat.format(item?.date))
            }
            helper?.setText(R.id.tv_date, yearFormat.format(item?.date))
        } catch (e: Exception) {
        }

        // A null time, or a null item, shows the placeholder "--:--:--".
        helper?.setText(
            R.id.tv_to_work,
            String.format(
                "上班时间:%s",
                item?.toWorkTime ?: "--:--:--"
            )
        )
        helper?.setText(
            R.id.tv_off_work,
            String.format(
                "下班时间:%s",
                item?.offWorkTime ?: "--:--:--"
            )
        )
        // Order matters: the beatingType labels apply only when attStatus is 1, and any other
        // beatingType with attStatus 1 falls to "未补"; beatingType 6 with attStatus 2 shows "审核中".
        if ((item?.beatingType == 7 || item?.beatingType == 4) && item?.attStatus == 1) {
            helper?.setText(R.id.tv_wei_bu, "迟到")
            helper?.setTextColor(R.id.tv_wei_bu, Color.parseColor("#ff345e"))
        } else if ((item?.beatingType == 5 || item?.beatingType == 8) && item?.attStatus == 1) {
            helper?.setText(R.id.tv_wei_bu, "早退")
            helper?.setTextColor(R.id.tv_wei_bu, Color.parseColor("#ff345e"))
        } else if (item?.beatingType == 6 && item?.attStatus == 1) {
            helper?.setText(R.id.tv_wei_bu, "迟到/早退")
            helper?.setTextColor(R.id.tv_wei_bu, Color.parseColor("#ff345e"))
        } else if (item?.attStatus == 1) {
            helper?.setText(R.id.tv_wei_bu, "未补")
            helper?.setTextColor(R.id.tv_wei_bu, Color.parseColor("#ff345e"))
        } else if (item?.attStatus == 2) {
            helper?.setText(R.id.tv_wei_bu, "审核中")
            helper?.setTextColor(R.id.tv_wei_bu, Color.parseColor("#FF9224"))
        } else if (item?.attStatus == 3) {
            helper?.setText(R.id.tv_wei_bu, "退回")
            helper?.setTextColor(R.id.tv_wei_bu, Color.parseColor("#ff345e"))
        } else if (item?.attStatus == 4) {
            helper?.setText(R.id.tv_wei_bu, "已补")
            helper?.setTextColor(R.id.tv_wei_bu, Color.parseColor("#57e51f"))
        } else {
            // Any other attStatus, including a null item, clears the label.
            helper?.setText(R.id.tv_wei_bu, "")
        }
    }
}
