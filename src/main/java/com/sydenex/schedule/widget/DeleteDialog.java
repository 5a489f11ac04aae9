/*
 * A dialog that back presses and outside taps cannot close; it always shows 该日程已取消 (this schedule
 * has been cancelled) and closes through onConfirm when the confirm view is tapped.
 */
package com.sydenex.schedule.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sydenex.schedule.R;

public class DeleteDialog extends Dialog {
    public DeleteDialog(@NonNull Context context, String topic) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_delete);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> onConfirm());
        ((TextView)findViewById(R.id.tv_topic)).setText("该日程已取消");

    }

    public void onConfirm() {
        dismiss();
    }
}
