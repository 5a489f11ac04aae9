/*
 * A fixed-width confirmation popup with a tip label, a confirm button and a cancel button. Confirm
 * calls deleteMessage and then closes; cancel only closes. Callers supply the action by overriding
 * deleteMessage and may pass their own tip and confirm texts.
 */
package com.sydenex.store.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydenex.base.BaseActivity;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.store.R;
import com.sydenex.store.R2;

public class DeleteMessagePopupWindow extends PopupWindow {

    @BindView(R2.id.tip)
    TextView tv_tip;
    @BindView(R2.id.tv_confirm)
    TextView tv_confirm;


    public DeleteMessagePopupWindow(final BaseActivity activity, String tip, String confirm) {

        // Must run first, because tv_tip and tv_confirm are assigned during binding in the other
        // constructor.
        this(activity);

        tv_tip.setText(tip);
        tv_confirm.setText(confirm);

    }

    public DeleteMessagePopupWindow(final BaseActivity activity) {
        View rootView = activity.getLayoutInflater().inflate(R.layout.pop_message_delete, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        setWidth(CommonUtils.dpToPx(activity, 260.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00FFFFFF")));
        // Changes the soft input mode of the whole activity window, and nothing here sets it back
        // on dismissal.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs whatever closed the popup, so the activity window is always back to fully
                // opaque afterwards.
                activity.setWindowAlpha(1.0f);
            }
        });
    }

    @OnClick(R2.id.tv_cancel)
    public void onCancel(View view) {
        dismiss();
    }

    @OnClick(R2.id.tv_confirm)
    public void onDelete(View view) {
        // The override runs while the popup is still showing; dismiss follows it.
        deleteMessage();
        dismiss();
    }

    /**
     * 确认删除，由调用方实现
     */
    public void deleteMessage() {
    }
}
