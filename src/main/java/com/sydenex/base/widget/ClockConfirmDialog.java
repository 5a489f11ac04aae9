/*
 * Shows a small centred confirmation after a clock punch. The heading reads as the start-of-work
 * punch when recordType is 1 and as the end-of-work punch for any other value. The time text
 * passed as checkInAddress is cut to hours and minutes; e.g. "08:59:30" splits into three parts
 * and is shown as "08:59", while "08:59" is shown unchanged. Back dismisses the dialog but an
 * outside tap does not, and both the confirm and close views dismiss it.
 */
package com.sydenex.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sydenex.base.R;

public class ClockConfirmDialog extends Dialog {

    public ClockConfirmDialog(@NonNull Context context, String title, int recordType, String checkInAddress) {
        super(context, R.style.share_dialog);
        bindViews(title,  recordType, checkInAddress);
    }

    private void bindViews(String title, int recordType, String checkInAddress) {
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(R.layout.dialog_clock_confirm);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A negative vertical margin shifts the window from its gravity position by a tenth of the
        // container height.
        p.verticalMargin = -0.1f;
        getWindow().setAttributes(p);
        ImageView imageView=findViewById(R.id.iv);
        imageView.setImageResource(R.drawable.popout_bg);
        ((TextView) findViewById(R.id.tv_2)).setVisibility(View.INVISIBLE);
        String[] time = checkInAddress.split(":");
        if (time.length>2){
            checkInAddress=time[0]+":"+time[1];
        }
        ((TextView) findViewById(R.id.tv_1)).setText(recordType == 1 ? "上班打卡成功" : "下班打卡成功");
        ((TextView) findViewById(R.id.sign_time_tv)).setText(checkInAddress);
        findViewById(R.id.conform).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
