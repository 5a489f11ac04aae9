/*
 * Downloads an update APK through a bound DownloadService and then opens the system installer,
 * asking for storage and unknown-sources install permission on the way. downloadApk checks storage
 * permission, startDownload remembers the URL and file name, and startDownloadRequest probes the
 * URL for its content length before bindDownloadService binds the service on the handler's thread.
 * Progress goes out over EventBus, and the static downloadProgress together with
 * downloadConnection marks whether a download is running; both are reset on success, on error and
 * before installing. A finished file is kept in downloadedApk so installDownloadedApk and
 * resumeInstall can retry the install later. The constructor registers with EventBus, so
 * unregisterFromBus must be called when the owning activity goes away.
 */
package com.uc.uwt.common;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.uc.uwt.dialog.RequestPermissionResultDialog;
import com.uc.uwt.service.DownloadService;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.manager.NetStateManager;
import com.sydenex.base.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class VersionDownloadHelper {
    /**
     * Bound to the Looper of the thread that built the helper; posting to it moves work out of the
     * OkHttp callback thread, where the service bind and toasts would otherwise run.
     */
    final Handler handler;
    private RequestPermissionResultDialog permissionDialog;
    private final BaseActivity activity;
    private final RxPermissions rxPermissions;
    /**
     * Application context used for toasts, binding, FileProvider and starting the installer, so
     * these don't depend on the activity still being alive.
     */
    private final Context appContext=BaseApplication.getAppInstance();
    private ServiceConnection downloadConnection;
    private File downloadedApk;

    /**
     * Kept by startDownload so onResume can restart the same download after the network comes
     * back.
     */
    private String apkUrl;
    private String apkFileName;
    /**
     * Static, so it is shared by every helper instance; 0 means idle, and any other value makes
     * bindDownloadService refuse a new bind (e.g. 40 shows the in-progress toast instead).
     */
    static int downloadProgress=0;
    /**
     * Must run on a thread with a Looper, because new Handler() takes the current thread's Looper.
     */
    public VersionDownloadHelper(BaseActivity activity) {
        this.activity = activity;
        EventBus.getDefault().register(this);
        rxPermissions = new RxPermissions(activity);
        handler = new Handler();
    }

    /**
     * Runs on the main thread for ResumeDownload events; it does nothing unless a download was
     * started before and the event reports the network as available.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResume(MessageEvent.ResumeDownload resumeDownload){
        if (!TextUtils.isEmpty(apkUrl)&&resumeDownload.networkAvailable){
            startDownload(apkUrl,apkFileName);
        }
    }

    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Sends a GET only to read the body's content length, closes the response without reading the
     * body, and binds the service only for a positive length. A new OkHttpClient is built for
     * every call; unsuccessful responses end without any message.
     */
    private void startDownloadRequest(final String url, final String fileName) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        try {
            new OkHttpClient.Builder().build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(response!=null&&response.isSuccessful()){
                        ResponseBody body = response.body();
                        // OkHttp reports -1 when the length is unknown, and the check below drops
                        // that case as well as 0.
                        final long contentLength = body.contentLength();
                        response.close();
                        Log.logError("TAG","contentLength->"+contentLength);
                        if(contentLength>0){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A null connection means nothing is bound, so progress is
                                    // reset to 0 and the bind goes ahead; with a connection
                                    // present the current progress is kept, and a value above 0
                                    // yields only the in-progress toast.
                                    if (downloadConnection == null) {
                                        downloadProgress = 0;
                                    }
                                    bindDownloadService(url,contentLength,fileName);
                                }
                            });
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The fields are stored before the request, so a later ResumeDownload event can retry even if
     * this request fails.
     */
    private void startDownload(String url, String fileName) {
        apkUrl = url;
        apkFileName = fileName;
        startDownloadRequest(url,fileName);
    }

    /**
     * Re-checks the unknown-sources permission on Android 8.0 and later, for when the user returns
     * from settings; it installs only when the permission is now granted and an APK was saved.
     * Below 8.0 it does nothing.
     */
    public void resumeInstall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity.getPackageManager().canRequestPackageInstalls()&&downloadedApk!=null) {
                dismissPermissionDialog();
                launchInstaller(downloadedApk);
            }
        }
    }

    /**
     * On API 23 and later (above LOLLIPOP_MR1) without write-storage permission, it asks for read
     * and write storage with a tip dialog; granting starts the download. Otherwise the download
     * starts at once.
     */
    public void downloadApk(final String url, final String fileName) {
        Log.logError("downApk","downApk->");
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1&&!PermissionsUtil.hasPermission(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})){
            PermissionsUtil.TipInfo t = new PermissionsUtil.TipInfo("帮助","当前应用缺少必要权限。\n \n 请点击 \"设置\"-\"权限\"-打开存储权限。","取消","设置");
            PermissionsUtil.requestPermission(activity, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    startDownload(url,fileName);
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                    // Refusing storage closes every activity, so the app does not continue without
                    // it.
                    BaseActivity.finishAll();
                }
            },new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},true,t);
        }else {
            startDownload(url,fileName);
        }
    }

    // —— 安装包成功后，在“执行安装”前检查/申请权限 ——
    private void installWithPermission(final File file) {
        // From Android 8.0, installing needs this app's unknown-sources permission: if it is
        // allowed the install starts, otherwise REQUEST_INSTALL_PACKAGES is requested through
        // RxPermissions, and a refusal shows a dialog that leads to the system setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (activity.getPackageManager().canRequestPackageInstalls()) {
                launchInstaller(file);
            } else {
                rxPermissions.request(Manifest.permission.REQUEST_INSTALL_PACKAGES).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            launchInstaller(file);
                        } else {
                            // Kept in a field so resumeInstall can dismiss it once the permission
                            // has been granted.
                            permissionDialog = new RequestPermissionResultDialog(activity,"未授权安装权限！点击确定设置“壹速通”安装应用权限",true) {
                                @Override public void onConfirmed() {
                                    Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                                    Intent intent = null;
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                                    }
                                    // Started for result with request code 103 so the activity can
                                    // tell this return apart; resumeInstall can then re-check the
                                    // permission.
                                    activity.startActivityForResult(intent, 103);
                                }
                            };
                            permissionDialog.show();
                        }
                    }
                });
            }
        } else {
            // 8.0 以下无此特殊权限，直接跳转安装
            launchInstaller(file);
        }
    }

    // —— 真正触发系统安装Intent ——
    private void launchInstaller(File file) {
                // Resets progress, then builds the ACTION_VIEW install intent; any exception is
                // printed and the install silently does not start.
                try {
                    downloadProgress = 0;
                    // The authority is the package name plus ".fileProvider", which has to match
                    // the FileProvider declared for this app.
                    String file_paths = this.appContext.getPackageName() + ".fileProvider";
                    Uri uri = FileProvider.getUriForFile(this.appContext, file_paths, file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK is required because the activity is started from the application
                    // context, not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    appContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
        }
    }

    /**
     * 绑定下载服务
     */
    final void bindDownloadService(final String url,final long contentLength,final String fileName) {
        // Binds only while downloadProgress is 0; any other value means a download is reporting
        // progress.
        if (downloadProgress == 0) {
            // Stored in the field that startDownloadRequest checks to decide whether to reset
            // progress.
            downloadConnection=new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    DownloadService downloadService = ((DownloadService.DownloadBinder) service).getService();
                    // One event object is reused and posted again for every update, so subscribers
                    // see the same instance with a changed value.
                    final MessageEvent.DownloadProgress progress = new MessageEvent.DownloadProgress();
                    downloadService.downloadApk(url, new DownloadService.DownloadCallback() {
                        @Override
                        public void onStart() {
                            Log.logError("downApk","onPrepare->");
                            Toast.makeText(appContext,"开始下载",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onProgress(int progress1) {
                            // Updating the static value makes further bind attempts show the
                            // in-progress toast until success or error resets it.
                            downloadProgress = progress1;
                            progress.progress = progress1;
                            EventBus.getDefault().post(progress);
                        }

                        @Override
                        public void onSuccess(File file) {
                            // If this helper already holds a downloaded APK, the new file is not
                            // installed; only the download state is cleared.
                            if (downloadedApk != null) {
                                downloadConnection = null;
                                downloadProgress = 0;
                                return;
                            }
                            downloadedApk=file;
                            installWithPermission(file);
                            // Cleared after the install request so a later download can bind
                            // again.
                            downloadConnection = null;
                            downloadProgress = 0;
                        }

                        @Override
                        public void onError(String msg) {
                            Log.logError("downApk", "onFail->");
                            downloadProgress = 0;
                            downloadConnection=null;
                            // The message depends on the current network state: a plain failure
                            // when the network is up, a try-later hint when it is down.
                            Toast.makeText(appContext, NetStateManager.getInstance().isNetworkEnable()?"下载失败":"您的网络不太给力，请稍后重试",Toast.LENGTH_LONG).show();
                        }
                    },fileName,contentLength);

                }

                @Override
                public void onServiceDisconnected(ComponentName arg0) {
                }
            };
            Intent intent = new Intent(appContext, DownloadService.class);
            // BIND_AUTO_CREATE creates the service if it isn't running; the download starts in
            // onServiceConnected.
            BaseApplication.getAppInstance().bindService(intent, downloadConnection, Context.BIND_AUTO_CREATE);

        } else {
            Toast.makeText(appContext, "正在下载中...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reinstalls the saved file; nothing happens if no download has finished on this helper.
     */
    public void installDownloadedApk() {
        if(downloadedApk != null)
        {
            installWithPermission(downloadedApk);
        }
    }

    /**
     * Undoes the constructor's registration.
     */
    public void unregisterFromBus() {
        EventBus.getDefault().unregister(this);
    }

}
