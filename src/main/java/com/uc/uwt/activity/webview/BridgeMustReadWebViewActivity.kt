/*
 * Shows a notice in the bridge web view with a favorite toggle and, for must-read notices, a
 * countdown. onCreate loads the favorite state and makes tv_right send the request built by
 * hideContainer, flipping collected on success. A page load with mustRead true starts a per-second
 * timer that clears mustRead at zero. onStop pauses the timer, and onStart resumes it minus the
 * time spent in an activity opened through startActivity.
 */
package com.uc.uwt.activity.webview

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tencent.smtt.sdk.WebView
import com.uc.uwt.R
import com.uc.uwt.service.ApiService
import com.sydenex.base.bean.DataInfo
import com.sydenex.base.comm.ApiBuild
import com.sydenex.base.manager.UserManager
import com.sydenex.base.service.RequestBuild
import com.sydenex.base.service.ServiceHolder
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.Locale
import java.util.concurrent.TimeUnit

class BridgeMustReadWebViewActivity : BridgeWebViewActivity() {
    private var noticeId: String? = null
    private var apiTitle: String? = null
    /**
     * Null until the isCollect reply succeeds; it decides cancelFlag in hideContainer and the
     * label of tv_right.
     */
    private var collected: Boolean? = null
    private var mustRead: Boolean? = null
    /**
     * Set to a launch timestamp in startActivity, then briefly to the elapsed milliseconds in
     * onStart; 0 means there is nothing to subtract.
     */
    private var startTime: Long = 0
    private var countDownDisposable: Disposable? = null
    private var remainingSeconds = 5L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        noticeId = intent.getStringExtra("noticeId")
        apiTitle = intent.getStringExtra("api_title")
        mustRead = intent.getBooleanExtra("must_read", false)
        setFullScreenUi()
        //加载收藏
        val bodyInfo = RequestBuild.create().addParams("empCode", UserManager.getInstance().userInfo.empCode)
                .addParams("primaryKey", noticeId)
                .build()
        ApiBuild.of(this).subscribe(ServiceHolder.getService(ApiService::class.java).isCollect(bodyInfo), Consumer { info: DataInfo<Int?> ->
            if (info.isSuccess) {
                tv_right.setText(if (info.datas != null && info.datas == 1) "取消收藏" else "收藏")
                // A reply of 1 means the notice is already a favorite; null or any other value
                // means it is not.
                collected = info.datas != null && info.datas == 1
            }
        })
        tv_right.visibility = View.VISIBLE
        tv_right.setOnClickListener {
            showProgress()
            // hideContainer is called at click time, so cancelFlag reflects the state before the
            // toggle; the error path only hides the progress.
            ApiBuild.of(this).subscribeWithErrorCallback(hideContainer(), Consumer<DataInfo<*>> { _ -> //改变收藏和未收藏状态
                dismissLoading()
                // A null state, meaning no isCollect reply yet, becomes false.
                collected = !(collected ?: true)
                tv_right.setText(if (collected!!) "取消收藏" else "收藏")
            }, Consumer<Throwable> { dismissLoading() })
        }
    }

    override fun createWebViewClient(): UWebViewClient {
        return object : UWebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Only a true mustRead starts the timer; once it reaches zero mustRead is false,
                // so later page loads do not restart it.
                if (clearUploadCache() == true) {
                    //进入页面，开启倒计时
                    startCountDown(5L)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownDisposable?.dispose()
    }

    override fun onStart() {
        super.onStart()
        // Example: returning 2500 ms after startActivity gives startTime 2500, and 2500/1000
        // subtracts 2 from remainingSeconds.
        startTime = if (startTime > 0) System.currentTimeMillis() - startTime else 0
        //当前已经显示过倒计时了，需要计算剩余的时间
        if (startTime > 0) {
            remainingSeconds -= startTime / 1000
            startTime = 0
        }
        // A non-null disposable means the countdown ran before; with no time left the must-read
        // state ends here instead of restarting.
        if (countDownDisposable != null && remainingSeconds > 0) {
            startCountDown(remainingSeconds)
        } else if (countDownDisposable != null) {
            findViewById<View>(R.id.rl_down_count).visibility = View.GONE
            mustRead = false
        }
    }

    override fun onStop() {
        super.onStop()
        //倒计时还在进行中，就暂停
        if (countDownDisposable != null && !countDownDisposable!!.isDisposed) {
            countDownDisposable!!.dispose()
        }
    }

    /**
     * Left empty so the back key cannot close the page.
     */
    override fun onBackPressed() {
        //不可以返回
    }

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        startTime = System.currentTimeMillis()
    }

    /**
     * 最小单位到秒
     * 开始倒计时
     */
    private fun startCountDown(countTime: Long) {
        findViewById<View>(R.id.rl_down_count).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_down_count).text = String.format(Locale.getDefault(), "%dS", remainingSeconds)
        // interval emits 0,1,2,... starting at once, take keeps remainingSeconds+1 values, and map
        // turns them into countTime down to 0; with 5 the view shows 5S, 4S, ... 0S over five
        // seconds.
        countDownDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .take(remainingSeconds + 1)
                .map { aLong: Long -> countTime - aLong }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> { time: Long ->
                    remainingSeconds = time
                    findViewById<TextView>(R.id.tv_down_count).text = String.format(Locale.getDefault(), "%dS", remainingSeconds)
                    if (remainingSeconds <= 0) {
                        findViewById<View>(R.id.rl_down_count).visibility = View.GONE
                        setMustRead(false)
                    }
                })
    }

    fun clearUploadCache(): Boolean? {
        return mustRead
    }

    fun setMustRead(mustRead: Boolean?) {
        this.mustRead = mustRead
    }

    // Builds the request that adds or cancels the notice in the user's favorites
    private fun hideContainer(): Flowable<DataInfo<*>> {
        // cancelFlag is "1" when the notice is currently collected, which asks for a cancel, and
        // "0" otherwise.
        val bodyInfo = RequestBuild.create()
                .addParams("title", apiTitle)
                .addParams("primaryKey", noticeId)
                .addParams("remark", apiTitle)
                .addParams("cancelFlag", if (collected == true) "1" else "0")
                .addParams("empCode", UserManager.getInstance().userInfo.empCode)
                .addParams("detailUrl", ServiceHolder.getBaseUrl(ApiService::class.java) + "Notice/index.html#/re-dets/?noticeId=" + noticeId)
                .build()
        return ServiceHolder.getService(ApiService::class.java).announceCollect(bodyInfo) as Flowable<DataInfo<*>>
    }
}
