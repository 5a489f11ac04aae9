/*
 * Shows a modal card after a successful clock-in, with an on-duty or off-duty headline and the
 * clock time cut to hours and minutes. Everything is set up in the constructor, and both the
 * confirm button and the close icon just dismiss it.
 */
package com.sydenex.clocking.wiget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sydenex.clocking.R;

public class ClockConfirmDialog extends Dialog {
    public ClockConfirmDialog(@NonNull Context context, String result, int type, String time) {
        super(context, R.style.confirm_dialog);

        initViews(result, type, time);
    }

    private void initViews(String result, int type, String time) {
        setCanceledOnTouchOutside(false);
        // Back may cancel the dialog, but a tap outside it does not, so the user has to use a
        // button or the back key.
        setCancelable(true);
        setContentView(R.layout.dialog_clock_confirm);
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // verticalMargin is a fraction of the container height, so -0.1f moves the card by a tenth
        // of that height from where its gravity would place it.
        layout.verticalMargin = -0.1f;
        getWindow().setAttributes(layout);
        ((ImageView) findViewById(R.id.iv)).setImageResource(R.drawable.popout_bg);
        ((TextView)findViewById(R.id.tv_2)).setVisibility(View.INVISIBLE);
        // time must be non-null. For example, "08:59:30" splits into three parts and becomes
        // "08:59", while "08:59" has only two parts and stays as it is.
        String times[] = time.split(":");
        if (times.length > 2){
            time = times[0] + ":" + times[1];
        }
        ((TextView)findViewById(R.id.tv_1)).setText(type == 1 ? "上班打卡成功" : "下班打卡成功");
        ((TextView)findViewById(R.id.sign_time_tv)).setText(time);

        findViewById(R.id.conform).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
