/*
 * Settings screen. Most rows open other screens, one row shows and clears the storage used in five
 * app locations, and the logout button runs a confirmation dialog that sends a logout request and
 * then tears down the session. The directory paths held in fields are shared by the size
 * calculation and the clear action. The logout dialog is built once and reused, and both success
 * and failure of the request end in handleLogoutResult.
 */
package com.uc.uwt.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uc.uwt.R;
import com.uc.uwt.common.SocketManager;
import com.uc.uwt.service.ApiService;
import com.uc.uwt.utils.LocalData;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.comm.BaseMessageEvent;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.comm.PushMessageEvent;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.manager.redpoint.RedPointManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.Log;
import com.sydenex.base.widget.ActionSheet;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置界面
 */
public class SettingsActivity extends BaseSwipeBackActivity implements ActionSheet.MenuItemClickListener {
    @BindView(R.id.rl_notification)
    RelativeLayout rl_notification;
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;
    @BindView(R.id.tv_local_data)
    TextView mTvLocalData;
    @BindView(R.id.rl_modify_password)
    RelativeLayout rl_modify_password;
    @BindView(R.id.rl_devices)
    RelativeLayout rl_devices;
    @BindView(R.id.iv_new_version_red_point)
    ImageView iv_new_version_red_point;
    @BindView(R.id.tv_logout)
    Button mTvLogout;

    /**
     * Files-dir path ending in a separator. It is assigned in onCreate, not at construction, and
     * reads the application context.
     */
    private String uctFilesDir;
    /**
     * Both paths end in a slash and are computed when the activity is constructed.
     */
    private final String externalUctDir = Environment.getExternalStorageDirectory() + "/UCT/";
    private final String cacheUctDir = BaseApplication.getApp().getCacheDir() + "/UCT/";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        adjustStatusBarPadding(R.id.status_height);
        ButterKnife.bind(this);
        uctFilesDir = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "uct" + File.separator;
        setupViews();
    }
    /**
     * Created on the first logout tap and reused afterwards.
     */
    private Dialog logoutDialog;
    private void setupViews() {
        RedPointManager.getInstance().attach("personal","key_new_version",iv_new_version_red_point);
        refreshCacheSize();
        bindClickToStart(rl_devices,DevicesManageActivity.class);
        bindClickToStart(rl_notification,NotificationConfigActivity.class);
        bindClick(mTvLogout,v->{
            showLogoutDialog();
        });
        bindClickToStart(rl_modify_password,EditPasswordActivity.class);
        bindClick(rl_2,v->{
            getAppCompatActivity().setTheme(R.style.ActionSheetStyleIOS7);
            ActionSheet actionSheet = new ActionSheet(getAppCompatActivity());
            actionSheet.setCancelTitle("取消");
            actionSheet.setButtonTitles("确定更新吗", "确定");
            // The listener ignores which item was tapped and stores an empty onReset value in the
            // imported shared AppConfig.
            actionSheet.setMenuItemClickListener(index -> AppConfig.getInstance().putString("onReset",""));
            actionSheet.setCancelableOnOutside(true);
            actionSheet.showSheet();
        });
    }

    /**
     * Makes sure the three UCT folders exist, creating only the last path level of each. It then
     * sums the sizes of five locations, including licence_img, which is not created, and shows the
     * formatted total.
     */
    private void refreshCacheSize() {
        File folder = new File(externalUctDir);
        if (!folder.exists()) {
            folder.mkdir();
        }
        File cacheFolder = new File(cacheUctDir);
        if (!cacheFolder.exists()) {
            cacheFolder.mkdir();
        }
        File filesFolder = new File(uctFilesDir);
        if (!filesFolder.exists()) {
            filesFolder.mkdir();
        }
        File licenceFile = new File(getFilesDir() + File.separator + "licence_img");
        File appPackageFile = new File(getFilesDir().getAbsolutePath() + File.separator + "uct");
        long localCacheSize = LocalData.getFolderSize(folder)
                + LocalData.getFolderSize(cacheFolder)
                + LocalData.getFolderSize(filesFolder)
                + LocalData.getFolderSize(licenceFile)
                + LocalData.getFolderSize(appPackageFile);
        String sizeStr = LocalData.formatSize(localCacheSize);
        mTvLocalData.setText(sizeStr);
    }

    /**
     * 清除缓存
     */
    private void showClearCacheSheet() {
        getAppCompatActivity().setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet actionSheet = new ActionSheet(getAppCompatActivity());
        actionSheet.setCancelTitle("取消");
        actionSheet.setButtonTitles("确定清除缓存吗", "确定");
        // Item taps are delivered to onItemClick on this activity.
        actionSheet.setMenuItemClickListener(this);
        actionSheet.setCancelableOnOutside(true);
        actionSheet.showSheet();
    }

    /**
     * Index 1 is the second of the two button titles, the confirm entry; other indexes do nothing.
     */
    @Override
    public void onItemClick(int itemPosition) {
        if (itemPosition == 1) {
            showProgress();
            // These five deletions match the five locations summed in refreshCacheSize. They run
            // on the calling thread between showing and dismissing the progress view, and the size
            // is then recomputed.
            LocalData.deleteFolderFile(externalUctDir, false);
            LocalData.deleteFolderFile(cacheUctDir, false);
            LocalData.deleteFolderFile(uctFilesDir, false);
            LocalData.deleteFolderFile(getFilesDir() + File.separator + "licence_img", false);
            LocalData.deleteFolderFile(getFilesDir().getAbsolutePath() + File.separator + "uct", false);
            dismissLoading();
            refreshCacheSize();
        }
    }

    private void showLogoutDialog(){
        // Built only once; later calls just show the existing dialog.
        if(logoutDialog == null) {
            logoutDialog = new Dialog(this, R.style.dialog_normal);
            logoutDialog.setCancelable(true);
            // Back can dismiss the dialog, but a touch outside cannot.
            logoutDialog.setCanceledOnTouchOutside(false);
            logoutDialog.setContentView(R.layout.dialog_logout);

            TextView sure = (TextView) logoutDialog.findViewById(R.id.btn_sure);
            TextView cancel = (TextView) logoutDialog.findViewById(R.id.btn_cancel);
            cancel.setOnClickListener(v -> {
                logoutDialog.dismiss();
            });
            // Confirm sends the logout request with the emp code, the device id and the other emp
            // code. The dialog stays open until a successful result dismisses it.
            sure.setOnClickListener(v->{
                RequestBuild build = RequestBuild.create();
                build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                build.put("equipmentNum", DeviceInfo.getGlobalDeviceId(this));
                build.put("ympEmpCode",UserManager.getInstance().getUserInfo().getYmEmpCode());
                CommonRequestBody body = build.build();
                // A failed call is passed on as null, so handleLogoutResult covers both paths.
                ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.createService(ApiService.class).logout(body), this::handleLogoutResult, e -> {
                    handleLogoutResult(null);
                });
            });
        }
        logoutDialog.show();
    }
    /**
     * Ends the loading view first in every case. If the login state is already log_out, the rest
     * is skipped, so a repeated result does no second teardown. A null result logs an error, code
     * 0 logs out locally, and any other code shows the server message and keeps the session.
     */
    private void handleLogoutResult(DataInfo statusMessage){
        dismissLoading();


        if("log_out".equalsIgnoreCase(com.uc.uwt.utils.AppConfig.getInstance(getAppCompatActivity()).get("login state"))){
            return;
        }
        if (statusMessage==null){
            Log.logError("TAG","dataInfo is null");
        }else if (statusMessage.getCode()==0){
            if (logoutDialog!=null){
                logoutDialog.dismiss();
            }
            // The flag is written before the teardown so that a later result returns early above.
            // This uses the app's own AppConfig, not the imported one.
            com.uc.uwt.utils.AppConfig.getInstance(getAppCompatActivity()).set("login state","log_out");
            UserManager.getInstance().clearCacheUserInfo();
            UserManager.getInstance().reset();
            EventBus.getDefault().post(new BaseMessageEvent.LogoutEvent());
            SocketManager.Companion.getInstance().disconnect();
            BaseActivity.finishAll();
            startActivity(new Intent(getAppCompatActivity(), LoginActivity.class));

            // Cancels every posted notification id kept per type, then empties each list so those
            // ids are not cancelled again.
            if (PushMessageEvent.messageIdsByType!=null){
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                for (int i = 0; i < PushMessageEvent.messageIdsByType.size(); i++) {
                    int key = PushMessageEvent.messageIdsByType.keyAt(i);
                    ArrayList<Integer> integers = PushMessageEvent.messageIdsByType.get(key);
                    if (integers!=null){
                        for (Integer messageId : integers) {
                            if (notificationManager!=null){
                                notificationManager.cancel(messageId);
                            }
                        }
                        integers.clear();
                    }
                }
            }
        }else {
            showToast(statusMessage.getMsg());
        }
    }

    @OnClick(R.id.rl_about)
    public void about(View view) {
        startActivity(new Intent(this, AboutActivity.class));
    }


    @OnClick(R.id.iv_back)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * Only rl_local_data is bound to this method, so the switch always takes that case.
     */
    @OnClick(R.id.rl_local_data)
    public void onClearCacheClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.rl_local_data:
                showClearCacheSheet();
                break;
        }
    }

}
