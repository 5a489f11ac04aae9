/*
 * Hosts a two-tab video screen: a ViewPager with a VideoListFragment on page 0 and a
 * SmallVideoListFragment on page 1, tappable tab headers, one shared search box and a record
 * button. onCreate wires the views and builds the pager, then asks the server whether the user may
 * shoot. The answer is kept in shootPermitted, and onPageSelected combines it with the current
 * page so the record button shows only on page 1. The search box keeps a separate keyword per tab
 * and restores it on every switch. EventBus events open the publish screen after an edit or switch
 * tabs, so registering in onCreate is paired with unregistering in onDestroy.
 */
package com.sydenex.video.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.jakewharton.rxbinding.view.RxView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.sydenex.base.BaseAppActivity
import com.sydenex.base.BaseFragment
import com.sydenex.base.bean.DataInfo
import com.sydenex.base.bean.Token
import com.sydenex.base.comm.ApiBuild
import com.sydenex.base.comm.BaseMessageEvent
import com.sydenex.base.comm.CommonRequestBody
import com.sydenex.base.manager.NetStateManager
import com.sydenex.base.manager.UserManager
import com.sydenex.base.service.BaseService1
import com.sydenex.base.service.RequestBuild
import com.sydenex.base.service.ServiceHolder
import com.sydenex.base.util.StatusBarUtil
import com.sydenex.video.R
import com.sydenex.video.adapter.VideoPagerAdapter
import com.sydenex.video.common.OpenUtils
import com.sydenex.video.fragment.SmallVideoListFragment
import com.sydenex.video.fragment.VideoListFragment
import com.sydenex.video.service.Api
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.functions.Action1

class VideoActivity() : BaseAppActivity(), ViewPager.OnPageChangeListener {
    private var ivBack: ImageView? = null
    private var viewPager: ViewPager? = null
    private var title1: TextView? = null
    private var title2: TextView? = null
    private var line1: View? = null
    private var line2: View? = null
    private var rl_title_1: RelativeLayout? = null
    private var rl_title_2: RelativeLayout? = null
    private var rl4: RelativeLayout? = null
    private var rl_fire: RelativeLayout? = null
    private var searchInput: EditText? = null
    /**
     * Index of the page last reported by onPageSelected; it starts at 0 to match the pager's first
     * page. It decides which fragment gets an Enter-key search and whether the shoot-permission
     * answer may show the record button.
     */
    private var currentPage: Int = 0
    /**
     * Last search text submitted on tab 0 and on tab 1; keeping them apart lets each tab show its
     * own query again when it is selected.
     */
    private var keyword1: String? = null
    private var keyword2: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_learning)

        adjustStatusBarPadding(R.id.status_inflater)
        StatusBarUtil.applyDarkStatusBar(this, "0")
        // Must run before any event is posted, or onMessage and onSwitchVideoTab receive nothing;
        // onDestroy unregisters.
        EventBus.getDefault().register(this)

        ivBack = findViewById<View>(R.id.iv_back) as ImageView?
        title1 = findViewById<View>(R.id.title_1) as TextView?
        title2 = findViewById<View>(R.id.title_2) as TextView?
        line1 = findViewById<View>(R.id.line_1)
        line2 = findViewById<View>(R.id.line_2)
        rl_title_1 = findViewById<View>(R.id.rl_title_1) as RelativeLayout?
        rl_title_2 = findViewById<View>(R.id.rl_title_2) as RelativeLayout?
        rl4 = findViewById<View>(R.id.rl_4) as RelativeLayout?
        rl_fire = findViewById<View>(R.id.rl_fire) as RelativeLayout?
        searchInput = findViewById<View>(R.id.et_key) as EditText?
        //点击按钮，开启摄像
        var errorMsg: String = ""
        // Both locals are captured by the click callback, so their values carry over between
        // clicks: once showSettings is set it stays true for later clicks.
        var showSettings = false
        // throttleFirst passes the first click and drops any further clicks within the next 200
        // ms, so a double tap does not start two permission flows or two recorders.
        RxView.clicks(rl_fire!!).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(object : Action1<Void> {
                    override fun call(v: Void?) {

                        // Chooses the dialog text by which permission is missing: both, only
                        // audio, or only camera. errorMsg is read below only when at least one of
                        // them is missing.
                        if (!PermissionsUtil.hasPermission(
                                        this@VideoActivity,
                                        *arrayOf<String>(
                                                Manifest.permission.RECORD_AUDIO
                                        )
                                )
                                && !PermissionsUtil.hasPermission(
                                        this@VideoActivity,
                                        *arrayOf<String>(
                                                Manifest.permission.CAMERA
                                        )
                                )
                        ) {
                            errorMsg = "缺少摄像头和录音权限。\n \n 请点击 \"设置\"-\"应用\"-\"壹速通\"-\"权限\"中打开摄像头和录音权限。"
                        } else if (!PermissionsUtil.hasPermission(
                                        this@VideoActivity,
                                        *arrayOf<String>(
                                                Manifest.permission.RECORD_AUDIO
                                        )
                                )
                        ) {
                            errorMsg = "缺少录音权限。\n \n 请点击 \"设置\"-\"应用\"-\"壹速通\"-\"权限\"中打开录音权限。"
                            // Only the audio-only case sets this flag, and the flag chooses which
                            // of the two request branches below runs.
                            showSettings = true
                        } else if (!PermissionsUtil.hasPermission(
                                        this@VideoActivity,
                                        *arrayOf<String>(
                                                Manifest.permission.CAMERA
                                        )
                                )
                        ) {
                            errorMsg = "缺少摄像头权限。\n \n 请点击 \"设置\"-\"应用\"-\"壹速通\"-\"权限\"中打开摄像头权限。"
                        }
                        // Checks both permissions together: if either is missing, a request with
                        // the tip dialog is made; otherwise the recorder opens at once.
                        if (!PermissionsUtil.hasPermission(
                                        this@VideoActivity,
                                        *arrayOf(
                                                Manifest.permission.RECORD_AUDIO,
                                                Manifest.permission.CAMERA
                                        )
                                )
                        ) {
                            if (showSettings) {
                                val tip = PermissionsUtil.TipInfo(
                                        "权限申请",
                                        errorMsg,
                                        "取消",
                                        "设置"
                                )
                                // The recorder opens only from permissionGranted; a denial leaves
                                // the screen as it is.
                                PermissionsUtil.requestPermission(
                                        this@VideoActivity,
                                        object :
                                                PermissionListener {
                                            override fun permissionGranted(permissions: Array<String>) {
                                                openCameraRecorder()
                                            }

                                            override fun permissionDenied(permissions: Array<String>) {

                                            }
                                        },
                                        arrayOf(
                                                Manifest.permission.RECORD_AUDIO,
                                                Manifest.permission.CAMERA
                                        ), true, tip
                                )
                            } else {
                                val tip = PermissionsUtil.TipInfo(
                                        "权限申请",
                                        errorMsg,
                                        "取消",
                                        "设置"
                                )
                                PermissionsUtil.requestPermission(
                                        this@VideoActivity,
                                        object : PermissionListener {
                                    override fun permissionGranted(permissions: Array<String>) {
                                        openCameraRecorder()
                                    }

                                    override fun permissionDenied(permissions: Array<String>) {

                                    }
                                },
                                        arrayOf(
                                                Manifest.permission.CAMERA,
                                                Manifest.permission.RECORD_AUDIO
                                        ), true, tip
                                )
                            }
                        } else {
                            openCameraRecorder()
                        }


                    }

                })

        viewPager = findViewById<View>(R.id.vp) as ViewPager?
        ivBack?.setOnClickListener(clickListener)
        rl_title_1?.setOnClickListener(clickListener)
        rl_title_2?.setOnClickListener(clickListener)
        rl4?.setOnClickListener(clickListener)

        // List order is page order: index 0 is the VideoListFragment and index 1 the
        // SmallVideoListFragment, matching currentPage and the tab header handlers.
        val fragments = ArrayList<BaseFragment>()
        val videoListFragment = VideoListFragment.newInstance(1)
        val fragmentList = SmallVideoListFragment()
        fragments.add(videoListFragment)
        fragments.add(fragmentList)
        searchInput?.setOnKeyListener(object : View.OnKeyListener {

            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Acts only on the key-down of Enter, so the key-up that follows does not run the
                // search a second time.
                if (event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                    if (currentPage == 0) {
                        // The text is sent to the fragment of the current page and saved as that
                        // tab's keyword, so onPageSelected can restore it later.
                        keyword1 = searchInput?.getText().toString()
                        videoListFragment.refreshSearchContent(content = keyword1)
                    } else {
                        keyword2 = searchInput?.getText().toString()
                        fragmentList.setVideoName(keyword2)
                    }
                    hideEditTextKeyboard(searchInput)
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter itself.
                return false
            }
        })
        val fragmentAdapter = VideoPagerAdapter(supportFragmentManager, fragments)
        viewPager?.setAdapter(fragmentAdapter)
        // The activity is its own page listener; onPageSelected keeps currentPage, the headers and
        // the record button in step with the pager.
        viewPager?.addOnPageChangeListener(this)

        // Uses a default title when the launching intent carries no title extra.
        val title = intent.getStringExtra("title") ?: "优视"
        findViewById<TextView>(R.id.tv_title)?.text = title

        // The request runs asynchronously; until it answers, shootPermitted stays false and page 1
        // shows no record button.
        requestShootPermission()


    }

    /**
     * Written only by the server answer in requestShootPermission and read on tab changes; it is
     * false until that answer arrives.
     */
    private var shootPermitted = false

    /**
     * Sends the user's empCode and orgId, with orgId 0 when no user info is loaded. A non-empty
     * datas list counts as permission, while an empty or null list clears it.
     */
    private fun requestShootPermission() {
        val apiBuild = ApiBuild.of(this)
        val api = ServiceHolder.getService(Api::class.java)
        val requestBuild = RequestBuild.create()
        requestBuild.put("empCode", UserManager.getInstance().userInfo?.empCode)
        requestBuild.put("orgId", UserManager.getInstance().userInfo?.orgId ?: 0)
        apiBuild.subscribe(
                api.getShootPermission(requestBuild.build())
        ) { info ->
            if (info.datas?.isNotEmpty() == true) {
                shootPermitted = true
                // The answer can arrive after the user has already moved to page 1, where
                // onPageSelected saw shootPermitted still false, so the button is shown here as
                // well.
                if (currentPage == 1 && shootPermitted) {
                    rl_fire?.setVisibility(View.VISIBLE)
                }
            } else {
                shootPermitted = false
            }
        }
    }

    /**
     * Public because both the direct click path and the permission callbacks call it.
     */
    fun openCameraRecorder() {
        OpenUtils.openPreviewForEdit(this@VideoActivity)
    }

    override fun onBackPressed() {
        // When GSYVideoManager.backFromWindowFull(this) returns true, the back press is consumed and the activity
        // stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }

        super.onBackPressed()
    }

    /**
     * One listener serves the back icon, the two tab headers and rl_4, dispatching on the view id.
     */
    private val clickListener = object : View.OnClickListener {


        override fun onClick(v: View) {
            when (v.getId()) {
                R.id.iv_back -> finish()
                // A change of pager item makes the pager call onPageSelected, which updates the
                // headers, the search text and the record button.
                R.id.rl_title_1 -> viewPager?.setCurrentItem(0)
                R.id.rl_title_2 -> viewPager?.setCurrentItem(1)
                R.id.rl_4 -> {
                    startActivity(Intent(this@VideoActivity, MyVideoActivity::class.java))
                }
            }
        }
    }


    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
    ) {

    }

    /**
     * Called by the pager for each newly selected page. For the chosen tab it colours its header,
     * shows its underline, sets the record button and puts that tab's saved keyword back in the
     * search box.
     */
    override fun onPageSelected(position: Int) {
        currentPage = position
        if (position == 0) {
            title1?.setTextColor(resources.getColor(R.color.ym_base_color))
            title2?.setTextColor(resources.getColor(R.color.text_gray))
            line1?.setVisibility(View.VISIBLE)
            line2?.setVisibility(View.INVISIBLE)
            // Page 0 always hides the record button; page 1 shows it only when shootPermitted is
            // true.
            rl_fire?.setVisibility(View.GONE)
            if (!TextUtils.isEmpty(keyword1)) {
                // An empty or null saved keyword clears the box instead, so text from the other
                // tab never carries over.
                searchInput?.setText(Editable.Factory.getInstance().newEditable(keyword1))
            } else {
                searchInput?.setText(Editable.Factory.getInstance().newEditable(""))
            }

        } else {
            title2?.setTextColor(resources.getColor(R.color.ym_base_color))
            title1?.setTextColor(resources.getColor(R.color.text_gray))
            line2?.setVisibility(View.VISIBLE)
            line1?.setVisibility(View.INVISIBLE)
            if (shootPermitted) rl_fire?.setVisibility(View.VISIBLE)
            if (!TextUtils.isEmpty(keyword2)) {
                searchInput?.setText(Editable.Factory.getInstance().newEditable(keyword2))
            } else {
                searchInput?.setText(Editable.Factory.getInstance().newEditable(""))
            }
        }

        // GSYVideoManager.releaseAllVideos() runs on every tab switch as well as in onDestroy.
        GSYVideoManager.releaseAllVideos()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any player still active so playback does not outlive the screen.
        GSYVideoManager.releaseAllVideos()
        EventBus.getDefault().unregister(this)
        NetStateManager.showDialog = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(message: BaseMessageEvent.VideoEditCompleteMessage) {
        // Opens the publish screen only when the edited video has a cover path and its type is not
        // 1. The message is also placed in the static PublishVideoActivity.editCompleteMessage,
        // and also runs on the built Intent before startActivity is called.
        if (message.coverPath != null && message.type != 1) {
            startActivity(
                    Intent(
                            this,
                            PublishVideoActivity::class.java
                    ).apply { putExtra("path", message.path) }
                            .also { PublishVideoActivity.editCompleteMessage = message })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchVideoTab(messageEvent: BaseMessageEvent.SwitchVideoTabMessage) {
        // Lets other screens pick a tab by index through EventBus; a change of page then runs
        // onPageSelected.
        viewPager?.setCurrentItem(messageEvent.tabIndex)
    }

    /**
     * Uses a service keyed by this class name and aimed at BaseService1.getDataUrl(), whereas
     * buildTokenRequest uses the default service.
     */
    override fun buildReportRequest(body: CommonRequestBody?): Flowable<DataInfo<*>> {
        return ServiceHolder.getService(
                Api::class.java,
                VideoActivity::class.java.name,
                BaseService1.getDataUrl()
        ).leaveAppReport(body)
    }

    override fun buildTokenRequest(requestBody: CommonRequestBody): Flowable<DataInfo<Token>> {
        return ServiceHolder.getService(Api::class.java).isUrlEnable(requestBody)
    }
}
