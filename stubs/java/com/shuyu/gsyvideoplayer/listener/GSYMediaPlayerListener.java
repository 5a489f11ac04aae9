// Stand-in for GSYVideoPlayer's GSYMediaPlayerListener: what the manager tells the player that owns playback (not served by the registry).
package com.shuyu.gsyvideoplayer.listener;

/**
 * Fewer callbacks than the library's, which also reports errors, info, seeks and video size.
 */
public interface GSYMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    void onCompletion();

    void onBufferingUpdate(int percent);

    void onBackFullscreen();

    void onVideoPause();

    void onVideoResume();

    void onVideoResume(boolean seek);
}
