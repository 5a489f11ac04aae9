/*
 * Handles the "photoBrowser" command. It cuts the comma-separated image list and the tapped image
 * out of the raw URL text, then opens the image browser at that image's position.
 */
package com.uc.uwt.interceptor;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.uc.uwt.activity.ImageBrowserActivity;
import com.sydenex.base.BaseActivity;

import org.json.JSONObject;

public class ImagePreviewInterceptor implements WebInterceptor {


    @Override
    public boolean interceptUrl(BaseActivity activity, Uri url, String host) {
        if (TextUtils.equals("photoBrowser", host)) {

            String href = url.toString();
            if (TextUtils.isEmpty(href)) {
                return true;
            }
            String images;
            String current;
            try {
                // arg1 runs up to one character before "arg2=", which drops the separator:
                // "...?arg1=a,b&arg2=b" gives images "a,b" and current "b". A missing marker makes
                // substring throw, and the command is dropped.
                images = href.substring(href.indexOf("arg1=") + 5, href.indexOf("arg2=") - 1);
                current = href.substring(href.indexOf("arg2=") + 5);
            } catch (Exception e) {
                return true;
            }

            // The current image must start with "http"; otherwise nothing opens.
            if (TextUtils.isEmpty(images) || TextUtils.isEmpty(current) || !current.startsWith("http")) {
                return true;
            }

            String[] imageList = images.split(",");
            int index = 0;
            if (!TextUtils.isEmpty(images)) {
                // The index stays 0 when the current image is not in the list.
                for (int i = 0; i < imageList.length; i++) {
                    if (TextUtils.equals(imageList[i], current)) {
                        index = i;
                        break;
                    }
                }
            } else {
                imageList = new String[]{current};
            }

            Intent intent = new Intent();
            intent.setClass(activity, ImageBrowserActivity.class);
            intent.putExtra("imageList", imageList);
            intent.putExtra("index", index);
            activity.startActivity(intent);
            return true;
        }

        return false;
    }

    @Override
    public boolean interceptJsCall(JSBridge bridge, String host, String method, JSONObject json) {
        return false;
    }
}
