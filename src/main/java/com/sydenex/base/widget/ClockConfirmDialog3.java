/*
 * Wraps a three-button AlertDialog built once in the constructor: the positive button calls
 * onConfirm, the neutral button calls onConfirmOvernight, and the negative button only closes the
 * dialog.
 */
package com.sydenex.base.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 下班卡确认：打今天的卡，或打前一天(跨夜)的卡
 */
public abstract class ClockConfirmDialog3 {
    private final AlertDialog dialog;

    public ClockConfirmDialog3(Context context, String title) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(title)
                .setNegativeButton("取消", null)
                .setNeutralButton("前一天", (d, which) -> onConfirmOvernight())
                .setPositiveButton("今天", (d, which) -> onConfirm())
                .create();
    }

    public abstract void onConfirm();

    public abstract void onConfirmOvernight();

    public void show() {
        dialog.show();
    }
}
