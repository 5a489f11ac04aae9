package com.sydenex.store.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydenex.store.R2;

/**
 * Rating popup with five star images and a comment box. It is its own TextWatcher, so it can
 * follow the comment text as it is typed.
 */
public class CommentPopWindow extends PopupWindow implements TextWatcher {

    @BindView(R2.id.iv_start_1)
    ImageView iv_start_1;
    @BindView(R2.id.iv_start_2)
    ImageView iv_start_2;
    @BindView(R2.id.iv_start_3)
    ImageView iv_start_3;
    @BindView(R2.id.iv_start_4)
    ImageView iv_start_4;
    @BindView(R2.id.iv_start_5)
    ImageView iv_start_5;
    @BindView(R2.id.et_comment)
    EditText et_comment;
    @BindView(R2.id.tv_letter_count)
    TextView tv_letter_count;

    /**
     * Each star has its own click handler, wired by id through the matching binding class.
     */
    @OnClick(R2.id.iv_start_1)
    public void onStart1(View view) {
        throw null;
    }

    @OnClick(R2.id.iv_start_2)
    public void onStart2(View view) {
        throw null;
    }

    @OnClick(R2.id.iv_start_3)
    public void onStart3(View view) {
        throw null;
    }

    @OnClick(R2.id.iv_start_4)
    public void onStart4(View view) {
        throw null;
    }

    @OnClick(R2.id.iv_start_5)
    public void onStart5(View view) {
        throw null;
    }

    @OnClick(R2.id.tv_cancel)
    public void onCancelClick(View view) {
        throw null;
    }

    @OnClick(R2.id.tv_confirm)
    public void onConfirmClick(View view) {
        throw null;
    }

    /**
     * All three TextWatcher callbacks are empty, so typing triggers nothing here.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {}

}
