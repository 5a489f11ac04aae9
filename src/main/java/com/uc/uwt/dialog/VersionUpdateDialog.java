/*
 * Offers an app update built from an AppVersion and drives a VersionDownloadHelper. show()
 * displays the dialog only when the version check reports an enforced or optional update;
 * otherwise it drops the helper's bus registration. showNow skips that check. Commit starts the
 * download, opens a DownloadingDialog whose install button installs the APK and whose dismissal
 * unregisters the helper, saves the update info and closes itself. Cancel unregisters the helper
 * and closes.
 */
package com.uc.uwt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.uc.uwt.R;
import com.uc.uwt.bean.AppVersion;
import com.uc.uwt.common.VersionDownloadHelper;
import com.uc.uwt.utils.VersionUtils;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.util.CommonUtils;

public class VersionUpdateDialog extends Dialog implements View.OnClickListener {
    private final VersionDownloadHelper downloadHelper;

    private boolean forceUpdate;

    private final Activity activity;
    private final AppVersion version;
    private boolean showAllowed;

    public VersionUpdateDialog(@NonNull BaseActivity context, AppVersion version) {
        super(context, R.style.CommonDialog);

        activity = context;
        this.version = version;
        downloadHelper = new VersionDownloadHelper(context);

        setupViews();
    }

    private void setupViews() {
        // Of these calls the last setCancelable(false) takes effect, so neither back nor an
        // outside touch closes the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        setContentView(R.layout.dialog_version_update);

        TextView btn_cancel = findViewById(R.id.btn_cancel);
        TextView btn_commit = findViewById(R.id.btn_commit);
        TextView updateContent = findViewById(R.id.tv_update_msg);

        btn_cancel.setOnClickListener(this);
        btn_commit.setOnClickListener(this);

        updateContent.setText(version.getUpdateContent());

        // When the update is enforced, the cancel button is removed, leaving commit as the only
        // way out.
        forceUpdate = VersionUtils.isEnforceUpdate(getContext());
        if(forceUpdate){
            btn_cancel.setVisibility(View.GONE);
            btn_commit.setText("立即更新");
        }

        showAllowed = VersionUtils.isOptionalUpdate(getContext());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            String downloadUrl = version.getDownLoadUrl();

            downloadHelper.downloadApk(downloadUrl, version.getLatestVersionName());

            // 弹窗显示
            DownloadingDialog dialog = new DownloadingDialog(activity, true) {
                @Override
                public void onInstallClick() {
                    downloadHelper.installDownloadedApk();
                }
            };
            dialog.show();

            // Unregistering here, and not when this dialog dismisses, keeps the helper listening
            // while the download dialog is open.
            dialog.setOnDismissListener((DialogInterface dialogInterface) -> downloadHelper.unregisterFromBus());

            CommonUtils.saveUpdateInfo(getContext(), version.getUpdateContent(), downloadUrl);

            dismiss();
        } else if (v.getId() == R.id.btn_cancel) {
            downloadHelper.unregisterFromBus();
            dismiss();
        }
    }

    @Override
    public void show() {
        if(forceUpdate || showAllowed){
            super.show();
        }else {
            downloadHelper.unregisterFromBus();
        }
    }

    public void onPermissionResult(int requestCode) {
        // Only request code 103 resumes the pending install; any other code is ignored.
        if (requestCode == 103) {
            downloadHelper.resumeInstall();
        }
    }

    public void showNow() {
        super.show();
    }
}
