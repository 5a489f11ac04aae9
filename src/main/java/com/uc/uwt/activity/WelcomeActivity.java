/*
 * Launch screen that makes sure storage and phone-state permissions are granted before the app
 * starts. onCreate checks the permissions and calls startUp directly when all are granted.
 * Otherwise it asks through one of two permission helpers: the grant callback calls startUp and a
 * denial closes the screen. startUp sets device and domain config, preloads data for a logged-in
 * user, records network state, and after a two-second timer opens GuideActivity and finishes. A
 * result for request code 101 also leads into startUp.
 */
package com.uc.uwt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.uc.uwt.R;
import com.uc.uwt.common.PreloadData;
import com.uc.uwt.common.UPermissionsUtil;
import com.uc.uwt.utils.AppConfig;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.manager.NetStateManager;
import com.sydenex.base.util.NetworkUtils;
import com.sydenex.store.common.PreloadData2;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {
    /**
     * Read in startUp for the stored login state. A missing key falls back to log_out, so no
     * preload happens for a fresh install.
     */
    private final AppConfig appConfig = AppConfig.getInstance(this);
    private AlertDialog permissionDialog;

    /**
     * Both the permission grant callback and the 101 result call this method. Each call builds its
     * own Timer and schedules its own move to GuideActivity.
     */
    private void startUp() {
        DeviceInfo.initDeviceInfo(this, null);
        DeviceInfo.getGlobalDeviceId(this);
        com.sydenex.base.comm.AppConfig.getInstance().putString("app_domain", "https://app.example/");
        // Preloading runs only when the stored state is exactly "log_in". Any other value,
        // including the default, skips both the preload and the clear.
        if (this.appConfig.getOrDefault("login state", "log_out").equals("log_in")) {
            PreloadData.preload(null);
            PreloadData2.clear();
        }
        // The two-second delay keeps the welcome screen up. The task then starts GuideActivity and
        // finishes this activity, running on the timer's own thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                WelcomeActivity.this.startActivity(new Intent(WelcomeActivity.this.getAppCompatActivity(), GuideActivity.class));
                WelcomeActivity.this.finish();
            }
        }, 2000);
        // The same availability value is pushed to both the application and the network state
        // manager, so the two start out in agreement.
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(this);
        BaseApplication.setNetworkAvailable(isNetworkAvailable);
        NetStateManager.getInstance().setNetworkEnable(isNetworkAvailable);
        MobclickAgent.openActivityDurationTrack(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 101 is handled here. Any dialog that was set is dismissed before startup
        // continues.
        if (requestCode == 101) {
            if (this.permissionDialog != null) {
                this.permissionDialog.dismiss();
            }
            startUp();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        String tipMessage;
        // true when only the storage permissions are missing
        boolean storageOnly = false;
        super.onCreate(bundle);
        // started again while the task is already running: just close
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);
        this.skipPermissionCheck = true;
        // The tip text depends on which group is missing: both groups; storage only, which also
        // sets storageOnly; or otherwise phone state only. When everything is granted the last
        // branch still picks a text, but it is never shown because startUp runs first below.
        if (!PermissionsUtil.hasPermission(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
                && !PermissionsUtil.hasPermission(this, new String[]{"android.permission.READ_PHONE_STATE"})) {
            tipMessage = "当前应用缺少必要权限。\n \n 请点击 \"设置\"-\"应用\"-\"壹速通\"-\"权限\"中打开存储和获取手机信息权限。";
        } else if (!PermissionsUtil.hasPermission(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})) {
            tipMessage = "当前应用缺少必要权限。\n \n 请点击 \"设置\"-\"权限\"中打开存储权限。";
            storageOnly = true;
        } else {
            tipMessage = "当前应用缺少必要权限。\n \n 请点击 \"设置\"-\"应用\"-\"壹速通\"-\"权限\"中打开获取手机信息权限。";
        }
        // With all three permissions granted there is no prompt. If only storage is missing,
        // PermissionsUtil asks; if phone state is missing, UPermissionsUtil asks. Either way the
        // full three-permission list is requested, and a denial finishes the activity.
        if (PermissionsUtil.hasPermission(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"})) {
            startUp();
        } else if (storageOnly) {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    WelcomeActivity.this.finish();
                }

                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    WelcomeActivity.this.startUp();
                }
            }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}, true, new PermissionsUtil.TipInfo("权限申请", tipMessage, "取消", "设置"));
        } else {
            UPermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    WelcomeActivity.this.finish();
                }

                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    WelcomeActivity.this.startUp();
                }
            }, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}, true, new UPermissionsUtil.TipInfo("权限申请", tipMessage, "取消", "设置"));
        }
    }
}
