/*
 * Android dialog with tip, title and confirm text views injected by ButterKnife; clicks on the
 * confirm view reach a handler.
 */
package com.sydenex.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

public class TipsDialog extends Dialog {

    @BindView(2584)
    TextView tv_tips;
    @BindView(2585)
    TextView tv_title;
    @BindView(2565)
    TextView tv_confirm;

    /**
     * Handles clicks on the same resource id that tv_confirm is bound to, so it fires when that
     * view is tapped.
     */
    @OnClick(2565)
    public void onConfirm(View view) {
    }

    protected TipsDialog(Context context) {
        super(context);
    }
}
