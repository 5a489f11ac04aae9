/*
 * Builds a vertical list of four tappable rows, one per share target, and turns a tap into a
 * ShareApp call. On tap, the row's index is packed with the download URL into a JSON object, Gson
 * maps it onto H5Params, and ShareApp performs the share. A false return and a thrown exception
 * end in the same failure toast.
 */
package com.uc.uwt.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.html.H5Params;
import com.uc.uwt.common.h5support.ShareApp;

/**
 * 推荐给同事：把应用下载页分享到微信好友(0)、钉钉(1)、企业微信(2)、朋友圈(3)
 */
public class ShareActivity extends BaseSwipeBackActivity {
    public static String dingAppKey = "YOUR_DING_APP_KEY";
    /**
     * The same URL is sent for every target; it is static, so a change made anywhere applies to
     * later shares from any instance.
     */
    public static String shareUrl = "https://app.example/download.html";
    /**
     * Each name's array index is the share type sent to ShareApp, so reordering this array changes
     * which target a row opens.
     */
    private static final String[] NAMES = {"微信好友", "钉钉", "企业微信", "朋友圈"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels; for example, a density of 2.0 gives 32px of padding on every
        // side of each row.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < NAMES.length; i++) {
            TextView item = new TextView(this);
            item.setText(NAMES[i]);
            item.setPadding(pad, pad, pad, pad);
            // The lambda needs an effectively final copy of the loop index; capturing i directly
            // would not compile.
            final int type = i;
            item.setOnClickListener(v -> share(type));
            root.addView(item);
        }
        setContentView(root);
    }

    private void share(int type) {
        JsonObject params = new JsonObject();
        params.addProperty("type", type);
        params.addProperty("url", shareUrl);
        // Title, content and image are always sent as empty strings, so only type and url carry
        // data.
        params.addProperty("title", "");
        params.addProperty("content", "");
        params.addProperty("image", "");
        JsonObject json = new JsonObject();
        // The fields sit under a "params" key, and Gson maps this whole wrapper object onto
        // H5Params.
        json.add("params", params);
        try {
            // The failure toast shows both when share() returns false and when building or sharing
            // throws.
            if (!new ShareApp(this, new Gson().fromJson(json, H5Params.class)).share()) {
                showToast("分享失败");
            }
        } catch (Exception e) {
            showToast("分享失败");
        }
    }
}
