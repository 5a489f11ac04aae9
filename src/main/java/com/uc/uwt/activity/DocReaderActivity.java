/*
 * Shows a remote document in an embedded TbsReaderView after caching it in app-private storage.
 * onCreate reads the "path" and "title" extras, loads a URL-to-length map from AppConfig and, once
 * storage permissions are held, calls downloadDocument. That method opens the cached copy when its
 * size matches the recorded length; otherwise it fetches the URL with OkHttp and writes it through
 * saveResponseBody on a worker thread. openDocument hands the file to the reader, and when the
 * type cannot be pre-opened it waits for the X5 core or offers a plugin update that restarts the
 * app. The destroyed flag, set in onDestroy, halts background work.
 */
package com.uc.uwt.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.TbsReaderView;
import com.uc.uwt.R;
import com.uc.uwt.UApplication;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.comm.FileUtil;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.base.util.MD5;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文档阅读器 activity
 */
public class DocReaderActivity extends BaseActivity {

    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    @BindView(R.id.rl_container2)
    RelativeLayout rl_container2;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Document URL from the "path" extra. It is both the download address and the key for the
     * cache file name and the length map.
     */
    private String sourceUrl;
    private String docTitle;
    /**
     * Cache file for the current URL, named from the MD5 of sourceUrl plus its extension.
     * downloadDocument sets it, saveResponseBody sets it again, and openDocument reads it.
     */
    private File localFile;
    private String cacheDir;
    /**
     * URL-to-byte-count map persisted as JSON under "fileLengthMap". Insertion order makes its
     * first entry the oldest cached file.
     */
    private LinkedHashMap<String, String> fileLengthMap;
    /**
     * Recorded length for sourceUrl. It stays 0 when the map has no parsable entry.
     */
    private long fileLength = 0;
    /**
     * Set in onDestroy and read by the download thread and posted runnables so they stop once the
     * activity is gone.
     */
    private boolean destroyed;
    /**
     * Counts failed network attempts across the retries started from onFailure.
     */
    private int failureCount;
    private String tempFilePath;

    TbsReaderView tbsReaderView;

    private void openDocument() {
        String tbsReaderTemp = Environment.getExternalStorageDirectory() + "/TbsReaderTemp";
        File bsReaderTemp = new File(tbsReaderTemp);

        if (!bsReaderTemp.exists()) {
            bsReaderTemp.mkdir();
        }

        // readerParams is kept as a field because promptUpdateOrOpen reuses it, so openDocument
        // must run before that method.
        readerParams = new Bundle();
        readerParams.putString("filePath", localFile.toString());
        readerParams.putString("tempPath", Environment.getExternalStorageDirectory() + "/TbsReaderTemp");
        try {
            // preOpen with the extension asks the reader whether it can show this type, and
            // openFile is called only when it can.
            boolean preOpen = tbsReaderView.preOpen(getFileExtension(localFile.toString()), false);
            if (preOpen) {
                tbsReaderView.openFile(readerParams);
            } else {
                // While the X5 core is still loading, the prompt is deferred and
                // pluginCheckRunnable starts polling after 2 seconds.
                if (!UApplication.getInstance().isX5Ready()) {
                    showProgress();
                    root.postDelayed(pluginCheckRunnable, 2000);
                } else {
                    promptUpdateOrOpen();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void promptUpdateOrOpen() {
        // Retries preOpen and opens the file on success. Otherwise it logs an analytics event with
        // the device version and model, then shows a non-cancelable dialog whose update choice
        // resets the reader plugin and restarts the app.
        boolean preOpen = tbsReaderView.preOpen(getFileExtension(localFile.toString()), false);
        Log.d(activityName, "preOpen");
        if (preOpen) {
            tbsReaderView.openFile(readerParams);
            Log.d(activityName, "openFile");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("version", DeviceInfo.version);
            map.put("model", DeviceInfo.model);
            MobclickAgent.onEvent(this, "tbsReaderView", map);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setCancelable(false);
            builder.setMessage("文件预览插件版本过低，需要更新重启");
            builder.setNegativeButton("取消", (dialog, which) -> {
            });
            builder.setPositiveButton("更新", (dialog, which) -> {
                // On Android N and later, and only while the "onInstall" setting is empty, the
                // app_tbs and shared_prefs folders under the data directory are deleted before the
                // restart.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (TextUtils.isEmpty(AppConfig.getInstance().getStringOrDefault("onInstall", ""))) {
                        String delDir = getDataDir().getAbsolutePath() + "/app_tbs";
                        FileUtil.deleteDirectory(delDir);
                        String delDirSp = getDataDir().getAbsolutePath() + "/shared_prefs";
                        FileUtil.deleteDirectory(delDirSp);
                        android.util.Log.e("BaseApplication", "delDir=" + delDirSp);
                    }
                }
                // The launch intent is wrapped in a one-shot PendingIntent so the alarm below
                // relaunches the app once.
                Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
                //退出程序
                AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // Records the "onReset" marker in AppConfig before the process ends.
                AppConfig.getInstance().putString("onReset", "onReset");
                if (mgr != null) {
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
                }
                // Killing the process ends the app, and the alarm set one second ahead starts it
                // again. If AlarmManager is unavailable, no restart is scheduled.
                Process.killProcess(Process.myPid());
            });

            builder.show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_reader);
        ButterKnife.bind(this);
        adjustStatusBarPadding(R.id.status_height);

        // Either extra may be absent. An empty title leaves the layout's own text in place.
        sourceUrl = getIntent().getStringExtra("path");
        docTitle = getIntent().getStringExtra("title");

        Handler handler = new Handler();

        if (!TextUtils.isEmpty(docTitle))
            tv_title.setText(docTitle);

        tbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
            }
        });

        // With nothing stored, fromJson on a null string returns null, so an empty map is used
        // instead.
        fileLengthMap = new Gson().fromJson(AppConfig.getInstance().getString("fileLengthMap"), new TypeToken<LinkedHashMap<String, String>>() {
        }.getType());
        if (fileLengthMap == null) {
            fileLengthMap = new LinkedHashMap<>();
        }
        String s = fileLengthMap.get(sourceUrl);
        try {
            // parseLong throws when the URL has no entry (null) or a non-numeric one, and the
            // catch leaves fileLength at 0.
            fileLength = Long.parseLong(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The reader view fills rl_container.
        rl_container.addView(tbsReaderView, layoutParams);

        // Cache files live in an "uct" folder under the app's internal files directory. The
        // trailing separator lets file names be appended directly.
        cacheDir = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "uct" + File.separator;

        String perm1 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String perm2 = Manifest.permission.READ_EXTERNAL_STORAGE;

        // Without both storage permissions, a request is shown with a settings tip. Denial closes
        // the activity; a grant starts the download, the same call made directly when permissions
        // are already held.
        if (!PermissionsUtil.hasPermission(this, perm1, perm2)) {
            PermissionsUtil.TipInfo tipInfo = new PermissionsUtil.TipInfo("帮助", "当前应用缺少必要权限。\n \n 请点击 \"设置\"-\"权限\"-打开存储权限。", "取消", "设置");
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionDenied(@NonNull String[] perm) {
                    finish();
                }

                @Override
                public void permissionGranted(@NonNull String[] perm) {
                    downloadDocument(fileLength, sourceUrl);
                }
            }, new String[]{perm1, perm2}, true, tipInfo);
        } else {
            downloadDocument(fileLength, sourceUrl);
        }

        CommonUtils.setupContainer(rl_container2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reader and raises destroyed so the download loop and pending runnables bail
        // out.
        tbsReaderView.onStop();
        destroyed = true;

        // Removes the temporary file when a path has been recorded.
        if(!TextUtils.isEmpty(tempFilePath)){
            File file = new File(tempFilePath);
            if(file.exists())
                file.delete();
        }
    }

    @OnClick(R.id.ll_back)
    public void onBack(View view) {
        finish();
    }

    private Bundle readerParams;
    /**
     * Polls until the X5 core is ready. After the first 2-second delay it reposts at most 5 times,
     * 1 second apart, so the prompt comes after roughly 7 seconds at worst.
     */
    private final Runnable pluginCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (destroyed)
                return;
            // Example: retryCount values 0 to 4 each repost and increment. At 5, or as soon as the
            // core is ready, the loading view is dismissed and promptUpdateOrOpen decides.
            if (!UApplication.getInstance().isX5Ready() && retryCount < 5) {
                root.postDelayed(this, 1000);
                retryCount++;
            } else {
                dismissLoading();
                promptUpdateOrOpen();
            }
        }
    };

    private int retryCount;

    /**
     * 获取文件扩展名
     */
    private String getFileExtension(String fileName) {
        // Takes the text after the last dot, so "files/report.pdf" gives "pdf". A null, empty or
        // dotless name gives "".
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex > -1) {
            return fileName.substring(dotIndex + 1);
        }
        return "";
    }

    // 本地缓存文件大小一致时直接打开，否则从url下载后再打开
    private void downloadDocument(long length, String url) {
        // The cache name comes from sourceUrl's MD5 and extension, so the same document always
        // maps to the same file.
        localFile = new File(cacheDir + MD5.encode(sourceUrl) + "." + getFileExtension(sourceUrl));
        // A cache hit needs an existing file whose size equals the recorded length. Anything else
        // goes to the network.
        if (localFile.exists() && localFile.length() == length) {
            openDocument();
        } else {
            // The referer header carries AppConfig.getAppDomain().
            final Request request = new Request.Builder()
                    .url(url)
                    .header("referer", AppConfig.getAppDomain())
                    .build();

            try {
                showProgress();
                // A new client with a 10-second connect timeout is built for each attempt.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .build();

                okHttpClient.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // Each failure calls downloadDocument again on the UI thread. The fourth
                        // failure instead shows a toast and hides the progress, so at most four
                        // attempts are made.
                        failureCount++;
                        if (failureCount >= 4) {
                            showToast("网络异常");
                            runOnUiThread(() -> dismissLoading());
                        } else {
                            runOnUiThread(() -> downloadDocument(length, url));
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                        // isSuccessful covers 2xx codes. The body is copied on a separate thread
                        // so the callback returns while the file is written.
                        if (response.isSuccessful()) {
                            Log.d(activityName, "server contacted and has file");

                            new Thread() {
                                @Override
                                public void run() {

                                    boolean writtenToDisk = saveResponseBody(response.body());

                                    // The response is closed after the copy whatever its result,
                                    // and nothing is posted once the activity is destroyed.
                                    response.close();
                                    if (destroyed)
                                        return;

                                    Log.d(activityName, "file download was a success? " + writtenToDisk + "," + localFile.getAbsolutePath());
                                    runOnUiThread(() -> {
                                        // On success the loading view is hidden and the cached
                                        // file opens. A failed write shows an error and closes the
                                        // activity.
                                        if (writtenToDisk) {
                                            dismissLoading();
                                            openDocument();
                                        } else {
                                            dismissLoading();
                                            showToast("打开文档出错了");
                                            finish();
                                        }
                                    });

                                }
                            }.start();

                        } else {
                            Log.d(activityName, "server contact failed");
                            // A non-2xx status hides the progress, shows an error and closes the
                            // activity.
                            runOnUiThread(() -> dismissLoading());
                            showToast("打开文档出错了");
                            finish();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Reached only if building the client or enqueueing throws. In that case the
                // activity stays open.
                runOnUiThread(this::dismissLoading);
                showToast("打开文档出错了");
            }
        }
    }

    private boolean saveResponseBody(ResponseBody body) {
        // Writes the body to the cache file and updates the persisted length map, returning true
        // only after reading to the end. A destroyed activity or any IOException, including one
        // thrown while closing the streams, yields false.
        try {
            {
                File cacheDirFile = new File(cacheDir);
                if (!cacheDirFile.exists()) {
                    cacheDirFile.mkdirs();
                }
                // Any old copy is deleted and an empty file created, so a partial earlier download
                // cannot be reused.
                localFile = new File(cacheDir + MD5.encode(sourceUrl) + "." + getFileExtension(sourceUrl));
                if (localFile.exists()) {
                    localFile.delete();
                }
                localFile.createNewFile();
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[2048];

                // contentLength is the server-declared size, and that value is recorded for the
                // next cache check.
                long fileSize = body.contentLength();

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(localFile);

                // Copies 2048 bytes at a time and stops early, returning false, when destroyed
                // turns true.
                while (!destroyed) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        outputStream.flush();

                        // A put on an existing key keeps its original position in the
                        // LinkedHashMap, so downloading again does not make an entry newer.
                        fileLengthMap.put(sourceUrl, String.valueOf(fileSize));

                        // 最多缓存10个文件，超出时删除最早的一个
                        if (fileLengthMap.size() > 10) {
                            // Example: caching an 11th distinct URL brings the size to 11, so the
                            // first inserted URL is dropped from the map and its file deleted,
                            // leaving 10.
                            Map.Entry<String, String> next = fileLengthMap.entrySet().iterator().next();
                            if (next != null) {
                                fileLengthMap.remove(next.getKey());
                                String deleteKey = next.getKey();
                                File deleteFile = new File(cacheDir + MD5.encode(deleteKey) + "." + getFileExtension(deleteKey));
                                if (deleteFile.exists()) {
                                    deleteFile.delete();
                                }
                            }
                        }
                        // The map is saved after every completed download so the next launch can
                        // compare lengths.
                        AppConfig.getInstance().putString("fileLengthMap", new Gson().toJson(fileLengthMap));
                        return true;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                // 页面已销毁，下载中断
                return false;
            } catch (IOException e) {
                Log.d(activityName, "IOException: " + e.getMessage());
                e.printStackTrace();
                return false;
            } finally {
                // Closing happens in finally. If close throws, the outer catch returns false even
                // after a complete copy.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    public static class UnSafeTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
