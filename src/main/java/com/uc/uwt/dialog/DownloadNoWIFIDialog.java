/*
 * Asks before downloading a file when not on WiFi. The constructor derives a file name from the
 * URL and creates a FileDownloadHelper. On WiFi, show() does not display the dialog and instead
 * clicks the download button programmatically; otherwise it shows the prompt. Pressing download
 * starts the helper, creates a JustDownloadingDialog whose finish callback leads to
 * onDownloadComplete, and dismisses this prompt. The helper is released when that progress dialog
 * is dismissed, or at once if the user cancels here.
 */
package com.uc.uwt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.uc.uwt.R;
import com.uc.uwt.common.FileDownloadHelper;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.manager.NetStateManager;
import com.sydenex.base.util.Log;

public class DownloadNoWIFIDialog extends Dialog implements View.OnClickListener {

    private TextView downloadButton;
    private TextView tipText;
    private final Activity activity;
    private final String url;
    private final String fileName;
    private final FileDownloadHelper downloadHelper;
    private final boolean autoStart;

    public DownloadNoWIFIDialog(@NonNull BaseActivity activity, String url, boolean autoStart) {
        super(activity, R.style.TipDialog);
        this.activity = activity;
        this.url = url;
        this.autoStart = autoStart;
        // Example: for "a/b/app.apk" the last slash is at index 3, so indexOf is 4 and fileName is
        // "app.apk". With no slash, lastIndexOf gives -1, indexOf becomes 0 and the last ten
        // characters are used instead.
        int indexOf = url.lastIndexOf("/") + 1;
        if (indexOf == 0) {
            fileName = url.substring(url.length() - 10);
        } else {
            fileName = url.substring(indexOf);
        }

        downloadHelper = new FileDownloadHelper(activity);
        initViews();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_dw) {
            Log.logError("download", "准备下载");
            // The download is requested before the progress dialog exists. That dialog picks up
            // progress through the broadcast receiver it registers in its own constructor.
            downloadHelper.checkPermissionAndDownload(url, fileName);
            // The override keeps the base behaviour, which dismisses the progress dialog, and then
            // dismisses this prompt through onDownloadComplete.
            JustDownloadingDialog dialog = new JustDownloadingDialog(activity, autoStart) {
                @Override
                public void onDownloadFinished(String filePath) {
                    super.onDownloadFinished(filePath);

                    onDownloadComplete(autoStart, filePath);
                }


            };
            // The progress dialog is created whether or not autoStart is set, so its receiver
            // still reports completion; it is only made visible when autoStart is true.
            if (autoStart) {
                dialog.show();
            }
            dialog.setOnDismissListener(dialog12 -> downloadHelper.release());
            dismiss();
        } else if (v.getId() == R.id.btn_cancel) {
            downloadHelper.release();
            dismiss();
        }
    }

    public void onDownloadComplete(boolean autoInstall, String filePath) {
        closeDialog(autoInstall);
    }

    @Override
    public void show() {
        // On WiFi the prompt itself is never shown. performClick runs onClick as though the user
        // had tapped download.
        if (NetStateManager.getInstance().isWifiEnable()) {//如果是wifi环境

            tipText.setText("下载 " + fileName);
            downloadButton.performClick();

        } else {
            super.show();
            tipText.setText("下载 " + fileName + "\n是否在非wifi环境下载?");
            downloadButton.setText("下载");
        }
    }

    private void initViews() {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // The later setCancelable(false) overrides the earlier true, so the back key does not
        // close this prompt.
        setCancelable(false);
        setContentView(R.layout.dialog_download_no_wifi);

        TextView cancelButton = (TextView) findViewById(R.id.btn_cancel);
        downloadButton = (TextView) findViewById(R.id.btn_dw);
        tipText = (TextView) findViewById(R.id.tv_content);

        cancelButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    private void closeDialog(boolean autoInstall) {
        dismiss();
    }


}
