/*
 * Shows a description with Cancel and OK buttons inside a wrap-content popup built in code. Cancel
 * closes it, and OK goes through onConfirmed, which by default also closes it. Every dismissal,
 * whatever its cause, sets the host activity window's alpha back to fully opaque. This class never
 * lowers that alpha itself.
 */
package com.uc.uwt.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 确认弹窗：显示描述，"确定"回调 onConfirmed，"取消"关闭；关闭时恢复窗口透明度
 */
public class NoticeDialog extends PopupWindow {

    public NoticeDialog(Activity activity, String desc) {
        // Width and height both wrap the content, so the popup's size follows the description
        // length and the buttons.
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView content = new TextView(activity);
        content.setText(desc);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setPadding(pad, pad / 2, pad, 0);
        cancel.setOnClickListener(v -> dismiss());
        TextView ok = new TextView(activity);
        ok.setText("确定");
        ok.setTextColor(Color.parseColor("#3FB6E5"));
        ok.setPadding(pad, pad / 2, 0, 0);
        // OK is routed through the overridable onConfirmed instead of calling dismiss directly, so
        // subclasses can act before closing.
        ok.setOnClickListener(v -> onConfirmed());
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(content);
        root.addView(buttons);
        setContentView(root);
        // A focusable popup with a non-null background lets the platform dismiss it on outside
        // taps and the back key; the transparent drawable keeps only the white root visible.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs for Cancel, OK and outside dismissals alike, so the window comes back to alpha 1 no
        // matter how the popup closed.
        setOnDismissListener(() -> {
            android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
        });
    }

    /**
     * The default only closes the popup. An override that neither calls super nor dismiss leaves
     * it on screen and skips the alpha reset.
     */
    public void onConfirmed() {
        dismiss();
    }
}
