/*
 * Saves a bitmap as a JPEG file, lowering quality until the data fits a size limit, and decodes a
 * bitmap from a path.
 */
package com.uc.uwt.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFactory {

    /**
     * q is the limit in whole kilobytes; a null bitmap throws IOException.
     */
    public static void saveBitmap(Bitmap bitmap, String path, int q) throws IOException {

        if (bitmap == null) {
            throw new IOException("Unable to decode " + path);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int i = 100;

        // Quality drops 100, 90, ... 10; after trying 10 the loop breaks even if still too large.
        // Integer division means q=1 accepts anything under 2048 bytes.
        while (baos.toByteArray().length / 1024 > q) {
            if (i < 20)
                break;
            baos.reset();
            i -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, i, baos);
        }

        FileOutputStream fileOutputStream = new FileOutputStream(path);
        fileOutputStream.write(baos.toByteArray());

        fileOutputStream.flush();
        fileOutputStream.close();
    }

    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
