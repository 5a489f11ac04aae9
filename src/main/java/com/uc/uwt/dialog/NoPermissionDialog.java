/*
 * A dialog that cannot be cancelled, showing a tips message with one confirm button whose click
 * reaches onConfirm through the generated binding.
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

public class NoPermissionDialog extends Dialog {
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    public NoPermissionDialog(@NonNull Context context, String tips) {
        // Delegation must come first, because it inflates and binds tv_tips, which is null until
        // then.
        this(context);
        tv_tips.setText(tips);
    }

    public NoPermissionDialog(@NonNull Context context) {
        super(context, R.style.HotelDialog);
        setContentView(R.layout.dialog_no_permission);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private OnConfirm listener;

    @OnClick(R.id.tv_confirm)
    public void onConfirm(View view) {
        if (listener != null) {
            listener.confirm();
        }
        onConfirmed();
    }

    public interface OnConfirm {
        void confirm();
    }

    public void onConfirmed() {
        // Base implementation has no action and must be overridden
        throw new NullPointerException();
    }
}
