/*
 * A progress dialog fed by EventBus. It registers itself in the constructor and receives
 * DownloadProgress events on the main thread, updating the bar and the percentage text. At 100% it
 * dismisses itself unless autoInstall is set; in that case it reveals the install row and routes
 * its click to onInstallClick. Dismissal unregisters from EventBus. When autoInstall is on and no
 * network is available at that moment, dismissal also finishes all activities and exits the
 * process.
 */
package com.uc.uwt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uc.uwt.R;
import com.uc.uwt.common.MessageEvent;
import com.uc.uwt.widget.LineProgressView;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.manager.NetStateManager;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadingDialog extends Dialog {

    @BindView(R.id.progress)
    LineProgressView lineProgressView;
    @BindView(R.id.tv_progress_tip)
    TextView tv_progress_tip;
    @BindView(R.id.ll_background)
    View ll_background;
    @BindView(R.id.line_2)
    View line_2;
    @BindView(R.id.tv_background)
    TextView tv_background;

    private final Activity activity;
    private boolean autoInstall;

    public DownloadingDialog(@NonNull Activity activity) {
        super(activity, R.style.Dialog_Fullscreen);
        setContentView(R.layout.dialog_downloading);
        ButterKnife.bind(this);
        this.activity = activity;
        // The dismiss listener below is the only place that unregisters, so registration lasts
        // until the dialog is dismissed.
        EventBus.getDefault().register(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().unregister(DownloadingDialog.this);
                // autoInstall is read when the dialog is dismissed, so the value set by the
                // two-argument constructor after this listener was attached still applies.
                if (!NetStateManager.getInstance().isNetworkEnable() &&autoInstall) {
                    BaseActivity.finishAll();
                    System.exit(0);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgress(MessageEvent.DownloadProgress event) {
        lineProgressView.clearAnimation();
        lineProgressView.setProgress(event.progress);
        tv_progress_tip.setText(String.format(Locale.getDefault(),"下载进度:%d%%",event.progress));
        // Example: an event with progress 100 closes the dialog when autoInstall is false. With
        // autoInstall true, the same event keeps it open and shows the install row instead.
        if (event.progress == 100 && !autoInstall) {
            dismiss();
        }

        if (event.progress == 100 && autoInstall) {

            line_2.setVisibility(View.VISIBLE);
            ll_background.setVisibility(View.VISIBLE);
            tv_background.setText("安装");
            // This replaces the click listener bound for background(), so after completion the row
            // calls onInstallClick instead of dismissing.
            ll_background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onInstallClick();
                }
            });
        }
    }

    @OnClick(R.id.ll_background)
    public void background(View view) {
        dismiss();
    }

    @OnClick(R.id.cancel)
    public void cancel(View view) {
        onCancelClick();
    }

    @Override
    public void show() {
        super.show();
        Display d = activity.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高度
        if (getWindow() == null) return;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
        lp.verticalMargin = -0.1f;
        getWindow().setAttributes(lp);
    }

    /**
     * this(activity) has already bound the views and registered with EventBus, so the row can be
     * hidden here. INVISIBLE keeps the divider's space in the layout. With the one-argument
     * constructor, autoInstall stays false and the layout's own visibility is kept.
     */
    public DownloadingDialog(@NonNull Activity activity, boolean autoInstall) {
        this(activity);
        this.autoInstall = autoInstall;
        ll_background.setVisibility(View.GONE);
        line_2.setVisibility(View.INVISIBLE);

    }

    /**
     * Both hooks are empty; the install row and the cancel button do nothing more unless a
     * subclass overrides them.
     */
    public void onInstallClick() {

    }

    public void onCancelClick() {

    }

}
