/*
 * A progress dialog driven by local broadcasts. The constructor registers a receiver for
 * FileDownloadHelper.broadcastAction, and each broadcast's progress and filePath go to
 * updateProgress. A progress of -100 unregisters the receiver, shows a toast chosen by network
 * state, dismisses the dialog and reports a null path. A progress of 100 unregisters and either
 * reports the path at once or, with autoInstall, waits for a tap on the revealed row. Subclasses
 * override onDownloadFinished and onCancelClick; the base onDownloadFinished just dismisses.
 */
package com.uc.uwt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uc.uwt.R;
import com.uc.uwt.common.FileDownloadHelper;
import com.uc.uwt.widget.LineProgressView;
import com.sydenex.base.manager.NetStateManager;
import com.sydenex.base.util.Log;

import java.util.Locale;

public class JustDownloadingDialog extends Dialog {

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
    /**
     * The default of true means the one-argument constructor waits for a tap at 100%; the
     * two-argument constructor can turn that off.
     */
    private boolean autoInstall = true;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts with the download action are handled. A missing progress extra reads
            // as 0 and a missing filePath as null.
            Log.logError("download", "receiver: " + intent.getAction());
            if (FileDownloadHelper.broadcastAction.equals(intent.getAction())) {
                int progress = intent.getIntExtra("progress", 0);
                String filePath = intent.getStringExtra("filePath");
                Log.logError("download", "receiverProgress: " + progress);
                Log.logError("download", "receiverProgress: " + filePath);
                updateProgress(progress, filePath);
            }
        }
    };

    public JustDownloadingDialog(@NonNull Activity activity) {
        super(activity, R.style.Dialog_Fullscreen);
        setContentView(R.layout.dialog_downloading);
        ButterKnife.bind(this);
        this.activity = activity;
        // Outside taps close the dialog only if no network was available when it was built; the
        // back key never closes it.
        setCanceledOnTouchOutside(!NetStateManager.getInstance().isNetworkEnable());
        setCancelable(false);
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(receiver, new IntentFilter(FileDownloadHelper.broadcastAction));
    }

    public void updateProgress(int progress, String filePath) {
        lineProgressView.clearAnimation();
        lineProgressView.setProgress(progress);
        tv_progress_tip.setText(String.format(Locale.getDefault(), "下载进度:%d%%", progress));

        // -100 signals a failed download
        if (progress == -100) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            String msg = NetStateManager.getInstance().isNetworkEnable() ? "下载失败" : "您的网络不太给力，请稍后重试";
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
            dismiss();
            onDownloadFinished(null);
            return;
        }

        // Example: with autoInstall true, 100 sets the row text and waits until a tap calls
        // onDownloadFinished(filePath). With autoInstall false, onDownloadFinished runs
        // immediately.
        if (progress == 100) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            line_2.setVisibility(View.VISIBLE);
            ll_background.setVisibility(View.VISIBLE);

            if (autoInstall) {
                tv_background.setText("完成");
                // This replaces the listener bound for background(), so after completion a tap
                // reports the file rather than only dismissing.
                ll_background.setOnClickListener(view -> onDownloadFinished(filePath));
            } else {
                onDownloadFinished(filePath);
            }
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
    public void dismiss() {
        super.dismiss();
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

    public JustDownloadingDialog(@NonNull Activity activity, boolean autoInstall) {
        this(activity);
        this.autoInstall = autoInstall;
        // this(activity) has already bound the views and registered the receiver, so the row can
        // be hidden here; the divider stays INVISIBLE and keeps its space.
        ll_background.setVisibility(View.GONE);
        line_2.setVisibility(View.INVISIBLE);
    }

    public void onCancelClick() {

    }

    /**
     * The default finish handling only dismisses; a subclass that overrides this and calls super
     * keeps that dismissal.
     */
    public void onDownloadFinished(String filePath) {
        dismiss();
    }

}
