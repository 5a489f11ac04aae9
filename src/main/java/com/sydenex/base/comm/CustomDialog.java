/*
 * Loading dialog built in code: a vertical, centered layout holds a spinner above a white text
 * line and is set as the dialog content. The theme passed to the constructor controls the window
 * styling. setMessage only changes the text and may be called before or after show().
 */
package com.sydenex.base.comm;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加提示文字
 */
public class CustomDialog extends Dialog {
    private final TextView messageView;

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 20 dp converted to pixels and truncated: density 2 gives 40 px, and density 2.625 gives
        // 52.5, which becomes 52.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 20);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xCC333333);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        layout.addView(messageView);
        setContentView(layout);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
