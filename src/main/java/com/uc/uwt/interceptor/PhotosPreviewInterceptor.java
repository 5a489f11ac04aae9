/*
 * Handles three photo bridge methods sent from a web page by URL: it sets the picker's selection
 * limit and opens the picker, clears all photos, or removes one photo by index. Each step only
 * reaches the screen when the activity is a WebBrowserActivity. Every recognised method returns
 * true, even when its number parameter cannot be parsed, so no later interceptor receives it.
 */
package com.uc.uwt.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.lzy.imagepicker.ImagePicker;
import com.uc.uwt.activity.WebBrowserActivity;
import com.sydenex.base.BaseActivity;

import org.json.JSONObject;

public class PhotosPreviewInterceptor implements WebInterceptor {

    @Override
    public boolean interceptUrl(BaseActivity activity, Uri uri, String method) {
        int length;
        if (TextUtils.equals("Hybrid.getPhotos", method)) {//图片
            String paramLen = uri.getQueryParameter("length");
            try {
                // Integer.parseInt also throws NumberFormatException when the parameter is
                // missing, so a call without "length" or "index" is swallowed here and does
                // nothing.
                length = Integer.parseInt(paramLen);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return true;
            }

            // The limit is set on the shared ImagePicker singleton before the picker opens, so the
            // new limit applies to this selection and stays set for later ones.
            ImagePicker.getInstance().setSelectLimit(length);
            if (activity instanceof WebBrowserActivity) {
                ((WebBrowserActivity) activity).openPhotoPicker();
            }

            return true;
        } else if (TextUtils.equals("Hybrid.cleanPhotos", method)) {//清空图片
            if (activity instanceof WebBrowserActivity) {
                ((WebBrowserActivity) activity).clearPhotos();
            }

            return true;
        } else if (TextUtils.equals("Hybrid.delPhoto", method)) {//删除图片
            int index;
            String paramStr = uri.getQueryParameter("index");
            try {
                // The index is passed on as given, with no range check here.
                index = Integer.parseInt(paramStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return true;
            }

            if (activity instanceof WebBrowserActivity) {
                ((WebBrowserActivity) activity).removePhoto(index);
            }

            return true;
        }
        // False lets the wrapper offer the method to the next interceptor.
        return false;
    }

    @Override
    public boolean interceptJsCall(JSBridge bridge, String method, String extra, JSONObject obj) {
        return false;
    }
}
