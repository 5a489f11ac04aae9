/*
 * Shows one attendance workflow's approval details, keyed by the "workflowNumber" intent extra.
 * onCreate sets up the list and sends one request through ApiBuild. On a successful reply it
 * builds a header view from the returned bean, attaches it to the adapter, and hands the bean's
 * detail list to the adapter. The loading indicator is shown before the request and dismissed in
 * both the success and the error callbacks.
 */
package com.sydenex.clocking.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydenex.base.BaseSwipeBackActivity
import com.sydenex.base.bean.DataInfo
import com.sydenex.base.comm.ApiBuild
import com.sydenex.base.service.RequestBuild
import com.sydenex.base.service.ServiceHolder
import com.sydenex.clocking.R
import com.sydenex.clocking.adapter.AttendanceDetailsAdapter
import com.sydenex.clocking.bean.AttendanceDetailBean
import com.sydenex.clocking.service.Api
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Locale

class AttendanceDetailActivity : BaseSwipeBackActivity() {
    /**
     * Write and approval times are shown to the day only, so their time-of-day part is dropped.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_detail)
        adjustStatusBarPadding(R.id.status_inflater)

        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener { finish() }

        val recyclerView = findViewById<RecyclerView>(R.id.rv)!!
        recyclerView.layoutManager = LinearLayoutManager(this)

        val adapter = AttendanceDetailsAdapter(R.layout.item_attendance_detail)
        recyclerView.adapter = adapter

        // May be null if the caller left the extra out, and it is sent and displayed as is.
        val workflowNumber = intent.getStringExtra("workflowNumber")

        // Paired with dismissLoading in both callbacks, so the indicator closes whether the call
        // succeeds, reports failure or throws.
        showProgress()
        ApiBuild.of(this)
                .subscribeWithErrorCallback(
                        ServiceHolder.getService(Api::class.java)
                                .findAttendanceDetails(
                                        RequestBuild.create()
                                                .put("workflowNumber", workflowNumber)
                                                .build()),
                        Consumer<DataInfo<AttendanceDetailBean>> {
                            dismissLoading()
                            if (it.isSuccess()) {
                                // Built fresh for each successful reply and filled entirely from
                                // this response plus the workflow number.
                                val headerView = layoutInflater.inflate(R.layout.view_attendance_detail_header, null)
                                val tvNo = headerView.findViewById<TextView>(R.id.tv_no)!!
                                val tvDate = headerView.findViewById<TextView>(R.id.tv_date)!!
                                val tvApproverName = headerView.findViewById<TextView>(R.id.tv_approver_name)!!
                                val tvStatus = headerView.findViewById<TextView>(R.id.tv_status)!!
                                val tvOpinionValue = headerView.findViewById<TextView>(R.id.tv_opinion_value)!!
                                val tvOpinionDate = headerView.findViewById<TextView>(R.id.tv_opinion_date)!!
                                val tvOpinion = headerView.findViewById<TextView>(R.id.tv_opinion)!!
                                tvOpinionValue.text = it.getDatas()?.getOpinion()
                                // The opinion text, its label and the approval date share one
                                // condition, so the approval date stays hidden whenever the
                                // opinion is null or empty, even if a time exists.
                                tvOpinionValue.visibility = if (TextUtils.isEmpty(it.getDatas()?.getOpinion())) View.GONE else View.VISIBLE
                                tvOpinion.visibility = if (TextUtils.isEmpty(it.getDatas()?.getOpinion())) View.GONE else View.VISIBLE
                                tvOpinionDate.visibility = if (TextUtils.isEmpty(it.getDatas()?.getOpinion())) View.GONE else View.VISIBLE
                                // The approval time is formatted only when one is present.
                                tvOpinionDate.text = it.getDatas()?.getApproverTime()?.let { t -> dateFormat.format(t) }
                                tvNo.text = workflowNumber
                                tvDate.text = it.getDatas()?.getWriteTime()?.let { t -> dateFormat.format(t) }
                                tvApproverName.text = "审批人：${it.getDatas()?.getApproverName()}"
                                // Status 1 gives the first label, 2 the second, and any other
                                // value, including a null bean, falls through to the third.
                                tvStatus.text = if (it.getDatas()?.getStatus() == 1) "审核中" else if (it.getDatas()?.getStatus() == 2) "已同意" else "已退回"
                                // Uses the same branch order as the label so that text and colour
                                // always agree, for example status 2 pairs with color_clock_2.
                                tvStatus.setTextColor(resources.getColor(if (it.getDatas()?.getStatus() == 1) R.color.color_clock_1 else if (it.getDatas()?.getStatus() == 2) R.color.color_clock_2 else R.color.red_2))
                                // The request runs once per onCreate, so one header is added per
                                // activity instance.
                                adapter.addHeaderView(headerView)
                                // Replaces whatever the adapter held; the header added above stays
                                // on top of the rows.
                                adapter.setNewData(it.getDatas()?.getDetailsList())
                            } else {
                                // A reply that isn't a success shows the server's message and
                                // leaves the list empty.
                                showToast(it.getMsg())
                            }
                        },
                        Consumer<Throwable> {
                            // A transport error only closes the loading indicator, without a
                            // toast, so the screen stays blank.
                            dismissLoading()
                        })
    }
}
