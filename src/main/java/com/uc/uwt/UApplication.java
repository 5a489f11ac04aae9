/*
 * Process-wide startup and login-conflict handling for the app. onCreate schedules the saved
 * on/off alarms, sets up the X5 web core once per process, overwrites the shared build constants,
 * registers on EventBus, starts JPush and MiPush, fills the Router name-to-class table and tracks
 * connectivity. Raw push JSON reaches DemoHandler, which parses it and hands it to PushHandler.
 * onPushReceive takes PushMessage events and, for a type-1 message about the current employee,
 * clears the cached login and notifications, then either shows the conflict dialog or silently
 * logs in again with saved credentials. Showing that dialog posts a LogoutEvent, which onLogout
 * turns into closing the socket.
 */
package com.uc.uwt;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bun.miitmdid.core.JLibrary;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;
import com.uc.uwt.activity.AnnounceDetailActivity;
import com.uc.uwt.activity.FWActivity;
import com.uc.uwt.activity.FlashSaleActivity;
import com.uc.uwt.activity.ImageBrowserActivity;
import com.uc.uwt.activity.LoginActivity;
import com.uc.uwt.activity.MainActivity;
import com.uc.uwt.activity.MessageDetailActivity;
import com.uc.uwt.activity.ScanQCodeActivity2;
import com.uc.uwt.activity.VideoActivity;
import com.uc.uwt.activity.WebBrowserActivity;
import com.uc.uwt.activity.YMServiceActivity;
import com.uc.uwt.activity.webview.BridgeMustReadWebViewActivity;
import com.uc.uwt.activity.webview.BridgeReadWebActivity;
import com.uc.uwt.activity.webview.BridgeWebViewActivity;
import com.uc.uwt.common.MessageEvent;
import com.uc.uwt.common.PushHandler;
import com.uc.uwt.common.SocketManager;
import com.uc.uwt.interceptor.CollectionWebInterceptor;
import com.uc.uwt.interceptor.NetDotWebInterceptor;
import com.uc.uwt.receiver.AlarmReceiver;
import com.uc.uwt.receiver.AlarmReceiver2;
import com.uc.uwt.service.ApiService;
import com.uc.uwt.utils.AppConfig;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.BaseBuildConfig;
import com.sydenex.base.comm.BaseMessageEvent;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.comm.FileUtil;
import com.sydenex.base.comm.LoginCallBack;
import com.sydenex.base.comm.MiitHelper;
import com.sydenex.base.comm.PushMessageEvent;
import com.sydenex.base.manager.NetStateManager;
import com.sydenex.base.manager.PushMessage;
import com.sydenex.base.manager.Router;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.Log;
import com.sydenex.base.util.MD5;
import com.sydenex.base.util.NetworkUtils;
import com.sydenex.base.util.SPUtil;
import com.sydenex.clocking.activity.ClockingActivity;
import com.sydenex.clocking.receiver.AlarmReceiverOff;
import com.sydenex.clocking.receiver.AlarmReceiverOn;
import com.sydenex.etc.activity.EtcActivity;
import com.sydenex.itdesk.IssueDetailActivity2;
import com.sydenex.itdesk.ItDeskActivity;
import com.sydenex.itdesk.ItDeskActivity2;
import com.sydenex.licence.activity.LicenceInfoActivity;
import com.sydenex.licence.activity.LicenceManageActivity;
import com.sydenex.schedule.activity.DayScheduleActivity;
import com.sydenex.schedule.activity.ScheduleDetailActivity;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Once onCreate has run, instance holds the framework-created object, and getInstance returns it.
 */
public class UApplication extends BaseApplication {

    private static final String TAG = UApplication.class.getSimpleName();
    //单例
    private static UApplication instance;
    /**
     * Shared by the whole process; closeSocket disconnects it and sets it back to null on logout.
     */
    private static Socket socket;
    /**
     * Created lazily by initPushAndLogger or getDemoHandler, so one handler serves the process;
     * getDemoHandler swaps in the caller's context on each call.
     */
    private static DemoHandler demoHandler = null;
    /**
     * Kept so showLoginConflictDialog can return early while a dialog is already showing, so
     * repeated conflict pushes do not stack dialogs.
     */
    private Dialog logoutDialog;
    /**
     * Receives socket status text from notifySocketMessage; while it is null, those messages are
     * dropped.
     */
    private SocketMessageListener socketListener;
    /**
     * Assigned in onCreate; the login response handler in loginWithSavedAccount stores the user
     * JSON through it.
     */
    private AppConfig appConfig;

    /**
     * Guarded by initLock; the X5 init block checks and sets it inside the lock so
     * initX5Environment is requested at most once per process.
     */
    private static boolean x5InitDone = false;
    private static final Object initLock = new Object();
    /**
     * Set to true when view init fails and a core download starts; onInstallFinish clears it.
     */
    private boolean x5DownloadPending;
    /**
     * Holds the flag from onViewInitFinished; it stays false until that callback reports success.
     */
    private boolean x5Ready;

    /**
     * Wall-clock milliseconds taken in onCreate, after the alarms are scheduled and before X5
     * setup.
     */
    public static long appStartTime;

    /**
     * Builds the connect, disconnect, error and timeout listeners. Each forwards a status text
     * only when BUILD_ENV is "sit". With the "prod" value that onCreate assigns, only the log line
     * runs.
     */
    public UApplication() {
        Emitter.Listener onConnect = args -> {
            Log.d(TAG, "onConnect");
            if ("sit".equalsIgnoreCase(BaseBuildConfig.BUILD_ENV)) {
                notifySocketMessage("socket已连接");
            }
        };
        Emitter.Listener onDisconnect = args -> {
            if ("sit".equalsIgnoreCase(BaseBuildConfig.BUILD_ENV)) {
                notifySocketMessage("socket断连接");
            }
            Log.d(TAG, "onDisconnect");
        };
        Emitter.Listener onConnectError = args -> {
            Log.d(TAG, "Error connecting");
            if ("sit".equalsIgnoreCase(BaseBuildConfig.BUILD_ENV)) {
                notifySocketMessage("socket连接错误");
            }
        };
        Emitter.Listener onConnectTimeout = args -> {
            Log.d(TAG, "Error connecting");
            if ("sit".equalsIgnoreCase(BaseBuildConfig.BUILD_ENV)) {
                notifySocketMessage("socket连接超时");
            }
        };
    }

    /**
     * 单例模式
     */
    public static UApplication getInstance() {
        if (instance == null) {
            synchronized (UApplication.class) {
                if (instance == null) {
                    instance = new UApplication();
                }
            }
        }
        return instance;
    }

    /**
     * MiPush registration runs only in the main process, so other processes of the app skip it.
     * The logger is replaced with one whose methods do nothing, which silences MiPush SDK output.
     */
    private void initPushAndLogger() {
        if (isMainProcess()) {
            MiPushClient.registerPush(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
            Log.d(TAG, "registerPush");
        }

        Logger.setLogger(this, new LoggerInterface() {
            @Override
            public void log(String content, Throwable t) {

            }

            @Override
            public void log(String content) {

            }
        });

        // Keeps any handler that getDemoHandler has already created instead of replacing it.
        if (demoHandler == null) {
            demoHandler = new DemoHandler(getApplicationContext());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(BaseMessageEvent.LogoutEvent logoutEvent) {

        closeSocket();

    }

    /**
     * Chooses the account type from the saved "loginWay": "ky" gives Yinhe with the saved compCode
     * and the "ky_userName" key; any other value gives Portal with an empty compCode and
     * "userName". The password is sent as an MD5 hash, along with device ids and push tokens, and
     * autoLogin is "1".
     */
    private void loginWithSavedAccount() {

        com.sydenex.base.comm.AppConfig config = com.sydenex.base.comm.AppConfig.getInstance();
        boolean loginWay = "ky".equalsIgnoreCase(config.getString("loginWay"));
        final String loginType = loginWay ? "Yinhe" : "Portal";
        final String compCode = loginWay ? config.getString("compCode") : "";
        String userName = loginWay ? config.getStringOrDefault("ky_" + "userName", "") : config.getStringOrDefault("userName", "");
        String passWord = config.getStringOrDefault("passWord", "");

        RequestBuild requestBuild = RequestBuild.create();
        requestBuild.put("userName", userName);
        requestBuild.put("ymEmpCode", UserManager.getInstance().getUserInfo().getYmEmpCode());
        requestBuild.put("password", MD5.md5(passWord));
        requestBuild.put("equipmentNum", DeviceInfo.getGlobalDeviceId(this));
        requestBuild.put("equipmentName", DeviceInfo.deviceName);
        requestBuild.put("equipmentType", DeviceInfo.deviceType);
        requestBuild.put("systemType", "1");
        requestBuild.put("jpToken", JPushInterface.getRegistrationID(BaseApplication.getAppInstance()));
        requestBuild.put("miToken", MiPushClient.getRegId(BaseApplication.getAppInstance()));
        requestBuild.put("phoneNum", DeviceInfo.phoneNumber);
        requestBuild.put("userAccountType", loginType);
        requestBuild.put("compCode", compCode);
        requestBuild.put("autoLogin", "1");
        CommonRequestBody requestBody = requestBuild.build();
        ApiBuild.of(this).subscribe(ServiceHolder.createService(ApiService.class).loginV2(requestBody), info -> {

            // A missing response or a response without datas leaves the stored user info and token
            // unchanged.
            if (info == null || info.getDatas() == null) {
                return;
            }
            Gson gson = new Gson();
            String json = gson.toJson(info.getDatas());
            // Stores the whole datas object as JSON, then copies only the new tokenId into the
            // cached user and persists it.
            appConfig.set("save_user_info_to_local", json);
            if (UserManager.getInstance().getUserInfo() != null) {
                UserManager.getInstance().getUserInfo().setTokenId(info.getDatas().getTokenId());
                UserManager.getInstance().cacheUserInfo();
            }
            // A datas type of "1" makes this device's login the conflicting one. The dialog is
            // built from the response, with this device's global id as outequipmentNum.
            if (info.getDatas() != null && "1".equalsIgnoreCase(info.getDatas().getType())) {
                PushMessage pushMessage = new PushMessage();
                pushMessage.setOutequipmentName(info.getDatas().getOutequipmentName());
                pushMessage.setOutloginTime(String.valueOf(info.getDatas().getOutloginTime()));
                pushMessage.setEmpCode(info.getDatas().getEmpCode());
                pushMessage.setOutequipmentNum(DeviceInfo.getGlobalDeviceId(this));
                pushMessage.setType(1);
                showLoginConflictDialog(pushMessage);
            }

        });

    }

    /**
     * Calling it again after a disconnect does nothing, because socket is set to null.
     */
    private void closeSocket() {

        if (socket != null) {
            socket.disconnect();
            socket = null;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushReceive(PushMessage pushMessage) {

        if (pushMessage.getType() == 1 && UserManager.getInstance().getUserInfo() != null) {
            if (pushMessage.getEmpCode() != null && pushMessage.getEmpCode().equalsIgnoreCase(UserManager.getInstance().getUserInfo().getEmpCode())) {
                // Marks the login state as logged out and drops the cached user before deciding
                // between the dialog and a silent re-login.
                AppConfig.getInstance(BaseApplication.getAppInstance()).set("login state", "log_out");
                UserManager.getInstance().clearCacheUserInfo();
                // messageIdsByType is read by index through keyAt, one id list per message type.
                // Each id is cancelled, and then the list is emptied so later passes do not cancel
                // it again; the list itself stays in place.
                if (PushMessageEvent.messageIdsByType != null) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    for (int i = 0; i < PushMessageEvent.messageIdsByType.size(); i++) {
                        int messageType = PushMessageEvent.messageIdsByType.keyAt(i);
                        ArrayList<Integer> messageIds = PushMessageEvent.messageIdsByType.get(messageType);
                        if (messageIds != null) {
                            for (Integer id : messageIds) {
                                if (notificationManager != null) {
                                    notificationManager.cancel(id);
                                }
                            }
                            messageIds.clear();
                        }
                    }
                }
                // When noNeedToLogin is set, the user only sees the dialog and no re-login is
                // attempted.
                if (pushMessage.isNoNeedToLogin()) {
                    showLoginConflictDialog(pushMessage);
                    return;
                }
                Log.d("dev", "设备号新写入");
                // Called to fill DeviceInfo.deviceId, which the next line checks. A silent
                // re-login happens only when this device's global id equals outequipmentNum,
                // ignoring case.
                DeviceInfo.getDeviceId();
                if (!TextUtils.isEmpty(DeviceInfo.deviceId)) {

                    if (DeviceInfo.getGlobalDeviceId(this) != null
                            && DeviceInfo.getGlobalDeviceId(this).equalsIgnoreCase(pushMessage.getOutequipmentNum())) {

                        loginWithSavedAccount();

                    }

                }

            }
        }

    }

    /**
     * Delivers text only when a listener has been set; with none, the message is dropped.
     */
    private void notifySocketMessage(String msg) {

        if (socketListener != null) {
            socketListener.onSocketMessage(msg);
        }

    }

    /**
     * Callback for socket status text, fed only by notifySocketMessage.
     */
    public interface SocketMessageListener {

        void onSocketMessage(String msg);

    }

    /**
     * Uses reflection to set the runtime's finalizer time limit field to Long.MAX_VALUE, so the
     * finalizer watchdog does not end the process when a finalize call runs long. If the class or
     * field cannot be found or set, the exception is printed and startup goes on.
     */
    private void disableDaemonFinalizeTimeout() {
        try {
            Class daemonClass = Class.forName("java.lang.Daemons");
            Field field = daemonClass.getDeclaredField("MAX_FINALIZE_NANOS");
            field.setAccessible(true);
            field.set(null, Long.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            JLibrary.InitEntry(base);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The id arrives through an asynchronous callback that only logs it; nothing here stores it.
     */
    public void initMiitDeviceId() {
        new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void onOaidResult(@NonNull String idSupplier) {
                android.util.Log.e("DEVICE_ID++  " , idSupplier);
            }
        }).cn_oa_id_utils(this);
    }

    /**
     * Returns false until onViewInitFinished reports true. It also stays false when init failed
     * and a download was started.
     */
    public boolean isX5Ready() {
        return x5Ready;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // scheduleAlarmOn and scheduleAlarmOff do nothing while mainHandler is null, so it is
        // created first.
        mainHandler = new Handler();

        Log.d(TAG, "UApplication onCreate");

        scheduleAlarmOn();
        scheduleAlarmOff();

        appStartTime = System.currentTimeMillis();

        // Lets the X5 core download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                android.util.Log.e("BaseApplication", "onDownloadFinish=" + i);
            }

            @Override
            public void onInstallFinish(int i) {
                android.util.Log.e("BaseApplication", "onInstallFinish=" + i);
                // Saves installMark under "onInstall" only when it is non-empty, then clears the
                // pending download flag.
                if (!TextUtils.isEmpty(DeviceInfo.installMark)) {
                    com.sydenex.base.comm.AppConfig.getInstance().putString("onInstall", DeviceInfo.installMark);
                }
                x5DownloadPending = false;
            }

            @Override
            public void onDownloadProgress(int i) {
                android.util.Log.e("BaseApplication", "onDownloadProgress=" + i);
            }
        });
        synchronized (initLock) {
            if (!x5InitDone) {
                // getDataDir needs API 24. On any non-empty "onReset" value, it removes the
                // app_tbs directory and the TBS files in shared_prefs before init, so X5 starts
                // without its old local state.
                if (Build.VERSION.SDK_INT >= 24) {
                    if (!TextUtils.isEmpty(com.sydenex.base.comm.AppConfig.getInstance().getStringOrDefault("onReset", ""))) {
                        String x5Dir = getAppInstance().getDataDir().getAbsolutePath() + "/app_tbs";
                        FileUtil.deleteDirectory(x5Dir);
                        String sharedPrefsPath2 = getAppInstance().getDataDir().getAbsolutePath() + "/shared_prefs";
                        FileUtil.deleteTbsFiles(sharedPrefsPath2);
                        android.util.Log.e("BaseApplication", "delDir=" + sharedPrefsPath2);
                    }
                }
                QbSdk.initX5Environment(getAppInstance(), new QbSdk.PreInitCallback() {
                    @Override
                    public void onViewInitFinished(boolean b) {
                        android.util.Log.e("BaseApplication", "onViewInitFinished=>" + b);
                        x5Ready = b;
                        // A failed view init starts a core download and marks it pending;
                        // onInstallFinish later clears that flag.
                        if (!b) {
                            TbsDownloader.startDownload(getAppInstance());
                            x5DownloadPending = true;
                        }
                    }

                    @Override
                    public void onCoreInitFinished() {

                    }
                });
                // Set right after the init request, not in the callback. A failed init is
                // therefore not requested again here, and recovery depends on the download started
                // above.
                x5InitDone = true;
            }

        }




        // These constants are overwritten at run time. Anything that read BaseBuildConfig earlier
        // in this method saw the previous values.
        BaseBuildConfig.BUILD_ENV = "prod";
        BaseBuildConfig.BUILD_TYPE = "release";
        BaseBuildConfig.DEBUG = false;
        BaseBuildConfig.FLAVOR = "prod";
        BaseBuildConfig.VERSION_CODE = 104;
        BaseBuildConfig.VERSION_NAME = "2.6.4";
        BaseBuildConfig.APPLICATION_ID = "com.uc.uwt";

        // When code elsewhere invokes this callback, LoginActivity opens with the flag true and
        // the supplied errorPass.
        LoginCallBack.callback = errorPass -> {
            LoginActivity.start(UApplication.this, true, errorPass);
        };

        // The check is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        initPushAndLogger();

        // Maps string names to classes so other modules can find screens and interceptors by name.
        // The names "AlarmReceiverOn" and "AlarmReceiverOff" point to this app's AlarmReceiver and
        // AlarmReceiver2, not to the clocking classes of the same names.
        Router.register("BridgeWebViewActivity", BridgeWebViewActivity.class);
        Router.register("BridgeMustReadWebViewActivity", BridgeMustReadWebViewActivity.class);
        Router.register("BridgeReadWebActivity", BridgeReadWebActivity.class);
        Router.register("WebBrowserActivity", WebBrowserActivity.class);
        Router.register("NetDotWebInterceptor", NetDotWebInterceptor.class);
        Router.register("ImageBrowserActivity", ImageBrowserActivity.class);
        Router.register("EtcActivity", EtcActivity.class);
        Router.register("ItDeskActivity", ItDeskActivity.class);
        Router.register("ItDeskActivity2", ItDeskActivity2.class);
        Router.register("FWActivity", FWActivity.class);
        Router.register("YMServiceActivity", YMServiceActivity.class);
        Router.register("MessageDetailActivity", MessageDetailActivity.class);
        Router.register("ClockingActivity", ClockingActivity.class);
        Router.register("VideoActivity", VideoActivity.class);
        Router.register("LoginActivity", LoginActivity.class);
        Router.register("MainActivity", MainActivity.class);
        Router.register("CollectionWebInterceptor", CollectionWebInterceptor.class);
        Router.register("LicenceManageActivity", LicenceManageActivity.class);
        Router.register("AlarmReceiverOn", AlarmReceiver.class);
        Router.register("AlarmReceiverOff", AlarmReceiver2.class);
        Router.register("AnnounceDetailActivity", AnnounceDetailActivity.class);
        Router.register("LicenceInfoActivity", LicenceInfoActivity.class);
        Router.register("FlashSaleActivity", FlashSaleActivity.class);
        Router.register("ScanQCodeActivity2", ScanQCodeActivity2.class);
        Router.register("VideoActivity", VideoActivity.class);
        Router.register("DayScheduleActivity", DayScheduleActivity.class);
        Router.register("ScheduleDetailActivity", ScheduleDetailActivity.class);
        Router.register("IssueDetailActivity2", IssueDetailActivity2.class);

        // A dynamic registration for connectivity broadcasts; NetworkReceiver updates the shared
        // network flags each time one arrives.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new NetworkReceiver(), intentFilter);
        appConfig = AppConfig.getInstance(this);
        com.sydenex.base.util.Log.openLogFile();


        disableDaemonFinalizeTimeout();

        // Shrinks Glide's bitmap pool to 40% of the size Glide computes by default.
        Glide.get(this).getBitmapPool().setSizeMultiplier(0.4f);

        initMiitDeviceId();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).getBitmapPool().clearMemory();
        Glide.get(this).clearMemory();
    }

    /**
     * Clears Glide's memory cache but leaves the bitmap pool as it is.
     */
    public void releaseResources() {
        Glide.get(this).clearMemory();
    }

    /**
     * Returns without a dialog when the message is null, when a dialog is already showing, when
     * the activity stack is empty, or when no stacked activity is in the foreground. A non-numeric
     * outloginTime throws NumberFormatException in Long.valueOf before the dialog is created.
     */
    private void showLoginConflictDialog(PushMessage pushMessage) {

        if (pushMessage == null) {
            return;
        }

        if (logoutDialog != null && logoutDialog.isShowing()) {
            return;
        }

        List<BaseActivity> activityStack = BaseActivity.getActivityStack();
        if (activityStack == null || activityStack.size() == 0) {
            return;
        }
        BaseActivity activity = null;
        // Walks from the newest activity to the oldest and takes the first one whose class name
        // matches the top activity of the foreground task.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            BaseActivity context = activityStack.get(i);
            if (isActivityOnTop(context, context.getClass().getName())) {
                activity = context;
                break;
            }
        }
        if (activity == null) {
            return;
        }
        final BaseActivity baseActivity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
        builder.setTitle("提示");
        builder.setMessage("您的账号于" + new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(Long.valueOf(pushMessage.getOutloginTime()))
                + "在" + pushMessage.getOutequipmentName() + "登录");
        // The dialog cannot be cancelled, so the user can only confirm. That finishes every
        // activity and opens LoginActivity from the one chosen above.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", (dialog, which) -> {

            dialog.dismiss();
            BaseActivity.finishAll();
            baseActivity.startActivity(new Intent(baseActivity, LoginActivity.class));

        });
        logoutDialog = builder.create();
        logoutDialog.show();
        // Runs as soon as the dialog shows, not on confirm. The LogoutEvent leads to closeSocket,
        // and SocketManager's connection is dropped as well.
        EventBus.getDefault().post(new BaseMessageEvent.LogoutEvent());
        SocketManager.Companion.getInstance().disconnect();

    }

    /**
     * On each connectivity broadcast, it recomputes availability, pushes it to BaseApplication and
     * NetStateManager, and posts a ResumeDownload event carrying the same flag.
     */
    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
            BaseApplication.setNetworkAvailable(networkAvailable);


            NetStateManager.getInstance().setNetworkEnable(networkAvailable);

            MessageEvent.ResumeDownload resumeDownload = new MessageEvent.ResumeDownload();
            resumeDownload.networkAvailable = networkAvailable;
            EventBus.getDefault().post(resumeDownload);
        }
    }

    /**
     * Compares activityName with the top activity of the first task returned by
     * getRunningTasks(1). A null or empty result gives false. On newer Android versions that call
     * lists only the caller's own tasks.
     */
    public static boolean isActivityOnTop(Context context, String activityName) {
        List<ActivityManager.RunningTaskInfo> info = ((ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        if (null != info && info.size() > 0) {
            return activityName.equals(info.get(0).topActivity.getClassName());
        }

        return false;
    }

    /**
     * Returns the shared handler and replaces its context with the given one each time. The
     * no-argument Handler constructor binds it to the looper of the thread that first creates it.
     */
    public static DemoHandler getDemoHandler(Context context) {
        if (demoHandler == null) {
            demoHandler = new DemoHandler(context);
        } else {
            demoHandler.context = context;
        }

        return demoHandler;
    }

    /**
     * Parses string messages into PushMessage and hands them, with a weak reference to the current
     * context, to PushHandler.
     */
    public static class DemoHandler extends Handler {
        private Context context;

        private DemoHandler(Context ctx) {
            this.context = ctx;
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a String or null; the cast sits outside the try block. Null or empty
            // text is ignored, and parse or handling exceptions are printed.
            String objMsg = (String) msg.obj;
            Log.d(TAG, "handleMessage ==>" + objMsg);

            if (!TextUtils.isEmpty(objMsg)) {
                PushMessage pushMessage;
                try {
                    Gson gson = new Gson();
                    pushMessage = gson.fromJson(objMsg, new TypeToken<PushMessage>() {
                    }.getType());
                    PushHandler.handlePushMessage(pushMessage, SPUtil.getInstance(), new WeakReference<>(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * True only when a running process has this pid and is named exactly as the package. A null
     * manager or process list gives false, which skips MiPush registration.
     */
    private boolean isMainProcess() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> procList = activityManager
                .getRunningAppProcesses();
        String mainName = getPackageName();
        int myPid = android.os.Process.myPid();
        if (procList != null) {
            for (ActivityManager.RunningAppProcessInfo info : procList) {
                if (info.pid == myPid && mainName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Schedules only when "key_alarm_switch" is "1". A null hour or minute keeps the current
     * value, and a parse failure keeps whatever fields were already set. For example, at 09:30
     * with a saved 8 and 30, 08:30:01 today is past, so the alarm moves to 08:30:01 tomorrow.
     */
    private void scheduleAlarmOn() {
        if (!"1".equalsIgnoreCase(new com.sydenex.base.comm.AppConfig(BaseApplication.getAppInstance()).getString("key_alarm_switch"))) {
            return;
        }
        if (mainHandler != null) {
            Calendar calendar = Calendar.getInstance();
            String h = com.sydenex.base.comm.AppConfig.getInstance().getString("key_hour_of_day");
            String m = com.sydenex.base.comm.AppConfig.getInstance().getString("key_minute");
            try {
                if (h != null) {
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(h));
                }
                if (m != null) {
                    calendar.set(Calendar.MINUTE, Integer.parseInt(m));
                }
                Log.d(TAG, "h=>" + h + ",m=>" + m);
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
            calendar.set(Calendar.SECOND, 1);
            calendar.set(Calendar.MILLISECOND, 0);
            // Adding one to DAY_OF_YEAR rolls into the next year on the last day, because Calendar
            // is lenient by default. With no saved hour or minute, the time is now with seconds
            // set to 1, usually already past, so the alarm lands on the same time tomorrow.
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
            }
            AlarmReceiverOn.scheduleAt(calendar);
        }
    }

    /**
     * Same as scheduleAlarmOn, but gated on "key_alarm_switch_off", with the "_off" hour and
     * minute keys, and handed to AlarmReceiverOff.
     */
    private void scheduleAlarmOff() {
        if (!"1".equalsIgnoreCase(new com.sydenex.base.comm.AppConfig(BaseApplication.getAppInstance()).getString("key_alarm_switch_off"))) {
            return;
        }
        if (mainHandler != null) {
            Calendar calendar = Calendar.getInstance();
            String h = com.sydenex.base.comm.AppConfig.getInstance().getString("key_hour_of_day_off");
            String m = com.sydenex.base.comm.AppConfig.getInstance().getString("key_minute_off");
            try {
                if (h != null) {
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(h));
                }
                if (m != null) {
                    calendar.set(Calendar.MINUTE, Integer.parseInt(m));
                }
                Log.d(TAG, "h=>" + h + ",m=>" + m);
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
            calendar.set(Calendar.SECOND, 1);
            calendar.set(Calendar.MILLISECOND, 0);
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
            }

            AlarmReceiverOff.scheduleAt(calendar);
        }
    }
}
