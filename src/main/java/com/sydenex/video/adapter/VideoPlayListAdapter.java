/*
 * Binds full-screen video pages into item_video_playing, each driving its own IjkMediaPlayer
 * through a TextureView. convert sizes the cover and texture from the thumbnail bitmap and fills
 * the texts and child clicks. It then attaches a new MySurfaceTextureListener, first releasing the
 * player of any listener the recycled view still held. Each listener builds and asynchronously
 * prepares its player once its surface exists. When preparation finishes, it starts or pauses
 * depending on autoPlay and the shared playingStates flag for its position, and a 5 ms poll hides
 * the cover once playback advances. Callers reach the listeners through getListeners to toggle,
 * reset or release them.
 */
package com.sydenex.video.adapter;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.util.AnimUtil;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.video.R;
import com.sydenex.video.bean.VideoInfo;
import com.sydenex.video.widget.LineLoadingView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayListAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    /**
     * Supplied by the caller rather than measured here. It is the height used in every fit
     * calculation and in the rotation scaling.
     */
    private final int screenHeight;
    /**
     * The adapter position whose listener gets autoPlay. firstPlayPending makes this happen only
     * on the first bind of that position.
     */
    private final int autoPlayPosition;
    private boolean firstPlayPending = true;

    /**
     * Static, so it is shared by every adapter instance and keyed only by adapter position. A
     * missing key reads as false. startPlayback sets it to true, and reset sets it to false.
     */
    private static final SparseBooleanArray playingStates = new SparseBooleanArray();
    /**
     * Holds every listener attached by convert. When a view is rebound, convert removes the
     * replaced listener before adding the new one.
     */
    private final List<MySurfaceTextureListener> listeners = new ArrayList<>();

    public VideoPlayListAdapter(int autoPlayPosition, int screenHeight) {
        super(R.layout.item_video_playing);
        this.autoPlayPosition = autoPlayPosition;
        this.screenHeight = screenHeight;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        ImageView ivThumb = helper.getView(R.id.iv_thumb);
        // Shows a placeholder first, so a recycled row does not display the previous video's cover
        // while the new bitmap loads.
        ivThumb.setImageResource(R.drawable.shape_video_bg);
        TextureView textureView = helper.getView(R.id.texture_view);
        ImageHelper.getInstance().loadBitmap(mContext, ivThumb, item.getImgUrl(), bitmap -> {
            // Returns early on a missing bitmap or zero size, which avoids dividing by zero in the
            // aspect ratios below.
            if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight()==0) {
                return;
            }
            int screenWidth = CommonUtils.getScreenWidth(mContext);

            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            // Calculate the aspect ratio of the screen
            float screenAspectRatio = (float) screenWidth / screenHeight;
            // Calculate the aspect ratio of the Bitmap
            float bitmapAspectRatio = (float) bitmapWidth / bitmapHeight;

            // Worked example on a 1080x2340 screen (ratio 0.46). A 1920x1080 landscape bitmap
            // takes max(1.78, 0.46) = 1.78 and becomes 1080x608. A 1080x2400 portrait bitmap
            // (0.45, below 0.46) takes 1080/1080 = 1 and stays 1080x2400. A 720x1280 bitmap (0.56)
            // takes 1280/2340 and becomes about 1317x2340, wider than the screen.
            float scaleFactor;

            if (bitmapAspectRatio > 1) {
                // Landscape Bitmap: scale it to fit within both screen dimensions
                scaleFactor = Math.max((float) bitmapWidth / screenWidth, (float) bitmapHeight / screenHeight);
            } else {
                // Portrait Bitmap: fit the screen width or height, whichever aspect ratio requires
                if (screenAspectRatio > bitmapAspectRatio) {
                    scaleFactor = (float) bitmapWidth / screenWidth;
                } else {
                    scaleFactor = (float) bitmapHeight / screenHeight;
                }
            }

            // Math.ceil rounds up, so the box never falls a pixel short of the target dimension.
            // For example, 607.5 becomes 608.
            int newWidth = (int) Math.ceil(bitmapWidth / scaleFactor);
            int newHeight = (int) Math.ceil(bitmapHeight / scaleFactor);

            ViewGroup.LayoutParams params = ivThumb.getLayoutParams();
            params.width = newWidth;
            params.height = newHeight;
            ivThumb.setImageBitmap(bitmap);
            ivThumb.requestLayout();

            // The texture gets the same centred box as the cover, so the first video frames line
            // up with the image before the real video size arrives.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
            layoutParams.width = newWidth;
            layoutParams.height = newHeight;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            textureView.invalidate();
            // Recording the size also satisfies the surfaceWidth > 0 check in progressChecker,
            // which keeps polling until some size is stored.
            item.setSurfaceWidth(newWidth);
            item.setSurfaceHeight(newHeight);
        });
        ImageView coverView = helper.getView(R.id.iv_thumb);
        helper.setText(R.id.tv_video_name, item.getVideoName());
        helper.setText(R.id.tv_create_name, item.getCreateName());
        helper.setText(R.id.tv_create_emp, item.getCreateEmp());
        helper.setText(R.id.tv_1, CommonUtils.formatWanCount(item.getThumbNum()));
        helper.setText(R.id.tv_2, CommonUtils.formatWanCount(item.getConmmentNum()));
        ImageHelper.getInstance().loadCircle(mContext, helper.getView(R.id.iv_avatar), item.getAvatar(), R.drawable.header_bg);
        // 评论列表点击
        helper.addOnClickListener(R.id.rl_3);
        // 分享
        helper.addOnClickListener(R.id.rl_2);
        // 点击播放
        helper.addOnClickListener(R.id.rl_root);
        // 点赞
        helper.addOnClickListener(R.id.rl_like);
        // 点赞
        helper.getView(R.id.iv_1).setSelected(item.getThumbFlag() == 1);
        LineLoadingView loadingView = helper.getView(R.id.llv);
        // Tags the texture with its current adapter position.
        textureView.setTag(helper.getAdapterPosition());
        // Undoes any rotation or scaling that a previous video's rotation-changed info left on
        // this recycled view.
        textureView.setRotation(0);
        textureView.setScaleX(1.0f);
        textureView.setScaleY(1.0f);
        ImageView ivPlayPause = helper.getView(R.id.iv_play);
        MySurfaceTextureListener surfaceTextureListener = null;
        // Any listener already on this view is assumed to be one this adapter set.
        if (textureView.getSurfaceTextureListener() != null) {
            surfaceTextureListener = (MySurfaceTextureListener) textureView.getSurfaceTextureListener();
        }
        if(surfaceTextureListener != null){
            // The old player is stopped and released before the listener is replaced, so a
            // recycled view never keeps a second player running.
            listeners.remove(surfaceTextureListener);
            surfaceTextureListener.releasePlayer();
            MySurfaceTextureListener listener = new MySurfaceTextureListener(textureView, coverView, ivPlayPause,loadingView, item, helper.getAdapterPosition());
            listeners.add(listener);
            textureView.setSurfaceTextureListener(listener);
            // Autoplay is granted only on the first bind of autoPlayPosition. Rebinding that
            // position later creates a listener without autoPlay.
            if (firstPlayPending && helper.getAdapterPosition() == autoPlayPosition) {
                listener.autoPlay = true;
                firstPlayPending = false;
            }
        } else {
            MySurfaceTextureListener listener = new MySurfaceTextureListener(textureView, coverView, ivPlayPause,loadingView, item, helper.getAdapterPosition());
            listeners.add(listener);
            textureView.setSurfaceTextureListener(listener);
            if (firstPlayPending && helper.getAdapterPosition() == autoPlayPosition) {
                listener.autoPlay = true;
                firstPlayPending = false;
            }
        }
    }

    public List<MySurfaceTextureListener> getListeners() {
        return listeners;
    }

    /**
     * Controls the player for one row. It owns one IjkMediaPlayer and its Surface, the cover, the
     * pause icon and the loading view. It also tracks whether the player is prepared, whether this
     * row may autoplay, and whether the user paused it.
     */
    public class MySurfaceTextureListener implements TextureView.SurfaceTextureListener {
        private IjkMediaPlayer mediaPlayer;
        private Surface surface;
        private final TextureView textureView;
        final ImageView coverView;
        private VideoInfo videoInfo;
        private boolean prepared;
        public boolean autoPlay;
        // set once the video rotation info has been handled
        boolean sizeKnown;
        private final int position;
        /**
         * Set to true only by a user pause in togglePlayPause. startPlayback, reset and a resume
         * all clear it.
         */
        public boolean paused;
        private final Handler handler;
        private final ImageView pauseIcon;
        private final LineLoadingView loadingView;

        MySurfaceTextureListener(TextureView textureView, ImageView coverView, ImageView pauseIcon,LineLoadingView loadingView, VideoInfo videoInfo, int position) {
            this.textureView = textureView;
            this.coverView = coverView;
            this.videoInfo = videoInfo;
            this.position = position;
            this.pauseIcon = pauseIcon;
            // Handler() binds to the looper of the thread that runs convert, so progressChecker
            // runs on that thread.
            this.handler = new Handler();
            this.loadingView = loadingView;
            Log.logError("MySurfaceTextureListener", "MySurfaceTextureListener onCreate");
        }

        private void preparePlayer() {
            // While a player exists, a second surface callback reuses it and only attaches the new
            // Surface.
            if (mediaPlayer == null) {
                // resurrect mediaplayer if it was released before
                mediaPlayer = new IjkMediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setLooping(true);
                mediaPlayer.setScreenOnWhilePlaying(true);
                Map<String, String> headers = new HashMap<>();
                // The app domain is sent as the referer header with the video URL request.
                headers.put("referer", AppConfig.getAppDomain());
                // These options aim at a fast first frame: no packet buffering, frame dropping
                // allowed, and no stream-info probing.
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
                //优化首开
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "find_stream_info", 0L);
                // The texture stays invisible until updateSurfaceSize fades it in, so frames shown
                // before the size is fixed are never seen.
                sizeKnown = false;
                textureView.setAlpha(0.0f);
                mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                    // extra carries the rotation in degrees, which is applied directly as the
                    // view's rotation.
                    if (what == IjkMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                        textureView.setRotation(extra);
                        Log.logError(BaseQuickAdapter.TAG, "iMediaPlayer->" + what + ",value->" + extra +",name->"+videoInfo.getVideoName());

                        // A rotation of 90 or 270 swaps the screen ratios. On 1080x2340 that
                        // gives scaleX 2.17 and scaleY 0.46, so the rotated view still spans the
                        // screen.
                        if (extra > 0 && extra % 180 == 90) {
                            int screenWidth = CommonUtils.getScreenWidth(mContext);
                            textureView.setScaleX((float) screenHeight / screenWidth);
                            textureView.setScaleY((float) screenWidth / screenHeight);
                        } else {
                            textureView.setScaleX(1f);
                            textureView.setScaleY(1f);
                        }
                        // This is the only place sizeKnown becomes true. Until rotation info
                        // arrives, size changes wait in the 10 ms retry loop below.
                        sizeKnown = true;
                    }
                    return false;
                });

                // 添加准备好监听器
                mediaPlayer.setOnPreparedListener(mp -> {
                    // 媒体播放器已准备好，现在可以开始播放
                    prepared = true;
                    // startPlayback decides whether the newly prepared player starts or stays
                    // paused.
                    startPlayback();
                });
                // 添加视频尺寸变化监听器
                mediaPlayer.setOnVideoSizeChangedListener((mp, width, height, sar_num, sar_den) -> {
                    // 视频尺寸发生变化，调整TextureView大小
                    if (sizeKnown) {
                        // The size is applied straight away once the rotation is known, so
                        // updateSurfaceSize swaps width and height against the final rotation.
                        updateSurfaceSize(width, height);
                    } else {
                        // Re-posts itself on the cover view every 10 ms until sizeKnown is set,
                        // then applies the size the player reported.
                        coverView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (sizeKnown) {
                                    updateSurfaceSize(width, height);
                                } else {
                                    coverView.postDelayed(this, 10);
                                }
                            }
                        }, 10);
                    }
                });

                try {
                    // prepareAsync returns immediately, and onPrepared fires later. The loading
                    // view keeps running until progressChecker stops it. An IOException is only
                    // printed, which leaves the player unprepared.
                    mediaPlayer.setDataSource(videoInfo.getVideoUrl(), headers);
                    mediaPlayer.prepareAsync();
                    loadingView.startLoading();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Runs every 5 ms until a player exists, its position is past 5 ms and a surface size has
         * been recorded. Then an autoPlay row fades out the cover in 10 ms and stops the loading
         * view, while any other row is reset to a paused start. Once the condition is met, the
         * poll stops rescheduling itself.
         */
        Runnable progressChecker = new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null && mediaPlayer.getCurrentPosition() > 5 && videoInfo.getSurfaceWidth() > 0) {
                    // 视频正在播放或者视频播放有进度，隐藏覆盖视频
                    if (autoPlay) {
                        if (coverView.getVisibility() == View.VISIBLE) {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                            alphaAnimation.setDuration(10);
                            coverView.startAnimation(alphaAnimation);
                            coverView.setVisibility(View.GONE);
                        }
                        loadingView.stopLoading();
                    } else {
                        reset();
                    }
                } else {
                    handler.postDelayed(this, 5);
                }
            }
        };

        /**
         * Puts the row back to its idle look: cover and loading shown, playingStates cleared, poll
         * cancelled, and player rewound and paused. With the position back at 0, the next
         * togglePlayPause takes its last branch.
         */
        public void reset() {
            coverView.setVisibility(View.VISIBLE);
            loadingView.startLoading();
            playingStates.put(position, false);
            handler.removeCallbacks(progressChecker);
            if (mediaPlayer != null) {
                Log.logError("reset","reset->"+ position);
                mediaPlayer.seekTo(0);
                mediaPlayer.pause();
                paused = false;
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Surface已经可用
            // 在这里设置视频播放器的Surface

            preparePlayer();
            // A new Surface wraps the texture each time it becomes available, and it is handed to
            // the player built or reused above.
            this.surface = new Surface(surface);
            mediaPlayer.setSurface(this.surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        /**
         * Returning true lets the TextureView release the SurfaceTexture itself once this callback
         * returns.
         */
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Surface即将被销毁
            return true; // 返回true以允许清理
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

        public int getPosition() {
            return position;
        }

        /**
         * There are three cases. A playing player pauses and shows the animated icon. A stopped
         * player with progress resumes. Otherwise (no progress yet, for example after reset)
         * playback starts through startPlayback, but only for an autoPlay row.
         */
        public void togglePlayPause() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                paused = true;
                pauseIcon.setVisibility(View.VISIBLE);
                AnimUtil.showIconAnim(pauseIcon);
            } else if (mediaPlayer != null && !mediaPlayer.isPlaying() && mediaPlayer.getCurrentPosition() > 0) {
                mediaPlayer.start();
                paused = false;
                pauseIcon.setVisibility(View.GONE);
            } else {
                if (autoPlay) {
                    startPlayback();
                    paused = false;
                }
            }
        }

        /**
         * A row that has neither autoPlay nor a true playingStates entry is paused. Otherwise it
         * is marked playing and polled for progress.
         */
        public void startPlayback() {
            if (!autoPlay && !playingStates.get(position)) {
                mediaPlayer.pause();
            } else {
                paused = false;
                // Before preparation finishes, only playingStates is set. The later onPrepared
                // call then reaches this method again and performs the seek and start.
                if (prepared && !mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                    Log.logError("start","start->"+position);
                }
                loadingView.startLoading();
                playingStates.put(position, true);
                handler.removeCallbacks(progressChecker);
                handler.postDelayed(progressChecker, 5);
                pauseIcon.setVisibility(View.GONE);
            }
        }

        /**
         * Stops the poll, then stops and frees the player and clears prepared. Setting mediaPlayer
         * to null lets preparePlayer build a fresh player when the surface next becomes available.
         */
        public void releasePlayer() {
            handler.removeCallbacks(progressChecker);
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            prepared = false;
            IjkMediaPlayer.native_profileEnd();
        }

        /**
         * Uses the same fit as the thumbnail in convert, but on the video's own size, after
         * accounting for rotation.
         */
        void updateSurfaceSize(int width, int height) {
            // A rotation of 90 or 270 swaps width and height before scaling.
            if (textureView.getRotation() % 180 == 90) {
                // Example on a 1080x2340 screen: a 1920x1080 video at 90 degrees becomes 1080x1920
                // (ratio 0.56, above the screen's 0.46). It then scales by 1920/2340 to about
                // 1317x2340.
                int w = width;
                width = height;
                height = w;
            }
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            // Calculate the aspect ratio of the screen
            float screenAspectRatio = (float) screenWidth / screenHeight;
            // Calculate the aspect ratio of the video
            float bitmapAspectRatio = (float) width / height;

            float scaleFactor;

            // A landscape video takes the larger of the two ratios, so it fits inside both screen
            // dimensions.
            if (bitmapAspectRatio > 1) {
                // Landscape video: scale it to fit within both screen dimensions
                scaleFactor = Math.max((float) width / screenWidth, (float) height / screenHeight);
            } else {
                // Portrait video: fit the screen width or height, whichever aspect ratio requires
                if (screenAspectRatio > bitmapAspectRatio) {
                    scaleFactor = (float) width / screenWidth;
                } else {
                    scaleFactor = (float) height / screenHeight;
                }
            }

            // Rounding up keeps the box at least as large as the fitted size. For example, 1316.25
            // becomes 1317.
            int newWidth = (int) Math.ceil(width / scaleFactor);
            int newHeight = (int) Math.ceil(height / scaleFactor);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
            layoutParams.width = newWidth;
            layoutParams.height = newHeight;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The delay lets the new layout size apply before the texture, hidden in
            // preparePlayer, becomes visible.
            textureView.postDelayed(() -> textureView.setAlpha(1.0f), 10);
            // Recording the size lets progressChecker's surfaceWidth check pass for this row.
            videoInfo.setSurfaceWidth(newWidth);
            videoInfo.setSurfaceHeight(newHeight);
        }
    }

}
