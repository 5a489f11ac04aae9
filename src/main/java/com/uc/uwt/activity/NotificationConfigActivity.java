/*
 * Lets the user switch push notification types on or off, one type at a time or all at once.
 * onCreate shows the list cached in AppConfig under "key_notification_switch", then asks
 * getPushType for the user's types by empCode and orgCode and replaces both the list and the cache
 * with the reply; onDestroy writes the adapter's current list back to the cache. Each switch
 * action first passes checkNotificationPermission, then posts a JSON array of empCode, appCode and
 * forbidFlag objects to pushSwitch. Local flags change only after a success reply. forbidFlag 1
 * means disabled and 0 means enabled.
 */
package com.uc.uwt.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.uc.uwt.R;
import com.uc.uwt.adapter.PushTypeAdapter;
import com.uc.uwt.bean.PushType;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationConfigActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Holds the only copy of the PushType rows; every handler indexes into its data list by
     * position.
     */
    private PushTypeAdapter pushTypeAdapter;



    //禁用所有通知类型
    private void forbidAllPush(){
        // With system notifications off, the helper has already shown its dialog, so nothing is
        // sent.
        if(!checkNotificationPermission()){
            return;
        }
        List<PushType> dataset = pushTypeAdapter.getData();
        // An empty list sends no request and shows no progress.
        if(dataset.size()>0){
            try {
                showProgress();
                JSONArray jsonArray = new JSONArray();
                // One entry per row, each with the same empCode and forbidFlag 1; for example,
                // three types produce one request whose array has three objects.
                for (int i = 0; i < dataset.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                    jsonObject.put("appCode", pushTypeAdapter.getData().get(i).getAppcode());
                    //1 是禁用 0是启用
                    jsonObject.put("forbidFlag", 1);
                    jsonArray.put(jsonObject);
                }
                // The body is the raw JSON array text, not RequestBuild key-value pairs, because
                // pushSwitch takes a list of entries.
                final CommonRequestBody commonRequestBody = CommonRequestBody.create(okhttp3.MediaType.parse("application/json"), jsonArray.toString());
                ApiService apiService = ServiceHolder.getService(ApiService.class);
                ApiBuild.of(this).subscribeWithErrorCallback(apiService.pushSwitch(commonRequestBody), dataInfo -> {
                    dismissLoading();
                    if(dataInfo.isSuccess()){
                        // Flags are set to 1 only after the server reports success;
                        // notifyDataSetChanged then redraws every switch from those flags.
                        for (int i = 0; i < pushTypeAdapter.getData().size(); i++) {
                            pushTypeAdapter.getData().get(i).setForbidFlag(1);
                        }
                        pushTypeAdapter.notifyDataSetChanged();
                    }
                }, e -> dismissLoading());
            } catch (JSONException e) {
                e.printStackTrace();
                // Removes the progress shown above, which would otherwise stay on screen because
                // no request was sent.
                dismissLoading();
            }
        }
    }

    private boolean checkNotificationPermission() {
        // The returned value is the state read here, before any dialog is shown, so callers abort
        // whenever notifications are off.
        boolean openNotification = CommonUtils.areNotificationsEnabled();
        if (!openNotification) {
            //提醒开启
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("提示");
            alertDialog.setMessage("通知权限未开启");
            // Cancel only closes the dialog; the caller has already received false and sends
            // nothing.
            alertDialog.setNegativeButton("取消", (di, i) -> di.dismiss());

            // Opens the system details page for this package, built from getPackageName; after
            // enabling notifications there, the user must tap again for the switch to be sent.
            alertDialog.setPositiveButton("去设置", (di, i) -> {
                Intent intent = new Intent();
                //下面这种方案是直接跳转到当前应用的设置界面。
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            });
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
        return openNotification;
    }

    //启用所有通知类型
    private void enableAllPush(){
        // Mirrors forbidAllPush with forbidFlag 0, including the permission check, the empty-list
        // skip and the update that waits for success.
        if(!checkNotificationPermission()){
            return;
        }
        List<PushType> dataset = pushTypeAdapter.getData();
        if(dataset.size()>0){
            try {
                showProgress();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < dataset.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                    jsonObject.put("appCode", pushTypeAdapter.getData().get(i).getAppcode());
                    //1 是禁用 0是启用
                    jsonObject.put("forbidFlag", 0);
                    jsonArray.put(jsonObject);
                }
                final CommonRequestBody commonRequestBody = CommonRequestBody.create(okhttp3.MediaType.parse("application/json"), jsonArray.toString());
                ApiService apiService = ServiceHolder.getService(ApiService.class);
                ApiBuild.of(this).subscribeWithErrorCallback(apiService.pushSwitch(commonRequestBody), dataInfo -> {
                    dismissLoading();
                    if(dataInfo.isSuccess()){
                        for (int i = 0; i < pushTypeAdapter.getData().size(); i++) {
                            // Setting every flag to 0 after success marks all types as enabled
                            // before the redraw.
                            pushTypeAdapter.getData().get(i).setForbidFlag(0);
                        }
                        pushTypeAdapter.notifyDataSetChanged();
                    }
                }, e -> dismissLoading());

            } catch (JSONException e) {
                e.printStackTrace();
                dismissLoading();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_notification_config);
        adjustStatusBarPadding(R.id.common_toolbar);
        findViewById(R.id.iv_back).setOnClickListener((v)-> finish());
        RecyclerView pushTypeRv = findViewById(R.id.rv_push_type);
        pushTypeRv.setLayoutManager(new LinearLayoutManager(this));
        pushTypeAdapter = new PushTypeAdapter();
        // bindToRecyclerView links the adapter to this list so getViewByPosition can later find
        // row views by position.
        pushTypeAdapter.bindToRecyclerView(pushTypeRv);
        pushTypeRv.setAdapter(pushTypeAdapter);
        pushTypeAdapter.setOnItemChildClickListener(this);
        // The cached list is shown first so the screen has content while the request runs; a
        // missing or empty cache skips parsing.
        String cacheData = AppConfig.getInstance().getString("key_notification_switch");
        if (!TextUtils.isEmpty(cacheData)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type List<PushType>, so Gson
            // builds PushType objects rather than maps.
            Type type = new TypeToken<List<PushType>>() {}.getType();
            List<PushType> list = gson.fromJson(cacheData, type);
            pushTypeAdapter.setNewData(list);
        }
        TextView noDataTv = findViewById(R.id.tv_no_data);
        showProgress();
        RequestBuild requestBuild = RequestBuild.create();
        //获取当前用户信息
        requestBuild.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        //获取当前用户信息
        requestBuild.put("orgCode", UserManager.getInstance().getUserInfo().getOrgId());
        CommonRequestBody commonRequestBody = requestBuild.build();
        ApiService apiService = ServiceHolder.getService(ApiService.class);
        // The reply's data replaces both the list and the cache directly.
        ApiBuild.of(this).subscribeWithErrorCallback(apiService.getPushType(commonRequestBody), dataInfo -> {
            dismissLoading();
            pushTypeAdapter.setNewData(dataInfo.getDatas());
            Gson gson=new Gson();
            AppConfig.getInstance().putString("key_notification_switch", gson.toJson(dataInfo.getDatas()));
            // The no-data label shows when the reply list is null or has no items.
            noDataTv.setVisibility((dataInfo.getDatas() == null || dataInfo.getDatas().size() <= 0) ? View.VISIBLE : View.GONE);
        }, e -> {
            dismissLoading();
            // On a request error the cached list, if any, stays in the adapter while the no-data
            // label is shown.
            noDataTv.setVisibility(View.VISIBLE);
        });
        TextView enableTv = findViewById(R.id.enable_tv);
        TextView disableTv = findViewById(R.id.disable_tv);
        // A 500 ms throttle makes rapid taps send one bulk request.
        RxView.clicks(enableTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((a)-> enableAllPush());
        RxView.clicks(disableTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((a)-> forbidAllPush());
        // Called at startup so the permission dialog appears at once when notifications are off;
        // the result is not used here.
        checkNotificationPermission();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pushTypeAdapter != null) {
            Gson gson=new Gson();
            // Saving the current flags lets the next onCreate show the latest state before the
            // network reply arrives.
            AppConfig.getInstance().putString("key_notification_switch", gson.toJson(pushTypeAdapter.getData()));
        }
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter ada, View view, int position) {
        // Only taps on the rl_switch child are handled; other child views are ignored.
        if(view.getId()==R.id.rl_switch){
            if(!checkNotificationPermission()){
                return;
            }
            showProgress();
            JSONArray jsonArray = new JSONArray();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                jsonObject.put("appCode", pushTypeAdapter.getData().get(position).getAppcode());
                //1 是禁用 0是启用
                jsonObject.put("forbidFlag", pushTypeAdapter.getData().get(position).getForbidFlag() == 1 ? 0 : 1);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final CommonRequestBody commonRequestBody = CommonRequestBody.create(okhttp3.MediaType.parse("application/json"), jsonArray.toString());
            ApiService apiService = ServiceHolder.getService(ApiService.class);
            ApiBuild.of(this).subscribeWithErrorCallback(apiService.pushSwitch(commonRequestBody), dataInfo -> {
                dismissLoading();
                if(dataInfo.isSuccess()){
                    // The stored flag is flipped only on success, and the switch is then set to
                    // checked when the new flag is 0, meaning enabled.
                    int forbidFlag = pushTypeAdapter.getData().get(position).getForbidFlag();
                    if(dataInfo.isSuccess()){
                        forbidFlag = forbidFlag==1?0:1;
                        pushTypeAdapter.getData().get(position).setForbidFlag(forbidFlag);
                    }
                    // getViewByPosition can return null, for example when the row has no bound
                    // view; only the stored flag changes then.
                    Switch notificationSwitch = (Switch) pushTypeAdapter.getViewByPosition(position, R.id.switch_notification);
                    if (notificationSwitch != null) {
                        notificationSwitch.setChecked(forbidFlag==0);
                    }
                }
            }, e -> {
                dismissLoading();
                // On error the flag is unchanged, so the switch is set back to match it: checked
                // when 0, unchecked otherwise.
                int forbidFlag = pushTypeAdapter.getData().get(position).getForbidFlag();
                Switch notificationSwitch = (Switch) pushTypeAdapter.getViewByPosition(position, R.id.switch_notification);
                if (notificationSwitch != null) {
                    notificationSwitch.setChecked(forbidFlag==0);
                }
            });
        }
    }
}
