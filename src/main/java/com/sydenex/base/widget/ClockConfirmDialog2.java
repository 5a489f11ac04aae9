/*
 * Wraps a two-button AlertDialog that is built once in the constructor; the positive button calls
 * the subclass's onConfirm, and the negative button only closes the dialog.
 */
package com.sydenex.base.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 打卡确认：取消 或 确定打卡
 */
public abstract class ClockConfirmDialog2 {
    private final AlertDialog dialog;

    public ClockConfirmDialog2(Context context, String title) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(title)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> onConfirm())
                .create();
    }

    public abstract void onConfirm();

    public void show() {
        dialog.show();
    }
}
