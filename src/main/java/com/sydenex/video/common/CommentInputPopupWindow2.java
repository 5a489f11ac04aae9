/*
 * A simpler bottom comment bar with only a text field and a send button. Each text change is
 * reported to ActionCallBack.onTextChanged2, and send passes non-empty text to onSend after a 500
 * ms throttle. Unlike the other input window, dismissing keeps the typed text, so getInputText
 * still returns it and the caller clears it with setInputText when needed.
 */
package com.sydenex.video.common;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.sydenex.base.BaseActivity;
import com.sydenex.video.R;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Description:评论输入框
 */

public class CommentInputPopupWindow2 extends PopupWindow {

    private final BaseActivity activity;
    private final EditText inputEditText;
    private ActionCallBack callBack;

    /**
     * The lint suppression covers passing PopupWindow.INPUT_METHOD_NEEDED to setSoftInputMode,
     * which expects a soft-input mode constant.
     */
    @SuppressLint("WrongConstant")
    public CommentInputPopupWindow2(final BaseActivity activity) {
        this.activity = activity;
        View contentView = activity.getLayoutInflater().inflate(R.layout.view_comment_input_pop_2, null);
        this.setContentView(contentView);
        ButterKnife.bind(this, contentView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFFFF")));
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //  输入框
        inputEditText = (EditText) contentView.findViewById(R.id.tv_reply);
        //  发送
        View tvSend = contentView.findViewById(R.id.tv_send);
        //  防止虚拟软键盘被弹出菜单遮住
        this.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //  发送
        RxView.clicks(tvSend)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe((Action1<Void>) aVoid -> {
                    if (!TextUtils.isEmpty(inputEditText.getText().toString())) {
                        // Unlike onTextChanged2, this call has no null check, so setCallBack must
                        // run before the first send tap. Text made only of spaces passes the
                        // emptiness check.
                        callBack.onSend(inputEditText.getText().toString());
                    } else {
                        Toast.makeText(activity, "评论不能为空", Toast.LENGTH_SHORT).show();
                    }
                });

        setOnDismissListener(() -> this.activity.hideEditTextKeyboard(inputEditText));

        // setText also fires this watcher, so setInputText("") reports an empty string through
        // onTextChanged2 as well.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The null check lets typing happen before a callback is set.
                if (null != callBack) {
                    callBack.onTextChanged2(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void dismiss() {
        // Only delegates, so the text field keeps its content, and the dismiss listener set in the
        // constructor hides the keyboard.
        super.dismiss();
    }

    /**
     * 设置输入框内容
     */
    public void setInputText(String content) {
        inputEditText.setText(content);
    }

    public void showAtBottom(View contentView) {
        // Anchors to the given view's window rather than the activity's decor view, then asks the
        // activity to show the keyboard for the field.
        showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        activity.showSoftInput(inputEditText);
    }

    public void setHint(String hint) {
        inputEditText.setHint(hint);
    }

    public String getInputText() {
        return inputEditText.getText().toString();
    }

    public void setCallBack(ActionCallBack callBack) {
        this.callBack = callBack;
    }

    public interface ActionCallBack {

        //输入框文字监听
        void onTextChanged2(String s);

        //  发送
        void onSend(String s);
    }

}
