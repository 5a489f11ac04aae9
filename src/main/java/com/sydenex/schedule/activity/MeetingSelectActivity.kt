/*
 * Lets the user pick a meeting room for the start and end times passed by the launching activity,
 * and hands the chosen room back through setResult. onCreate builds the room list and one shared
 * dropdown popup, wires the listeners, and then requests the area and floor filter options and the
 * room list. Both filter tabs reuse the same PopupWindow and picker adapter. The open tab's view
 * tag ('1' for area, '2' for floor) records which list is showing. Each filter pick or
 * pull-to-refresh reruns the room query with the keys of the checked entries.
 */
package com.sydenex.schedule.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ajguan.library.EasyRefreshLayout
import com.ajguan.library.LoadModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sydenex.base.BaseSwipeBackActivity
import com.sydenex.base.bean.DataInfo
import com.sydenex.base.comm.ApiBuild
import com.sydenex.base.comm.SpaceItemDecoration
import com.sydenex.base.manager.UserManager
import com.sydenex.base.service.RequestBuild
import com.sydenex.base.service.ServiceHolder
import com.sydenex.base.util.CommonUtils
import com.sydenex.base.util.Log
import com.sydenex.schedule.R
import com.sydenex.schedule.bean.Area
import com.sydenex.schedule.bean.ExtraDataInfo
import com.sydenex.schedule.bean.Floor
import com.sydenex.schedule.bean.IKeyValue
import com.sydenex.schedule.bean.MeetingAreaInfo
import com.sydenex.schedule.bean.MeetingRoomInfo
import com.sydenex.schedule.service.ScheduleApi

import io.reactivex.functions.Consumer

import java.io.Serializable

import rx.functions.Action1

class MeetingSelectActivity : BaseSwipeBackActivity(), EasyRefreshLayout.EasyEvent {
    /**
     * Read lazily from the launching intent on first use, which happens after onCreate, and sent
     * unchanged in every room query.
     */
    private val startTime by lazy { intent.getStringExtra("startTime") }
    private val endTime by lazy { intent.getStringExtra("endTime") }

    /**
     * Shared by the area and floor dropdowns; whichever list was last passed to setNewData is
     * shown, and an item's checked flag picks the orangered or gray text color.
     */
    private val pickerAdapter =
        object : BaseQuickAdapter<IKeyValue, BaseViewHolder>(R.layout.item_picker_simple) {
            override fun convert(helper: BaseViewHolder?, item: IKeyValue?) {
                val tv = helper?.itemView as TextView
                tv.text = item?.getValue()
                tv.setTextColor(
                    tv.resources.getColor(
                        if (item?.isChecked() == true) R.color.orangered else R.color.text_gray_2
                    )
                )
            }
        }
    /**
     * Null room fields fall back to fixed display texts, and capacity falls back to "0".
     */
    private val meetingAdapter =
        object : BaseQuickAdapter<MeetingRoomInfo, BaseViewHolder>(R.layout.item_meeting_select) {
            override fun convert(helper: BaseViewHolder?, item: MeetingRoomInfo?) {
                helper?.setText(R.id.meetingNameTv, item?.roomName ?: "无名")
                helper?.setText(R.id.meetingAddressTv, item?.address ?: "")
                helper?.setText(R.id.meetingDeviceTv, "设备: ${item?.equipmentName ?: "无"}")
                helper?.setText(
                    R.id.meetingCapacityTv,
                    "可容纳${item?.peopleNumber ?: "0"}人"
                )
            }
        }
    /**
     * Both lists are null until the filter request succeeds; after that, index 0 is an "all" entry
     * with an empty key, and checked flags are changed in place on these entries.
     */
    private var floorList: List<IKeyValue>? = null
    private var areaList: List<IKeyValue>? = null
    /**
     * Assigned in initViews, so initViews must run before initListeners, which registers the
     * dismiss listener on it.
     */
    private lateinit var popupWindow: PopupWindow
    /**
     * Taken from the last room response that held at least one room; null until then and returned
     * as-is with the selected room.
     */
    private var scheduleEndTime: Long? = null
    private var scheduleStartTime: Long? = null

    /**
     * These class-level callbacks do nothing; refresh is handled by the listener added in
     * initListeners.
     */
    override fun onRefreshing() {
    }

    override fun onLoadMore() {
    }

    private fun initListeners() {
        // Load-more is turned off, and the registered onLoadMore only ends the load state.
        findView<EasyRefreshLayout>(R.id.meetingRvRefresh).setLoadMoreModel(LoadModel.NONE)
        // EasyRefreshLayout刷新回调
        findView<EasyRefreshLayout>(R.id.meetingRvRefresh).addEasyEvent(object : EasyRefreshLayout.EasyEvent {
            override fun onRefreshing() {
                fetchMeetingRooms()
            }

            override fun onLoadMore() {
                findView<EasyRefreshLayout>(
                    R.id.meetingRvRefresh
                ).loadMoreComplete()
            }

        })

        bindClick(findView<ImageView>(R.id.iv_go_back), Action1 {
            onBackPressed()
        })
        bindClick(findView<TextView>(R.id.tvSelectArea), Action1 {
            // The refetch runs only when the list exists and is empty; a null list skips it, and
            // in both cases the popup still opens with whatever areaList holds at that moment.
            if (areaList?.isEmpty() == true) fetchFilterData()
            // A set tag means this list is already open or closed less than 100 ms ago, so the tap
            // does nothing.
            if (findView<TextView>(R.id.tvSelectArea).tag != null) return@Action1
            popupWindow.showAsDropDown(findView<TextView>(R.id.tvSelectArea), 0, 5)
            findView<TextView>(R.id.tvSelectArea).tag = '1'
            pickerAdapter.setNewData(areaList)
            findView<TextView>(R.id.tvSelectArea).setTextColor(
                resources.getColor(
                    R.color.orangered
                )
            )
            findView<ImageView>(R.id.tvSelectAreaUseless).setColorFilter(
                resources.getColor(
                    R.color.orangered
                )
            )
            findView<ImageView>(R.id.tvSelectAreaUseless).rotation = 45f
        })
        bindClick(findView<TextView>(R.id.tvSelectStorey), Action1 {
            // Unlike the area tab, this returns after starting the refetch, so that tap never
            // opens the popup.
            if (floorList?.isEmpty() == true) {
                fetchFilterData()
                return@Action1
            }
            if (findView<TextView>(R.id.tvSelectStorey).tag != null) return@Action1
            Log.logError("", "tag Storey: ${findView<TextView>(R.id.tvSelectArea).tag}")
            popupWindow.showAsDropDown(findView<TextView>(R.id.tvSelectStorey), 0, 3)
            findView<TextView>(R.id.tvSelectStorey).tag = '2'
            pickerAdapter.setNewData(floorList)
            findView<TextView>(R.id.tvSelectStorey).setTextColor(
                resources.getColor(
                    R.color.orangered
                )
            )
            findView<ImageView>(R.id.tvSelectStoreyUseless).setColorFilter(
                resources.getColor(
                    R.color.orangered
                )
            )
            findView<ImageView>(R.id.tvSelectStoreyUseless).rotation = 45f
        })
        // The position indexes pickerAdapter.data, which was filled from areaList or floorList, so
        // it maps to the same entry in the list being checked. The area tag is tested first.
        // Unchecking every entry before checking one leaves at most one checked entry for
        // fetchMeetingRooms to find. For example, picking position 0 checks the "all" entry, so an
        // empty key is sent.
        pickerAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                if (findView<TextView>(R.id.tvSelectArea).tag == '1') {
                    findView<TextView>(R.id.tvSelectArea).text =
                        pickerAdapter.data[position].getValue().toString()
                    areaList?.forEach {
                        it.setChecked(false)
                    }
                    areaList?.get(position)?.setChecked(true)
                } else if (findView<TextView>(R.id.tvSelectStorey).tag == '2') {
                    findView<TextView>(R.id.tvSelectStorey).text =
                        pickerAdapter.data[position].getValue().toString()
                    floorList?.forEach {
                        it.setChecked(false)
                    }
                    floorList?.get(position)?.setChecked(true)
                }
                // Dismissing triggers the dismiss listener, which clears the open tab's tag only
                // after 100 ms; the query is sent right away with the new checked entry.
                popupWindow.dismiss()
                fetchMeetingRooms()
            }
        popupWindow.setOnDismissListener {
            findView<TextView>(R.id.tvSelectArea).setTextColor(
                resources.getColor(
                    R.color.popup_text_color
                )
            )
            findView<TextView>(R.id.tvSelectStorey).setTextColor(
                resources.getColor(
                    R.color.popup_text_color
                )
            )
            findView<ImageView>(R.id.tvSelectAreaUseless).setColorFilter(0)
            findView<ImageView>(R.id.tvSelectStoreyUseless).setColorFilter(0)
            findView<ImageView>(R.id.tvSelectStoreyUseless).rotation = 0f
            findView<ImageView>(R.id.tvSelectAreaUseless).rotation = 0f
            // The tags are read now, before the delay, so the delayed step knows which list was
            // open when the popup closed.
            val areaWasOpen = findView<TextView>(R.id.tvSelectArea).tag == '1'
            val storeyWasOpen = findView<TextView>(R.id.tvSelectStorey).tag == '2'
            handler.postDelayed({
                // The tag stays set for 100 ms after dismissal, so a tap outside the popup that
                // lands on a tab still finds its tag set and closes the popup instead of reopening
                // it. Only the tag that was set when the popup closed is cleared, so a list opened
                // since then keeps its tag.
                if (areaWasOpen) {
                    findView<TextView>(R.id.tvSelectArea).tag = null
                }
                if (storeyWasOpen) {
                    findView<TextView>(R.id.tvSelectStorey).tag = null
                }
            }, 100)
        }
        // 会议列表点击
        meetingAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                val intent = Intent()
                // The room must be Serializable, or this cast throws ClassCastException.
                intent.putExtra("data", meetingAdapter.data[position] as Serializable)
                // The nullable cast lets the extra be null when no room query has yet returned
                // rooms.
                intent.putExtra("scheduleStartTime", scheduleStartTime as Serializable?)
                intent.putExtra("scheduleEndTime", scheduleEndTime as Serializable?)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
    }


    private fun initViews() {
        findView<RecyclerView>(R.id.meetingRv).layoutManager =
            LinearLayoutManager(this)
        findView<RecyclerView>(R.id.meetingRv).adapter = meetingAdapter
        findView<RecyclerView>(R.id.meetingRv).addItemDecoration(object :
            SpaceItemDecoration() {
            override fun applySpacing(outRect: Rect?) {
                super.applySpacing(outRect)
                // Each item gets a top gap of 10 dp and no other spacing.
                outRect?.top = CommonUtils.dpToPx(this@MeetingSelectActivity, 10f)
            }

            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                applySpacing(outRect)
            }
        })

        val window = PopupWindow(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val view = LayoutInflater.from(this).inflate(R.layout.popup_picker_simple, null)
        view.findViewById<RecyclerView>(R.id.picker_recycler_view).adapter = pickerAdapter
        view.findViewById<RecyclerView>(R.id.picker_recycler_view).apply {
            layoutManager =
                LinearLayoutManager(context)
        }
        window.contentView = view
        // Outside touches, together with the background drawable set next, let a tap outside the
        // popup dismiss it.
        window.isOutsideTouchable = true
        window.setBackgroundDrawable(BitmapDrawable())
        popupWindow = window
    }


    /**
     * Runs asynchronously. On success with data, it replaces both lists with new lists that start
     * with an "all" entry with an empty key, so checks made on the old lists are lost. On failure,
     * or when data is null, the lists stay as they were.
     */
    private fun fetchFilterData() {
        val body = RequestBuild.create().build()
        ApiBuild.of(this)
            .subscribe(ServiceHolder.getService(ScheduleApi::class.java)
                .findArea(body), Consumer<DataInfo<MeetingAreaInfo>> {
                if (it.isSuccess) {
                    it.datas?.let { info ->
                        areaList = arrayListOf(Area("", "全部区域"))
                        (areaList as ArrayList<IKeyValue>).addAll(info.areaList ?: emptyList())
                        floorList = arrayListOf(Floor("", "全部楼层"))
                        (floorList as ArrayList<IKeyValue>).addAll(info.floorList ?: emptyList())
                    }
                }
            })
    }

    /**
     * Always asks for page 1 with a page size of 200, so at most the first 200 rooms are shown.
     * Each filter sends the key of its checked entry, or "" when nothing is checked or the list is
     * still null; before the filters load, both are sent as "".
     */
    private fun fetchMeetingRooms() {
        val builder = RequestBuild.create()
        builder.add("startTime", startTime)
        builder.add("endTime", endTime)
        builder.add("selectionArea", areaList?.find { it.isChecked() }?.getKey() ?: "")
        builder.add("selectionFloor", floorList?.find { it.isChecked() }?.getKey() ?: "")
        builder.add("currentPage", 1)
        builder.add("orgId", (UserManager.getInstance().userInfo).orgId)
        builder.add("pageSize", 200)
        val body = builder.build()
        ApiBuild.of(this)
            .subscribe(ServiceHolder.getService(ScheduleApi::class.java)
                .findMeetingRoomList(body), Consumer<ExtraDataInfo<List<MeetingRoomInfo>>> {
                // Success with at least one room shows the rooms and stores the schedule times.
                // Any other result clears the list and shows the empty view, and leaves the stored
                // times unchanged.
                if (it.isSuccess && (it.datas?.size ?: 0) > 0) {
                    it.datas?.let {
                        meetingAdapter.setNewData(it)
                    }
                    scheduleStartTime = it.scheduleStartTime
                    scheduleEndTime = it.scheduleEndTime
                    findView<RelativeLayout>(R.id.meeting_no_data).visibility = View.INVISIBLE
                } else {
                    meetingAdapter.setNewData(null)
                    findView<RelativeLayout>(R.id.meeting_no_data).visibility = View.VISIBLE
                }
                // Called on both paths, so the refresh indicator stops whether or not rooms came
                // back.
                findView<EasyRefreshLayout>(R.id.meetingRvRefresh).refreshComplete()
            })
    }


    /**
     * Views must be set up before listeners because of the lateinit popup. The two requests run at
     * the same time, so the first room query is sent with no filters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meeting_select)
        initViews()
        initListeners()
        fetchFilterData()
        fetchMeetingRooms()
    }

    companion object {
        /**
         * Returns false and launches nothing when either time is an empty string; null times pass
         * the check. For example, start(act, "", "x", 1) returns false.
         */
        fun start(act: Activity, startTime: String?, endTime: String?, requestCode: Int): Boolean {
            if (startTime?.isEmpty() == true || endTime?.isEmpty() == true) return false
            val intent = Intent(act, MeetingSelectActivity::class.java)
            intent.putExtra("startTime", startTime)
            intent.putExtra("endTime", endTime)
            act.startActivityForResult(intent, requestCode)
            return true
        }
    }

    /**
     * Created when the activity is constructed; it runs the delayed tag clearing in the dismiss
     * listener.
     */
    private val handler: Handler = Handler()
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Caches each view by id after the first lookup. A missing id stores null and is looked up
     * again on the next call. The cast to T is unchecked, so asking for the wrong type fails where
     * the result is used.
     */
    fun <T : View?> findView(id: Int): T {
        if (viewCache == null) viewCache = HashMap<Int, View>()
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById<View>(id)
            viewCache!![id] = v
        }
        return v as T
    }
}
