/*
 * A fixed-width confirm popup with a message, a confirm button and a cancel button. Tapping
 * confirm calls performDelete and then closes the popup. performDelete does nothing here, so a
 * caller must override it. The three-argument constructor builds the popup through the
 * one-argument constructor and then replaces the message and button text. On dismiss, the
 * activity's window alpha is set back to 1.0 through BaseActivity.
 */
package com.uc.contact.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uc.contact.R;
import com.uc.contact.R2;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.util.CommonUtils;

public class DeleteConfirmPopupWindow extends PopupWindow {

    //隐藏操作
    @OnClick(R2.id.tv_cancel)
    public void onCancel(View view) {
        dismiss();
    }

    @OnClick(R2.id.tv_confirm)
    public void onDelete(View view) {
        // performDelete runs first and the popup closes afterwards, even if performDelete does
        // nothing.
        performDelete();
        dismiss();
    }

    public void performDelete() {

    }

    @BindView(R2.id.tip)
    TextView tv_tip;
    @BindView(R2.id.tv_confirm)
    TextView tv_confirm;

    /**
     * 构造函数，返回一个弹出窗
     */
    public DeleteConfirmPopupWindow(final BaseActivity activity) {
        // 设置布局文件
        View view = activity.getLayoutInflater().inflate(
                R.layout.pop_delete, null);
        // Must run before the views are used; the three-argument constructor relies on tv_tip and
        // tv_confirm being set here.
        ButterKnife.bind(this, view);
        setContentView(view);
        // 设置宽
        setWidth(CommonUtils.dpToPx(activity, 260));
        // 设置高
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00FFFFFF")));
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置监听事件
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Uses BaseActivity's own alpha setter to restore full opacity after the popup
                // closes.
                activity.setWindowAlpha( 1.0f);
            }
        });
    }

    /**
     * 构造函数，返回一个弹出窗
     */
    public DeleteConfirmPopupWindow(final BaseActivity activity, String tip, String confirm) {
        // Delegates first, because tv_tip and tv_confirm are null until the base constructor binds
        // them.
        this(activity);
        tv_tip.setText(tip);
        tv_confirm.setText(confirm);
    }
}
