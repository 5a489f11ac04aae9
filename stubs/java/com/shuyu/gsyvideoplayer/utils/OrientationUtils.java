// Stand-in for GSYVideoPlayer's OrientationUtils: turns the activity between portrait and landscape on request; no sensor (not served by the registry).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private int mIsLand;
    private int mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer gsyVideoPlayer) {
        // The player is ignored and no sensor is watched, unlike the library: the screen turns
        // only by these calls.
        this.activity = activity;
    }

    public void resolveByClick() {
        mIsLand = mIsLand == 0 ? 1 : 0;
        mScreenType = mIsLand == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        activity.setRequestedOrientation(mScreenType);
    }

    /** Back to portrait; the delay in ms the turn takes, 0 if already portrait. */
    public int backToProtVideo() {
        if (mIsLand == 0) return 0;
        resolveByClick();
        return 500;
    }

    public int getIsLand() {
        return mIsLand;
    }

    public int getScreenType() {
        return mScreenType;
    }

    public void releaseListener() {
    }
}
