/*
 * Downloads a file over HTTP with OkHttp into a fixed folder on external storage, resuming from a
 * byte offset saved under a per-user key. A client binds, gets this instance through
 * DownloadBinder and calls downloadApk with a callback. The OkHttp thread reports through numbered
 * messages to the Handler, which runs the callback, saves the offset, and stops the service on
 * error (1) or success (3). getDownloadFile and the Handler share the saved offset: the first
 * resets it to "0" for a new file, the second advances it as progress rises.
 */
package com.uc.uwt.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.util.Log;
import com.sydenex.base.util.SPUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadService extends Service {

    /**
     * Returned from onBind; its getService hands the bound client this service instance.
     */
    private final DownloadBinder binder = new DownloadBinder();
    /**
     * Assigned at the start of downloadApk; the Handler calls it without a null check, so messages
     * must only be posted after that assignment.
     */
    private DownloadCallback callback;
    /**
     * Highest whole percent already posted; reset per download so a progress message goes out only
     * when the integer percent rises, which is at most about 100 messages.
     */
    private float downloadedPercent = 0;
    private SPUtil spUtil;
    /**
     * Built once at construction from the user id, so each user keeps a separate resume offset,
     * stored as the decimal text of a byte count.
     */
    private final String progressKey = "key_download_p_" + DeviceInfo.userId;
    private final String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "UCT" + File.separator;

    private class ProgressInfo {
        int progress;
        long downloaded;
    }

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the service, so messages
     * posted from OkHttp's thread run the callback there.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {

                case 0:
                    callback.onStart();
                    break;

                case 1:
                    callback.onError((String) message.obj);
                    stopSelf();
                    break;

                case 2:
                    ProgressInfo progressInfo = (ProgressInfo) message.obj;
                    callback.onProgress(progressInfo.progress);
                    // The offset is saved only when the percent rises, so it can lag behind the
                    // bytes written; on resume those bytes are requested again and overwritten at
                    // the same position.
                    spUtil.putString(progressKey, String.valueOf(progressInfo.downloaded));
                    break;

                case 3:
                    callback.onSuccess((File) message.obj);
                    stopSelf();
                    break;
            }

            // Returning false also lets Handler's own handleMessage run, which is the default
            // no-op here.
            return false;
        }
    });

    public interface DownloadCallback {
        void onStart();

        void onProgress(int progress);

        void onSuccess(File file);

        void onError(String e);
    }

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        Log.logError("downApk", "bindService->");
        return super.bindService(service, conn, flags);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        Log.logError("downApk", "unbindService->");
        super.unbindService(conn);
    }

    /**
     * Reuses a file changed within the last two hours, keeping its saved offset; otherwise it
     * deletes the file, creates it empty and resets the offset to "0". Returns null if creation
     * throws.
     */
    private File getDownloadFile(String apkName) {

        if (spUtil == null)
            spUtil = SPUtil.getInstance();

        File file;
        File dir = new File(downloadDir);
        if (!dir.exists()) {
            // mkdir creates only the last folder level, so the storage root must already exist.
            dir.mkdir();
        }

        file = new File(downloadDir, apkName);

        if (file.exists()) {
            // 判断文件修改时间，如果超过2个小时，删除文件
            long lastTime = file.lastModified();
            // 1000*60*60*2 = 7,200,000 ms, which fits in an int; a file touched 3 hours ago
            // (10,800,000 ms) is deleted.
            if ((System.currentTimeMillis() - lastTime) > 1000 * 60 * 60 * 2) {
                file.delete();
            } else {
                // The offset stored earlier stays valid for this file and is read next by
                // downloadApk.
                return file;
            }
        }

        try {
            file.createNewFile();

            // 上次下载进度置为0
            spUtil.putString(progressKey, "0");

        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }

        return file;
    }

    /**
     * Only stops the service; downloadApk passes the error text to the callback itself right after
     * calling this.
     */
    private void stopDownload(String error) {
        stopSelf();
    }

    /**
     * 下载apk
     *
     * @param url  下载链接
     * @param call 下载回调函数
     */
    public Call downloadApk(String url, DownloadCallback call, String filePath, long totalSize) {
        // Appends ".apk" to the file name.
        return downloadApk(url, call, filePath, totalSize, ".apk");
    }

    /**
     * Returns the OkHttp Call so the caller can cancel it, or null when the URL is empty, the file
     * is already complete, or the file cannot be opened. A null postfix uses filePath unchanged as
     * the name.
     */
    public Call downloadApk(String url, DownloadCallback call, String filePath, long totalSize, String postfix) {
        callback = call;
        downloadedPercent = 0;

        if (spUtil == null)
            spUtil = SPUtil.getInstance();

        if (!TextUtils.isEmpty(url)) {

            // The name is filePath plus postfix, e.g. "app" and ".apk" give downloadDir/app.apk.
            File file = getDownloadFile(filePath + (postfix == null ? "" : postfix));

            // 获取sp 中保存的下载进度
            final String sProgress = spUtil.getString(progressKey);

            // A missing or empty stored value counts as offset 0.
            long reed = TextUtils.isEmpty(sProgress) ? 0 : Long.parseLong(sProgress);

            // 已经下载完，跳过
            if (reed == totalSize) {
                // No request is made in this path and onStart is not sent; progress 100 and then
                // success go through the Handler, and success stops the service.
                ProgressInfo progressInfo = new ProgressInfo();

                Message message = Message.obtain();
                message.what = 2;
                message.obj = progressInfo;
                progressInfo.downloaded = totalSize;
                progressInfo.progress = 100;

                handler.sendMessage(message);

                Message message3 = Message.obtain();
                message3.obj = file;
                message3.what = 3;
                handler.sendMessage(message3);
                return null;
            }

            // 设置文件的长度
            RandomAccessFile randomAccessFile;
            try {
                randomAccessFile = new RandomAccessFile(file, "rwd");
                // Pre-sizes the file to totalSize, so an empty new file becomes full length and
                // seek(reed) lands inside it.
                randomAccessFile.setLength(totalSize);

                // 移动到上次已下载的位置
                randomAccessFile.seek(reed);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            Log.logError("downApk", "file length->" + reed + ",KEY_DOWNLOAD_P->" + progressKey + " " + totalSize);

            // onStart is posted before the request is queued, so it reaches the callback ahead of
            // any progress.
            handler.sendEmptyMessage(0);

            // 接着上次下载的位置继续下载
            final Request request = new Request.Builder().url(url)
                    .header("RANGE", "bytes=" + reed + "-")  // 断点续传,设置断点位置
                    .build();

            final Call dlCall = new OkHttpClient.Builder()
                    .build()
                    .newCall(request);

            // enqueue runs the request on an OkHttp background thread, so results are only passed
            // back through the Handler.
            dlCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = e.getMessage();
                    handler.sendMessage(message);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.body() == null) {
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = "下载错误";
                        handler.sendMessage(message);
                        return;
                    }

                    if (!response.isSuccessful()) {
                        response.close();
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = "下载错误";
                        handler.sendMessage(message);
                        return;
                    }

                    byte[] buffer = new byte[1024];
                    InputStream inputStream = null;

                    try {
                        inputStream = response.body().byteStream();

                        // Status 206 means the server honoured the range, so writing continues at
                        // the offset; any other success code (e.g. 200) carries the whole body, so
                        // writing restarts at 0.
                        long rLen = response.code() == 206 ? reed : 0;
                        randomAccessFile.seek(rLen);
                        int readLen;

                        ProgressInfo progressInfo = new ProgressInfo();

                        while ((readLen = inputStream.read(buffer)) != -1) {
                            randomAccessFile.write(buffer, 0, readLen);
                            rLen += readLen;

                            // 变比 * 100
                            int progress = (int) (rLen * 1.0f / (totalSize) * 100);

                            progressInfo.progress = progress;
                            progressInfo.downloaded = rLen;

                            // The same ProgressInfo object is reused for every message, so the
                            // Handler reads whatever values it holds when the message is handled.
                            if (progress > downloadedPercent) {
                                Message message = Message.obtain();
                                message.what = 2;
                                message.obj = progressInfo;
                                handler.sendMessage(message);
                                downloadedPercent = progress;
                            }
                        }

                        Log.logError("downApk", "onResponse-> " + "message.what = 3");

                        Message message = Message.obtain();
                        message.what = 3;
                        // Closed before success is posted, so the whole file is written when
                        // onSuccess runs.
                        randomAccessFile.close();
                        message.obj = file;
                        handler.sendMessage(message);

                    } catch (Exception e) {
                        e.printStackTrace();

                        // Any read, write or seek failure ends with the same generic error
                        // message.
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = "下载错误";
                        handler.sendMessage(message);

                    } finally {
                        // The stream is closed on both the success and the failure path.
                        try {
                            if (inputStream != null)
                                inputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            return dlCall;
        }
        // With an empty URL the error goes straight to the callback on the calling thread, not
        // through the Handler.
        stopDownload("下载路径错误");
        call.onError("下载路径错误");
        return null;
    }

}
