/*
 * Shows a fixed-title AlertDialog with the caller's message and a single button that only closes
 * it; the dialog is built once and can be shown again.
 */
package com.sydenex.base.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 未安装分享目标应用的提示
 */
public class NotInstallDialog {
    private final AlertDialog dialog;

    public NotInstallDialog(Context context, String message) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
