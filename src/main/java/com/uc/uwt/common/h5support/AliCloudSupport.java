/*
 * Wraps an OSS client for H5 audio. uploadFile stores a local file under the audio prefix in a
 * single bucket, and downloadFile fetches an object by its full key into the temporary audio
 * directory. Both calls are asynchronous, and each instance builds its own client with 15-second
 * connect and socket timeouts and one retry. The download callback reports success with the
 * absolute local path, or failure with null, whether the request failed or the copy to disk threw.
 */
package com.uc.uwt.common.h5support;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.uc.uwt.common.h5support.audio_recorder.AudioFileUtil;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * H5录音的阿里云OSS存取：上传后的 objectKey 即H5拿到的 localId，播放时按它下载到本地
 */
public class AliCloudSupport {
    private static final String ENDPOINT = "https://oss-cn-shanghai.aliyuncs.com";
    private static final String BUCKET = "uct-h5";
    private static final String DIR = "h5audio/";

    public interface DownloadCallback {
        void onResult(boolean isSuccess, String filePath);
    }

    private final OSS oss;

    public AliCloudSupport() {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        // At most one retry after a failed attempt.
        conf.setMaxErrorRetry(1);
        // 系统属性 uwt.server 指向替身服务器时，录音也存到那里
        String endpoint = System.getProperty("uwt.server", ENDPOINT);
        oss = new OSSClient(BaseApplication.getAppInstance(), endpoint,
                new OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET"), conf);
    }

    public void uploadFile(String filePath, String key, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // The prefix is added here, so uploads take a bare key while downloadFile expects the
        // prefixed key; for example "a.wav" is stored as "h5audio/a.wav".
        PutObjectRequest request = new PutObjectRequest(BUCKET, DIR + key, filePath);
        oss.asyncPutObject(request, callback);
    }

    public void downloadFile(String objectKey, DownloadCallback callback) {
        oss.asyncGetObject(new GetObjectRequest(BUCKET, objectKey), new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // Only the last path segment is kept, so "h5audio/a.wav" becomes tempDir/a.wav,
                // and objects with the same name under different folders map to the same local
                // file.
                File file = new File(AudioFileUtil.tempDir, new File(objectKey).getName());
                // Creates the temporary directory if it does not exist yet, before the output
                // stream opens.
                file.getParentFile().mkdirs();
                try (InputStream in = result.getObjectContent(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 or 0; try-with-resources closes
                    // both streams, even when an error occurs.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    callback.onResult(true, file.getAbsolutePath());
                } catch (Exception e) {
                    Log.logError("AliCloudSupport", "下载失败: " + e.getMessage());
                    callback.onResult(false, null);
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The client and service exceptions are dropped; the callback sees only false and
                // null.
                callback.onResult(false, null);
            }
        });
    }
}
