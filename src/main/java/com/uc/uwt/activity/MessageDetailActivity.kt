/*
 * Shows one message or notice in an embedded web view, loaded either from a URL or from HTML
 * passed in the intent, and marks it as read through the presenter. For notices, a read-status
 * request decides whether the message is must-read, and its callback then loads the page. In that
 * case the back actions are gated on the mustRead and canExit flags. After each page finishes, a
 * seconds countdown starts and clears mustRead when it reaches zero. The remaining seconds survive
 * stops and other activities: startActivity records when the user left, and onStart subtracts the
 * whole seconds spent away before restarting the countdown.
 */
package com.uc.uwt.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.uc.uwt.R
import com.uc.uwt.bean.HasAnnTest
import com.uc.uwt.interceptor.JSBridge
import com.uc.uwt.interceptor.MessageInfoInterceptor
import com.uc.uwt.service.ApiService
import com.uc.uwt.widget.LineProgressView
import com.sydenex.base.BaseSwipeBackActivity
import com.sydenex.base.bean.DataInfo
import com.sydenex.base.comm.ApiBuild
import com.sydenex.base.comm.BaseMessageEvent
import com.sydenex.base.comm.Urls
import com.sydenex.base.manager.NetStateManager
import com.sydenex.base.manager.UserManager
import com.sydenex.base.service.RequestBuild
import com.sydenex.base.service.ServiceHolder
import com.sydenex.base.util.CommonUtils
import com.sydenex.base.util.Log
import com.sydenex.store.bean.StatusInfo
import com.sydenex.store.common.MessageEvent
import com.sydenex.store.presenter.MessageCenterDetailPresenter
import com.sydenex.store.service.Api
import com.sydenex.store.view.MessageCenterDetailView

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import java.util.Locale
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.jsoup.Jsoup

class MessageDetailActivity : BaseSwipeBackActivity(), MessageCenterDetailView, View.OnClickListener, Urls, JSBridge {

    private var webView: WebView? = null
    private var countDownLayout: RelativeLayout? = null
    private var countDownText: TextView? = null
    private var backButton: View? = null
    private var progressView: LineProgressView? = null
    /**
     * Kept after disposal in onStop; onStart uses a non-null value to tell that a countdown was
     * started at some point.
     */
    private var countDownSubscription: Disposable? = null
    private var mustRead = false
    /**
     * Remaining must-read seconds, updated on every countdown tick and reduced in onStart by time
     * spent in other activities.
     */
    private var countDownSeconds = 5L
    private var canExit = true
    /**
     * Raw screen coordinates of the last ACTION_DOWN on the floating test button; the click
     * listener compares the release point against them.
     */
    private var touchDownX: Int = 0
    private var touchDownY: Int = 0
    private var touchClickable: Boolean = false
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    /**
     * Set by startActivity and reset to 0 in onStart, so 0 means no absence is pending.
     */
    private var lastLeaveTime: Long = 0

    private val presenter = MessageCenterDetailPresenter(this)

    private fun cancelCountDown() {
        countDownSubscription?.let {
            if (!it.isDisposed) {
                countDownSubscription?.dispose()
            }
        }
    }

    /**
     * Web history is unwound first; the activity closes only when the page cannot go back and
     * mustRead is false or canExit is false.
     */
    override fun onBackPressed() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            if (!mustRead || !canExit) {
                super.onBackPressed()
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        if (v.id == R.id.btnBack) {
            // Uses the same gate as onBackPressed, so the toolbar back button and the system back
            // key behave alike.
            if (!mustRead || !canExit) {
                finish()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_detail)
        adjustStatusBarPadding(R.id.tbMessageWebRoot)
        webView = findViewById(R.id.wvMessageDetail)
        countDownLayout = findViewById(R.id.rlMessageDetailCountdown)
        countDownText = findViewById(R.id.tvMessageDetailCountdown)
        screenWidth = CommonUtils.getScreenWidth(this)
        screenHeight = CommonUtils.getScreenHeight(this)
        val webSettings = webView?.settings
        webSettings?.javaScriptEnabled = true
        // With a network the page is always fetched fresh; offline, only cached content is used.
        if (NetStateManager.getInstance().isNetworkEnable()) {
            webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        } else {
            webSettings?.cacheMode = WebSettings.LOAD_CACHE_ONLY
        }
        progressView = findViewById(R.id.loadProgressView)
        backButton = findViewById(R.id.btnBack)
        backButton?.setOnClickListener(this)
        val msgId = intent.getStringExtra("msgId")
        val linkUrl = intent.getStringExtra("url")
        val noticeId = intent.getStringExtra("noticeId")
        val htmlText = intent.getStringExtra("htmlText")
        val title = intent.getStringExtra("title")

        if (intent.getBooleanExtra("hideTitleBar", false)) {
            val backImageView = findViewById<ImageView>(R.id.btnBackSmall)
            val toolbarView = findViewById<View>(R.id.tbMessageWeb)
            toolbarView.visibility = View.GONE
            backImageView.visibility = View.VISIBLE
            backImageView.setOnClickListener { finish() }

            // The toolbar is gone, so the progress bar is pushed down 45 dp to sit below the small
            // back button.
            val params = progressView?.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = CommonUtils.dpToPx(this, 45f)
            showProgress()
        } else if (!(title == null || title.length == 0)) {
            val titleView = findViewById<TextView>(R.id.tvMessageWebTitle)
            titleView.text = title
        }

        webView?.setWebViewClient(MyWebViewClient(this))
        webView?.setWebChromeClient(MyWebChromeClient())
        intent.getBooleanExtra("from_push", false)
        mustRead = intent.getBooleanExtra("mustRead", false)
        // A notice starts two independent requests: one for read status, which also triggers the
        // page load, and one for whether a test is attached.
        if (noticeId != null) {
            val statusParams = RequestBuild.create()
                    .put("readEmp", UserManager.getInstance().getUserInfo()!!.empCode)
                    .put("noticeId", noticeId)
                    .build()
            ApiBuild.of(this).subscribeWithErrorCallback(
                    ServiceHolder.getService(Api::class.java).findWhetherRead(statusParams),
                    Consumer<DataInfo<StatusInfo>> { resp ->
                        if (resp != null && resp.datas != null && resp.datas!!.status == 2) {
                            mustRead = true
                            canExit = resp.datas?.isNoticeSwitch ?: true
                        }
                        loadMessage(linkUrl, msgId, noticeId)
                    },
                    Consumer<Throwable> { throwable ->
                        Log.e(activityName, "findWhetherRead error->" + throwable?.message)
                        // The page still loads when the status check fails, with mustRead left as
                        // the intent set it.
                        loadMessage(linkUrl, msgId, noticeId)
                    })

            val annTestParams = RequestBuild.create()
                    .put("empCode", UserManager.getInstance().getUserInfo()!!.empCode)
                    .put("noticeId", noticeId)
                    .build()
            ApiBuild.of(this).subscribe(
                    ServiceHolder.getService(ApiService::class.java).hasAnnTest(annTestParams),
                    Consumer<DataInfo<HasAnnTest>> { resp ->
                        if (resp.datas != null && resp.datas!!.isCheck == 1) {
                            val floatButton = findViewById<ImageView>(R.id.btnHasAnnTest)
                            floatButton.visibility = View.VISIBLE
                            // lets the button be dragged inside the screen; a short move counts as a click
                            floatButton.setOnTouchListener(object : View.OnTouchListener {
                                private var lastX: Int = 0
                                private var lastY: Int = 0

                                override fun onTouch(v: View, event: MotionEvent): Boolean {
                                    var left: Int
                                    var top: Int
                                    var right: Int
                                    var bottom: Int
                                    // Action codes 0, 1 and 2 are MotionEvent.ACTION_DOWN,
                                    // ACTION_UP and ACTION_MOVE.
                                    when (event.action) {
                                        0 -> {
                                            lastX = event.rawX.toInt()
                                            lastY = event.rawY.toInt()
                                            touchDownX = lastX
                                            touchDownY = lastY
                                        }
                                        1 -> {
                                            val deltaX = event.rawX - touchDownX
                                            val deltaY = event.rawY - touchDownY
                                            // A release within 5 px of the press on both axes
                                            // counts as a tap. For example, a press at (300,800)
                                            // and a release at (303,797) is a tap, while a release
                                            // at (310,800) counts as a drag.
                                            touchClickable = Math.abs(deltaX.toInt()) <= 5 && Math.abs(deltaY.toInt()) <= 5
                                        }
                                        2 -> {
                                            // Moves are applied as increments since the previous
                                            // move event, not since the press.
                                            val dx = event.rawX.toInt() - lastX
                                            val dy = event.rawY.toInt() - lastY
                                            left = v.left + dx
                                            top = v.top + dy
                                            right = v.right + dx
                                            bottom = v.bottom + dy

                                            // Each edge is clamped to the screen while the size
                                            // stays the same. For example, with screenWidth 1080
                                            // and a 150 px button dragged to right 1100, right
                                            // becomes 1080 and left becomes 930.
                                            if (left < 0) {
                                                left = 0
                                                right = v.width + left
                                            }
                                            if (right > screenWidth) {
                                                right = screenWidth
                                                left = right - v.width
                                            }
                                            if (top < 0) {
                                                top = 0
                                                bottom = v.height + top
                                            }
                                            if (bottom > screenHeight) {
                                                bottom = screenHeight
                                                top = bottom - v.height
                                            }
                                            v.layout(left, top, right, bottom)
                                            lastX = event.rawX.toInt()
                                            lastY = event.rawY.toInt()
                                        }
                                    }
                                    // Returning false lets the view's own touch handling run
                                    // afterwards, so the click listener fires on release after
                                    // touchClickable has been set here.
                                    return false
                                }
                            })

                            floatButton.setOnClickListener {
                                if (touchClickable) {
                                    val intent = Intent(this@MessageDetailActivity, AnnTestActivity::class.java)
                                    intent.putExtra("fromAnn", true)
                                    try {
                                        // If noticeId is not numeric, the exception is caught and
                                        // the test screen opens without a noticeId extra.
                                        intent.putExtra("noticeId", noticeId.toLong())
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    startActivity(intent)
                                }
                            }
                        }
                    })
        } else if (htmlText == null || htmlText.length == 0) {
            loadMessage(linkUrl, msgId, null)
        } else {
            // Inline HTML is wrapped with the optional contentTitle and contentDate extras. Its
            // images are forced to full width with automatic height so they fit the screen.
            val html = CommonUtils.buildHtmlMessage(
                    intent.getStringExtra("contentTitle"),
                    intent.getLongExtra("contentDate", 0L),
                    htmlText)
            val doc = Jsoup.parse(html)
            val images = doc.getElementsByTag("img")

            if (images.size != 0) {
                for (img in images) {
                    img.attr("width", "100%")
                    img.attr("height", "auto")
                }
            }

            // A null base URL means relative links in the HTML are not resolved against any site.
            webView?.loadDataWithBaseURL(null, doc.toString(), "text/html", "UTF-8", null)
        }
    }

    override fun onStart() {
        super.onStart()
        // deduct the time spent in a started activity from the remaining countdown
        val elapsed: Long = if (lastLeaveTime > 0) {
            System.currentTimeMillis() - lastLeaveTime
        } else {
            0
        }
        lastLeaveTime = 0
        if (elapsed > 0) {
            countDownSeconds -= (elapsed / 1000).toInt()
        }

        // If time is left, the countdown resumes from the reduced value. If it ran out while the
        // user was away, the banner is hidden and mustRead is cleared as if it had finished.
        if (countDownSubscription != null && countDownSeconds > 0) {
            startCountDown(countDownSeconds)
        } else if (countDownSubscription != null) {
            countDownLayout?.visibility = View.GONE
            mustRead = false
        }
    }

    override fun onStop() {
        super.onStop()
        // Disposing stops ticks while the screen is not visible; countDownSeconds holds the last
        // emitted value for onStart.
        cancelCountDown()
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        // The timestamp is taken after launching, and onStart uses it to charge time spent in the
        // launched activity to the countdown.
        lastLeaveTime = System.currentTimeMillis()
    }

    private fun loadMessage(url: String?, msgId: String?, noticeId: String?) {
        // Without a URL the page comes from Urls.msgDetailsUrl with msgId appended; a null msgId
        // gives that base followed by "null".
        if (url == null || url.length == 0) {
            webView?.loadUrl(Urls.msgDetailsUrl + msgId)
        } else {
            webView?.loadUrl(url)
            // The message-center refresh event is posted only when an explicit URL is loaded.
            EventBus.getDefault().post(MessageEvent.RefreshMessageCenter())
        }
        // The read mark is requested for every load path that goes through here, and the presenter
        // reports back through showReadResult.
        presenter.markMessageRead(msgId, noticeId)
    }

    override fun showReadResult(srcId: String?, success: Boolean) {
        if (!TextUtils.isEmpty(srcId) && success) {
            // The must-read refresh event goes out only for a successful mark with a non-empty
            // source id.
            EventBus.getDefault().post(BaseMessageEvent.MustReadRefreshMessage())
        }
    }

    override fun showError(error: String?) {
        hideFreeProgress()
    }

    override fun callJs(methodName: String, vararg params: String) {
        var result = ""
        // Parameters are joined with "','" and the whole string is wrapped in single quotes. For
        // example, callJs("f", "a", "b") runs javascript:f('a','b'), and no parameters give f('').
        for (i in params.indices) {
            result = if (i == params.size - 1) {
                result + params[i]
            } else {
                result + params[i] + "','"
            }
        }
        webView?.loadUrl("javascript:$methodName('$result')")
    }

    override fun getCurrentTime(): Long {
        return 0
    }

    private fun startCountDown(total: Long) {
        countDownLayout?.visibility = View.VISIBLE
        // The label shows countDownSeconds, which can differ from total. The first tick, emitted
        // at once, replaces it with total.
        countDownText?.text = String.format(Locale.getDefault(), "%dS", countDownSeconds)
        // The stream emits countDownSeconds + 1 ticks with values total, total−1, and so on. For
        // example, total 5 with countDownSeconds 5 gives 5,4,3,2,1,0 over about five seconds.
        countDownSubscription = Flowable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(countDownSeconds + 1)
                .map(Function { it1 -> total - it1 })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { number ->
                    countDownSeconds = number
                    countDownText?.text = String.format(Locale.getDefault(), "%dS", number)
                    // At zero the banner hides and mustRead is cleared, so the back button and
                    // back key close the activity again.
                    if (number <= 0) {
                        countDownLayout?.visibility = View.GONE
                        mustRead = false
                    }
                })
    }

    inner class MyWebViewClient(context: MessageDetailActivity?) : WebViewClient() {

        private var activity = context
        private val interceptor = MessageInfoInterceptor()

        private fun injectImageClickScript(view: WebView) {
            var js = "javascript:(function(){" +
                    "var imgs=document.getElementsByTagName(\"img\");" +
                    "for(var i=0;i<imgs.length;i++){" +
                    "imgs[i].onclick=function(){ " +
                    "window.location.href =\"js://uct?method=photoBrowser&arg1=\"+this.src+\"&arg2=\"+this.src;}" +
                    "}" +
                    "})()"

            Log.e("TAG", js)
            view.loadUrl(js)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            injectImageClickScript(view)
            // The countdown restarts from 5 on every finished page while mustRead is true,
            // including pages reached by links.
            if (mustRead) {
                startCountDown(5)
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val uri = Uri.parse(url)
            // URLs without a scheme are swallowed: returning true stops the web view from loading
            // them.
            if (TextUtils.isEmpty(uri.scheme)) {
                return true
            }
            if ("js" != uri.scheme || "uct" != uri.authority) {
                return super.shouldOverrideUrlLoading(view, url)
            }
            return interceptor.handleInterceptor(activity, uri)
        }
    }

    inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // At 100% the bar is hidden at once, and the base loading indicator is dismissed 500
            // ms later.
            if (newProgress == 100) {
                progressView?.visibility = View.GONE
                progressView?.postDelayed({ this@MessageDetailActivity.dismissLoading() }, 500L)
            } else {
                progressView?.setProgress(newProgress)
            }
            super.onProgressChanged(view, newProgress)
        }
    }
}
