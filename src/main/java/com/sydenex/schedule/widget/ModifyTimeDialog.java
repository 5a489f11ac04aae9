/*
 * A confirmation dialog: confirm dismisses it and then notifies the callback, while cancel just
 * dismisses without any callback.
 */
package com.sydenex.schedule.widget;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.sydenex.schedule.R;

/**
 * 已预定会议室的日程：提示时间需到会议室预定页修改，确定后回调
 */
public class ModifyTimeDialog extends Dialog {
    private InputCallBack inputCallBack;

    public ModifyTimeDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_modify_time);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // The dialog is dismissed before the callback runs. The callback always receives an empty
        // string, because this dialog collects no input.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (inputCallBack != null) {
                inputCallBack.onInput("");
            }
        });
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    public interface InputCallBack {
        void onInput(String s);
    }
}
