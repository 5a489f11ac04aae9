/*
 * Converts between Base64 text and files, bitmaps or data:image URLs using android.util.Base64;
 * the file-based methods report failure as null rather than throwing.
 */
package com.sydenex.base.comm;

import android.graphics.Bitmap;
import android.util.Base64;

import com.sydenex.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base64 编解码：文件、图片、data:image 地址
 */
public class Base64Utils {
    /**
     * Reads the whole file into memory in 8 KB chunks and returns Base64 without line breaks; a
     * missing or unreadable file yields null.
     */
    public static String encode(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Null in gives null out; malformed Base64 is not caught here and surfaces as the decoder's
     * IllegalArgumentException.
     */
    public static byte[] decode(String data) {
        return data == null ? null : Base64.decode(data, Base64.DEFAULT);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90 drops any alpha channel; the bitmap itself is left as it was.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 把 data:image/xxx;base64,... 保存成缓存目录下的图片文件，返回路径；失败返回null
     */
    public static String decodeToFile(String dataUrl) {
        // dataUrl must not be null. The extension comes from the header: data:image/jpeg;base64
        // gives jpeg, and a header without a slash gives png.
        int comma = dataUrl.indexOf(',');
        if (comma < 0) {
            return null;
        }
        String head = dataUrl.substring(0, comma);
        String ext = head.contains("/") ? head.substring(head.indexOf('/') + 1).split(";")[0] : "png";
        // Files are written to the app cache directory, which the system may clear.
        File file = new File(BaseApplication.getAppInstance().getCacheDir(), "img_" + System.currentTimeMillis() + "." + ext);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(dataUrl.substring(comma + 1), Base64.DEFAULT));
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
