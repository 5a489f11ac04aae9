/*
 * Bottom-anchored dialog offering two choices; it reports which one was tapped through
 * ShareSelectCallBack, with 1 for the sq_layout row and 2 for the share_layout row. The
 * constructor builds the view, and show applies the full-width bottom placement.
 */
package com.sydenex.schedule.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.sydenex.schedule.R;

public class ShareSelectDialog extends Dialog {
    private LinearLayout sqLayout;
    private LinearLayout shareLayout;
    private ShareSelectCallBack callBack;

    public ShareSelectDialog(@NonNull Context context) {
        super(context, R.style.Dialog_FS);
        initView();
    }

    /**
     * Window attributes are applied on every show: -1 and -2 are MATCH_PARENT and WRAP_CONTENT,
     * and clearing the decor padding lets the content reach both screen edges.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = -1;
        lp.height = -2;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    public void setCallBack(ShareSelectCallBack callBack) {
        this.callBack = callBack;
    }

    private void initView() {
        setCancelable(true);
        // The back key dismisses the dialog, but touches outside it do not.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_share_selectt);
        sqLayout = findViewById(R.id.sq_layout);
        shareLayout = findViewById(R.id.share_layout);
        sqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a callback the tap is ignored, and a tap never dismisses the dialog by
                // itself.
                if (callBack != null) {
                    callBack.onItemSelected(1);
                }
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.onItemSelected(2);
                }
            }
        });
    }

    public interface ShareSelectCallBack {
        void onItemSelected(int select);
    }

}
