/*
 * Downloads a zipped web app over HTTP and unpacks it into a "webapp" folder under the app's
 * private files directory. downloadWebApp clears the target folder and enqueues an OkHttp request
 * that carries a referer header. On a successful response it hands the body to writeToDisk on a
 * new thread. writeToDisk streams the body into a "<name>_temp" file while reporting percent
 * progress, then unzip extracts it into "<dir><name>", with resolveEntry keeping every entry
 * inside that folder. DownloadListener is called from background threads, never from the main
 * thread.
 */
package com.sydenex.base.comm;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WebAppDownloadHelper {

    /**
     *
     * @param directory 存放目录
     * @param body 输入
     * @return 成功/失败。
     */
    static boolean writeToDisk(String directory, String filename, ResponseBody body, DownloadListener listener) {
        // directory must end with a separator, because the temp file, the unzip target and the
        // final existence check are all built by appending filename straight onto it. When reading
        // or unpacking throws, the listener gets onError and the method returns false.
        try {
            File directoryFile = new File(directory);
            if (!directoryFile.exists()) {
                directoryFile.mkdirs();
            }

            // A temp file left by an earlier run is deleted, so the new download starts from an
            // empty file.
            File outputFile = new File(directory+filename+"_temp");
            if (outputFile.exists()) {
                outputFile.delete();
            }
            outputFile.createNewFile();

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[2048];

                // contentLength is -1 when the server sends no length, and then no progress is
                // reported at all.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(outputFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    if(fileSize > 0){
                        // Multiplying before dividing, in long, gives a whole percent without int
                        // overflow: 2048 of 4096 bytes gives 204800 / 4096 = 50.
                        int progress = (int) ((100 * fileSizeDownloaded) / fileSize);
                        listener.onProgress(progress);
                    }
                }

                // The data is flushed before unzip reopens the same file by path, so the archive
                // on disk is complete; the stream itself is only closed in finally.
                outputStream.flush();
                unzip(outputFile.getAbsolutePath(), directory+filename);
                outputFile.delete();

                // Completion is judged only by the extraction folder existing: an archive with no
                // entries creates no folder and ends in onError.
                if(new File(directory+filename).exists()){
                    listener.onComplete();
                }else {
                    listener.onError();
                }

                return true;
            } catch (IOException e) {
                Log.logError("WebAppDownloadHelper", "IOException: "+ e.getMessage());
                listener.onError();
                e.printStackTrace();

                return false;
            } catch (Exception e){
                listener.onError();
                Log.logError("WebAppDownloadHelper", "Exception: "+ e.getMessage());
                return false;
            }
            finally {
                // The streams are closed on every path; if a close fails, the IOException reaches
                // the outer catch and the method returns false.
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

    /**
     * Returns at once and reports the outcome only through listener. Files land in
     * <filesDir>/webapp/<fileName>, and writeToDisk relies on the trailing separator of webAppDir.
     */
    public static void downloadWebApp(Context context, String url, final String fileName, final DownloadListener
            listener){
        final String webAppDir = context.getApplicationContext().getFilesDir().getAbsolutePath()
                + File.separator + "webapp" + File.separator;

        Request request = new Request.Builder()
                .url(url)
                .header("referer", AppConfig.getAppDomain())
                .build();

        // A new client is built on every call, with a 10-second connect timeout and OkHttp's
        // defaults otherwise.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        // The previous copy is removed before the request is sent, so it is gone even if this
        // download fails.
        FileUtil.deleteDirectory(webAppDir+fileName);
        httpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        listener.onError();
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                        if (response.isSuccessful()) {
                            Log.logError("WebAppDownloadHelper", "server contacted and has file");

                            // The body is read on a separate thread, and the response is closed
                            // only after writeToDisk has consumed it; closing it earlier would end
                            // the stream.
                            new Thread(){
                                @Override
                                public void run() {
                                    boolean writtenToDisk = writeToDisk(webAppDir, fileName, response.body(), listener);
                                    Log.logError("WebAppDownloadHelper", "writtenToDisk result->"+ writtenToDisk);
                                    response.close();
                                }
                            }.start();

                        } else {
                            // For a non-2xx status the body is never read and only onError is
                            // reported.
                            Log.logError("WebAppDownloadHelper", "server contact failed");
                            listener.onError();
                        }
                    }
                });
    }

    public static class UnSafeTrustManager implements X509TrustManager {

        @Override
        @SuppressLint("TrustAllX509TrustManager")
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // 不验证用户端的证书
        }

        @Override
        @SuppressLint("TrustAllX509TrustManager")
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // 不验证服务端的证书
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * Extracts every entry of zipName into outputDirectory, creating parent folders as needed and
     * overwriting files that already exist. Each name goes through resolveEntry, and the first
     * entry that resolves outside outputDirectory throws and stops extraction of the rest.
     */
    private static void unzip(String zipName, String outputDirectory) throws Exception {
        ZipInputStream zipInput = new ZipInputStream(new FileInputStream(zipName));
        ZipEntry zipEntry;
        String szName;
        while ((zipEntry = zipInput.getNextEntry()) != null) {
            szName = zipEntry.getName();
            // Directory entry names end in "/", so the last character is dropped before resolving:
            // "css/" becomes "css".
            if (zipEntry.isDirectory()) {
                //获取部件的文件夹名
                szName = szName.substring(0, szName.length() - 1);
                File folder = resolveEntry(outputDirectory, szName);
                folder.mkdirs();
            } else {
                Log.logError("WebAppDownloadHelper", outputDirectory + File.separator + szName);
                File file = resolveEntry(outputDirectory, szName);
                // Parents are created here because an archive may list a file before its folder
                // entry, or without one.
                if (!file.exists()) {
                    Log.logError("WebAppDownloadHelper",
                            "Create the file:" + outputDirectory + File.separator + szName);
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // 获取文件的输出流
                FileOutputStream out = new FileOutputStream(file);
                int len;
                byte[] buffer = new byte[1024];
                // 读取（字节）字节到缓冲区
                while ((len = zipInput.read(buffer)) != -1) {
                    // 从缓冲区（0）位置写入（字节）字节
                    out.write(buffer, 0, len);
                    // zipInput.read returns -1 at the end of the current entry, not the whole
                    // archive, so this loop copies exactly one file.
                    out.flush();
                }
                out.close();
            }
        }
        zipInput.close();
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator added in the
     * prefix test stops a sibling with a longer name from passing. With base "/data/webapp/app",
     * the entry "../app2/x" resolves to "/data/webapp/app2/x". That path starts with
     * "/data/webapp/app" but not with "/data/webapp/app/", so it is rejected.
     */
    private static File resolveEntry(String outputDirectory, String entryName) throws IOException {
        String basePath = new File(outputDirectory).getCanonicalPath();
        File file = new File(outputDirectory + File.separator + entryName);
        String path = file.getCanonicalPath();
        if (!path.equals(basePath) && !path.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside target directory: " + entryName);
        }
        return file;
    }

    /**
     * onProgress receives whole percents of the declared body length, and only when that length is
     * known.
     */
    public interface DownloadListener {
        void onComplete();

        void onError();

        void onProgress(int progress);
    }
}
