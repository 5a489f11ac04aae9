/*
 * A three-action confirmation dialog that shows caller-supplied tip text, two choice buttons and a
 * close icon. Each control reports through exactly one OnAction method. Back presses and outside
 * taps are disabled, so one of these three taps is the only way to close it. The two choice
 * buttons call their callback before dismissing, while the close icon dismisses first and then
 * calls onClose. show() widens the window to 80% of the display after super.show().
 */
package com.uc.uwt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.uc.uwt.R;

public class AnnTestConfirmDialog2 extends Dialog {

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    private final Activity activity;

    public AnnTestConfirmDialog2(@NonNull Activity activity, OnAction onAction, String tip) {
        super(activity, R.style.Dialog_Fullscreen);
        setContentView(R.layout.dialog_ann_test_confirm2);
        ButterKnife.bind(this);
        this.activity = activity;
        setCanceledOnTouchOutside(false);//外部点击取消
        setCancelable(false);
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs while the dialog is still showing; the dialog is dismissed
                // only after it returns.
                onAction.onFirstClick();
                AnnTestConfirmDialog2.this.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the two choice buttons, this one dismisses first, so onClose sees the
                // dialog already closed.
                AnnTestConfirmDialog2.this.dismiss();
                onAction.onClose();
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction.onSecondClick();
                AnnTestConfirmDialog2.this.dismiss();
            }
        });
        tv_tip.setText(tip);

    }

    @Override
    public void show() {
        super.show();
        Display d = activity.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高度
        if (getWindow() == null) return;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Example: a 720-pixel-wide display gives (int)(720 * 0.8) = 576 pixels.
        lp.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
        lp.verticalMargin = -0.1f;
        getWindow().setAttributes(lp);
    }


    /**
     * onFirstClick maps to tv_1, onSecondClick to tv_2 and onClose to iv_close.
     */
    public interface OnAction {
        void onFirstClick();

        void onSecondClick();
        void onClose();


    }
}
