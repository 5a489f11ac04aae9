/*
 * A fixed-width popup that shows a message with confirm and cancel buttons. Tapping confirm calls
 * performDial and then closes the popup. performDial does nothing here, so a caller must override
 * it. The message is set once in the constructor, through a direct view lookup. On dismiss, the
 * popup sets the activity window's alpha back to 1.0.
 */
package com.uc.contact.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uc.contact.R;
import com.uc.contact.R2;
import com.sydenex.base.util.CommonUtils;

public class DialConfirmPopupWindow extends PopupWindow {

    //隐藏操作
    @OnClick(R2.id.tv_cancel)
    public void onCancel(View view) {
        dismiss();
    }

    @OnClick(R2.id.tv_confirm)
    public void onDial(View view) {
        // The dial hook runs before dismiss, while the popup is still showing.
        performDial();
        dismiss();
    }

    public void performDial() {

    }

    /**
     * 构造函数，返回一个弹出窗
     */
    public DialConfirmPopupWindow(final Activity activity, String tip) {
        // 设置布局文件
        View view = activity.getLayoutInflater().inflate(
                R.layout.pop_dail, null);
        // This class has no bound fields, so binding here only attaches the cancel and confirm
        // click handlers.
        ButterKnife.bind(this, view);
        // The message view is looked up directly instead of being stored in a field, so the tip
        // cannot be changed after construction.
        TextView tv_tip = view.findViewById(R.id.tip);
        tv_tip.setText(tip);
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
                // Restores the activity window to full opacity whenever the popup closes.
                setWindowAlpha(activity, 1.0f);
            }
        });
    }

    /**
     * 设置窗体的透明度 0.1 ~ 1.0, 1.0 为完全不透明，0.0为完全透明
     */
    public void setWindowAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        // Changes the alpha of the whole activity window, not only the popup.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
