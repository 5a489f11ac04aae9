/*
 * Receives callbacks from the WeChat SDK: each intent, whether delivered at creation or
 * re-delivered, is handed to the SDK, which calls back onReq or onResp with this activity as
 * handler. Any response closes the screen.
 */
package com.uc.uwt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信SDK回调界面
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same app id string is used for creation and registration; true turns on signature
        // checking.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the api created in onCreate for re-delivered intents.
        api.handleIntent(intent, this);
        Log.i("tester", "WXEntryActivity onNewIntent");
    }

    //微信发送请求到第三方应用时，会回调到此方法
    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("TAG===", String.valueOf(baseReq.openId));
    }

    //第三方应用发送到微信的请求处理后的响应结果，会回调到此方法
    @Override
    public void onResp(BaseResp baseResp) {
        int errCode = baseResp.errCode;

        // Finishes for every response, whatever errCode it carries.
        finish();
    }

}
