/*
 * Plays a video over a standard GSY player while overlaying its play count, duration and
 * description, showing these overlays when idle, stopped or finished and hiding them once playback
 * starts. The info views are looked up in init and then shared by bindInfo, hideInfoViews and
 * showInfoViews. Before playing without Wi-Fi, the library's network confirmation is replaced by a
 * dialog showing the size passed to setVideoSize, or by a toast when there is no network at all.
 * Confirming in that dialog starts playback and clears the static NetStateManager.showDialog flag,
 * so isShowNetConfirm stops asking afterwards. On API 23 and below, surface release is moved from
 * onSurfaceDestroyed to releaseDisplay.
 */
package com.sydenex.player.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sydenex.base.manager.NetStateManager;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.player.R;

import moe.codeest.enviews.ENPlayView;

public class WifiNotifyVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * Called after the base start-button logic in startButtonLogic; null means no callback, and
     * clearClickStartListener resets it to null.
     */
    private OnClickStartListener clickStartListener;

    public interface OnClickStartListener {
        void onStartClick();
    }

    public WifiNotifyVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    private TextView playCountView;
    private TextView durationView;
    private TextView descView;

    /**
     * Hides all three overlays; used when start is pressed and when the ImageView start button
     * switches to the playing state.
     */
    private void hideInfoViews() {
        playCountView.setVisibility(GONE);
        durationView.setVisibility(GONE);
        descView.setVisibility(GONE);
    }

    private void showInfoViews() {
        playCountView.setVisibility(VISIBLE);
        durationView.setVisibility(VISIBLE);
        descView.setVisibility(VISIBLE);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // Looked up once after the base initialisation and reused by bindInfo and the show/hide
        // helpers.
        playCountView = findViewById(R.id.tv_play_count);
        durationView = findViewById(R.id.tv_duration);
        descView = findViewById(R.id.tv_desc);
    }

    /**
     * API 23 及以下手动释放显示表面
     */
    public void releaseDisplay() {
        // Only on API 23 and below is the display detached and the current surface released; on
        // newer versions this does nothing, and onSurfaceDestroyed leaves release to the base
        // class instead.
        if(Build.VERSION.SDK_INT <= 23) {
            setDisplay(null);
            releaseSurface(mSurface);
        }
    }


    public void bindInfo(long playCount, String duration, String desc) {
        // The count is shortened by CommonUtils.formatWanNumber and then followed by the viewing
        // label; duration and description are shown exactly as passed.
        playCountView.setText(String.format("%s次观看", CommonUtils.formatWanNumber(playCount)));
        durationView.setText(duration);
        descView.setText(desc);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_video_control;
    }

    public void hideDataView() {
        // Hides the whole rl_data container; showInfoViews later toggles only its child views, so
        // they stay hidden while this container is gone.
        findViewById(R.id.rl_data).setVisibility(GONE);
    }

    public WifiNotifyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WifiNotifyVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public void setThumbImageView(final View view) {
        super.setThumbImageView(view);
        // Tapping the thumbnail behaves the same as tapping the start icon.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });

    }


    @Override
    protected void showWifiDialog() {
        // With a connection the custom dialog decides whether to play; without one only a toast is
        // shown and playback is not started.
        if(NetStateManager.getInstance().isNetworkEnable()){
            MyDialog dialog = new MyDialog(getContext());
            dialog.show();
        }else {
            Toast.makeText(getContext(), "您的网络不太给力，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inserted into the dialog's continue label when the dialog is built, so it must be set before
     * showWifiDialog runs; if it is never set, String.format prints "null".
     */
    private String videoSize;
    public void setVideoSize(String videoSize){
        this.videoSize = videoSize;
    }

    private class MyDialog extends Dialog {
        private MyDialog(@NonNull Context context) {
            super(context, com.sydenex.base.R.style.offline_app_dialog);
            setContentView(R.layout.dialog_show_wifi_notify);
            if (getWindow() != null) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                if (lp != null) {
                    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    getWindow().setAttributes(lp);

                }
            }
            TextView startView =  findViewById(R.id.tv_3);
            // The label is read once here, so a later setVideoSize does not change a dialog that
            // is already open.
            startView.setText(String.format("继续观看(%sM)",videoSize));
            findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing only dismisses the dialog; playback stays unstarted and the
                    // showDialog flag is kept, so the next start asks again.
                    dismiss();
                }
            });
            startView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses, then starts playback, then clears the static flag, which stops
                    // the confirmation for every later start, including on other player instances.
                    dismiss();
                    startPlayLogic();
                    NetStateManager.showDialog = false;
                }
            });

        }



    }

    public WifiNotifyVideoPlayer clonePlayer() {
        WifiNotifyVideoPlayer customVideoPlayer = new WifiNotifyVideoPlayer(getContext());
        // The copy is built with the single-argument constructor, and cloneParams then copies this
        // player's settings into it.
        cloneParams(this, customVideoPlayer);
        return customVideoPlayer;
    }

    @Override
    public void backToNormal() {
        super.backToNormal();

    }


    @Override
    public long getNetSpeed() {
        return super.getNetSpeed();
    }


    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
    }


    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // On completion, fullscreen is left by clicking the fullscreen button, then the overlays
        // return and both control bars are hidden.
        if(mIfCurrentIsFullscreen){
            getFullscreenButton().performClick();
        }
        showInfoViews();
        mBottomContainer.setVisibility(GONE);
        mTopContainer.setVisibility(GONE);
    }


    @Override
    public void onBufferingUpdate(int percent) {
        super.onBufferingUpdate(percent);
    }

    public void setOnClickStartListener(OnClickStartListener onClickStartListener) {
        clickStartListener = onClickStartListener;
    }

    public void clearClickStartListener() {
        clickStartListener = null;
    }

    @Override
    public void startButtonLogic() {
        super.startButtonLogic();
        // The listener runs after the base start logic, and the overlays are hidden last.
        if (clickStartListener != null) {
            clickStartListener.onStartClick();
        }

        hideInfoViews();
    }


    @Override
    public void clickStartIcon() {
        super.clickStartIcon();
    }

    @Override
    protected boolean isShowNetConfirm() {
        // Asks only while the flag is still set and Wi-Fi is off. For example, on mobile data
        // before any confirmation this returns true; after the dialog's continue button clears the
        // flag it returns false.
        return NetStateManager.showDialog && !NetStateManager.getInstance().isWifiEnable();
    }


    @Override
    public boolean isInPlayingState() {
        return super.isInPlayingState();
    }

    @Override
    public void updateStartImage() {
        // An ENPlayView start button animates over 500 ms, playing only in the playing state and
        // pausing otherwise, and the overlays are left unchanged. An ImageView start button swaps
        // its drawable and toggles the overlays instead.
        View startButton = this.mStartButton;
        if (startButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) startButton;
            enPlayView.setDuration(500);
            if (this.mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.play();
            } else if (this.mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.pause();
            } else {
                enPlayView.pause();
            }
        } else if (startButton instanceof ImageView) {
            ImageView imageView = (ImageView) startButton;
            if (this.mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(com.shuyu.gsyvideoplayer.R.drawable.video_click_pause_selector);
                hideInfoViews();
            } else if (this.mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(com.shuyu.gsyvideoplayer.R.drawable.video_click_error_selector);
                showInfoViews();
            } else {
                // Every state other than playing or error, such as idle, paused or finished, shows
                // the play icon and the overlays and hides both control bars.
                imageView.setImageResource(com.shuyu.gsyvideoplayer.R.drawable.video_click_play_selector);
                showInfoViews();
                mBottomContainer.setVisibility(GONE);
                mTopContainer.setVisibility(GONE);
            }
        }

    }


    /**
     * Writes the state field directly without setStateAndUi, so no UI update happens here.
     */
    public void setState(int state) {
        mCurrentState = state;
    }

    public void setSwitchUrl(String switchUrl) {
        // Both the current and the origin URL are replaced; none of these switch setters starts
        // playback.
        this.mUrl = switchUrl;
        mOriginUrl = switchUrl;
    }

    public void setSwitchTitle(String switchTitle) {
        this.mTitle = switchTitle;
    }

    public void setSwitchCache(boolean switchCache) {
        this.mCache = switchCache;
    }

    public int getState() {
        return mCurrentState;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public boolean onSurfaceDestroyed(Surface surface) {
        // On API 23 and below this returns true without calling the base handling; releaseDisplay
        // performs the release on those versions.
        if (Build.VERSION.SDK_INT <= 23) {
            return Build.VERSION.SDK_INT <= 23;
        }
        return super.onSurfaceDestroyed(surface);
    }
}
