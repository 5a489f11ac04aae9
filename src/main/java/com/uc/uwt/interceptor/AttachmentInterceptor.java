/*
 * Opens an attachment link from the page in a native viewer chosen by the link's file extension.
 * Images go to the image browser as a one-item list, office documents and PDFs go to the document
 * reader with their title, and common video formats go to the video player. Anything else shows a
 * toast, and every "attachment" URL is reported as handled even when nothing opens.
 */
package com.uc.uwt.interceptor;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.uc.uwt.activity.DocReaderActivity;
import com.uc.uwt.activity.ImageBrowserActivity;
import com.uc.uwt.activity.VideoActivity;
import com.sydenex.base.BaseActivity;

import org.json.JSONObject;

public class AttachmentInterceptor implements WebInterceptor {

    @Override
    public boolean interceptUrl(BaseActivity activity, Uri url, String host) {
        // Query arg1 is the file name, arg2 the link and title the display title; name is only
        // checked for emptiness, and only link and title are passed on.
        if (TextUtils.equals("attachment", host)) {
            String name = url.getQueryParameter("arg1");
            String link = url.getQueryParameter("arg2");
            String title = url.getQueryParameter("title");
            // A missing name, a missing link or the literal string "null" as link ends the call
            // without opening anything.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(link) || TextUtils.equals("null", link)) {
                return true;
            }
            if (link.toLowerCase().endsWith("png") || link.toLowerCase().endsWith("jpg") ||
                    link.toLowerCase().endsWith("jpeg") || link.toLowerCase().endsWith("bmp")) {
                String[] imageList = new String[]{link};
                Intent intent = new Intent();
                intent.setClass(activity, ImageBrowserActivity.class);
                intent.putExtra("imageList", imageList);
                activity.startActivity(intent);
            } else if (link.toLowerCase().endsWith("doc") || link.toLowerCase().endsWith("xls") ||
                    link.toLowerCase().endsWith("ppt") || link.toLowerCase().endsWith("xlsx") || link.toLowerCase().endsWith("docx")
                    || link.toLowerCase().endsWith("pptx") || link.toLowerCase().endsWith("pdf")) {
                Intent intent = new Intent(activity, DocReaderActivity.class);
                intent.putExtra("path", link);
                intent.putExtra("title", title);
                activity.startActivity(intent);
            } else if (link.toLowerCase().endsWith("mp4") || link.toLowerCase().endsWith("mov")
                    || link.toLowerCase().endsWith("3gp") || link.toLowerCase().endsWith("avi") || link.toLowerCase().endsWith("mpg")) {
                Intent intent = new Intent(activity, VideoActivity.class);
                intent.putExtra("url", link);
                activity.startActivity(intent);
            } else {
                // Unsupported types only show a toast; the method still reports the URL as
                // handled.
                activity.showToast("该附件类型不支持预览");
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptJsCall(JSBridge bridge, String host, String method, JSONObject json) {
        return false;
    }

}
