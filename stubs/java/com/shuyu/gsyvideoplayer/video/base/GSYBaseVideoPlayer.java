// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer: fullscreen and small-window copies of the player in the activity's content view (not served by the registry).
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {
    public static final int FULLSCREEN_ID = View.generateViewId();

    protected boolean mAutoFullWithSize;
    protected boolean mShowFullAnimation = true;
    protected GSYBaseVideoPlayer mFullPlayer;
    protected GSYBaseVideoPlayer mNormalPlayer;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static ViewGroup contentOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return ((Activity) context).findViewById(android.R.id.content);
    }

    /** A new player of the same class with this one's source, title, callback and state. */
    private GSYBaseVideoPlayer copy(Context context) {
        GSYBaseVideoPlayer player;
        try {
            player = getClass().getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        cloneParams(this, player);
        if (getGSYVideoManager().listener() == this) getGSYVideoManager().setListener(player);
        return player;
    }

    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mOriginUrl = from.mOriginUrl;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mMapHeadData = from.mMapHeadData;
        to.mTitle = from.mTitle;
        to.mTitleTextView.setText(from.mTitle);
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.setStateAndUi(from.mCurrentState);
    }

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer full = copy(context);
        full.mIfCurrentIsFullscreen = true;
        full.mNormalPlayer = this;
        full.setId(FULLSCREEN_ID);
        mFullPlayer = full;
        // actionBar and statusBar are ignored and nothing animates in this stub; the library hides
        // those bars as asked.
        contentOf(context).addView(full, new LayoutParams(-1, -1));
        View.OnClickListener back = v -> full.clearFullscreenLayout();
        full.mBackButton.setOnClickListener(back);
        full.mFullscreenButton.setOnClickListener(back);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        return full;
    }

    /** Closes this fullscreen copy and hands its state back to the normal player. */
    protected void clearFullscreenLayout() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        GSYBaseVideoPlayer normal = mNormalPlayer;
        if (normal == null) return;
        normal.mFullPlayer = null;
        normal.cloneParams(this, normal);
        if (getGSYVideoManager().listener() == this) getGSYVideoManager().setListener(normal);
        normal.backToNormal();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, normal);
    }

    /** Called on the normal player once its fullscreen copy has closed. */
    protected void backToNormal() {
    }

    @Override
    public void onBackFullscreen() {
        if (mNormalPlayer != null) clearFullscreenLayout();
    }

    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer small = copy(getContext());
        contentOf(getContext()).addView(small, new LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterSmallWidget(mOriginUrl, mTitle, small);
        return small;
    }

    /** The fullscreen copy while one is shown, else this player. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    /** Landscape opens fullscreen, portrait closes it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils, boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mFullPlayer == null) startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (mFullPlayer != null) {
            mFullPlayer.clearFullscreenLayout();
        }
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        // Only stored: no video size is known in this stub, so fullscreen never picks its
        // orientation by size as in the library.
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        // Only stored; fullscreen always opens without animation in this stub.
        mShowFullAnimation = showFullAnimation;
    }
}
