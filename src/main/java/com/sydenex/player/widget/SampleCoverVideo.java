/*
 * A GSY standard player using the view_video_control layout that keeps a cover thumbnail visible
 * until video frames arrive. init shows the thumb layout in the starting states. setViewShowState
 * refuses every request to hide it, and only onSurfaceUpdated hides it directly. setCover stores a
 * url and type, which startWindowFullscreen passes on to the new fullscreen player.
 */
package com.sydenex.player.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.player.R;

public class SampleCoverVideo extends StandardGSYVideoPlayer {
    public String coverUrl;
    /**
     * Only stored by setCover and copied to the fullscreen player; nothing else here reads it.
     */
    int coverType;
    ImageView thumbImage;

    public SampleCoverVideo(Context context) {
        super(context);
    }


    /**
     * Relies on init having found thumbImage. The load uses the application context rather than
     * the view's own context.
     */
    public void setCover(final String url, final int coverType) {
        this.coverUrl = url;
        this.coverType = coverType;
        ImageHelper.getInstance().load(getContext().getApplicationContext(), thumbImage, url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_video_control;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        thumbImage = findViewById(R.id.thumbImage);
        // Shows the cover only when the player is in state -1, normal or error.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // The first surface update hides the cover; this is the only path that can, because
        // setViewShowState blocks hiding.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // Any request to make the thumb layout invisible or gone is dropped; requests to show it
        // pass through.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        // The cast assumes the base class returns this same subclass. The small window loses its
        // start button, which is hidden and its reference cleared.
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) super.showSmallVideo(size, actionBar, statusBar);
        sampleCoverVideo.mStartButton.setVisibility(GONE);
        sampleCoverVideo.mStartButton = null;
        return sampleCoverVideo;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The fullscreen player gets this instance's cover url and type and a visible title before
        // it is returned.
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) gsyBaseVideoPlayer;
        sampleCoverVideo.setCover(coverUrl, coverType);
        sampleCoverVideo.getTitleTextView().setVisibility(View.VISIBLE);
        return gsyBaseVideoPlayer;
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
