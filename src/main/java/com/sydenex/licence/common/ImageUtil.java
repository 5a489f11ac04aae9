/*
 * Loads licence images through two shared caches: a static in-memory map from image URL to base64
 * text, and one file per URL under the app's files directory. On a miss, each entry point posts
 * the URL to Api.queryLicenceImg and AES-decrypts the response data into base64. It then stores
 * that base64 in both caches. loadImage checks only the file cache before requesting, fetchBase64
 * checks memory first and then the file, and downloadImage always requests. All network work
 * finishes in callbacks that ApiBuild.subscribe runs, so results arrive later than the call.
 */
package com.sydenex.licence.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.licence.R;
import com.sydenex.licence.service.Api;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageUtil {

    /**
     * Keyed by image URL. Every successful request fills it, but only fetchBase64 reads it.
     * Nothing removes entries, so it grows with each distinct URL for the life of the process.
     */
    private static final Map<String, String> base64Cache = new HashMap<>();

    public static void loadImage(Object tag, String imgUrl, ImageView imageView) {
        // The URL is tagged on the view so the response callback can tell whether the view has
        // since been given another URL. The check compares String references, not contents.
        imageView.setTag(R.id.iv_icon, imgUrl);

        File imageFile = getImageFile(imageView.getContext(), imgUrl);
        // A file hit is decoded right away on the calling thread, and no request is made.
        if (imageFile != null && imageFile.exists()) {
            imageView.setImageBitmap(CommonUtils.decodeFileBitmap(imageFile.getAbsolutePath()));
        } else {
            RequestBuild requestBuild = RequestBuild.create();
            requestBuild.put("imgUrl", imgUrl);
            CommonRequestBody commonRequestBody = requestBuild.build();

            ApiBuild.of(tag).subscribe(ServiceHolder.getService(Api.class).queryLicenceImg(commonRequestBody), response -> {
                // only apply the result if the view still shows this image
                if (imageView.getTag(R.id.iv_icon) == imgUrl) {
                    // The decrypted data is the image as base64 text. The same string is used for
                    // the memory cache, the bitmap and the file.
                    String imgBase64 = com.sydenex.base.util.AES.decrypt(response.getDatas(), "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
                    base64Cache.put(imgUrl, imgBase64);
                    imageView.setImageBitmap(CommonUtils.decodeBase64Bitmap(imgBase64));

                    // Writing the file means the next loadImage for this URL takes the file branch
                    // instead of the network.
                    File imageFile1 = getImageFile(imageView.getContext(), imgUrl);
                    if (imageFile1 != null) {
                        CommonUtils.base64ToFile(imgBase64, imageFile1.getAbsolutePath());
                    }
                }
            });
        }
    }

    /**
     * Looks in the memory cache, then the file, then the network. On a cache or file hit the
     * callback runs before this method returns; otherwise it runs later, once the response
     * arrives.
     */
    public static void fetchBase64(Context context, String imgUrl, OnFetchBase64 onFetchBase64) {
        String base64 = base64Cache.get(imgUrl);
        if (!TextUtils.isEmpty(base64)) {
            onFetchBase64.onFetched(base64);
            return;
        }

        File imageFile = getImageFile(context, imgUrl);
        if (imageFile != null && imageFile.exists()) {
            onFetchBase64.onFetched(CommonUtils.fileToBase64(imageFile));
        } else if (TextUtils.isEmpty(base64)) {
            RequestBuild requestBuild = RequestBuild.create();
            requestBuild.put("imgUrl", imgUrl);
            CommonRequestBody commonRequestBody = requestBuild.build();

            ApiBuild.of(context).subscribe(ServiceHolder.getService(Api.class).queryLicenceImg(commonRequestBody), response -> {
                String imgBase64 = com.sydenex.base.util.AES.decrypt(response.getDatas(), "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
                // The callback runs before the caches are filled, so a callback that calls
                // fetchBase64 again for the same URL will request a second time.
                onFetchBase64.onFetched(imgBase64);
                base64Cache.put(imgUrl, imgBase64);

                File imageFile1 = getImageFile(context, imgUrl);
                if (imageFile1 != null) {
                    CommonUtils.base64ToFile(imgBase64, imageFile1.getAbsolutePath());
                }
            });
        }
    }

    /**
     * Prefetches into both caches without touching any view. Because it never checks the caches
     * first, it requests even when the image is already stored.
     */
    public static void downloadImage(Object tag, Context context, String imgUrl) {
        RequestBuild requestBuild = RequestBuild.create();
        requestBuild.put("imgUrl", imgUrl);
        CommonRequestBody commonRequestBody = requestBuild.build();

        ApiBuild.of(tag).subscribe(ServiceHolder.getService(Api.class).queryLicenceImg(commonRequestBody), response -> {
            String imgBase64 = com.sydenex.base.util.AES.decrypt(response.getDatas(), "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER");
            base64Cache.put(imgUrl, imgBase64);

            File imageFile1 = getImageFile(context, imgUrl);
            if (imageFile1 != null) {
                CommonUtils.base64ToFile(imgBase64, imageFile1.getAbsolutePath());
            }
        });
    }

    /**
     * Returns null for a null or empty URL; otherwise builds a path even if no file exists there.
     * The name is the URL with every "/" removed, so "a/b.png" and "ab.png" map to the same file.
     * It creates the directory as a side effect, even when the caller only checks for existence.
     */
    public static File getImageFile(Context context, String imgUrl) {
        if (TextUtils.isEmpty(imgUrl))
            return null;
        String imgName = imgUrl.replaceAll("/", "");
        File file = new File(context.getFilesDir() + File.separator + LicenceFilePath.licenceImgDirectoryPath);
        if (!file.exists()) {
            file.mkdir();
        }
        return new File(context.getFilesDir() + File.separator + LicenceFilePath.licenceImgDirectoryPath + File.separator, imgName);
    }

    public interface OnFetchBase64 {
        void onFetched(String base64);
    }

}
