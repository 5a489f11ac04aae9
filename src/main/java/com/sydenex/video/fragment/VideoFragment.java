/*
 * Plays one looping video on a TextureView through IjkMediaPlayer, with a thumbnail shown until
 * the video size is known. The player is created lazily once the texture surface exists and gets a
 * referer header from AppConfig. It only starts while the user-visible hint is true. The prepared
 * flag lets later start requests resume rather than prepare again, and releasePlayer clears it
 * together with the player. setVideoInfo must be called before the view is created, or the host
 * activity is finished.
 */
package com.sydenex.video.fragment;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydenex.base.BaseFragment;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.video.R;
import com.sydenex.video.bean.VideoInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoFragment extends BaseFragment {

    private IjkMediaPlayer player;

    private VideoInfo videoInfo;
    private TextureView textureView;
    private Surface surface;
    private ImageView thumbView;
    private RelativeLayout contentLayout;

    /**
     * Set as soon as prepareAsync is requested, not when the player reports it is ready;
     * startPlayback and onResume rely on it to call start instead of preparing again.
     */
    private boolean prepared;

    //Media Listener
    private final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
            // The player must exist before setSurface; initPlayer returns early if one is already
            // there.
            initPlayer();
            surface = new Surface(surfaceTexture);
            player.setSurface(surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Returning true hands the SurfaceTexture back to the system for release, so the
            // stored Surface is dropped as well.
            textureView.setSurfaceTextureListener(null);
            textureView = null;
            surface = null;
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };


    private void initPlayer() {
        if (player != null) {
            return;
        }
        player = new IjkMediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int i2, int i3) {
                int maxWidth = CommonUtils.getScreenWidth(getContext());
                int maxHeight = CommonUtils.getScreenHeight(getContext());

                // The larger ratio picks the limiting side, so the scaled video fits the screen
                // with its aspect kept: a 640x360 video on a 1280x1440 screen gives ratios 0.5 and
                // 0.25, so ratio 0.5 and a 1280x720 view.
                float ratio = Math.max((float) width / maxWidth, (float) height / maxHeight);

                int newWidth = (int) Math.ceil((float) width / ratio);
                int newHeight = (int) Math.ceil((float) height / ratio);

                ViewGroup.LayoutParams params = textureView.getLayoutParams();

                params.width = newWidth;
                params.height = newHeight;

                // The thumbnail is hidden only once the first size report arrives, shortly after,
                // so it covers the view until then.
                thumbView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        thumbView.setVisibility(View.GONE);
                    }
                }, 50);
            }
        });
        player.setLooping(true);
        //这里需要在播放前 设置referer
        Map<String, String> headers = new HashMap<>();
        // The header map is passed with the data source, so it must be built before playback
        // starts; a data-source failure is only logged.
        headers.put("referer", AppConfig.getAppDomain());
        String fileUrl = videoInfo.getVideoUrl();
        try {
            player.setDataSource(fileUrl, headers);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // setUserVisibleHint may already have run while the player was null, so visibility is
        // checked again here.
        if (getUserVisibleHint()) {
            startPlayback();
        }
    }

    private void startPlayback() {
        if (player != null && !player.isPlaying()) {
            if (prepared) {
                player.start();
            } else {
                player.prepareAsync();
                prepared = true;
            }
        }
    }

    /**
     * Called from both onDestroyView and onDestroy; the null check makes the second call skip stop
     * and release.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        prepared = false;
        IjkMediaPlayer.native_profileEnd();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_video, null);
        thumbView = inflate.findViewById(R.id.iv_thumb);
        contentLayout = inflate.findViewById(R.id.rl_content);
        RelativeLayout rlRoot = inflate.findViewById(R.id.rl_root);
        textureView = inflate.findViewById(R.id.texture_view);
        textureView.setSurfaceTextureListener(surfaceListener);

        // The surface listener is already registered at this point; without video info the
        // activity is closed and no view is returned.
        if (videoInfo == null && getActivity() != null) {
            getActivity().finish();
            return null;
        }

        //加载预览图
        ImageHelper.getInstance().load(getContext(), thumbView, videoInfo.getImgUrl());

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击播放器 播放或者暂停
                if (player != null && player.isPlaying()) {
                    player.pause();
                } else if (player != null && !player.isPlaying() && player.getCurrentPosition() > 0) {
                    player.start();
                }
            }
        });
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only resumes once preparation has been requested, so a fragment that was never visible
        // stays idle.
        if (player != null && !player.isPlaying() && prepared) {
            player.start();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startPlayback();
        } else {
            // Hiding the fragment pauses the player but keeps it, so becoming visible again
            // resumes through startPlayback.
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        }
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
