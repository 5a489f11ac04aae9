/*
 * Fills one row per BeatInfo.BeatRecordList with a date header, clock-in and clock-out times, and
 * a status label. The label is decided first by a shared scheduling flag, then by absenteeism and
 * suppSignStatus, with the row's remark appended or shown alone. setScheduled changes the flag for
 * every later bind.
 */
package com.sydenex.clocking.adapter

import android.graphics.Color
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydenex.base.util.Log
import com.sydenex.clocking.R
import com.sydenex.clocking.bean.BeatInfo
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 查看考勤记录适配器
 */
class NewAttendanceAdapter(layoutResId: Int) :
    BaseQuickAdapter<BeatInfo.BeatRecordList, BaseViewHolder>(layoutResId) {

    /**
     * The formatters are reused for every row, and the weekday name follows the device locale.
     */
    private val dateWithWeekFormat = SimpleDateFormat("MM-dd (EE)", Locale.getDefault())
    private val dayKeyFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    private val monthDayFormat = SimpleDateFormat("MM-dd", Locale.getDefault())
    private val yearFormat = SimpleDateFormat("yyyy", Locale.getDefault())
    //是否排班过
    private var  hasScheduling = true

    override fun convert(helper: BaseViewHolder?, item: BeatInfo.BeatRecordList?) {
        try {
            helper?.setText(R.id.tv_date_2, dateWithWeekFormat.format(item?.date))
            // Equal eight-digit day keys mean the item falls on today, which swaps the weekday for
            // "(今天)".
            if (TextUtils.equals(dayKeyFormat.format(item?.date), dayKeyFormat.format(System.currentTimeMillis()))) {
                helper?.setText(R.id.tv_date_2, String.format("%s (今天)", monthDayFormat.format(item?.date)))
            } else {
                helper?.setText(R.id.tv_date_2, dateWithWeekFormat.format(item?.date))
            }
            helper?.setText(R.id.tv_date, yearFormat.format(item?.date))
        } catch (e: Exception) {
            // A formatting failure, such as a null date, is logged and binding continues with the
            // times.
            Log.logError(NewAttendanceAdapter::class.java.name, e.message)
        }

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
        // 0全勤  1缺勤  0未补卡  1补卡中  2已补卡  3退回/草稿
        if (!hasScheduling) {
            helper?.setText(R.id.tv_wei_bu, "未排班")
            helper?.setTextColor(R.id.tv_wei_bu, Color.parseColor("#ff345e"))
        } else {
            // Null or empty absenteeism counts as "0", and a null suppSignStatus becomes an empty
            // string.
            var absenteeism = if (TextUtils.isEmpty(item?.absenteeism)) "0" else item?.absenteeism
            val isAbnormal = absenteeism == "1"
            val suppSignStatus = item?.suppSignStatus ?: ""
            // Abnormal rows with status 0, 1 or 3 show only the remark: absenteeism "1", status
            // "1", remark "X" shows "X", while absenteeism "0" with the same values shows "补卡中/X".
            if (isAbnormal && (suppSignStatus == "0" || suppSignStatus == "1" || suppSignStatus == "3")) {
                helper?.setText(R.id.tv_wei_bu, item?.remark ?: "")
                helper?.setTextColor(R.id.tv_wei_bu, Color.parseColor("#57e51f"))
            } else if (suppSignStatus == "0") {
                // The slash and remark are added only for a non-empty remark, so an empty remark
                // gives just "未补卡".
                helper?.setText(R.id.tv_wei_bu, "未补卡${if (!TextUtils.isEmpty(item?.remark)) "/" + item?.remark else ""}")
                helper?.setTextColor(R.id.tv_wei_bu, Color.parseColor("#ff345e"))
            } else if (suppSignStatus == "1") {
                helper?.setText(R.id.tv_wei_bu, "补卡中${if (!TextUtils.isEmpty(item?.remark)) "/" + item?.remark else ""}")
                helper?.setTextColor(R.id.tv_wei_bu, Color.parseColor("#FF9224"))
            } else if (suppSignStatus == "2") {
                helper?.setText(R.id.tv_wei_bu, "已补卡${if (!TextUtils.isEmpty(item?.remark)) "/" + item?.remark else ""}")
                helper?.setTextColor(R.id.tv_wei_bu, Color.parseColor("#57e51f"))
            } else if (suppSignStatus == "3") {
                helper?.setText(R.id.tv_wei_bu, "退回/草稿${if (!TextUtils.isEmpty(item?.remark)) "/" + item?.remark else ""}")
                helper?.setTextColor(R.id.tv_wei_bu, Color.parseColor("#ff345e"))
            } else {
                // An empty or unknown status shows the bare remark, or nothing when it is null.
                helper?.setText(R.id.tv_wei_bu, item?.remark ?: "")
                helper?.setTextColor(R.id.tv_wei_bu, Color.parseColor("#57e51f"))
            }
        }
    }

    // 设置是否排班
    fun setScheduled(scheduled: Boolean) {
        // Only convert reads the flag, so rows already on screen keep their label until they are
        // bound again.
        hasScheduling = scheduled
    }
}
