/*
 * Extends the base screen for launched apps: onCreate reads appId, url, title and position from
 * the Intent, delegates, then checkAppOffline asks the server through the subclass's
 * buildTokenRequest whether the app is offline. A commit value of 2 shows a dialog whose confirm
 * path returns the app id and position with result code 1 before finishing, and any token received
 * reaches onTokenReceived. On destroy, when a user is signed in, a usage report built from user,
 * device and app fields is sent through buildReportRequest.
 */
package com.sydenex.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.Token;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.util.Log;
import com.sydenex.base.widget.OfflineAppDialog;

import io.reactivex.Flowable;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAppActivity extends BaseActivity {

    /**
     * List position from the "position" extra, echoed back in the offline dialog's result.
     */
    protected int position;
    protected long appRecordId;//应用id
    private String appUrl;//应用url
    protected String appTitle;//应用title

    /**
     * Subclass supplies the token request; checkAppOffline subscribes to it through ApiBuild.
     */
    public abstract Flowable<DataInfo<Token>> buildTokenRequest(CommonRequestBody requestBody);

    public abstract Flowable<DataInfo> buildReportRequest(CommonRequestBody requestBody);

    /**
     * 获取是否下线token
     */
    public void checkAppOffline() {
        // In offline mode the server is skipped and an empty Token is delivered at once, so
        // onTokenReceived still runs.
        if (BaseApplication.offlineMode) {
            Log.logError("devuser", "新平台就不判断app是否下线了" + new Gson().toJson(new Token()));
            onTokenReceived(new Token());
            return;
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("id", appRecordId);
            // empCode is added only when user info is present; id is always sent, possibly as 0.
            if (UserManager.getInstance().getUserInfo() != null) {
                jo.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonRequestBody requestBody = CommonRequestBody.create(MediaType.parse("application/json"), jo.toString());

        ApiBuild.of(this).subscribe(buildTokenRequest(requestBody), dataInfo -> {

            Log.logError("devuser", "获取应用是否下线的token: " + new Gson().toJson(dataInfo));

            // Failed responses and null data end here silently, and onTokenReceived is then not
            // called.
            if (dataInfo.isSuccess()) {

                Token token = dataInfo.getDatas();
                if (token != null) {

                    // 返回2表示应用已下线，弹出提示
                    if (token.getCommit() == 2) {
                        showOfflineDialog(appRecordId, position);
                    }
                    // Runs for every non-null token, including the offline case, after the dialog
                    // has been shown.
                    onTokenReceived(token);
                }
            }
        });

    }

    /**
     * onClose just finishes; onConfirm sets result code 1 with extras "appId" and "position"
     * before finishing.
     */
    protected void showOfflineDialog(long id, int position) {
        OfflineAppDialog offlineAppDialog = new OfflineAppDialog(this) {
            @Override
            public void onClose() {
                dismiss();
                BaseAppActivity.this.finish();
            }

            @Override
            public void onConfirm() {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("appId", id);
                resultIntent.putExtra("position", position);
                BaseAppActivity.this.setResult(1, resultIntent);
                dismiss();
                BaseAppActivity.this.finish();
            }
        };
        offlineAppDialog.show();
    }

    /**
     * Empty hook for subclasses; receives the server token or, in offline mode, a new empty Token.
     */
    public void onTokenReceived(Token token) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate, which reads the same appId, url and title keys
        // into BaseActivity's own fields.
        Intent intent = getIntent();

        appRecordId = intent.getLongExtra("appId", 0);
        appUrl = getIntent().getStringExtra("url");
        appTitle = intent.getStringExtra("title");
        position = intent.getIntExtra("position", 0);

        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so one request is issued per creation, including re-creation.
        checkAppOffline();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Without signed-in user info no report is sent.
        if (UserManager.getInstance().getUserInfo() == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
            jo.put("empOrg", UserManager.getInstance().getUserInfo().getOrgId());
            jo.put("deviceNumber", DeviceInfo.getDeviceId());
            jo.put("empName", UserManager.getInstance().getUserInfo().getEmpName());
            jo.put("phoneModel", DeviceInfo.phoneModel);
            jo.put("empId", UserManager.getInstance().getUserInfo().getEmpCode());
            jo.put("appId", appRecordId);
            jo.put("appName", appTitle);
            jo.put("appVersion", DeviceInfo.appVersion);
            jo.put("orgName", UserManager.getInstance().getUserInfo().getOrgName());
            jo.put("deviceType", DeviceInfo.deviceType);
            // operateId 2 is sent with every report from this method.
            jo.put("operateId", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonRequestBody requestBody = CommonRequestBody.create(MediaType.parse("application/json"), jo.toString());

        // Bound to the application rather than this destroyed screen; the response is ignored.
        ApiBuild.of(getApplication()).subscribe(buildReportRequest(requestBody), dataInfo -> {

        });
    }

    @Override
    public String getPageUrl() {

        // Same rules as BaseActivity.getPageUrl, applied to this class's own fields.
        if (appTitle == null || appRecordId == 0) {
            return null;
        }
        if ("com.uc.uwt.activity.WebBrowserActivity".equalsIgnoreCase(getAppCompatActivity().getLocalClassName())) {
            return null;
        } else {
            return appUrl;
        }
    }

    @Override
    public Long getAppId() {

        // Same checks as getPageUrl, returning the boxed appRecordId.
        if (appTitle == null || appRecordId == 0) {
            return null;
        }
        if ("com.uc.uwt.activity.WebBrowserActivity".equalsIgnoreCase(getAppCompatActivity().getLocalClassName())) {
            return null;
        } else {
            return appRecordId;
        }
    }

}
