/*
 * Builds a modal dialog entirely in code: a fixed heading, the given title as the body, and a
 * tappable confirm line whose click is handed to the subclass's onConfirm. Back presses and
 * outside taps cannot close it, so it stays up until onConfirm or the caller dismisses it.
 */
package com.uc.uwt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 必读公告提醒：显示公告标题，点"立即查看"回调 onConfirm
 */
public abstract class MustReadDialog extends Dialog {

    public MustReadDialog(Activity activity, String title) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Twenty density-independent pixels converted to real pixels and truncated, for example 55
        // at density 2.75; the body text uses half of it above and below.
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView head = new TextView(activity);
        head.setText("必读公告");
        head.setTextSize(18);
        head.setTextColor(Color.BLACK);
        TextView content = new TextView(activity);
        content.setText(title);
        content.setPadding(0, pad / 2, 0, pad / 2);
        TextView confirm = new TextView(activity);
        confirm.setText("立即查看");
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextColor(Color.parseColor("#3FB6E5"));
        // The click only forwards to onConfirm and does not dismiss, so an implementation that
        // should close the dialog must call dismiss itself.
        confirm.setOnClickListener(v -> onConfirm());
        root.addView(head);
        root.addView(content);
        root.addView(confirm);
        setContentView(root);
        setCancelable(false);
    }

    public abstract void onConfirm();
}
