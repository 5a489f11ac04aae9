/*
 * Storage helpers for a licence image folder under the app's files directory and a folder named
 * uct on external storage. They also handle recursive and filtered deletion, and a device id
 * persisted to uct/device/FIXED. getDeviceId and saveDeviceId share a static cache: a read fills
 * it from the file once. A save rewrites the file only when the stored id is missing or lacks
 * DeviceInfo.deviceIdSuffix. Failures are printed or logged, not thrown.
 */
package com.sydenex.base.comm;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.sydenex.base.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    /**
     * 获取licence_img目录下的图片文件
     *
     * @param context
     * @param fileName 文件名
     * @return 图片文件
     */
    public static File getLicenceImageFile(Context context, String fileName) {
        File file = new File(context.getFilesDir() + File.separator + "licence_img");
        if (!file.exists()) {
            // mkdir creates only the last level, which is enough because the app files directory
            // already exists. The returned image file itself is not created.
            file.mkdir();
        }
        return new File(context.getFilesDir() + File.separator + "licence_img" + File.separator, fileName);
    }

    /**
     * 获取UCT根目录
     *
     * @return UCT根目录路径
     */
    public static String getUctDirectory() {
        // Every call touches external storage and tries to create the folder, returning the path
        // without a trailing separator.
        String uctRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "uct";
        ensureDirectory(uctRoot);
        return uctRoot;
    }

    /**
     * 删除目录下路径中包含tbs的文件
     */
    public static boolean deleteTbsFiles(String folder){
        // 如果directory不以文件分隔符（后缀名）结尾，自动添加一个
        if (!folder.endsWith(File.separator)) {
            folder = folder + File.separator;
        }
        File filesDirectory = new File(folder);
        if (!filesDirectory.exists() || !filesDirectory.isDirectory()) {
            System.out.println("删除目录失败：" + folder + "不存在！");
            return false;
        }

        // Only direct children are examined, and subdirectories are skipped. The match is on the
        // whole absolute path, so if the folder's own path contains tbs, every file in it
        // qualifies.
        File[] files = filesDirectory.listFiles();
        for (int i=0; i<files.length; i++){
            if (files[i].isFile() && files[i].getAbsolutePath().contains("tbs")){
                Log.logError("FileUtil", "--->" + files[i].getAbsolutePath());
                deleteFile(files[i].getAbsolutePath());
            }
        }

        // true means only that the folder existed; individual delete failures are just logged by
        // deleteFile.
        return true;
    }

    /**
     * 保证File存在，若不存在则创建
     *
     * @param dir 文件夹目录
     * @return 返回作为参数的Directory
     */
    private static String ensureDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }


    /**
     * 设备号缓存
     */
    private static String deviceId;

    /**
     * 设备号存储
     */
    public static void saveDeviceId(String did) {
        if (TextUtils.isEmpty(did)) {
            Log.logError("DeviceId", "ERROR>写入设备号新为null");
            // An empty or null id clears the cache instead of writing, so the next getDeviceId
            // reads the file again.
            deviceId = null;
            return;
        }
        String dir = new File(FileUtil.getUctDirectory(), "device").getAbsolutePath();
        FileUtil.ensureDirectory(dir);
        File file = new File(dir, "FIXED");
        boolean hasCorrectToken = false;// 已存在正确的token
        // This may load the cache from the file, so hasCorrectToken reflects the stored id
        // whenever one exists.
        if (getDeviceId() != null) {
            hasCorrectToken = getDeviceId().endsWith(DeviceInfo.deviceIdSuffix);
        }
        Log.logError("DeviceId", "设备号新saveDeviceId: " + did + " > " + hasCorrectToken);
        // Example: FIXED exists and its id ends with the suffix, so the new id is ignored and the
        // stored one is kept. If the file is missing or the ending differs, the file is
        // overwritten with did.
        if (file.exists() && hasCorrectToken) {
            Log.logError("DeviceId", "已存在token文件");
            return;
        }
        FileOutputStream fs = null;
        try {
            file.createNewFile();

            // FileOutputStream truncates the file, so old content is replaced. The cache is
            // updated only after the write succeeds.
            fs = new FileOutputStream(file);
            fs.write(did.getBytes(StandardCharsets.UTF_8));

            fs.flush();
            FileUtil.deviceId = did;
            Log.logError("DeviceId", "WRITE>写入设备号新为" + deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设备号取值
     *
     * @return String
     */
    public static String getDeviceId() {
        // The file is read only while the cache is null, after which storage is not touched. If
        // the file does not exist, null is returned and the next call checks again.
        if (deviceId == null) {
            String dir = new File(FileUtil.getUctDirectory(), "device").getAbsolutePath();
            FileUtil.ensureDirectory(dir);
            File file = new File(dir, "FIXED");
            if (file.exists()) {
                FileInputStream fs;
                try {
                    StringBuilder sb = new StringBuilder();
                    fs = new FileInputStream(file);
                    byte[] buffer = new byte[1];
                    int byteCount = 0;
                    while ((byteCount = fs.read(buffer)) != -1) {
                        sb.append(new String(buffer));
                    }
                    deviceId = sb.toString();

                    Log.logError("DeviceId", "GET>获取设备号新从SD卡");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Log.logError("DeviceId", "GET>获取设备号新为" + deviceId);
        return deviceId;
    }

    /**
     * 删除单个文件
     * @param   filePath    被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Returns false when the path is missing, is a directory, or refuses deletion. Only an
        // actual delete attempt goes to Log.
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.logError("FileUtil", "删除单个文件:" + filePath);
                return true;
            } else {
                Log.logError("FileUtil", "删除单个文件失败:" + filePath);
                return false;
            }
        } else {
            System.out.println("删除单个文件失败：" + filePath + "不存在！");
            return false;
        }
    }

    /**
     * 删除目录（文件夹）以及目录下的文件
     * @param   directory 被删除目录的文件路径
     * @return  目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String directory) {
        // 如果directory不以文件分隔符（后缀名）结尾，自动添加一个
        if (!directory.endsWith(File.separator)) {
            directory = directory + File.separator;
        }
        File dirFile = new File(directory);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("删除目录失败：" + directory + "不存在！");
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Children are removed depth-first. The first failure stops the loop and leaves this
        // directory in place, so earlier children may already be gone.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } // 删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) {
            System.out.println("删除目录失败！");
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            System.out.println("删除目录" + directory + "成功！");
            return true;
        } else {
            return false;
        }
    }
}
