/*
 * Wraps an AlertDialog that cannot be closed with Back or an outside tap, so the user has to press
 * one of its two buttons; each button calls its own abstract callback.
 */
package com.sydenex.base.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 应用已下线提示：关闭 或 确定(移除该应用)
 */
public abstract class OfflineAppDialog {
    private final AlertDialog dialog;

    public OfflineAppDialog(Context context) {
        // With setCancelable(false), onClose and onConfirm are the only ways the dialog closes by
        // user action, apart from an explicit dismiss() call.
        dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("该应用已下线，是否从我的应用中移除？")
                .setCancelable(false)
                .setNegativeButton("关闭", (d, which) -> onClose())
                .setPositiveButton("确定", (d, which) -> onConfirm())
                .create();
    }

    public abstract void onClose();

    public abstract void onConfirm();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
