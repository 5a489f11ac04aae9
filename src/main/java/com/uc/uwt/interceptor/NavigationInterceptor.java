/*
 * Handles the "navigation" command. Type "1" opens a notice page through the router, type "2"
 * opens a video detail screen, and any other type is reported as handled without opening anything.
 */
package com.uc.uwt.interceptor;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.Urls;
import com.sydenex.base.manager.Router;
import com.sydenex.video.activity.VideoDetailActivity;

import org.json.JSONObject;

public class NavigationInterceptor implements WebInterceptor, Urls {

    @Override
    public boolean interceptUrl(BaseActivity activity, Uri url, String host) {
        // The query parameters are read before the host check, so this runs for every URL passed
        // in.
        String type = url.getQueryParameter("type");
        String id = url.getQueryParameter("id");
        String title = url.getQueryParameter("title");
        url.getQueryParameter("remark");
        if (TextUtils.equals("navigation", host)) {
            if ("1".equalsIgnoreCase(type)) {
                // msgNoticeUrl comes from the Urls interface this class implements; the id is
                // appended raw, so id "15" gives msgNoticeUrl + "15".
                String urlTemp = msgNoticeUrl + id;
                // The target class is looked up by name through Router.
                Intent intent = new Intent(activity, Router.getRouterClass("BridgeMustReadWebViewActivity"));
                intent.putExtra("url", urlTemp);
                intent.putExtra("isShowBar", true); //是否显示下面的那个bar
                intent.putExtra("title", "消息详情");
                intent.putExtra("noticeId", id);
                intent.putExtra("api_title", title);
                intent.putExtra("must_read", false);
                activity.startActivity(intent);
            } else if ("2".equalsIgnoreCase(type)) {
                Intent intent = new Intent(activity, VideoDetailActivity.class);
                try {
                    // A non-numeric or missing id is printed, and the video screen still opens
                    // without videoId2.
                    intent.putExtra("videoId2", Long.parseLong(id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.startActivity(intent);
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
