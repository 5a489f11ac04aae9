/*
 * A one-line text input dialog. Confirm passes the trimmed text to the registered callback, clears
 * the field and dismisses. Cancel only dismisses, so text typed before cancelling is still there
 * the next time the dialog is shown.
 */
package com.sydenex.schedule.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.sydenex.schedule.R;

/**
 * 输入一行文字（如新建群组名称）的对话框，确定时把输入交给回调并关闭
 */
public class GroupInputDialog extends Dialog {
    private final EditText etInput;
    private InputCallBack inputCallBack;

    public GroupInputDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_group_input);
        etInput = findViewById(R.id.et_input);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // The callback can receive an empty string, because nothing checks the trimmed input
        // before it is passed on.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (inputCallBack != null) {
                inputCallBack.onInput(etInput.getText().toString().trim());
            }
            etInput.setText("");
            dismiss();
        });
    }

    public void setHint(String hint) {
        etInput.setHint(hint);
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    public interface InputCallBack {
        void onInput(String text);
    }
}
