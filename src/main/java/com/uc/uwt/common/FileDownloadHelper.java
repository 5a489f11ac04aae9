/*
 * Downloads a file for an activity in stages. checkPermissionAndDownload first makes sure storage
 * permission is granted. startHttpDownload then sends an OkHttp request only to learn the content
 * length, and bindDownloadService binds DownloadService and hands it the URL, file name and
 * length. Progress and results go out as local broadcasts on broadcastAction with an int progress
 * extra: -100 marks each failure and 100 arrives with the file path in filePath. The static
 * downloadProgress is shared by all instances. While it is nonzero, a second download is refused;
 * success or error resets it to 0.
 */
package com.uc.uwt.common;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.uc.uwt.service.DownloadService;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class FileDownloadHelper {
    /**
     * Receivers listen for this action through LocalBroadcastManager. It is a public non-final
     * static, so reassigning it changes the action of every later broadcast.
     */
    public static String broadcastAction = "broadcast_download_progress";
    private final Context appContext;
    private final BaseActivity activity;
    private final Handler handler;
    private ServiceConnection serviceConnection;
    /**
     * Static, so it holds the last reported percentage across all helper instances;
     * bindDownloadService treats 0 as no download running.
     */
    private static int downloadProgress;

    public FileDownloadHelper(BaseActivity activity) {
        appContext = BaseApplication.getAppInstance();
        this.activity = activity;
        // Bound to the looper of the constructing thread, which receives the bind step from the
        // OkHttp callback thread. The helper must therefore be created on a thread that has a
        // looper, such as the main thread.
        handler = new Handler();
    }


    /**
     * A null or empty URL returns quietly, with no broadcast.
     */
    private void startHttpDownload(String url, String filename) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The length probe carries a referer header set to the app domain. An invalid URL makes
        // Request.Builder throw here, outside the try, so the exception reaches the caller.
        Request request = new Request.Builder().url(url).header("referer", AppConfig.getAppDomain()).build();
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // A new client is built for each call. enqueue runs the request asynchronously, and
            // its callbacks arrive on an OkHttp worker thread.
            OkHttpClient client = builder.build();

            // first request only reads the total length of the file
            client
                    .newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Network failure here is logged and reported with a -100 broadcast.
                            Log.logError("wym", "获取文件总长度错误");
                            e.printStackTrace();
                            Intent intent = new Intent(broadcastAction);
                            intent.putExtra("progress", -100);
                            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                        }

                        @Override
                        public void onResponse(@NotNull Call call, @NotNull Response response) {
                            // A non-success HTTP status is reported as failure before the body is
                            // touched.
                            if (!response.isSuccessful()) {
                                Intent intent = new Intent(broadcastAction);
                                intent.putExtra("progress", -100);
                                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                                response.close();
                                return;
                            }
                            if (response.body() == null) {
                                Intent intent = new Intent(broadcastAction);
                                intent.putExtra("progress", -100);
                                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);

                                response.close();
                                return;
                            }
                            // contentLength is -1 when the server sends no length. The check below
                            // treats that the same as 0, as a failure.
                            long total = response.body().contentLength();
                            // Only the length is needed, so the body is closed without being read.
                            response.close();

                            Log.logError("wym", "contentLength->" + total);

                            if (total <= 0) {
                                Intent intent = new Intent(broadcastAction);
                                intent.putExtra("progress", -100);
                                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                                response.close();
                                return;
                            }
                            // Posted to the handler so the service is bound on the handler's
                            // thread rather than the OkHttp worker thread.
                            handler.post(() -> {
                                bindDownloadService(url, total, filename);
                            });

                        }
                    });
        } catch (Exception e) {
            // Only exceptions from building the client or enqueuing land here. They are printed,
            // and no broadcast is sent.
            e.printStackTrace();
        }
    }

    /**
     * From API 23 on, if write-storage permission is missing, it asks for write and read storage
     * with a settings tip dialog and starts only after they are granted; a denial does nothing.
     * Older versions, and cases where permission is already granted, start at once.
     */
    public void checkPermissionAndDownload(String url, String filename) {
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = PermissionsUtil.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // 没有申请过权限，申请之
            if (!hasPermission) {
                PermissionsUtil.TipInfo tipInfo = new PermissionsUtil.TipInfo("帮助", "当前应用缺少必要权限。\n \n 请点击 \"设置\"-\"权限\"-打开存储权限。", "取消", "设置");
                PermissionsUtil.requestPermission(activity, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        startHttpDownload(url, filename);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                    }
                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, true, tipInfo);
            } else {
                // 有权限了，去放肆吧。
                startHttpDownload(url, filename);
            }
        } else {
            startHttpDownload(url, filename);
        }
    }

    private void bindDownloadService(String url, long total, String filename) {
        // Allows one download at a time: a nonzero shared progress shows a toast instead of
        // binding again.
        if (downloadProgress == 0) {
            serviceConnection = new ServiceConnection() {
                // The binder is cast to DownloadService.DownloadBinder, so the service's binder
                // must be of that type. downloadApk receives the URL, this callback, the file
                // name, the probed total length and a null last argument.
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {

                    ((DownloadService.DownloadBinder) service)
                            .getService()
                            .downloadApk(url, new DownloadService.DownloadCallback() {
                                @Override
                                public void onStart() {
                                    Toast.makeText(appContext, "开始下载", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onProgress(int progress) {
                                    downloadProgress = progress;

                                    com.sydenex.base.util.Log.logError("TAG", "progress->" + progress);
                                    // 100 is not broadcast here because onSuccess sends it
                                    // together with the file path, so receivers see 100 only once
                                    // the file exists.
                                    if (progress != 100) {
                                        Intent intent = new Intent(broadcastAction);
                                        intent.putExtra("progress", progress);
                                        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                                    }
                                }

                                @Override
                                public void onSuccess(File file) {
                                    String path = file.getAbsolutePath();

                                    com.sydenex.base.util.Log.logError("TAG", "onComplete->" + file);
                                    com.sydenex.base.util.Log.logError("TAG", "onComplete->" + path);
                                    Intent intent = new Intent(broadcastAction);
                                    intent.putExtra("filePath", path);
                                    intent.putExtra("progress", 100);
                                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);

                                    serviceConnection = null;
                                    // Resetting to 0 lets the next call bind and start a new
                                    // download.
                                    downloadProgress = 0;
                                }

                                @Override
                                public void onError(String error) {
                                    // An error is reported as -100, the same value as the
                                    // length-probe failures, so receivers cannot tell the two
                                    // apart.
                                    downloadProgress = 0;
                                    serviceConnection = null;
                                    Intent intent = new Intent(broadcastAction);
                                    intent.putExtra("progress", -100);
                                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                                }
                            }, filename, total, null);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };

            Intent mIntent = new Intent(appContext, DownloadService.class);
            // Binds through the application context. BIND_AUTO_CREATE creates the service if it is
            // not already running.
            BaseApplication.getAppInstance().bindService(mIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            // 正在下载中
            Toast.makeText(appContext, "正在下载中...", Toast.LENGTH_SHORT).show();
        }
    }

    public void release() {

    }
}
