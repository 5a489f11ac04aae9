/*
 * A bottom popup for entering a problem description. The constructor inflates the layout and binds
 * its views, then sets up a full-width, focusable window with a white background. Typing updates a
 * character counter. Commit rejects empty text with a toast; otherwise it strips newlines, passes
 * the text to saveDescription and dismisses. Any dismissal sets the activity's window alpha back
 * to 1.
 */
package com.sydenex.itdesk.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydenex.base.BaseActivity;
import com.sydenex.itdesk.R;
import com.sydenex.itdesk.R2;

/**
 * 新增问题描述 PopupWindow
 */
public class AddDescPopupWindow extends PopupWindow implements TextWatcher {

    private final BaseActivity activity;

    @BindView(R2.id.et_comment)
    EditText et_comment;
    @BindView(R2.id.tv_letter_count)
    TextView tv_letter_count;

    public AddDescPopupWindow(final BaseActivity activity) {
        //设置contentView
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_add_desc, null);
        ButterKnife.bind(this, contentView);
        this.activity = activity;
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#ffffffff"));
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.reportCommentAnim);
        // This changes the host activity's window rather than the popup's, so the layout resizes
        // above the keyboard; dismissing does not reset it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                activity.setWindowAlpha(1f);
            }
        });
        et_comment.addTextChangedListener(this);
    }

    @OnClick(R2.id.iv_close)
    public void onClose(View v) {
        dismiss();
    }

    @OnClick(R2.id.tv_commit)
    public void onCommit(View v) {
        // Only a zero-length string is rejected; text such as "  " passes and is saved.
        if (TextUtils.isEmpty(et_comment.getText().toString())) {
            activity.showToast("请描述问题");
            return;
        }
        // Newlines are removed, not turned into spaces: "a\nb" is saved as "ab".
        saveDescription(et_comment.getText().toString().replaceAll("\n", ""));
        dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the current length against a fixed 255, e.g. "12/255"; nothing here stops longer
        // input.
        tv_letter_count.setText(s.length() + "/255");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    //由子类重写，处理提交的描述
    public void saveDescription(String descrition) {
    }
}
