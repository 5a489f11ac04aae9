/*
 * Shows a web page in a WebView after a token exchange. onCreate sets up the title bar, the spacer
 * resize and the WebView settings, then loadSsoLoginPage asks for an access token and loads the
 * login URL built from it. The two client classes drive the progress bar, hold back network images
 * until a page finishes, and send file-chooser requests either to an image grid or to the system
 * content picker. onActivityResult passes the chosen files back through whichever upload callback
 * the chooser stored, so a chooser call must come before its result.
 */
package com.uc.uwt.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.uc.uwt.R;
import com.uc.uwt.service.ApiService;
import com.uc.uwt.utils.StatusBarUtil;
import com.uc.uwt.utils.StringUtil;
import com.uc.uwt.widget.LineProgressView;
import com.sydenex.base.BaseAppActivity;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.Token;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.FWUnreadEvent;
import com.sydenex.base.comm.UImageGridActivity;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.BaseService1;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.AndroidBug5497Workaround;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.base.util.MD5;
import com.sydenex.base.util.ViewSizeChangeAnimation;
import com.sydenex.itdesk.common.PickerItemInfo;
import com.sydenex.store.common.Report;
import com.sydenex.store.service.Api;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Also listens to global layout passes on the content frame, so that the empty spacer is resized
 * again whenever the window layout changes.
 */
public class YMServiceActivity extends BaseAppActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.mLineProgressView)
    LineProgressView mLineProgressView;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.title_view)
    View title_view;

    @BindView(R.id.rl_title)
    View rl_title;

    @BindView(R.id.rl_404)
    View rl_404;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.empty)
    View empty;

    private FrameLayout contentFrame;

    /**
     * Single-file callback set by openFileChooser; onActivityResult answers and clears it for
     * request code 2 on releases before Lollipop.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Multi-file callback from the most recent onShowFileChooser call; a newer chooser call
     * replaces the one it holds.
     */
    public ValueCallback<Uri[]> uploadCallbacks;

    /**
     * Only its size is read, to decide whether the previous selection goes to the image grid;
     * every 102 result empties it.
     */
    private final ArrayList<PickerItemInfo> pickerItems = new ArrayList<>();
    /**
     * Images from the last grid result. They are sent back to the grid as IMAGES, and their paths
     * become the Uri array given to the page.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();

    @OnClick(R.id.iv_back)
    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * Walks WebView history first, and finishes only when no history is left or the error view
     * rl_404 is showing. After each step back, iv_close stays visible only while canGoBack still
     * reports true.
     */
    @Override
    public void onBackPressed() {

        // While the error view is up, history is skipped and the screen closes directly.
        if (rl_404.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
            return;
        }

        if (mWebView.canGoBack()) {
            mWebView.goBack();
            if (mWebView.canGoBack()) {
                iv_close.setVisibility(View.VISIBLE);
            } else {
                iv_close.setVisibility(View.GONE);
            }
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Clearing history makes the next back press finish the activity instead of returning to
     * earlier pages.
     */
    @OnClick(R.id.iv_close)
    public void onClose(View view) {
        mWebView.clearHistory();
        iv_close.setVisibility(View.GONE);
        mWebView.clearHistory();
    }

    /**
     * Set only after the first spacer resize inside empty.post; onGlobalLayout ignores every
     * layout pass before then.
     */
    private boolean pageReady = false;

    private void loadSsoLoginPage() {
        // The employee code gets the prefix ym. This same value goes into the signature, the
        // request body and the final URL, so all three must agree.
        String workcode = "ym" + UserManager.getInstance().getUserInfo().getYmEmpCode();

        // The same millisecond value is both hashed into ssocheck and sent as timestamp, so the
        // two always match.
        long time = new Date().getTime();
        // The signature input is colon-joined: getAccessToken, then workcode, then time, then the
        // fixed trailing constant. For example, workcode ym123 and time 1000 give
        // getAccessToken:ym123:1000: followed by that constant, and its MD5 digest is sent as
        // ssocheck.
        String getAccessToken = "getAccessToken:" + workcode + ":" + time + ":SSO_SECRET_PLACEHOLDER";
        String ssocheck = MD5.md5(getAccessToken);

        RequestBuild b = RequestBuild.create();
        b.put("workcode", workcode);
        b.put("timestamp", time);
        b.put("ssocheck", ssocheck);

        CommonRequestBody body = b.build();

        // The lambda runs with the token response. Only that success path loads a page.
        ApiBuild.of(this).subscribe(ServiceHolder.getService(ApiService.class, BaseService1.oaBaseUrl, BaseService1.oaBaseUrl).getAccessToken(body), (bean -> {
            // Example: workcode ym123 and token abc give the base URL followed by
            // ymdd/ssoLogin?workcode=ym123&accesstoken=abc&type=app.
            String loadUrl = BaseService1.oaBaseUrl + "ymdd/ssoLogin?workcode="
                    + workcode + "&"
                    + "accesstoken=" + bean.getAccesstoken() + "&"
                    + "type=app";

            mWebView.loadUrl(loadUrl);
            // the access token is left out of the log
            Log.logError("getAccessToken", BaseService1.oaBaseUrl + "ymdd/ssoLogin?workcode=" + workcode);
        }));
    }

    /**
     * Must run before loadSsoLoginPage, so that JavaScript, DOM storage and both clients are in
     * place for the first load; onCreate keeps that order.
     */
    @SuppressLint("JavascriptInterface")
    private void configureWebView() {
        //启用支持javascript
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Every load goes to the network and ignores cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setDomStorageEnabled(true);
        settings.setDatabasePath(getFilesDir().getAbsolutePath() + "db");

        String cacheDirPath = getFilesDir().getAbsolutePath() + "cache";
        settings.setAppCachePath(cacheDirPath);
        // 1024 * 1024 * 5 = 5,242,880 bytes.
        settings.setAppCacheMaxSize(1024 * 1024 * 5);

        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // With the wide viewport, pages start zoomed out to the screen width. Pinch zoom still
        // works because only the on-screen zoom buttons are hidden.
        settings.setLoadWithOverviewMode(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.setWebChromeClient(new UWebChromeClient());
        mWebView.setWebViewClient(new UWebViewClient());
    }

    /**
     * Holds back network images while a page loads and releases them when it finishes, so text
     * renders first. It also refuses URLs that have no scheme.
     */
    private class UWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            webView.getSettings().setBlockNetworkImage(false);//获取图片
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);

            // 在页面开始加载时 阻塞图片
            webView.getSettings().setBlockNetworkImage(true);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {

            String scheme = Uri.parse(s).getScheme();

            // A URL with an empty scheme, such as a bare relative path, returns true, so the
            // WebView does not load it. Any URL with a scheme gets the default handling.
            if (TextUtils.isEmpty(scheme)) {
                return true;
            }

            return super.shouldOverrideUrlLoading(webView, s);
        }
    }

    private class UWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int i) {

            // At 100 the bar hides and the loading indicator started by showProgress in onCreate
            // is dismissed; lower values only move the bar.
            if (i == 100) {
                mLineProgressView.setVisibility(View.GONE);
                dismissLoading();
            } else {
                mLineProgressView.setProgress(i);
            }

            super.onProgressChanged(webView, i);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {

            return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);

            TextUtils.equals("about:blank", s);
        }

        /**
         * Stores the page's callback and opens the image grid with request code 102. Returning
         * true tells the WebView that the chooser is handled and the callback will be answered
         * later.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (uploadCallbacks != null) {
                uploadCallbacks = null;
            }
            uploadCallbacks = filePathCallback;

            // When more than one picker item is recorded, the earlier selection is passed as
            // IMAGES so the grid starts from it.
            if (pickerItems.size() > 1) {
                Intent intent = new Intent(YMServiceActivity.this, UImageGridActivity.class);
                intent.putExtra("IMAGES", selectedImages);
                startActivityForResult(intent, 102);
            } else {
                Intent intent = new Intent(YMServiceActivity.this, UImageGridActivity.class);
                startActivityForResult(intent, 102);
            }

            return true;
        }

        /**
         * Single-file entry point: opens the system content picker, limited to images, with
         * request code 2.
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {
            uploadCallback = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");

            startActivityForResult(Intent.createChooser(intent, "File Browser"), 2);
        }
    }

    /**
     * Routes results by request code: 100 and 102 answer the multi-file callback, and 2 answers
     * the single-file one on older releases.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 100) {
                if (null == uploadCallbacks) {
                    return;
                }
                uploadCallbacks.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                uploadCallbacks = null;
            }
        } else {
            if (requestCode == 2) {
                if (null == uploadCallback) {
                    return;
                }
                // A cancel or an empty result sends null, which tells the page that no file was
                // chosen.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                uploadCallback.onReceiveValue(result);
                // Cleared after use so the same callback is never answered twice.
                uploadCallback = null;
            }
        }

        // Grid result codes: 1004 and 1005 replace the selection from two different extras, 108
        // appends new items to it, and any other code empties it.
        if (requestCode == 102) {
            pickerItems.clear();

            if (selectedImages == null) {
                selectedImages = new ArrayList<>();
            }

            if (resultCode == 1004) {
                if (data != null) {
                    selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                }
            } else if (resultCode == 1005) {
                if (data != null) {
                    selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                }
            } else if (resultCode == 108) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    for (ImageItem image : images) {
                        selectedImages.add(image);
                    }
                }
            } else {
                selectedImages.clear();
            }

            // Each selected image path becomes one Uri, so two items give a two-element array.
            // With nothing selected, null goes back to the page.
            if (selectedImages != null && selectedImages.size() > 0) {
                Uri[] results = new Uri[selectedImages.size()];
                for (int i = 0; i < selectedImages.size(); i++) {
                    results[i] = Uri.parse(selectedImages.get(i).path);
                }
                uploadCallbacks.onReceiveValue(results);
            } else {
                uploadCallbacks.onReceiveValue(null);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ym_service);
        ButterKnife.bind(this);

        adjustStatusBarPadding(R.id.status_height);

        StatusBarUtil.setStatusBarMode(this, "0");

        title_view.setVisibility(View.VISIBLE);

        String title = getIntent().getStringExtra("title");
        if (!StringUtil.isBlank(title)) {
            tv_title.setText(title);
        }

        // 设备虚拟按键高度
        int navigationBarHeight = CommonUtils.getNavigationBarHeight(this);

        // post waits until the spacer has been laid out. It then animates empty to the navigation
        // bar height and screen width over 10 ms, and only after that is pageReady set.
        empty.post(() -> {

            ViewSizeChangeAnimation anim = new ViewSizeChangeAnimation(empty, navigationBarHeight, CommonUtils.getScreenWidth(this));
            anim.setDuration(10);
            empty.clearAnimation();
            empty.startAnimation(anim);

            pageReady = true;
        });

        // Listening on the window content frame means layout changes anywhere re-run the spacer
        // resize; onDestroy removes this listener.
        contentFrame = findViewById(android.R.id.content);
        contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(this);

        configureWebView();

        AndroidBug5497Workaround.install(this);

        // Dismissed in onProgressChanged once the page reaches 100.
        showProgress();

        synchronized (activityStack) { activityStack.remove(this); }

        // Runs last, after the WebView settings and clients are configured.
        loadSsoLoginPage();

        // The image grid allows at most 9 picks.
        ImagePicker.getInstance().setSelectLimit(9);
    }


    /**
     * Clears every WebView cookie, then destroys the WebView and nulls it, and finally posts
     * FWUnreadEvent for its subscribers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sync manager instance is created before the cookie manager is used.
        CookieSyncManager.createInstance(mWebView.getContext());
        CookieManager.getInstance().removeAllCookie();

        mWebView.destroy();
        mWebView = null;

        contentFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        EventBus.getDefault().post(new FWUnreadEvent());
    }

    /**
     * Runs on every layout pass once pageReady is set. Each pass re-reads the navigation bar
     * height and schedules a 10 ms resize of empty 50 ms later.
     */
    @Override
    public void onGlobalLayout() {
        if (!pageReady) {
            return;
        }

        int navigationBarHeight = CommonUtils.getNavigationBarHeight(this);

        empty.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewSizeChangeAnimation anim = new ViewSizeChangeAnimation(empty, navigationBarHeight, CommonUtils.getScreenWidth(YMServiceActivity.this));
                anim.setDuration(10);
                empty.clearAnimation();
                empty.startAnimation(anim);
            }
        }, 50);
    }

    /**
     * Gives the base class its leave-app report request, sent to the data service.
     */
    @Override
    public Flowable<DataInfo> buildReportRequest(CommonRequestBody body) {
        return ServiceHolder.getService(Api.class, Report.class.getSimpleName(), BaseService1.getDataUrl()).leaveAppReport(body);
    }

    /**
     * Gives the base class its token check, sent as isUrlEnable on the default ApiService.
     */
    @Override
    public Flowable<DataInfo<Token>> buildTokenRequest(CommonRequestBody body) {
        return ServiceHolder.getDefaultService(ApiService.class).isUrlEnable(body);
    }
}
