/*
 * A GSY standard player with the view_video_control2 layout. It adds play-count, duration and
 * description views that follow the playback state, an optional start listener, and its own
 * network dialog. showWifiDialog opens MyDialog when the network is enabled and otherwise only
 * shows a toast. The dialog's continue text restarts playback through startPlayLogic. setVideoSize
 * must be called before the dialog is built, because the size is formatted into its text in the
 * constructor.
 */
package com.sydenex.player.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sydenex.base.manager.NetStateManager;
import com.sydenex.player.R;

import moe.codeest.enviews.ENPlayView;

public class SimpleVideoPlayer extends StandardGSYVideoPlayer {
    private TextView playCountView;
    private TextView durationView;
    private TextView descView;
    /**
     * Printed as-is before an M in the dialog, so a null size appears as the word null.
     */
    private String videoSize;

    /**
     * The three views are found in init, so this and hideInfoViews rely on init having run.
     */
    private void showInfoViews() {
        playCountView.setVisibility(VISIBLE);
        durationView.setVisibility(VISIBLE);
        descView.setVisibility(VISIBLE);
    }

    private void hideInfoViews() {
        playCountView.setVisibility(GONE);
        durationView.setVisibility(GONE);
        descView.setVisibility(GONE);
    }

    /**
     * A null listener is allowed; startButtonLogic checks for it.
     */
    public void setOnClickStartListener(OnClickStartListener startListener) {
        this.startListener = startListener;
    }

    public interface OnClickStartListener {
        void onStart();
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_video_control2;
    }

    @Override
    public long getNetSpeed() {
        return super.getNetSpeed();
    }

    private OnClickStartListener startListener;

    @Override
    protected boolean isShowNetConfirm() {
        return false;
    }

    public SimpleVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SimpleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleVideoPlayer(Context context) {
        super(context);
    }

    @Override
    protected void showWifiDialog() {
        // On the else branch only a toast appears and playback is not started.
        if (NetStateManager.getInstance().isNetworkEnable()) {
            MyDialog myDialog = new MyDialog(getContext());
            myDialog.show();
        } else {
            Toast.makeText(getContext(), "您的网络不太给力，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private class MyDialog extends Dialog {
        private MyDialog(@NonNull Context context) {
            // The style comes from the base module's resources. The window is then sized to wrap
            // its content, with both the window and its attributes null-checked.
            super(context, com.sydenex.base.R.style.offline_app_dialog);
            setContentView(R.layout.dialog_show_wifi_notify);
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                if (p != null) {
                    p.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    p.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialogWindow.setAttributes(p);
                }
            }
            // The layout dialog_show_wifi_notify must contain tv_3 and iv_close, or the calls on
            // these views fail with a null reference.
            TextView tvD = findViewById(R.id.tv_3);
            tvD.setText(String.format("继续观看(%sM)", videoSize));
            ImageView ivD = findViewById(R.id.iv_close);
            ivD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            tvD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes first, then the enclosing player's startPlayLogic runs,
                    // which the non-static inner class can call.
                    dismiss();
                    startPlayLogic();
                }
            });
        }


    }

    @Override
    protected void startButtonLogic() {
        super.startButtonLogic();
        // The listener runs after the base start-button handling, not instead of it.
        if (startListener != null) {
            startListener.onStart();
        }
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        playCountView = findViewById(R.id.tv_play_count);
        durationView = findViewById(R.id.tv_duration);
        descView = findViewById(R.id.tv_desc);
    }


    @Override
    protected void updateStartImage() {
        // Two start-button kinds are handled. An ENPlayView only animates play or pause. An
        // ImageView gets a drawable and also toggles the info views.
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            // The duration 500 is set again on every update. Both the error and the other states
            // call pause().
            enPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.play();

            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.pause();

            } else {
                enPlayView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(com.shuyu.gsyvideoplayer.R.drawable.video_click_pause_selector);
                // The info views are hidden only while playing. In the error state and in every
                // other state they are shown.
                hideInfoViews();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(com.shuyu.gsyvideoplayer.R.drawable.video_click_error_selector);
                showInfoViews();

            } else {
                imageView.setImageResource(com.shuyu.gsyvideoplayer.R.drawable.video_click_play_selector);
                showInfoViews();
                // Outside the playing and error states, the bottom control bar is hidden as well.
                mBottomContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        super.onBufferingUpdate(percent);

    }
}
