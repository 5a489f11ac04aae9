/*
 * Shows one VideoListFragment filtered by the id and flag extras of the launching intent, under
 * the title from titleName. onCreate reads the extras and, on a fresh start only, loadVideoList
 * creates the fragment with newInstance(4). It passes the two values as the fragment's arguments
 * and adds it into fl_container. Back presses first leave any full-screen player, and onDestroy
 * stops playback.
 */
package com.sydenex.video.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.sydenex.base.BaseSwipeBackActivity
import com.sydenex.video.R
import com.sydenex.video.fragment.VideoListFragment

class VideoTypeListActivity() : BaseSwipeBackActivity() {
    private var videoListFragment: VideoListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_type_list)
        adjustStatusBarPadding(R.id.status_inflater)
        val mFlContainer = findViewById<View>(R.id.fl_container) as FrameLayout?
        val fragmentResultId = intent.getLongExtra("id", 0)
        // id and flag default to 0 when the intent lacks them.
        val flag = intent.getIntExtra("flag", 0)
        val titleName = intent.getStringExtra("titleName")
        findViewById<TextView>(R.id.tv_title)?.text = titleName
        findViewById<View>(R.id.iv_back)?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                finish()
            }
        })
        // After recreation the fragment manager restores the fragment that was added before, so
        // adding it only on a fresh start keeps a second list from stacking in the container.
        if (savedInstanceState == null) {
            loadVideoList(fragmentResultId, flag)
        }
    }

    private fun loadVideoList(id: Long, flag: Int) {
        videoListFragment = VideoListFragment.newInstance(4)
        val bundle = Bundle()
        bundle.putLong("id", id)
        bundle.putInt("flag", flag)
        videoListFragment?.setArguments(bundle)
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // The fragment was assigned just above, so the non-null assertion holds here.
        transaction.add(R.id.fl_container, videoListFragment!!)
        transaction.commit()
    }

    override fun onBackPressed() {
        // When GSYVideoManager.backFromWindowFull(this) returns true, the back press is consumed and the screen
        // stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }

        super.onBackPressed()
    }


    override fun onDestroy() {
        super.onDestroy()
        // GSYVideoManager.releaseAllVideos() is called whenever this screen is destroyed.
        GSYVideoManager.releaseAllVideos()

    }
}
