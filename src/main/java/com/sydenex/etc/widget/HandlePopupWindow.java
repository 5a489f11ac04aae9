/*
 * Shows a full-width popup for typing an opinion, with a live character counter; the title, hint
 * and empty-input message depend on the mode. The constructor binds the views, caps the text
 * length, registers the popup as its own text watcher and opens the keyboard. Confirm rejects
 * blank text; otherwise it dismisses the popup and passes the raw text to submit.
 */
package com.sydenex.etc.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydenex.base.BaseActivity;
import com.sydenex.etc.R;
import com.sydenex.etc.R2;

public class HandlePopupWindow extends PopupWindow implements TextWatcher {

    @BindView(R2.id.et_input)
    EditText et_input;
    @BindView(R2.id.tv_letter_count)
    TextView tv_letter_count;
    @BindView(R2.id.tv_title)
    TextView tv_title;

    private final BaseActivity activity;

    private final int mode;
    private final int maxLength;

    /**
     * @param mode      1 为批注，其他为处理
     * @param maxLength 输入的字数限制
     */
    public HandlePopupWindow(BaseActivity activity, int mode, int maxLength) {
        View view = activity.getLayoutInflater().inflate(R.layout.pop_handle, null);
        // Binding must come before the setText and filter calls below, which would otherwise use
        // null fields.
        ButterKnife.bind(this, view);
        this.activity = activity;
        this.maxLength = maxLength;
        tv_letter_count.setText("0/" + maxLength);
        // Text past maxLength is cut off, so with maxLength 200 the counter runs from 0/200 up to
        // 200/200 at most.
        et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        this.mode = mode;
        tv_title.setText(mode == 1 ? "批注意见" : "处理意见");
        et_input.setHint(mode == 1 ? "写下您批注的意见 ..." : "写下您处理的意见 ...");
        et_input.addTextChangedListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00FFFFFF")));
        // This is set on the activity's window and is not reverted on dismiss.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity of the activity window however the popup is closed.
                activity.setWindowAlpha(1f);
            }
        });
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard, which shows it when it is hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @OnClick(R2.id.tv_cancel)
    public void onCancel(View view) {
        dismiss();
    }

    @OnClick(R2.id.tv_confirm)
    public void onConfirm(View view) {
        // Text made only of whitespace counts as empty; accepted text is submitted untrimmed.
        if (TextUtils.isEmpty(et_input.getText().toString()) || TextUtils.isEmpty(et_input.getText().toString().trim())) {
            activity.showToast(mode == 1 ? "请填写批注意见" : "请填写处理意见");
        } else {
            dismiss();
            // Runs after dismiss and has an empty body here, so the input has an effect only where
            // a subclass overrides submit.
            submit(et_input.getText().toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s holds the whole text after the change, so its length is the current count.
        tv_letter_count.setText(s.length() + "/" + maxLength);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void submit(String opinion) {
    }
}
