/*
 * Shows a paged list of videos from VideoViewPresenter, as a grid or a list depending on the
 * layoutType that newInstance sets. initViews builds the adapter, layout manager and refresh
 * layout, reads search content, target id and flag from the arguments, and schedules an automatic
 * refresh. Each refresh runs loadFirstPage, and later pages come from onLoadMoreRequested. The
 * presenter answers through showVideoList or showError, and the decorator's notifyPageChanged and
 * notifyDataLoaded callbacks keep page and loading in step. Row clicks send collect or like
 * requests, open a share popup, or open a detail screen whose result is copied back into the
 * clicked row.
 */
package com.sydenex.video.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.sydenex.base.BaseActivity
import com.sydenex.base.BaseFragment
import com.sydenex.base.bean.DataInfo
import com.sydenex.base.comm.ApiBuild
import com.sydenex.base.comm.CommonRequestBody
import com.sydenex.base.comm.QuickAdapterDecorator
import com.sydenex.base.comm.Urls
import com.sydenex.base.manager.UserManager
import com.sydenex.base.service.RequestBuild
import com.sydenex.base.service.ServiceHolder
import com.sydenex.base.util.AnimUtil
import com.sydenex.base.widget.BaseSharePopupWindow
import com.sydenex.player.widget.WifiNotifyVideoPlayer
import com.sydenex.video.R
import com.sydenex.video.activity.VideoDetailActivity
import com.sydenex.video.activity.VideoScrollListActivity2
import com.sydenex.video.adapter.VideoListAdapter
import com.sydenex.video.bean.VideoInfo
import com.sydenex.video.common.SwitchUtil
import com.sydenex.video.presenter.VideoViewPresenter
import com.sydenex.video.service.Api
import com.sydenex.video.view.VideoView
import io.reactivex.functions.Consumer
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * Implements VideoView so the presenter can call back into it, and serves as the adapter's
 * child-click and load-more listener.
 */
class VideoListFragment : BaseFragment(), VideoView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


    private var recyclerView: RecyclerView? = null

    private var presenter: VideoViewPresenter? = null
    private var adapter: VideoListAdapter? = null

    private var noDataLayout: RelativeLayout? = null

    /**
     * Set to true by autoRefresh and loadFirstPage and cleared by notifyDataLoaded or showError;
     * while it is true, onLoadMoreRequested sends nothing, and its value is handed to refreshData.
     */
    private var loading: Boolean = false
    private var adapterDecorator: QuickAdapterDecorator<VideoInfo>? = null

    // 2 shows the videos in a grid, anything else as a list
    private var layoutType = 0
    /**
     * searchContent, targetId and flag are passed unchanged to every getVideoList call; initViews
     * fills them from the arguments, using -1 when an id or flag is absent.
     */
    private var searchContent: String? = null
    private var targetId: Long = 0
    private var flag = 0

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the root's XML layout params are not applied, which is the
        // lint warning suppressed above.
        val view = inflater.inflate(R.layout.fragment_video_list, null)
        initViews(view)
        return view
    }

    private var lastClickTime = (0).toLong()
    /**
     * Row opened in the detail screen, so that onActivityResult updates that same row.
     */
    private var clickedPosition = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of VideoDetailActivity
        if (requestCode == 107) {
            // Works only when a row player was stored by a detail click and has not been
            // collected; otherwise the returned extras are ignored.
            if (playerRef?.get() != null) {
                val player = playerRef?.get()
                player?.onVideoReset()
                // The booleans become the 1/0 int flags the items use, and the comment count falls
                // back to 0 when the extra is missing.
                if (data != null && data.hasExtra("collectFlag")) {
                    val collectFlag = data.getBooleanExtra("collectFlag", false)
                    (adapter?.data?.get(clickedPosition))?.collectFlag = (if (collectFlag) 1 else 0)
                    val likeFlag = data.getBooleanExtra("likeFlag", false)
                    (adapter
                            ?.data?.get(clickedPosition))?.thumbFlag = (if (likeFlag) 1 else 0)
                    (adapter
                            ?.data?.get(clickedPosition))?.conmmentNum = data.getIntExtra("commentCount", 0)
                    // Rebinds only the clicked row so it shows the new collect, like and comment
                    // values.
                    adapter?.notifyItemChanged(clickedPosition)
                }

            }

        }
    }

    /**
     * autoRefresh fires the OnRefreshListener, which runs loadFirstPage with the new content;
     * setSearchContent below only stores it for the next load.
     */
    fun refreshSearchContent(content: String?) {
        searchContent = content
        refreshLayout?.autoRefresh()
    }

    fun setSearchContent(content: String) {
        searchContent = content
    }

    /**
     * Held weakly so this fragment does not keep the row's player view alive.
     */
    private var playerRef: WeakReference<WifiNotifyVideoPlayer>? = null

    override fun onDestroy() {
        super.onDestroy()
        // Drops the watch listener set in initViews.
        adapter?.removeListener()
    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

    override fun onItemChildClick(quickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // ignore repeated clicks within 500 ms
        if (System.currentTimeMillis() - lastClickTime < 500) return
        lastClickTime = System.currentTimeMillis()
        when (view?.id) {
            R.id.rl_collect -> {
                val ivAnim = quickAdapter?.getViewByPosition(position, R.id.iv_collect)
                // cancelFlag is 1 when the item is already collected, so the same endpoint both
                // adds and removes; e.g. collectFlag 1 sends cancelFlag 1 and, on success, the
                // flag flips to 0.
                var body: CommonRequestBody? = RequestBuild.create()
                        .put("primaryKey", adapter?.data?.get(position)?.id)
                        .put("empCode", UserManager.getInstance().userInfo.empCode)
                        .put("type", 2)
                        .put("title", adapter?.data?.get(position)?.videoName)
                        .put("thumbnailUrl", adapter?.data?.get(position)?.imgUrl)
                        .put("detail_url", adapter?.data?.get(position)?.imgUrl)
                        .put("cancelFlag", (if ((adapter?.data?.get(position)?.collectFlag
                                        ?: 0) > 0) 1 else 0))
                        .build()

                ApiBuild
                        .of(this)
                        .subscribeWithErrorCallback(
                                ServiceHolder
                                        .getService(Api::class.java)
                                        .addVideoCollect(body),
                                Consumer<DataInfo<Any>> {
                                    // The flag flips and the animation plays only after a
                                    // successful response; the error callback is empty, so on
                                    // failure the row stays as it was.
                                    if (it.isSuccess()) {
                                        adapter?.data?.get(position)?.collectFlag = (if ((adapter?.data?.get(position)?.collectFlag
                                                        ?: 0) > 0) 0 else 1)
                                        AnimUtil.playSelectAnim(ivAnim, (adapter?.data?.get(position)?.collectFlag ?: 0) > 0)
                                    }
                                },
                                Consumer<Throwable> {

                                })
            }
            R.id.rl_like -> {
                val ivAnim = quickAdapter?.getViewByPosition(position, R.id.iv_like)
                // Plays the like animation at once from the view's selected state, before the
                // request; a successful reply plays it again from the flipped thumbFlag.
                // deleteFlag is 1 when the item is already liked.
                AnimUtil.playSelectAnim(ivAnim, !(ivAnim?.isSelected ?: false))
                val body: CommonRequestBody? = RequestBuild.create()
                        .put("videoCommentId", adapter?.data?.get(position)?.id)
                        .put("empCode", UserManager.getInstance().userInfo.empCode)
                        .put("type", 0)
                        .put("empAvatar", UserManager.getInstance().userInfo.avatar)
                        .put("deleteFlag", (if ((adapter?.data?.get(position
                        )?.thumbFlag ?: 0) > 0) 1 else 0))
                        .build()

                ApiBuild
                        .of(this)
                        .subscribeWithErrorCallback(
                                ServiceHolder
                                        .getService(Api::class.java)
                                        .addVideoLike(body),
                                Consumer<DataInfo<Any>> {
                                    if (it.isSuccess()) {
                                        adapter?.data?.get(position)?.thumbFlag = (if ((adapter?.data?.get(position)?.thumbFlag
                                                        ?: 0) > 0) 0 else 1)
                                        AnimUtil.playSelectAnim(ivAnim, (adapter?.data?.get(position)?.thumbFlag ?: 0) > 0)
                                    }
                                },
                                Consumer<Throwable> {

                                })
            }
            R.id.rl_share -> {
                // The share link is Urls.videoShareUrl followed by the video id.
                val share = BaseSharePopupWindow(activity as BaseActivity)
                val bean = adapter?.data?.get(position)
                share.setImageUrl(bean?.imgUrl)
                share.setTitle(bean?.videoName)
                share.setDescription("优视")
                share.setWebpageUrl(Urls.videoShareUrl + bean?.id)
                share.showAtBottom()
            }
            R.id.rl_root, R.id.video_player -> {
                // In grid mode the whole adapter list is passed as one Serializable extra to the
                // scroll activity, and no result is requested.
                if (layoutType == 2) {
                    val intent = Intent(context, VideoScrollListActivity2::class.java)
                    intent.putExtra("videoInfo", adapter?.data as Serializable)
                    startActivity(intent)
                } else {
                    // In list mode the row's player is stopped, set as the manager's last listener
                    // and kept in playerRef so it can be reset when the detail screen returns.
                    val player: WifiNotifyVideoPlayer = quickAdapter?.getViewByPosition(position, R.id.video_player) as WifiNotifyVideoPlayer
                    SwitchUtil.stopVideoPlayer(player)
                    player.gsyVideoManager.setLastListener(player)
                    playerRef = WeakReference(player)
                    val intent = Intent(activity, VideoDetailActivity::class.java)
                    val bean = adapter?.data?.get(position)
                    intent.putExtra("imageUrl", bean?.imgUrl)
                    intent.putExtra("id", bean?.id)
                    intent.putExtra("browseNumber", bean?.browseNumber)
                    intent.putExtra("lengthTime", bean?.lengthTime)
                    intent.putExtra("videoName", bean?.videoName)
                    intent.putExtra("videoSize", bean?.videoSize)
                    // Any nonzero flag is sent as true.
                    intent.putExtra("likeFlag", !(bean?.thumbFlag == 0))
                    intent.putExtra("collectFlag", !(bean?.collectFlag == 0))
                    intent.putExtra("autoPlay", true)
                    intent.putExtra("videoUrl", bean?.videoUrl)
                    // Passes the row player's measured height, so the detail screen gets the
                    // on-screen size.
                    intent.putExtra("videoHeight", player.measuredHeight)
                    clickedPosition = position
                    // The row player is the shared element under the name "player", and request
                    // code 107 is the one onActivityResult checks.
                    val pair = Pair(player as View?, "player")
                    val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(context as Activity, pair)
                    startActivityForResult(intent, 107, compat.toBundle())
                    // Resets the row's player half a second after the detail screen starts, while
                    // the transition runs.
                    refreshLayout?.postDelayed({
                        player.onVideoReset()
                    }, 500)

                }
            }
        }
    }

    override fun onLoadMoreRequested() {
        // Asks for the page last reported through notifyPageChanged.
        if (!loading) presenter?.getVideoList(page, layoutType, searchContent, targetId, flag)
    }

    override fun showVideoList(list: List<VideoInfo>?) {
        (activity as? BaseActivity)?.dismissLoading()
        // The decorator receives the list together with the loading flag and current page.
        adapterDecorator?.refreshData(list, loading, page)
    }

    override fun showError(s: String?) {
        (activity as? BaseActivity)?.dismissLoading()
        // A failure ends both kinds of load: loading is cleared, load-more is marked failed and
        // the refresh spinner stops.
        loading = false
        adapter?.loadMoreFail()
        refreshLayout?.finishRefresh()
    }

    private var refreshLayout: SmartRefreshLayout? = null
    private var cache: HashMap<*, *>? = null

    fun autoRefresh() {
        // loading is set before the delay so that load-more requests during it are ignored; the
        // refresh starts 100 ms later, after the view has been posted.
        loading = true
        recyclerView?.postDelayed({
            refreshLayout?.autoRefresh()
        }, 100)

    }

    private var page = 1
    override fun onPause() {
        super.onPause()
        // Pauses the video playing in a visible row when the fragment leaves the foreground.
        SwitchUtil.pauseVisibleVideo(recyclerView)
    }

    fun loadFirstPage() {
        // Every refresh starts again at page 1 and releases all players so no old row keeps
        // playing, then makes a new presenter and asks it for the list.
        page = 1
        loading = true
        GSYVideoManager.releaseAllVideos()
        presenter = VideoViewPresenter(this)
        presenter?.getVideoList(page, layoutType, searchContent, targetId, flag)

    }

    private fun initViews(view: View) {
        recyclerView = view.findViewById(R.id.rv)
        adapter = VideoListAdapter(R.layout.item_video_simple_list)
        adapter?.setListener {
            presenter?.updWatchVal(it)
        }
        adapter?.setLoadMoreView(SimpleLoadMoreView())
        adapter?.setOnLoadMoreListener(this, recyclerView)
        adapter?.onItemChildClickListener = this
        // layoutType is read only here, so it must be set before the view is created, as
        // newInstance does; grid mode has two columns.
        if (layoutType == 2) {
            recyclerView?.layoutManager = GridLayoutManager(context, 2)
        } else {
            recyclerView?.layoutManager = LinearLayoutManager(context)
        }
        recyclerView?.adapter = adapter
        noDataLayout = view.findViewById(R.id.rl_no_data)
        refreshLayout = view.findViewById(R.id.srl)
        refreshLayout?.setOnRefreshListener(OnRefreshListener {
            loadFirstPage()
        })
        // The overrides write the decorator's current page back into page and end the refresh when
        // data has loaded.
        adapterDecorator = object : QuickAdapterDecorator<VideoInfo>(recyclerView, adapter, noDataLayout, 10) {

            override fun notifyPageChanged(currentPage: Int) {
                page = currentPage
            }

            override fun notifyDataLoaded() {
                loading = false
                refreshLayout?.finishRefresh()
            }

        }
        searchContent = arguments?.getString("searchContent")
        // Falls back to -1 when the argument is missing or there are no arguments.
        targetId = arguments?.getLong("id", -1) ?: -1
        flag = arguments?.getInt("flag", -1) ?: -1
        // Starts the first load as soon as the views are set up.
        autoRefresh()

    }

    fun clearCache() {
        cache?.clear()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    companion object {
        /**
         * The given position becomes layoutType, so position 2 gives the grid layout.
         */
        fun newInstance(position: Int): VideoListFragment {
            val fragment = VideoListFragment()
            fragment.layoutType = position
            return fragment
        }
    }
}
