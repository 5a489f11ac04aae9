/*
 * Shows the login screen, with a two-page pager of login methods, a login button that hands off to
 * the method on the current page, and a password-recovery link. On creation it requests the latest
 * version info, which may show an update dialog. It also starts listening for connectivity changes
 * and reopens the page that was last used. Login results come back through onLoginResult, which
 * stores the user and then either opens the main screen or asks for SMS verification. A keyboard
 * listener shrinks the form container so the login button stays above the soft keyboard.
 */
package com.uc.uwt.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.uc.uwt.R;
import com.uc.uwt.adapter.LoginPagerAdapter;
import com.uc.uwt.bean.AppVersion;
import com.uc.uwt.dialog.LoginVerifyDialog;
import com.uc.uwt.dialog.VersionUpdateDialog;
import com.uc.uwt.service.ApiService;
import com.uc.uwt.utils.StatusBarUtil;
import com.uc.uwt.utils.VersionUtils;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.comm.KeyboardLayout;
import com.sydenex.base.manager.NetStateManager;
import com.sydenex.base.manager.Router;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.base.util.NetworkUtils;
import com.sydenex.base.util.ViewSizeChangeAnimation;
import com.sydenex.schedule.widget.GroupInputDialog;
import com.sydenex.store.common.Report;
import com.umeng.analytics.MobclickAgent;


/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();

    private ViewPager viewPager;
    private Button loginButton;
    private TextView findPasswordText;
    private ImageView logoImage;
    private KeyboardLayout keyboardLayout;
    private View loginContainer;
    private LoginPagerAdapter pagerAdapter;
    private VersionUpdateDialog versionUpdateDialog;
    private AlertDialog alertDialog;
    /**
     * Screen x/y of the login button, filled in once by onWindowFocusChanged. Index 1 (the y
     * value) feeds the keyboard overlap sum, and 0 there means the position has not been measured
     * yet.
     */
    private final int[] buttonLocation = new int[2];

    /**
     * Full screen height, read in initViews; it is the bottom edge that the button's lower edge
     * plus the keyboard is compared against.
     */
    private int screenHeight;
    /**
     * Height of loginContainer after its first layout. The shrink target is derived from it, and
     * the container is set back to it when the keyboard hides.
     */
    private int containerHeight;
    /**
     * Last keyboard state acted on, so repeated callbacks that report the same state are ignored.
     */
    private boolean keyboardShown = false;
    private NetworkReceiver networkReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.setStatusBarMode(this, "0");

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkReceiver();
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(networkReceiver, filter);

        // Must follow setContentView because every view lookup in initViews needs the inflated
        // layout.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // keyboardLayout and pagerAdapter are assigned in initViews, which onCreate always calls,
        // so they are set by the time this runs.
        unregisterReceiver(networkReceiver);
        keyboardLayout.release();
        versionUpdateDialog = null;
        pagerAdapter.releaseWays();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // The alert_msg extra is set by start. When present, it is shown as a modal alert.
        final String alertMsg = intent.getStringExtra("alert_msg");
        Log.logError(TAG, "token-alertMsg: " + alertMsg);
        if (!TextUtils.isEmpty(alertMsg)) {
            // Waits 500 ms on the logo view's queue, then posts to the UI thread before building
            // the dialog. onResume runs on every return to the screen, so the same extra can fire
            // again; showAlert drops it while an alert is still open.
            logoImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAlert(alertMsg);
                        }
                    });
                }
            }, 500);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The button's position is only known after layout, so it is captured on the first focus
        // change where y is still 0 and kept from then on.
        if (buttonLocation[1] == 0) {
            loginButton.getLocationOnScreen(buttonLocation);
        }
    }

    /**
     * Opens the login screen from any context; FLAG_ACTIVITY_NEW_TASK allows a non-activity
     * context. The boolean is stored under a key equal to the class's simple name, and alertMsg is
     * read back in onResume.
     */
    public static void start(Context context, boolean withLogin4, String alertMsg) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(TAG, withLogin4);
        intent.putExtra("alert_msg", alertMsg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initViews() {
        final String versionName = VersionUtils.getVersionName(this);
        // Starts the version request before any views are found; the result arrives later through
        // handleVersionInfo.
        checkVersion(versionName);
        logoImage = findViewById(R.id.login_logo);
        TabLayout strokeTab = findViewById(R.id.tab_login_type);
        loginButton = findViewById(R.id.btn_login);
        findPasswordText = findViewById(R.id.tv_find_password);
        keyboardLayout = findViewById(R.id.layout_keyboard);
        loginContainer = findViewById(R.id.login_container);
        // The measured height is only valid after layout, so it is read in a posted runnable.
        // Until that runs, containerHeight stays 0.
        loginContainer.post(new Runnable() {
            @Override
            public void run() {
                containerHeight = loginContainer.getMeasuredHeight();
            }
        });

        viewPager = findViewById(R.id.vp_2_login);

        TextView versionTV = findViewById(R.id.tv_version);
        versionTV.setText(String.format("%s%s", "版本号：", versionName));

        // Two pages. The adapter owns one login-way object per page, indexed by pager position,
        // and the tab strip follows the pager.
        pagerAdapter = new LoginPagerAdapter(this, 2);
        viewPager.setAdapter(pagerAdapter);
        strokeTab.setupWithViewPager(viewPager);

        // 登录
        bindClick(loginButton, v -> pagerAdapter.getLoginWays()[viewPager.getCurrentItem()].login(pagerAdapter.getSelectedComp()));
        // 找回密码
        bindClick(findPasswordText, v -> {
            // Page 1 needs an employee number and a company. The account is sent as
            // account@compCode, using the company picked in the adapter or else the compCode saved
            // in AppConfig. For example, account 1024 with code A1 becomes 1024@A1.
            if (viewPager.getCurrentItem() == 1) {
                if (TextUtils.isEmpty(pagerAdapter.getLoginWays()[viewPager.getCurrentItem()].getAccountText())) {
                    showToast("请输入员工工号");
                } else {
                    if (pagerAdapter.getSelectedComp() == null) {
                        final AppConfig appConfig = AppConfig.getInstance();
                        final String compCode = appConfig.getString("compCode");
                        // Both saved values empty means no company was ever chosen. A saved
                        // typeName alone is enough to go ahead with whatever compCode is saved.
                        if (TextUtils.isEmpty(appConfig.getString("typeName")) && TextUtils.isEmpty(compCode)) {
                            showToast("请选择企业名称");
                        } else {
                            FindPasswordActivity1.launch(this, true, pagerAdapter.getLoginWays()[viewPager.getCurrentItem()].getAccountText() + "@" + compCode);
                        }
                    } else {
                        FindPasswordActivity1.launch(this, true, pagerAdapter.getLoginWays()[viewPager.getCurrentItem()].getAccountText() + "@" + pagerAdapter.getSelectedComp().getCompCode());
                    }

                }
                // Records which page was used so initViews reopens it next time. This runs even
                // when a toast above stopped the launch.
                AppConfig.getInstance().putString("loginWay", "ky");
            } else {
                // Page 0 passes the account text unchanged and records kd.
                FindPasswordActivity1.launch(this, true, pagerAdapter.getLoginWays()[viewPager.getCurrentItem()].getAccountText());
                AppConfig.getInstance().putString("loginWay", "kd");
            }
        });

        // Only a saved ky selects page 1; kd, null or any other value opens page 0.
        final String loginWay = AppConfig.getInstance().getString("loginWay");
        if ("ky".equalsIgnoreCase(loginWay)) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }

        screenHeight = CommonUtils.getScreenHeight(this);
        // When the status bar is tinted, its height is left out of the overlap sum below.
        statusBarHeight = !statusBarTinted ? statusBarHeight : 0;
        keyboardLayout.setKeyboardListener((shown, keyboardHeight) -> {
            // The listener can report the same state more than once, so only changes are acted on.
            if (shown == keyboardShown) {
                return;
            }
            keyboardShown = shown;

            if (shown) {
                // 键盘弹出
                if ((buttonLocation[1] + keyboardHeight + loginButton.getHeight() + statusBarHeight) > screenHeight) {
                    // 有遮挡
                    int targetHeight = (buttonLocation[1] + keyboardHeight + loginButton.getHeight() + statusBarHeight) - screenHeight;
                    // Overlap is how far the button's bottom, pushed up by the keyboard, reaches
                    // past the screen. Example: button y 1500, keyboard 800, button height 120,
                    // status bar 0 and screen 2200 give 2420 - 2200 = 220. With containerHeight
                    // 600, the container animates to 380. If the overlap is larger than the
                    // container, shrinking cannot clear it, and the target becomes 0.
                    if (targetHeight > containerHeight) {
                        targetHeight = 0;
                    } else {
                        targetHeight = containerHeight - targetHeight;
                    }
                    ViewSizeChangeAnimation animation = new ViewSizeChangeAnimation(loginContainer, targetHeight, loginContainer.getWidth());
                    animation.setDuration(150);
                    // Clearing first stops an unfinished resize from competing with the new one.
                    loginContainer.clearAnimation();
                    loginContainer.startAnimation(animation);
                }
            } else {
                // 键盘收起
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loginContainer.getLayoutParams();
                // Sets the measured height back at once, with no animation. The cast requires
                // loginContainer's parent to be a LinearLayout.
                params.height = containerHeight;
                loginContainer.clearAnimation();
                loginContainer.setLayoutParams(params);
            }
        });

        setupLogoLongClick();
    }

    private void setupLogoLongClick() {
        logoImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog is built on the first long press and reused after that.
                if (groupInputDialog == null) {
                    groupInputDialog = new GroupInputDialog(LoginActivity.this);
                    groupInputDialog.setHint("请输入密码");
                }

                if (groupInputDialog.getWindow() != null) {
                    WindowManager.LayoutParams layoutParams = groupInputDialog.getWindow().getAttributes();
                    // Widens the dialog to 90% of the screen (for example 972 px on a 1080 px
                    // screen) and gives it a transparent window background. If the window is null,
                    // nothing is shown.
                    layoutParams.width = (int) (CommonUtils.getScreenWidth(LoginActivity.this) * 0.9);
                    groupInputDialog.getWindow().setAttributes(layoutParams);
                    groupInputDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    groupInputDialog.show();
                }

                // The callback is replaced on every long press, so only the latest one is kept.
                groupInputDialog.setInputCallBack(new GroupInputDialog.InputCallBack() {
                    @Override
                    public void onInput(String content) {
                        // The entered text is used as a URL. Input starting with this prefix is
                        // replaced by the fixed test-environment address.
                        if (content.startsWith("666")) {
                            // 测试环境
                            content = "https://test-app.example/jsApiTest";
                        }

                        // The web view activity class is looked up by name through Router rather
                        // than referenced directly.
                        Intent intent = new Intent(getAppCompatActivity(), Router.getRouterClass("BridgeWebViewActivity"));
                        intent.putExtra("url", content);
                        startActivity(intent);
                        Log.logError("logoListener", content);
                    }
                });
                // Returning true consumes the long press so no click follows.
                return true;
            }
        });
    }
    /**
     * Created on the first logo long press and kept for the activity's lifetime.
     */
    GroupInputDialog groupInputDialog;

    /**
     * Acts only on a successful response that carries data. The notify_upload_version_once flag
     * limits a non-forced update prompt to one showing. The first time, the flag is unset, so the
     * dialog shows and the flag becomes true; on the next launch the same prompt is skipped. A
     * forced update (isEnforce "1") always shows and resets the flag to false. When
     * saveAndCheckVersion returns true, no dialog appears and the flag is reset.
     */
    private void handleVersionInfo(DataInfo<AppVersion> serverDataInfo) {
        if (!serverDataInfo.isSuccess() || serverDataInfo.getDatas() == null) {
            return;
        }
        final AppVersion appInfo = serverDataInfo.getDatas();
        if (!VersionUtils.saveAndCheckVersion(getAppCompatActivity(), appInfo)) {
            final boolean lastNoticeUpload = "true".equals(com.uc.uwt.utils.AppConfig.getInstance(this).get("notify_upload_version_once"));
            if (!lastNoticeUpload || "1".equals(appInfo.getIsEnforce())) {
                versionUpdateDialog = new VersionUpdateDialog(this, appInfo);
                versionUpdateDialog.show();
            }

            if ("1".equals(appInfo.getIsEnforce())) {
                com.uc.uwt.utils.AppConfig.getInstance(LoginActivity.this).set("notify_upload_version_once", "false");
            } else {
                com.uc.uwt.utils.AppConfig.getInstance(LoginActivity.this).set("notify_upload_version_once", "true");
            }

        } else {
            com.uc.uwt.utils.AppConfig.getInstance(LoginActivity.this).set("notify_upload_version_once", "false");
        }
    }

    /**
     * Sends the current version name with fixed app and system codes. The response is delivered
     * asynchronously to handleVersionInfo.
     */
    private void checkVersion(final String versionName) {

        final ApiBuild apiBuild = ApiBuild.of(this);
        final ApiService innerApi = ServiceHolder.getService(ApiService.class);
        final RequestBuild requestBuild = RequestBuild.create();
        requestBuild.put("version", versionName);
        requestBuild.put("appSysCode", "UCT001");
        requestBuild.put("systemType", 0);
        apiBuild.subscribe(innerApi.getNewVersionV2(requestBuild.build()), this::handleVersionInfo);
    }

    /**
     * 显示警告信息
     */
    final void showAlert(String msg) {
        // Only one alert at a time; a call made while it is showing is dropped.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");

        builder.setMessage(msg);
        // Not cancelable, so back or an outside tap will not close it; only the button does.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", (dialog, which) -> dialog.dismiss());
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Handles a finished login request. It first hides the loading indicator. On success it saves
     * the user and routes by user type; on failure it toasts the server message and marks the
     * state logged out.
     */
    public void onLoginResult(DataInfo<UserInfo> userDataInfo) {
        dismissLoading();
        if (userDataInfo.isSuccess()) {
            final UserInfo userInfo = userDataInfo.getDatas();
            // 设置 umeng 用户
            MobclickAgent.onProfileSignIn( userInfo.getEmpCode());

            // The whole user object is also stored as JSON under save_user_info_to_local, besides
            // being set on UserManager.
            final Gson gson = new Gson();
            final String userInfoJson = gson.toJson(userInfo);
            com.uc.uwt.utils.AppConfig.getInstance(this).set("save_user_info_to_local", userInfoJson);

            UserManager.getInstance().setUserInfo(userInfo);

            // A kd login stores the employee code as the user name. Any other login way stores the
            // ky login name under its own key. Both share the password key.
            if ("kd".equalsIgnoreCase(userInfo.getLoginWay())) {
                com.uc.uwt.utils.AppConfig.getInstance(this).set("userName", userInfo.getEmpCode());
                com.uc.uwt.utils.AppConfig.getInstance(this).set("passWord", userInfo.getPassword());
            } else {
                com.uc.uwt.utils.AppConfig.getInstance(this).set("ky_userName", userInfo.getKyLoginName());
                com.uc.uwt.utils.AppConfig.getInstance(this).set("passWord", userInfo.getPassword());
            }

            // Type 0 skips SMS verification: it opens the main screen, reports the login and
            // closes this screen. Any other type stays here, marks the state logged out and opens
            // the verification dialog with the user's phone.
            if ("0".equalsIgnoreCase(userInfo.getType())) {
                // 免验证码
                com.uc.uwt.utils.AppConfig.getInstance(this).set("login state", "log_in");
                final Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.putExtra(MainActivity.class.getSimpleName(), true);
                // Forwards the URI this screen was started with, if any, to the main screen.
                if (getIntent().getData() != null) {
                    intent.setData(getIntent().getData());
                }
                startActivity(intent);
                Report.getInstance().reportLogin(DeviceInfo.loginReportInfo);
                finish();
            } else {
                // 需以验证码验证
                com.uc.uwt.utils.AppConfig.getInstance(this).set("login state", "log_out");
                LoginVerifyDialog verifyDialog = new LoginVerifyDialog(this, userInfo.getPhone());
                verifyDialog.show();
            }
        } else {
            showToast(userDataInfo.getMsg());
            com.uc.uwt.utils.AppConfig.getInstance(this).set("login state", "log_out");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is passed on. Nothing happens when no update dialog was created or
        // after onDestroy cleared it.
        if (versionUpdateDialog != null) {
            versionUpdateDialog.onPermissionResult(requestCode);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes any popup open in the adapter. Only when none was open does it leave
        // and finish every activity. With a null adapter, back does nothing.
        if (pagerAdapter != null) {
            if (!pagerAdapter.dismissPopup()) {
                super.onBackPressed();
                BaseActivity.finishAll();
            }
        }
    }

    /**
     * 监听网络连接
     */
    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on every connectivity broadcast and pushes the same availability to both the
            // application and NetStateManager.
            boolean isAvailable = NetworkUtils.isNetworkAvailable(context);
            BaseApplication.setNetworkAvailable(isAvailable);
            NetStateManager.getInstance().setNetworkEnable(isAvailable);
        }
    }
}
