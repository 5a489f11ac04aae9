/*
 * Shows a fixed prompt offering login verification that neither back nor an outside touch can
 * close. The constructor inflates the layout, binds the views through the generated binding, fills
 * the tip from an HTML string resource, lifts the window and wires two throttled click streams.
 * Tapping verify opens LoginVerification with the stored phone as the "phone" extra, then
 * dismisses; tapping close only dismisses. The phone-taking constructor assigns the field after
 * delegating, which works because the click handler reads it at tap time.
 */
package com.uc.uwt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.uc.uwt.R;
import com.uc.uwt.activity.LoginVerification;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 登录验证
 */
public class LoginVerifyDialog extends Dialog {
    @BindView(R.id.tv_verify)
    TextView tv_verify;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    private String phone;
    private final Activity activity;

    public LoginVerifyDialog(@NonNull Activity context) {
        super(context, R.style.HotelDialog);
        setContentView(R.layout.dialog_login_verify);
        // Must follow setContentView so the bound views exist; the tip text and the click streams
        // below need these fields set.
        ButterKnife.bind(this);
        this.activity = context;
        tv_tip.setText(Html.fromHtml(activity.getResources().getString(R.string.hotel_mobile_unexist)));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // With centre gravity, y is an offset from the centre, so a negative value raises the
        // dialog above the middle of the screen.
        params.y = -140;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        // throttleFirst passes the first tap and drops any further taps for the next 2000 ms, so a
        // double tap cannot start the verification screen twice.
        RxView.clicks(tv_verify)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(activity, LoginVerification.class);
                        intent.putExtra("phone", phone);
                        activity.startActivity(intent);
                        dismiss();
                    }
                });
        RxView.clicks(iv_close)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dismiss();
                    }
                });
    }

    public LoginVerifyDialog(@NonNull Activity context, String phone) {
        this(context);
        this.phone = phone;
    }
}
