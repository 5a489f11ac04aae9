/*
 * Lets the user edit one or two clock times with a 24-hour TimePicker and returns them to the
 * caller as "HH:mm"-style text. The caller supplies "mode", "date1" and "date2" as epoch
 * milliseconds, plus "absenteeism" and "index". selectTab records which time is active, recolours
 * both tabs and loads that tab's text into the picker. Picker changes flow back through
 * onTimeChanged into the active tab's TextView, and commit sends both texts back with result code
 * 1.
 */
package com.sydenex.clocking.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker
import com.sydenex.base.BaseSwipeBackActivity
import com.sydenex.clocking.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @job: 时间调整
 */
class TimeAdjustActivity : BaseSwipeBackActivity(), TimePicker.OnTimeChangedListener {

    private var timePicker: TimePicker? = null
    private var leftLayout: RelativeLayout? = null
    private var rightLayout: RelativeLayout? = null
    private var date1View: TextView? = null
    private var date2View: TextView? = null
    private var tipView: TextView? = null
    private var line1: View? = null
    private var line2: View? = null
    private var commitView: TextView? = null
    /**
     * 0 means a single time with the right tab hidden; any other value shows and edits both times.
     */
    private var mode = 0
    /**
     * Chooses which TextView onTimeChanged writes into: 0 for date1View, 1 for date2View.
     */
    private var selectedIndex = 0
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_time_adjust)
        adjustStatusBarPadding(R.id.status_inflater)
        findViewById<View>(R.id.iv_back)!!.setOnClickListener { finish() }
        commitView = findViewById(R.id.tv_commit)
        leftLayout = findViewById(R.id.rl_left)
        rightLayout = findViewById(R.id.rl_right)
        date1View = findViewById(R.id.tv_date_1)
        date2View = findViewById(R.id.tv_date_2)
        tipView = findViewById(R.id.tv_tip_1)
        line1 = findViewById(R.id.line_1)
        line2 = findViewById(R.id.line_2)
        timePicker = findViewById(R.id.tp)
        timePicker?.setIs24HourView(true)
        timePicker?.setOnTimeChangedListener(this)
        initData()
    }

    fun initData() {
        // Only the exact string "3" changes the tip label; any other value keeps the layout's own
        // text.
        if (intent.getStringExtra("absenteeism") == "3") {
            tipView?.setText("下班卡")
        }
        mode = intent.getIntExtra("mode", 0)
        // A missing extra defaults to 0, which formats as the epoch instant in the device's time
        // zone.
        val longExtra = intent.getLongExtra("date1", 0)
        date1View?.setText(timeFormat.format(longExtra))
        setPickerTime(longExtra)
        if (mode == 0) {
            rightLayout?.visibility = android.view.View.GONE
        } else {
            // Filled only when mode isn't 0, so in single mode date2View keeps its layout text and
            // that text is what gets returned as "date2".
            date2View?.setText(timeFormat.format(intent.getLongExtra("date2", 0)))
        }
        // Re-parses date1View's text to position the picker and sets the starting highlight on the
        // left tab.
        selectTab(0)
        bindClick(leftLayout) {
            selectTab(0)
        }
        bindClick(rightLayout) {
            selectTab(1)
        }
        bindClick(commitView) {
            // Returns strings rather than millis, and passes "index" back unchanged so the caller
            // can tell which entry was edited.
            setResult(1, Intent()
                    .putExtra("mode", mode)
                    .putExtra("date1", date1View?.text.toString())
                    .putExtra("date2", date2View?.text.toString())
                    .putExtra("index", intent.getIntExtra("index", 0)))
            finish()
        }
    }

    override fun onTimeChanged(view: TimePicker?, hourOfDay: Int, minute: Int) {
        (if (selectedIndex == 0) date1View else date2View)?.apply {
            // Only the minute is zero-padded, for example 9 and 5 give "9:05"; the "HH:mm" parser
            // in selectTab still reads this form.
            this.text = String.format("%d:%s", hourOfDay, if (minute < 10) "0$minute" else minute.toString())
        }
    }

    private fun selectTab(index: Int) {
        selectedIndex = index
        line1?.setBackgroundColor(resources.getColor(if (index == 0) R.color.button_mid_normal else R.color.text_gray))
        line2?.setBackgroundColor(resources.getColor(if (index == 1) R.color.button_mid_normal else R.color.text_gray))
        date1View?.setTextColor(resources.getColor(if (index == 0) R.color.button_mid_normal else R.color.text_gray))
        date2View?.setTextColor(resources.getColor(if (index == 1) R.color.button_mid_normal else R.color.text_gray))
        // Parsing yields a time on the epoch day in local time, which is enough because only the
        // hour and minute are read back; parse throws if the text isn't in hour:minute form.
        val date = timeFormat.parse((if (index == 0) date1View else date2View)?.text.toString())
        setPickerTime(date!!.time)
    }

    private fun setPickerTime(time: Long) {
        // Hour and minute are read in the device's local time zone, matching how timeFormat
        // rendered them.
        Date(time).apply {
            timePicker?.setCurrentHour(hours)
            timePicker?.setCurrentMinute(minutes)
        }
    }

}
