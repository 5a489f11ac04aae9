/*
 * Hosts an H5 page in a web view and links it to native features through two entry points. Links
 * with the js scheme and uct authority go to the interceptor wrapper's handleInterceptor. JSON
 * messages sent to CallApp are offered to the wrapper's interceptors in order until one claims
 * them. Native code answers by loading javascript: URLs built by callJs and dispatchEvent. The
 * wrapper is built once in onCreate from the launching intent and is asked again about the title
 * bar, back presses, lifecycle events and load errors. Loading can wait for a token check, and
 * photos, location fixes, scan results and summary sharing are relayed between other screens,
 * services and the page.
 */
package com.uc.uwt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.uc.uwt.R;
import com.uc.uwt.common.WebViewUtil;
import com.uc.uwt.interceptor.CNIntercept;
import com.uc.uwt.interceptor.IWebBridge;
import com.uc.uwt.interceptor.JSBridge;
import com.uc.uwt.interceptor.NavigationInterceptor;
import com.uc.uwt.interceptor.OtherOrgIdInterceptor;
import com.uc.uwt.interceptor.ShareInterceptor;
import com.uc.uwt.interceptor.WebInterceptor;
import com.uc.uwt.interceptor.WebInterceptorWrapper;
import com.uc.uwt.service.ApiService;
import com.uc.uwt.utils.InterceptorUtil;
import com.uc.uwt.utils.StatusBarUtil;
import com.uc.uwt.widget.LineProgressView;
import com.sydenex.base.BaseAppActivity;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.Token;
import com.sydenex.base.comm.AMapUtil;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.Base64Utils;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.UImageGridActivity;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.BaseService1;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.schedule.activity.StaffSelectActivity;
import com.sydenex.schedule.bean.DeptInfo;
import com.sydenex.store.common.Report;
import com.sydenex.store.service.Api;

import io.reactivex.Flowable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版H5容器：页面通过 js://uct?method=xxx 调用拦截器，原生以 javascript:方法名(参数) 回调
 */
public class WebBrowserActivity extends BaseAppActivity implements IWebBridge, JSBridge {
    private static final String TAG = "WebBrowserActivity";
    @BindView(R.id.wv)
    WebView mWebView;
    @BindView(R.id.lpv)
    LineProgressView mLineProgressView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.title_view)
    View title_view;
    @BindView(R.id.rl_title)
    View rl_title;
    @BindView(R.id.rl_404)
    View rl_404;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.rl_close)
    View rl_close;
    /**
     * Layer that showWatermark makes visible and fills with the watermark; hideWatermark only
     * hides it again.
     */
    @BindView(R.id.rl_container2)
    RelativeLayout rl_container2;

    /**
     * Set in onCreate before anything reads it; the order of its interceptors list decides which
     * one wins a CallApp message.
     */
    protected WebInterceptorWrapper interceptor;
    protected String url;
    /**
     * Intent flag: when true the status-bar padding is skipped and canCustomizeStatusBar reports
     * true.
     */
    private boolean transparentBar;
    /**
     * Last requested status-bar mode, from the intent or saveStatusBarMode; reapplied on every
     * onResume and skipped while null.
     */
    private String statusBarMode;
    /**
     * Photos picked so far; grows with each pick result and is sent to the page whole each time it
     * changes.
     */
    private final ArrayList<ImageItem> photos = new ArrayList<>();
    /**
     * Minutes id kept between shareSummary and the staff-picker result handled under request code
     * 1001.
     */
    private String notesId;
    /**
     * Set by onTokenReceived when the token's commit value is not 2; only consulted when the
     * checkUrl extra is true.
     */
    private boolean urlChecked;
    /**
     * Makes loadPage load the URL at most once for the life of the activity.
     */
    private boolean loaded;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        // Binding must follow setContentView so the annotated views exist to be found.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        transparentBar = intent.getBooleanExtra("transparentBar", false);
        statusBarMode = intent.getStringExtra("statusBarMode");
        // Built before the title setup below, which asks it whether to show the title and lets it
        // adjust the title views.
        interceptor = createInterceptor(intent);
        if (!transparentBar) {
            adjustStatusBarPadding(R.id.uwt_base_statusbar_view);
        }
        tv_title.setText(appTitle);
        // The title shows when either the interceptor or the showTitle extra asks for it; neither
        // can hide a title the other requested.
        boolean showTitle = interceptor.showTitle() || intent.getBooleanExtra("showTitle", false);
        title_view.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        interceptor.handleTitle(title_view, rl_close, tv_title);
        if (intent.getBooleanExtra("hasTheme", false)) {
            title_view.setBackgroundResource(R.drawable.bg_top_bar_background_gradient);
        }
        if (intent.getBooleanExtra("showWatermark", false)) {
            showWatermark();
        }
        WebViewUtil.configureWebView(this, mWebView, false);
        mWebView.setWebViewClient(new UWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only at exactly 100; any lower value, including 0, shows it.
                mLineProgressView.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                mLineProgressView.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        // Exposes this activity to page script under the name ISANDNative; of the methods here,
        // only CallApp carries @JavascriptInterface.
        mWebView.addJavascriptInterface(this, "ISANDNative");
        // A missing or empty url shows the 404 view and nothing loads.
        if (TextUtils.isEmpty(url)) {
            rl_404.setVisibility(View.VISIBLE);
        } else {
            loadPage();
        }
    }

    /** checkUrl 为 true 时，应用未下线(findLogoutById)才加载 */
    protected void loadPage() {
        // Three gates: not yet loaded, a non-empty url, and either a passed check or no checkUrl
        // request. Example: with checkUrl true and no token yet, the call from onCreate does
        // nothing; a later token with commit 1 sets urlChecked and its loadPage call loads the
        // page.
        if (!loaded && !TextUtils.isEmpty(url) && (urlChecked || !getIntent().getBooleanExtra("checkUrl", false))) {
            // Set before loading, so a later call from onTokenReceived cannot load the page a
            // second time.
            loaded = true;
            mWebView.loadUrl(url);
        }
    }

    /** 按 "interceptor" 指定的类名创建拦截器，否则按应用权限(authList/openAllAuth)组装 */
    private WebInterceptorWrapper createInterceptor(Intent intent) {
        String name = intent.getStringExtra("interceptor");
        if (!TextUtils.isEmpty(name)) {
            try {
                // The no-argument constructor is tried first; InstantiationException falls back to
                // a constructor taking the appName extra as its only argument.
                Class<?> c = Class.forName(name);
                try {
                    return (WebInterceptorWrapper) c.newInstance();
                } catch (InstantiationException e) {
                    return (WebInterceptorWrapper) c.getConstructor(String.class).newInstance(intent.getStringExtra("appName"));
                }
            } catch (Exception e) {
                Log.logError(TAG, "拦截器创建失败: " + name);
            }
        }
        // Default wrapper is an empty anonymous subclass, filled in the order its interceptors
        // will later be tried.
        WebInterceptorWrapper wrapper = new WebInterceptorWrapper() {
        };
        ArrayList<Integer> authList = intent.getIntegerArrayListExtra("authList");
        boolean all = intent.getBooleanExtra("openAllAuth", false);
        // Ids 1001 to 1010 inclusive, ascending; each is added when openAllAuth is set or authList
        // contains it. Example: authList [1003, 1001] adds 1001 then 1003, and a null authList
        // without openAllAuth adds none.
        for (int id = 1001; id <= 1010; id++) {
            if (all || (authList != null && authList.contains(id))) {
                wrapper.addInterceptor(InterceptorUtil.getInterceptor(id));
            }
        }
        // These four are appended after any id-based ones in every default wrapper, so the
        // id-based interceptors get the first chance at a CallApp message.
        wrapper.addInterceptor(new OtherOrgIdInterceptor());
        wrapper.addInterceptor(new NavigationInterceptor());
        wrapper.addInterceptor(new ShareInterceptor());
        // Receives authList exactly as read, which may be null.
        wrapper.addInterceptor(new CNIntercept(authList));
        return wrapper;
    }

    @Override
    public void onTokenReceived(Token token) {
        // A commit value of 2 leaves the URL unchecked; any other value allows loading.
        urlChecked = token.getCommit() != 2;
        // Guards a token that arrives before the web view is bound; the flag is then kept and used
        // by onCreate's own loadPage call.
        if (mWebView != null) {
            loadPage();
        }
    }

    @JavascriptInterface
    public void CallApp(String json) {
        try {
            // Expected shape: action, optional jsCallBackId and optional params object. A missing
            // action throws and is only logged, a missing jsCallBackId becomes an empty string,
            // and missing params become null.
            JSONObject obj = new JSONObject(json);
            String action = obj.getString("action");
            String callBackId = obj.optString("jsCallBackId");
            JSONObject params = obj.optJSONObject("params");
            // Parsing happens on the calling thread, but interceptors run on the UI thread, tried
            // in list order until one returns true; if none does, the message is dropped.
            runOnUiThread(() -> {
                for (WebInterceptor i : interceptor.interceptors) {
                    if (i.interceptJsCall(this, action, callBackId, params)) {
                        break;
                    }
                }
            });
        } catch (JSONException e) {
            Log.logError(TAG, e.getMessage());
        }
    }

    @Override
    public void callJs(String method, String... args) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            // Each argument goes through String.valueOf and JSONObject.quote, so it arrives as a
            // JS string literal with quotes and backslashes escaped. Example: callJs("scan",
            // "a\"b") loads javascript:scan("a\"b"); with no arguments it loads javascript:scan(),
            // and a null argument arrives as "null".
            sb.append(i == 0 ? "" : ",").append(JSONObject.quote(String.valueOf(args[i])));
        }
        mWebView.loadUrl("javascript:" + method + "(" + sb + ")");
    }

    @Override
    public long getCurrentTime() {
        return appRecordId;
    }

    @Override
    public void dispatchEvent(String event) {
        // Calls the named global function with no arguments.
        mWebView.loadUrl("javascript:" + event + "()");
    }

    public boolean canCustomizeStatusBar() {
        return transparentBar;
    }

    public void saveStatusBarMode(String mode) {
        statusBarMode = mode;
    }

    public void showWatermark() {
        rl_container2.setVisibility(View.VISIBLE);
        CommonUtils.applyWatermark(rl_container2);
    }

    public void hideWatermark() {
        rl_container2.setVisibility(View.GONE);
    }

    /** 持续定位，每次结果回调 startAssistantLocation(json) */
    public void startAssistantLocation() {
        // Each fix becomes a JSON object of errorCode, longitude, latitude and address sent to the
        // page function of the same name. It is posted through runOnUiThread so callJs reaches the
        // web view from the UI thread whatever thread delivers the fix.
        AMapUtil.startLocation(this, (AMapLocation location) -> {
            Map<String, Object> map = new HashMap<>();
            map.put("errorCode", location.getErrorCode());
            map.put("longitude", location.getLongitude());
            map.put("latitude", location.getLatitude());
            map.put("address", location.getAddress());
            runOnUiThread(() -> callJs("startAssistantLocation", new Gson().toJson(map)));
        });
    }

    public void stopAssistantLocation() {
        // Location updates are also stopped in onDestroy.
        AMapUtil.stopLocation();
    }

    public void openPhotoPicker() {
        Intent intent = new Intent(this, UImageGridActivity.class);
        // Request code 103 is matched in onActivityResult together with ImagePicker's items result
        // code.
        startActivityForResult(intent, 103);
    }

    public void clearPhotos() {
        photos.clear();
        sendPhotos();
    }

    public void removePhoto(int index) {
        // An out-of-range index removes nothing, but the list is still resent.
        if (index >= 0 && index < photos.size()) {
            photos.remove(index);
        }
        sendPhotos();
    }

    private void sendPhotos() {
        ArrayList<String> list = new ArrayList<>();
        for (ImageItem item : photos) {
            // Each file is read and Base64-encoded in full on the calling thread each time, so the
            // page always receives a JSON array of data URIs for every photo held.
            list.add("data:image/jpeg;base64," + Base64Utils.encode(new File(item.path)));
        }
        callJs("Hybrid.getPhotos", new Gson().toJson(list));
    }

    /** 分享会议纪要：先选分享人 */
    public void shareSummary(String id) {
        // Kept for the 1001 result, which puts it in the share request.
        notesId = id;
        Intent intent = new Intent(this, StaffSelectActivity.class);
        intent.putExtra("data", (Serializable) null);
        intent.putExtra("from", 1);
        startActivityForResult(intent, 1001);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result with null data is ignored, whatever the request code.
        if (data == null) {
            return;
        }
        // Photos are appended only when the picker reports its items result code; the whole list
        // is resent even when no items came back.
        if (requestCode == 103 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (items != null) {
                photos.addAll(items);
            }
            sendPhotos();
        } else if (requestCode == 97) {
            String result = data.getStringExtra("result");
            // A non-empty result string is handed to the page's scan function; an empty one sends
            // nothing.
            if (!TextUtils.isEmpty(result)) {
                callJs("scan", result);
            }
        } else if (requestCode == 1001) {
            List<DeptInfo> list = (List<DeptInfo>) data.getSerializableExtra("data");
            // An empty or missing selection sends nothing. The request carries the kept notesId,
            // the picked list and the current user's name and code; loading is dismissed on
            // success and on error, and success toasts a fixed message while failure toasts the
            // server's msg.
            if (list != null && list.size() > 0) {
                RequestBuild builder = RequestBuild.create();
                builder.put("notesId", notesId);
                builder.put("sharerList", list);
                builder.put("currentLoginEmpName", UserManager.getInstance().getUserInfo().getEmpName());
                builder.put("currentLoginEmpCode", UserManager.getInstance().getUserInfo().getEmpCode());
                showProgress();
                ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.createService(ApiService.class).shareSummary(builder.build()), info -> {
                    dismissLoading();
                    showToast(info.isSuccess() ? "分享成功" : info.getMsg());
                }, throwable -> dismissLoading());
            }
        }
    }

    @OnClick(R.id.iv_arrow)
    public void onBack(View v) {
        onBackPressed();
    }

    @OnClick(R.id.rl_close)
    public void onClose(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The interceptor can veto: false means it handled the press and nothing else happens.
        // Otherwise web history is walked back before the screen closes.
        if (!interceptor.onBackPress(this)) {
            return;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (statusBarMode != null) {
            StatusBarUtil.setStatusBarMode(this, statusBarMode);
        }
        interceptor.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        interceptor.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is stopped here as well as in stopAssistantLocation, before the web view is
        // destroyed.
        AMapUtil.stopLocation();
        mWebView.destroy();
    }

    @Override
    public Flowable<DataInfo<Token>> buildTokenRequest(CommonRequestBody requestBody) {
        // Returns ApiService's URL-enable check as this screen's token request.
        return ServiceHolder.getService(ApiService.class).isUrlEnable(requestBody);
    }

    @Override
    public Flowable<DataInfo> buildReportRequest(CommonRequestBody requestBody) {
        // The report service is created under the Report class's simple name with the data base
        // URL from BaseService1.
        return ServiceHolder.createService(Api.class, Report.class.getSimpleName(), BaseService1.getDataUrl()).leaveAppReport(requestBody);
    }

    /**
     * Routes page navigations: js links to the interceptor wrapper, tel links to the dialer,
     * anything else to the default handling.
     */
    public class UWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String link) {
            Uri uri = Uri.parse(link);
            if ("js".equals(uri.getScheme())) {
                if ("uct".equals(uri.getAuthority())) {
                    interceptor.handleInterceptor(WebBrowserActivity.this, uri);
                }
                return true;
            } else if (link.startsWith("tel:")) {
                // ACTION_DIAL opens the dialer with the number filled in; no call is placed.
                startActivity(new Intent(Intent.ACTION_DIAL, uri));
                return true;
            }
            return super.shouldOverrideUrlLoading(view, link);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only when the interceptor's handleError returns true are the 404 view and the title
            // bar forced visible; otherwise the error leaves the screen as it is.
            if (interceptor.handleError()) {
                rl_404.setVisibility(View.VISIBLE);
                title_view.setVisibility(View.VISIBLE);
            }
        }
    }
}
