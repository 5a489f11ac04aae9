/*
 * A confirmation dialog with a single close text. Back presses and outside taps cannot close it,
 * so tapping tv_close is the only way out; that tap dismisses the dialog and then calls the
 * caller's OnClose. show() sizes the window only after super.show() has created it.
 */
package com.uc.uwt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.uc.uwt.R;

public class AnnTestConfirmDialog extends Dialog {

    @BindView(R.id.tv_close)
    TextView tv_close;
    private final Activity activity;

    public AnnTestConfirmDialog(@NonNull Activity activity, OnClose onClose) {
        super(activity, R.style.Dialog_Fullscreen);
        setContentView(R.layout.dialog_ann_test_confirm);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout; tv_close is null until then, so the listener below must be attached after this
        // call.
        ButterKnife.bind(this);
        this.activity = activity;
        setCanceledOnTouchOutside(false);//外部点击取消
        setCancelable(false);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnnTestConfirmDialog.this.dismiss();
                onClose.onClose();
            }
        });

    }

    @Override
    public void show() {
        super.show();
        Display d = activity.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高度
        if (getWindow() == null) return;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Example: on a 1080-pixel-wide display the dialog becomes (int)(1080 * 0.8) = 864 pixels
        // wide. The -0.1 vertical margin moves it off centre by a tenth of the container height.
        lp.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
        lp.verticalMargin = -0.1f;
        getWindow().setAttributes(lp);
    }


    public interface OnClose {
        void onClose();
    }
}
