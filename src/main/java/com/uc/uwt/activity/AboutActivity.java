/*
 * Shows the installed version and whether it is current, and lets the user ask the server for the
 * newest version. onCreate sets the initial tip from locally known state. Tapping the check row
 * sends a version request, and both the success and error paths lead into handleVersionInfo. That
 * method either opens a VersionUpdateDialog or marks the app as current, then refreshes the
 * "personal" red point. The dialog is kept in a field so onActivityResult can pass request codes
 * to it.
 */
package com.uc.uwt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uc.uwt.R;
import com.uc.uwt.bean.AppVersion;
import com.uc.uwt.dialog.VersionUpdateDialog;
import com.uc.uwt.service.ApiService;
import com.uc.uwt.utils.VersionUtils;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.redpoint.RedPointHandler;
import com.sydenex.base.manager.redpoint.RedPointManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.rl_check_version)
    RelativeLayout rl_check_version;

    @BindView(R.id.tv_version_info)
    TextView tv_version_info;

    @BindView(R.id.tv_version_tips)
    TextView tv_version_tips;

    /**
     * Stays null until a check response reports the app as not current; onActivityResult forwards
     * results only once it is set.
     */
    private VersionUpdateDialog versionDialog;

    @OnClick(R.id.rl_backLayout)
    public void onBack(View view) {
        finish();
    }

    @OnClick(R.id.tv_version_recoder)
    public void gotoVersionRecorder(View v) {
        Intent intent = new Intent(this, VersionListActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result that returns to this activity reaches the dialog's request-code handler,
        // whatever started it.
        if (versionDialog != null) {
            versionDialog.onPermissionResult(requestCode);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        adjustStatusBarPadding(R.id.titleBar);
        ButterKnife.bind(this);

        // A version name of "1.2.3" becomes "版本1.2.3V".
        tv_version_info.setText(String.format("版本%sV", VersionUtils.getVersionName(this)));

        // This first tip comes only from local state; it can be changed later by a check response.
        if (VersionUtils.isUpToDate(getAppCompatActivity())) {
            tv_version_tips.setText("已是最新版本");
            tv_version_tips.setTextColor(Color.parseColor("#999999"));
        } else {
            tv_version_tips.setText("有新版本");
            tv_version_tips.setTextColor(Color.RED);
        }

        bindClick(rl_check_version, v -> {
            // handleVersionInfo hides this loading indicator on both the success and the error
            // path.
            showProgress();

            RequestBuild b = RequestBuild.create();
            b.put("version", VersionUtils.getVersionName(this));
            b.put("appSysCode", "UCT001");
            b.put("systemType", 0);
            CommonRequestBody requestBody = b.build();

            // A failure is mapped to a null version, so the loading indicator is still dismissed.
            ApiBuild.of(this).subscribeWithErrorCallback(
                    ServiceHolder.getService(ApiService.class).getNewVersionV2(requestBody),
                    dataInfo -> handleVersionInfo(dataInfo.getDatas()),
                    e -> handleVersionInfo((AppVersion) null)
            );
        });
    }

    private void handleVersionInfo(AppVersion appVersion) {
        dismissLoading();
        // A failure or an empty payload stops here, after the loading is hidden, leaving the tip
        // and red point unchanged.
        if (appVersion == null) {
            return;
        }

        // A false result from saveAndCheckVersion opens the update dialog; a true result marks the
        // version as current.
        if (!VersionUtils.saveAndCheckVersion(getAppCompatActivity(), appVersion)) {
            versionDialog = new VersionUpdateDialog(this, appVersion);
            versionDialog.showNow();
        } else {
            tv_version_tips.setText("已是最新版本");
            tv_version_tips.setTextColor(Color.parseColor("#999999"));
            Toast.makeText(this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }

        // The red point is processed after both outcomes, but only if a handler is registered
        // under "personal".
        RedPointHandler handler = RedPointManager.getInstance().getHandler("personal");
        if (handler != null) {
            handler.process();
        }
    }

}
