/*
 * Receives the result of a share made through IDDShareApi. onCreate builds the API with
 * ShareActivity's app key and passes it the launching intent, and the SDK then calls onReq or
 * onResp on this activity. onResp logs the error code and reopens ShareActivity only when the user
 * cancelled. It finishes the activity in every case, so the activity does not stay on screen after
 * a response arrives.
 */
package com.uc.uwt.ddshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.uc.uwt.activity.ShareActivity;

public class DDShareActivity extends Activity implements IDDAPIEventHandler {
    private IDDShareApi shareApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception from creating the API or handling the intent is printed and swallowed, so
        // onCreate still completes normally.
        try {
            shareApi = DDShareApiFactory.createDDShareApi(this, ShareActivity.dingAppKey, true);
            shareApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("dd_share","onReq=============>");
    }

    @Override
    public void onResp(BaseResp baseResp) {

        int errCode = baseResp.mErrCode;

        Log.e("dd_share","errCode=============>"+errCode);

        // -2: share cancelled by the user, go back to the share page
        if (errCode == -2) {
            startActivity(new Intent(this, ShareActivity.class));
        }

        finish();
    }
}
