package com.uc.uwt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.WebViewJavascriptBridge;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.uc.uwt.R;
import com.uc.uwt.common.WebViewUtil;
import com.uc.uwt.interceptor.AnnounceWebInterceptor;
import com.uc.uwt.interceptor.IWebBridge;
import com.uc.uwt.interceptor.JSBridge;
import com.uc.uwt.interceptor.NavigationInterceptor;
import com.uc.uwt.interceptor.WebInterceptor;
import com.uc.uwt.service.ApiService;
import com.uc.uwt.utils.InterceptorUtil;
import com.uc.uwt.utils.StatusBarUtil;
import com.uc.uwt.widget.LineProgressView;
import com.sydenex.base.BaseAppActivity;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.Token;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.BaseService1;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.store.common.Report;
import com.sydenex.store.service.Api;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnounceDetailActivity extends BaseAppActivity implements View.OnClickListener, IWebBridge, WebViewJavascriptBridge,JSBridge {
    private static final String TAG = AnnounceDetailActivity.class.getSimpleName();
    //webview容器
    @BindView(R.id.mWebView)
    WebView mWebView;

    @BindView(R.id.progressbar)
    LineProgressView mLineProgressView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * URL from the intent; onReceivedError also matches failing URLs against it.
     */
    protected String announceUrl;

    /**
     * While true, and while CommonUtils.isEnabled() returns true, both back paths are ignored; it
     * is cleared when the countdown reaches zero or the page fails to load.
     */
    private boolean mustRead;
    /**
     * Subscription of the running countdown; onStart also treats a non-null value as the sign that
     * a countdown was ever started.
     */
    private Disposable countDownDisposable;

    @BindView(R.id.title_view)
    View title_view;
    @BindView(R.id.rl_title)
    View rl_title;
    @BindView(R.id.rl_404)
    View rl_404;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.rl_down_count)
    RelativeLayout rl_down_count;
    @BindView(R.id.tv_down_count)
    TextView tv_down_count;
    @BindView(R.id.tv_test)
    ImageView tv_test;

    @BindView(R.id.rl_container2)
    RelativeLayout rl_container2;

    /**
     * Raw screen position of the last ACTION_DOWN on tv_test, compared on ACTION_UP to tell a tap
     * from a drag.
     */
    private int touchDownX;
    private int touchDownY;
    /**
     * Bounds used to keep the dragged tv_test on screen.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Set on each ACTION_UP of tv_test; the click listener opens the test only when this is true.
     */
    private boolean clickedTest;
    /**
     * Set to the current time whenever this activity starts another one; onStart turns it into
     * elapsed milliseconds and then resets it to 0.
     */
    private long pausedAt;

    private void cancelCountDown() {
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
    }

    /**
     * Static, so it outlives this activity and is shared by every instance; it is replaced only
     * when the intent asks for needInitInterceptor, otherwise the existing one is reused.
     */
    public static AnnounceWebInterceptor webInterceptor;
    /**
     * Seconds left on the mandatory-read countdown, rewritten on every tick so a restart can
     * resume from where it stopped.
     */
    private Long countDownSeconds = 5L;

    public AnnounceDetailActivity() {
        new HashMap<>();
    }

    /**
     * Entry point for JavaScript. Expects JSON with action, jsCallBackId and params, and offers
     * them to each interceptor in order until one returns true; an interceptor that throws is
     * logged and the next one is tried. Missing keys or malformed JSON are only printed, and
     * nothing happens while there is no interceptor.
     */
    @JavascriptInterface
    public void CallApp(String json) {
        if (!TextUtils.isEmpty(json)) {
            //解析json
            try {
                JSONObject jsonObject = new JSONObject(json);
                String action = jsonObject.getString("action");
                String jsCallBackId = jsonObject.getString("jsCallBackId");
                JSONObject params = jsonObject.getJSONObject("params");
                //调用拦截器
                if (webInterceptor == null)
                    return;
                for (WebInterceptor interceptor : webInterceptor.interceptors) {
                    try {
                        if (interceptor.interceptJsCall(this, action, jsCallBackId, params))
                            break;
                    } catch (Exception e) {
                        Log.logError(TAG, e.getMessage());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the shared WebView configuration and installs the clients below, which drive the
     * progress bar, image blocking, error page, URL routing and the countdown start.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        //加载webview配置
        WebViewUtil.configureWebView(this, mWebView, true);
        //添加WebChromClient和WebViewClient
        mWebView.setWebChromeClient(new UWebChromeClient());
        mWebView.setWebViewClient(new UWebViewClient());

        //关闭调试
        WebView.setWebContentsDebuggingEnabled(false);
    }

    @OnClick(R.id.back)
    public void onBack(View v) {
        // Back only finishes when reading is not mandatory or CommonUtils.isEnabled() is false;
        // onBackPressed applies the same rule.
        if (!mustRead || !CommonUtils.isEnabled()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (!mustRead || !CommonUtils.isEnabled())
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Runs the interceptor's request for the right title button behind a progress
                // dialog, then lets the interceptor update tv_right from the result; the dialog is
                // dismissed on success and on failure.
                if (webInterceptor != null) {
                    showProgress();
                    ApiBuild.of(this).subscribeWithErrorCallback(webInterceptor.getRightClickApi(), dataInfo -> {
                        dismissLoading();
                        webInterceptor.handleRightResult(dataInfo, tv_right);
                    }, throwable -> {
                        dismissLoading();
                    });
                }
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_x5);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        adjustStatusBarPadding(R.id.top_bar);
        tv_title.setText(intent.getStringExtra("title"));
        announceUrl = intent.getStringExtra("url");
        mustRead = intent.getBooleanExtra("mustRead", false);
        initWebView();
        tv_right.setOnClickListener(this);
        rl_title.setVisibility(View.VISIBLE);
        title_view.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        // A new interceptor carrying the announcement id and title is created only on request; the
        // id defaults to 0 when the extra is missing.
        if (intent.getBooleanExtra("needInitInterceptor", false)) {
            webInterceptor = new AnnounceWebInterceptor();
            webInterceptor.setId(intent.getLongExtra("id", 0));
            webInterceptor.setTitle(intent.getStringExtra("title"));
            webInterceptor.setRemark(intent.getStringExtra("title"));
        }
        if (webInterceptor != null) {
            // CallApp tries the handlers in the order they are added here, with the
            // NavigationInterceptor last.
            webInterceptor.addInterceptor(InterceptorUtil.getInterceptor(1001));
            webInterceptor.addInterceptor(InterceptorUtil.getInterceptor(1002));
            webInterceptor.addInterceptor(InterceptorUtil.getInterceptor(1003));
            webInterceptor.addInterceptor(InterceptorUtil.getInterceptor(1004));
            webInterceptor.addInterceptor(InterceptorUtil.getInterceptor(1005));
            webInterceptor.addInterceptor(InterceptorUtil.getInterceptor(1006));
            webInterceptor.addInterceptor(InterceptorUtil.getInterceptor(1007));
            webInterceptor.addInterceptor(InterceptorUtil.getInterceptor(1008));
            webInterceptor.addInterceptor(InterceptorUtil.getInterceptor(1009));
            webInterceptor.addInterceptor(new NavigationInterceptor());
        }

        Log.logError("wym", "公告URL: " + announceUrl);
        mWebView.loadUrl(announceUrl);
        // If the progress bar is still visible after 10 seconds the load is treated as stalled:
        // the user is told, and the top bar gets the same gradient and status bar mode as the
        // error path in onReceivedError.
        mWebView.postDelayed(() -> {
            if (mLineProgressView.getVisibility() == View.VISIBLE) {
                showToast("您的网络不太给力，请稍后重试");
                dismissLoading();
                title_view.setVisibility(View.VISIBLE);
                findViewById(R.id.top_bar).setBackgroundResource(R.drawable.bg_top_bar_background_gradient);
                adjustStatusBarPadding(R.id.top_bar);
                StatusBarUtil.setStatusBarMode(AnnounceDetailActivity.this, "1");
            }
        }, 10 * 1000);
        rl_container2.setVisibility(View.VISIBLE);
        CommonUtils.applyWatermark(rl_container2);
        screenWidth = CommonUtils.getScreenWidth(this);
        screenHeight = CommonUtils.getScreenHeight(this);
        // Makes tv_test draggable. ACTION_MOVE shifts the view by the distance moved since the
        // previous event, clamped to the screen: with screenWidth 1080 and a width of 100, a left
        // of 1000 gives right 1100, so the view is pinned to left 980 and right 1080. Returning
        // false leaves the event to normal click handling, which is why the click listener checks
        // clickedTest.
        tv_test.setOnTouchListener(new View.OnTouchListener() {
            int downX;
            int downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        touchDownX = downX;
                        touchDownY = downY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 计算移动位移
                        int deltaX = (int) event.getRawX() - downX;
                        int deltaY = (int) event.getRawY() - downY;
                        int viewLeft = v.getLeft() + deltaX;
                        int viewTop = v.getTop() + deltaY;
                        int viewRight = v.getRight() + deltaX;
                        int viewBottom = v.getBottom() + deltaY;
                        // 排除边界情况
                        if (viewLeft < 0) {
                            viewLeft = 0;
                            viewRight = 0 + v.getWidth();
                        }
                        if (viewRight > screenWidth) {
                            viewRight = screenWidth;
                            viewLeft = screenWidth - v.getWidth();
                        }
                        if (viewTop < 0) {
                            viewTop = 0;
                            viewBottom = 0 + v.getHeight();
                        }
                        if (viewBottom > screenHeight) {
                            viewBottom = screenHeight;
                            viewTop = screenHeight - v.getHeight();
                        }
                        v.layout(viewLeft, viewTop, viewRight, viewBottom);
                        // Move the reference point so the next move is measured from here, not
                        // from the original press.
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release within 5 px of the press on both axes counts as a tap; after a
                        // 30 px drag clickedTest is false and the click listener does nothing.
                        clickedTest = Math.abs((int) (event.getRawX() - touchDownX)) <= 5 && Math.abs((int) (event.getRawY() - touchDownY)) <= 5;
                        break;
                }
                return false;
            }
        });
        // Without an interceptor there is no announcement id, so the test and collect queries are
        // skipped.
        if (webInterceptor == null)
            return;
        RequestBuild requestBuild = RequestBuild.create();
        requestBuild.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        requestBuild.put("noticeId", webInterceptor.getId());
        CommonRequestBody requestBody = requestBuild.build();
        ApiBuild.of(this).subscribe(ServiceHolder.getService(ApiService.class).hasAnnTest(requestBody), dataInfo -> {
            // The floating test button appears only when the server reports isCheck 1 for this
            // notice.
            if (dataInfo.getDatas() != null && dataInfo.getDatas().getIsCheck() == 1) {
                tv_test.setVisibility(View.VISIBLE);
                tv_test.setOnClickListener((view) -> {
                    if (clickedTest) {
                        Intent intent1 = new Intent(this, AnnTestActivity.class);
                        intent1.putExtra("fromAnn", true);
                        if (webInterceptor != null)
                            intent1.putExtra("noticeId", webInterceptor.getId());
                        startActivity(intent1);
                    }
                });
            }
        });
        RequestBuild requestBuild2 = RequestBuild.create();
        requestBuild2.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        requestBuild2.put("primaryKey", webInterceptor.getId());
        CommonRequestBody requestBody2 = requestBuild2.build();
        ApiBuild.of(this).subscribe(ServiceHolder.getService(ApiService.class).isCollect(requestBody2), new Consumer<DataInfo<Integer>>() {
            @Override
            public void accept(DataInfo<Integer> integerDataInfo) throws Exception {
                if (integerDataInfo.isSuccess()) {
                    // A value of 1 means the announcement is already collected, so the button
                    // offers to undo it; the interceptor keeps the same state for its right-button
                    // request.
                    tv_right.setText(integerDataInfo.getDatas() == 1 ? "取消收藏" : "收藏");
                    if (webInterceptor != null)
                        webInterceptor.setCollect(integerDataInfo.getDatas() == 1);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy and the field is nulled; the countdown is
        // disposed as well.
        mWebView.destroy();
        mWebView = null;
        if (countDownDisposable != null)
            countDownDisposable.dispose();
    }

    /**
     * Handles page lifecycle, load errors and URL routing for the announcement page.
     */
    public class UWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Network images are blocked in onPageStarted and released here, so images load only
            // after the page itself.
            view.getSettings().setBlockNetworkImage(false);
            if (mustRead) {
                // The mandatory-read countdown starts only once the page has finished loading, not
                // when the activity opens.
                startCountDown(5L);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            view.getSettings().setBlockNetworkImage(true);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            //加载失败
            if ((!TextUtils.isEmpty(failingUrl) && failingUrl.contains(announceUrl) && errorCode == -2) || errorCode == -6 || errorCode == -8) {
                view.loadUrl("about:blank");
                rl_404.setVisibility(View.VISIBLE);
                mWebView.clearAnimation();
                mWebView.setVisibility(View.GONE);
                mustRead = false;
                findViewById(R.id.top_bar).setBackgroundResource(R.drawable.bg_top_bar_background_gradient);
                adjustStatusBarPadding(R.id.top_bar);
                StatusBarUtil.setStatusBarMode(AnnounceDetailActivity.this, "1");
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.logError(TAG, url);
            // Without an interceptor every URL gets the default handling.
            if (webInterceptor == null) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            Uri uri = Uri.parse(url);
            // URLs without a scheme are consumed and never loaded.
            if (TextUtils.isEmpty(uri.getScheme()))
                return true;
            if (uri.getScheme().equals("js")) {
                if ("uct".equals(uri.getAuthority())) {
                    return webInterceptor.handleInterceptor(AnnounceDetailActivity.this, uri);
                }

            } else if (url.startsWith("tel:")) {
                //自动拨号
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                // tel: links open the dialer instead of loading; because startActivity is
                // overridden, time spent there is deducted from the countdown on return.
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

    }


    /**
     * Mirrors load progress on the line bar; at 100 the bar is hidden, which also disarms the
     * 10-second stall check in onCreate.
     */
    private class UWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                Log.logError(TAG, "load complete");
                mLineProgressView.setVisibility(View.GONE);
                dismissLoading();
            } else {
                mLineProgressView.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Turns the pause timestamp into elapsed time and deducts whole seconds: pausing with 4 s
        // left and returning 2500 ms later deducts 2, leaving 2. A value of 0 means no activity
        // was started, so nothing is deducted.
        pausedAt = pausedAt > 0 ? System.currentTimeMillis() - pausedAt : 0;
        if (pausedAt > 0)
            countDownSeconds -= (int) (pausedAt / 1000);
        pausedAt = 0;
        // A started countdown with time left resumes from the remaining seconds; one that ran out
        // while away is finished here instead, hiding the counter and lifting mustRead. Nothing
        // happens if no countdown was started.
        if (countDownDisposable != null && countDownSeconds > 0) {
            startCountDown(countDownSeconds);
        } else if (countDownDisposable != null) {
            rl_down_count.setVisibility(View.GONE);
            mustRead = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops ticking while hidden; countDownSeconds keeps the last value for onStart.
        cancelCountDown();
    }

    @Override
    public long getCurrentTime() {
        // Returns the inherited appRecordId.
        return appRecordId;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Recorded after launching so onStart can deduct the time spent away.
        pausedAt = System.currentTimeMillis();
    }

    @Override
    public void dispatchEvent(String event) {
        // Calls a page function with no arguments, e.g. event "onShow" becomes
        // javascript:onShow().
        mWebView.loadUrl("javascript:" + event + "()");
    }

    /**
     * Supplies the leave-app report call, on a service created against the data URL from
     * BaseService1.
     */
    @Override
    public Flowable<DataInfo> buildReportRequest(CommonRequestBody requestBody) {
        return ServiceHolder.createService(Api.class, Report.class.getSimpleName(), BaseService1.getDataUrl()).leaveAppReport(requestBody);
    }

    /**
     * Emits one tick per second, the first at once. The parameter gives the starting value used by
     * map, while take counts from the field; with both at 5 it emits 5, 4, 3, 2, 1, 0, six ticks
     * over five seconds. Each tick stores the value back in the field and updates the label, and
     * at 0 the counter hides and mustRead is lifted.
     */
    private void startCountDown(Long countDownSeconds) {
        rl_down_count.setVisibility(View.VISIBLE);
        tv_down_count.setText(String.format(Locale.getDefault(), "%dS", this.countDownSeconds));
        this.countDownDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .take(this.countDownSeconds + 1).map(aLong -> countDownSeconds - aLong).observeOn(AndroidSchedulers.mainThread()).subscribe(seconds -> {
                    this.countDownSeconds = seconds;
                    tv_down_count.setText(String.format(Locale.getDefault(), "%dS", this.countDownSeconds));
                    if (seconds <= 0) {
                        rl_down_count.setVisibility(View.GONE);
                        mustRead = false;
                    }
                    Log.logError(TAG, "left->" + this.countDownSeconds);
                });
    }

    @Override
    public Flowable<DataInfo<Token>> buildTokenRequest(CommonRequestBody requestBody) {
        return ServiceHolder.getService(ApiService.class).isUrlEnable(requestBody);
    }

    /**
     * Calls a page function with each argument as a quoted JavaScript string, comma-separated:
     * callJs("cb", "a", "b") runs javascript:cb("a","b"). With no arguments one empty string is
     * passed, giving cb(""), and String.valueOf turns a null element into "null".
     */
    @Override
    public void callJs(String callBackId, String... params) {
        StringBuilder paramsBuilder=new StringBuilder();
        if(params.length==0)
            paramsBuilder.append(toJsString(""));
        for(int index=0;index<params.length;index++){
            if(index==params.length-1)
                paramsBuilder.append(toJsString(String.valueOf(params[index])));
            else{
                paramsBuilder.append(toJsString(String.valueOf(params[index])));
                paramsBuilder.append(",");
            }
        }
        mWebView.loadUrl("javascript:" + callBackId + "("+paramsBuilder+")");
    }

    private static String toJsString(String value) {
        // JSONObject.quote escapes quotes, backslashes and control characters; U+2028 and U+2029
        // are escaped as well because older JavaScript engines treat them as line terminators
        // inside string literals, which would break the generated script.
        return JSONObject.quote(value).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

}
