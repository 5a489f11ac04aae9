// Stand-in for ijkplayer's IjkMediaPlayer: no decoder; it keeps the source, reports prepared on the main thread and keeps a play clock (not served by the registry).
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.IOException;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing;
    private long position;
    private long startedAt;
    private OnPreparedListener onPreparedListener;

    public static void native_profileEnd() {
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException {
    }

    public void prepareAsync() {
        // Reports prepared for any source, even none, as setDataSource ignores its arguments; the
        // library's player reports an error for media it cannot open.
        handler.post(() -> {
            if (onPreparedListener != null) onPreparedListener.onPrepared(this);
        });
    }

    public void start() {
        if (!playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public void stop() {
        pause();
    }

    public void release() {
        pause();
        onPreparedListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        // Keeps counting past any end, since no media length is known, while the real player's
        // position stops at the end of the media.
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    public void seekTo(long msec) {
        position = msec;
        startedAt = SystemClock.uptimeMillis();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /** No decoder, so no rotation or size is ever reported. */
    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setAudioStreamType(int streamtype) {
    }

    public void setLooping(boolean looping) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setSurface(Surface surface) {
    }
}
