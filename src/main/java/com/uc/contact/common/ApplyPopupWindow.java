/*
 * A popup window with a text box, a letter counter, and send and cancel buttons. Tapping send
 * passes the box's text to sendContent and closes the popup. The constructor binds the views,
 * starts the counter listener, sizes the popup to 90% of the screen width, and restores the
 * activity window's alpha on every dismiss. sendContent does nothing here, so a caller must
 * override it to receive the text.
 */
package com.uc.contact.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uc.contact.R;
import com.uc.contact.R2;
import com.sydenex.base.util.CommonUtils;

public class ApplyPopupWindow extends PopupWindow implements TextWatcher {
    //隐藏操作
    @OnClick(R2.id.tv_cancel)
    public void onCancel(View view) {
        dismiss();
    }

    @OnClick(R2.id.tv_send)
    public void onSend(View view) {
        // Reads the text before dismiss, so sendContent gets exactly what was typed.
        sendContent(et_input.getText().toString());
        dismiss();
    }

    @BindView(R2.id.et_input)
    EditText et_input;
    @BindView(R2.id.tv_letter_count)
    TextView tv_letter_count;

    /**
     * Only valid after construction, since et_input is bound in the constructor; the cursor is
     * placed at the end of the new text.
     */
    public void setInputText(String text){
        et_input.setText(text);
        et_input.setSelection(et_input.getText().length());
    }

    /**
     * 构造函数，返回一个弹出窗
     */
    public ApplyPopupWindow(final Activity context) {
        // 设置布局文件
        View view = context.getLayoutInflater().inflate(
                R.layout.pop_apply, null);
        // Must come before addTextChangedListener, because et_input is null until it is bound.
        ButterKnife.bind(this, view);
        et_input.addTextChangedListener(this);
        setContentView(view);
        // 设置宽
        setWidth((int) (CommonUtils.getScreenWidth(context) * 0.90));
        // 设置高
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        setFocusable(true);
        // A fully transparent background, so only the inflated layout draws.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00FFFFFF")));
        // Makes the activity window resize when the soft keyboard opens, so the popup's input can
        // stay on screen.
        context.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置监听事件
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // However the popup closes, this restores full opacity and undoes any dimming set
                // through setWindowAlpha.
                setWindowAlpha(context, 1.0f);
            }
        });
    }

    /**
     * 设置窗体的透明度 0.1 ~ 1.0, 1.0 为完全不透明，0.0为完全透明
     */
    public void setWindowAlpha(Activity activity, float bgAlpha) {
        android.view.WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        // The alpha applies to the whole activity window, not only to the popup.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty box shows "20"; otherwise the counter shows the length over 20, so 5 characters
        // give "5/20".
        if (s.length() == 0) {
            tv_letter_count.setText("20");
        } else {
            tv_letter_count.setText((s.length() + "/" + 20));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void sendContent(String content) {

    }
}
