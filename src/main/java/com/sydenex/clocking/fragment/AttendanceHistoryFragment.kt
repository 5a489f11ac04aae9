/*
 * Shows a paged list of the current user's attendance records for one status tab, with
 * pull-to-refresh and load-more. onCreateView builds the views, registers this fragment for
 * refresh events and adapter load-more, and creates a QuickAdapterDecorator that writes the page
 * back into this fragment and clears the loading flag when data arrives. It then starts an
 * automatic refresh. Both refresh and load-more go through loadData, which hands results to the
 * decorator and clears the flag on error. Tapping a row opens either a detail screen or an edit
 * screen by record status, and returning from the edit screen reloads the list.
 */
package com.sydenex.clocking.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ajguan.library.EasyRefreshLayout
import com.ajguan.library.LoadModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.sydenex.base.BaseFragment
import com.sydenex.base.comm.ApiBuild
import com.sydenex.base.comm.QuickAdapterDecorator
import com.sydenex.base.comm.RefreshHeaderView
import com.sydenex.base.manager.UserManager
import com.sydenex.base.service.RequestBuild
import com.sydenex.base.service.ServiceHolder
import com.sydenex.clocking.R
import com.sydenex.clocking.activity.AddAttendanceActivity
import com.sydenex.clocking.activity.AttendanceDetailActivity
import com.sydenex.clocking.adapter.AttendanceHistoryAdapter
import com.sydenex.clocking.bean.AttendanceHistoryBean
import com.sydenex.clocking.service.Api

import io.reactivex.functions.Consumer

class AttendanceHistoryFragment : BaseFragment(), EasyRefreshLayout.EasyEvent, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * 0：申请中(默认)
     * 1：已结束
     */
    private var status = 0
    private var refreshLayout: EasyRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var backgroundLayout: View? = null
    /**
     * Set true only by onRefreshing and cleared by notifyDataLoaded, the error callback or
     * setLoading; it is passed to refreshData, so it is true on the refresh path and false on
     * load-more.
     */
    private var loading = false
    private var adapter: AttendanceHistoryAdapter? = null
    private var noDataLayout: RelativeLayout? = null
    /**
     * Time of the last accepted row tap, used for the 500 ms debounce.
     */
    private var lastClickTime = 0L
    private var decorator: QuickAdapterDecorator<AttendanceHistoryBean>? = null
    /**
     * Indexed by status, so getStatusTitle works only for status 0 or 1.
     */
    private val titles = arrayListOf("申请中", "已结束")
    /**
     * One-based page sent to the server; reset to 1 on refresh and otherwise set through the
     * decorator's notifyPageChanged.
     */
    private var page = 1

    override fun onRefreshing() {
        // A pull during a running request is ignored, and page is reset before the request so the
        // first page is fetched.
        if (loading) return
        page = 1
        loading = true
        backgroundLayout?.visibility = View.GONE
        loadData()
    }

    fun loadData(){
        val request = RequestBuild.create().also {
            var info = UserManager.getInstance().getUserInfo()
            it.put("drafterCode", info.empCode)
            // Status 0 is sent as "1", and any other value is sent as "2".
            it.put("status", if(status == 0) "1" else "2")
            it.put("page", page)
            // Matches the page size 10 given to the decorator.
            it.put("rows",10)
        }
        ApiBuild.of(this)
                .subscribeWithErrorCallback(ServiceHolder.getService(Api::class.java).findAttendanceRecord(request.build()),
                        Consumer {
                            decorator?.refreshData(it?.rows, loading, page)
                        },
                        Consumer{
                            refreshLayout?.refreshComplete()
                            loading = false
                        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 is the request code used when opening AddAttendanceActivity; the list reloads
        // whatever the resultCode.
        if(requestCode == 101){
            onRefreshing()
        }
    }


    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?  {
        val view = inflater.inflate(R.layout.fragment_attendance_history, null)
        recyclerView = view.findViewById(R.id.rv)
        refreshLayout = view?.findViewById(R.id.v_refresh)
        backgroundLayout = view.findViewById(R.id.rl_background)
        // Swallow clicks on the background overlay
        backgroundLayout?.setOnClickListener {  }
        noDataLayout = view.findViewById(R.id.rl_no_data)
        // Kept in h so updateRefreshTime can stamp the header.
        val h = RefreshHeaderView(context)
        refreshLayout?.run {
            // The layout's own load-more is off; paging runs through the adapter's load-more
            // listener, so onLoadMore stays empty.
            setLoadMoreModel(LoadModel.NONE)
            setRefreshHeadView(h)
            addEasyEvent(this@AttendanceHistoryFragment)
        }
        val manager = LinearLayoutManager(context)
        recyclerView?.layoutManager = manager
        adapter = AttendanceHistoryAdapter(R.layout.item_history)
        adapter?.setLoadMoreView(SimpleLoadMoreView())
        adapter?.setOnLoadMoreListener(this, recyclerView)
        adapter?.onItemChildClickListener = this
        recyclerView?.adapter = adapter
        decorator = object : QuickAdapterDecorator<AttendanceHistoryBean>(recyclerView, adapter, noDataLayout, 10) {
            override fun notifyPageChanged(page: Int) {
                this@AttendanceHistoryFragment.page = page
            }

            override fun notifyDataLoaded() {
                refreshLayout?.refreshComplete()
                loading = false
            }

            override fun updateRefreshTime() {
                h.setLastRefreshSuccessTime(System.currentTimeMillis())
            }
        }
        // Starts the first load through the refresh path, after the decorator exists.
        refreshLayout?.autoRefresh()
        return view
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Taps less than 500 ms apart are dropped, for example a second tap at 300 ms.
        if(System.currentTimeMillis() - lastClickTime  < 500) return
        lastClickTime = System.currentTimeMillis()
        if(view?.id == R.id.rl_root){
            val bean = this.adapter?.data?.get(position)
            // Status 1 or 2 opens the detail screen, status 3 opens the edit screen for a result,
            // and any other status does nothing.
            when (bean?.status) {
                1, 2 -> Intent(context, AttendanceDetailActivity::class.java).apply {
                    putExtra("workflowNumber", bean?.workflowNumber ?: "")
                    startActivity(this)
                }
                3 -> Intent(context, AddAttendanceActivity::class.java).apply {
                    putExtra("workflowNumber", bean?.workflowNumber ?: "")
                    startActivityForResult(this, 101)
                }
            }
        }
    }

    override fun onLoadMoreRequested() {
        // Blocks only while a refresh is running, because this path never sets loading itself.
        if(loading) return
        loadData()
    }

    override fun onLoadMore() {
    }

    fun getRefreshLayout() = refreshLayout

    fun setPage(page: Int) {
        this.page = page
    }

    fun getStatusTitle() = titles[status]

    fun setStatus(status: Int) {
        this.status = status
    }

    fun isLoading2() = this.loading

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun getPage() = this.page
}
