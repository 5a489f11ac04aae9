// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served by the registry).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0: the controls are built in code rather than inflated. */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /** The library asks before playing off Wi-Fi; the stand-in goes on as if confirmed. */
    @Override
    protected void showWifiDialog() {
        startPlayLogic();
    }
}
