/*
 * A dialog that cannot be cancelled, reporting a permission-request outcome, with a confirm button
 * and an optional cancel button wired by the generated binding. Cancelling may also finish the
 * activities when the version check reports an enforced update. Confirming runs the listener and
 * then onConfirmed.
 */
package com.uc.uwt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uc.uwt.R;
import com.uc.uwt.utils.VersionUtils;
import com.sydenex.base.BaseActivity;

public class RequestPermissionResultDialog extends Dialog {
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    private OnConfirm listener;

    public RequestPermissionResultDialog(@NonNull Context context, String tips, boolean cancelable) {
        this(context);
        tv_tips.setText(tips);
        // The cancelable flag only shows or hides the cancel button; the dialog itself stays
        // non-cancelable, as set by the one-argument constructor.
        tv_cancel.setVisibility(cancelable ? View.VISIBLE : View.GONE);
    }

    public RequestPermissionResultDialog(@NonNull Context context) {
        super(context, R.style.HotelDialog);
        setContentView(R.layout.dialog_request_permission_result);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel(View view){
        // The dialog is dismissed in both cases; finishAll runs as well only when an enforced
        // update is reported.
        dismiss();
        if (VersionUtils.isEnforceUpdate(tv_tips.getContext())) {
            BaseActivity.finishAll();
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onConfirm(View view) {
        if (listener != null) {
            listener.confirm();
        }
        onConfirmed();
    }

    public void onConfirmed() {
        // Base implementation has no action and must be overridden
        throw new NullPointerException();
    }

    public interface OnConfirm {
        void confirm();
    }
}
