/*
 * A title-less, full-screen activity that plays one video from intent extras with a GSY player.
 * onCreate reads the extras and then runs initPlayer, which sets options, the cache and referer
 * header, the cover, the buttons and a callback, then starts playback. In portrait, the player
 * height follows the video's aspect ratio, recomputed on a fullscreen-button click, on prepare and
 * on quitting fullscreen. Back in screen type 0 rotates instead of leaving, and completion closes
 * the activity. The pause, resume and destroy lifecycle methods are forwarded to the player and
 * manager.
 */
package com.sydenex.player.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.comm.FileUtil;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.player.R;
import com.sydenex.player.widget.SimpleVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频播放界面
 */

public class SimplePlayerActivity extends BaseActivity {

    //视频URL
    private String url = null;
    //标题
    private String title = null;
    //视频封面图片URL
    private String imageUrl = null;
    /**
     * Read from the video_size extra and passed to the player, which shows it in its network
     * dialog.
     */
    private String videoSize;
    SimpleVideoPlayer player;
    OrientationUtils orientationUtils;

    /**
     * Must run after setContentView, because the player view is looked up from the inflated
     * layout.
     */
    private void initPlayer() {
        // The option goes to the shared GSYVideoManager.instance() rather than to this view.
        VideoOptionModel pastTime = new VideoOptionModel(4, "enable-accurate-seek", 1);
        List<VideoOptionModel> options = new ArrayList<>();
        options.add(pastTime);
        GSYVideoManager.instance().setOptionModelList(options);
        player = findViewById(R.id.video_player);
        // Set before setUp so the size is already known if the player shows its network dialog.
        player.setVideoSize(videoSize);
        File cacheDir = new File(FileUtil.getUctDirectory(), "video_cache");
        // mkdir creates only this last level and its result is ignored. An existing directory is
        // fine, but FileUtil.getUctDirectory() must already exist.
        cacheDir.mkdir();
        //请求头中带上referer
        Map<String, String> header = new HashMap<>();
        // Every request for the video url carries a referer equal to AppConfig.getAppDomain().
        header.put("referer", AppConfig.getAppDomain());
        player.setUp(url, false, cacheDir, header, title);


        //自定义封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover is a plain ImageView built in code and cropped to fill, not a view from the
        // layout.
        ImageHelper.getInstance().load(this, imageView, imageUrl);

        player.setThumbImageView(imageView);


        //增加title
        player.getTitleTextView().setVisibility(View.VISIBLE);

        //设置返回键
        player.getBackButton().setVisibility(View.VISIBLE);


        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, player);

        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                // getIsLand() is read after resolveByClick, so it reflects the orientation just
                // switched to; any non-zero value lets the player wrap its content.
                if (orientationUtils.getIsLand() != 0) {
                    player.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    float currentVideoHeight = player.getCurrentVideoHeight();
                    float currentVideoWidth = player.getCurrentVideoWidth();
                    //获取屏幕的宽、高
                    float width = CommonUtils.getScreenWidth(SimplePlayerActivity.this);
                    float height = CommonUtils.getScreenHeight(SimplePlayerActivity.this);
                    // Before the video size is known, the width is 0; returning here avoids
                    // dividing by zero and leaves the height as it was.
                    if (currentVideoWidth <= 0) {
                        return;
                    }

                    // Scales the video to the screen width. For example, a 1080-wide screen and a
                    // 1920x1080 video give 1080 / 1920 * 1080 = 607.5, stored as 607 px.
                    float playerHeight = (width / currentVideoWidth) * currentVideoHeight;
                    Log.d(activityName, "currentVideoHeight:" + currentVideoHeight);
                    // A computed height at or above the screen height leaves the layout untouched.
                    // For example, 1080 / 720 * 2560 = 3840 on a 2340-high screen is not applied.
                    if (playerHeight < height) {
                        ViewGroup.LayoutParams LayoutParams = player.getLayoutParams();
                        // Unlike the onPrepared and onQuitFullscreen bodies, this path has no 200dp minimum.
                        LayoutParams.height = (int) playerHeight;
                    }
                }
            }
        });


        //是否可以滑动调整
        player.setIsTouchWiget(true);

        //点击返回键
        player.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so the screen-type rule applies to the on-screen
                // back button as well.
                onBackPressed();
            }
        });

        // Only onAutoComplete, onPrepared and onQuitFullscreen have bodies; every other method is left empty.
        VideoAllCallBack videoAllCallBack = new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String s, Object... objects) {
            }

            @Override
            public void onClickStartIcon(String s, Object... objects) {

            }

            @Override
            public void onClickStartError(String s, Object... objects) {

            }

            @Override
            public void onAutoComplete(String s, Object... objects) {
                // Posted on the player view with a 200 ms delay before finish().
                player.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }

            @Override
            public void onClickStop(String s, Object... objects) {
            }

            @Override
            public void onClickStopFullscreen(String s, Object... objects) {

            }

            @Override
            public void onClickResume(String s, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String s, Object... objects) {

            }

            @Override
            public void onPrepared(String s, Object... objects) {
                if (orientationUtils.getIsLand() != 0) {
                    player.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    float currentVideoHeight = player.getCurrentVideoHeight();
                    float currentVideoWidth = player.getCurrentVideoWidth();
                    //获取屏幕的宽、高
                    float width = CommonUtils.getScreenWidth(SimplePlayerActivity.this);
                    float height = CommonUtils.getScreenHeight(SimplePlayerActivity.this);
                    if (currentVideoWidth <= 0) {
                        return;
                    }

                    float playerHeight = (width / currentVideoWidth) * currentVideoHeight;
                    Log.d(activityName, "currentVideoHeight:" + currentVideoHeight);
                    if (playerHeight < height) {
                        ViewGroup.LayoutParams LayoutParams = player.getLayoutParams();
                        // The minimum height is 200dp in pixels. For example, a 1920x200 video on
                        // a 1080-wide screen computes 112.5, which is raised to this minimum.
                        int roundedWeight = CommonUtils.dp2px(SimplePlayerActivity.this, 200f);
                        if (playerHeight < roundedWeight) {
                            playerHeight = roundedWeight;
                        }
                        LayoutParams.height = (int) playerHeight;
                    }
                }
            }

            @Override
            public void onClickSeekbar(String s, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String s, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String s, Object... objects) {

                // Identical to the onPrepared body; a change to one sizing rule needs the same change in
                // all three copies.
                if (orientationUtils.getIsLand() != 0) {
                    player.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    float currentVideoHeight = player.getCurrentVideoHeight();
                    float currentVideoWidth = player.getCurrentVideoWidth();
                    //获取屏幕的宽、高
                    float width = CommonUtils.getScreenWidth(SimplePlayerActivity.this);
                    float height = CommonUtils.getScreenHeight(SimplePlayerActivity.this);
                    if (currentVideoWidth <= 0) {
                        return;
                    }

                    float playerHeight = (width / currentVideoWidth) * currentVideoHeight;
                    Log.d(activityName, "currentVideoHeight:" + currentVideoHeight);
                    if (playerHeight < height) {
                        ViewGroup.LayoutParams LayoutParams = player.getLayoutParams();
                        int roundedWeight = CommonUtils.dp2px(SimplePlayerActivity.this, 200f);
                        if (playerHeight < roundedWeight) {
                            playerHeight = roundedWeight;
                        }
                        LayoutParams.height = (int) playerHeight;
                    }
                }
            }

            @Override
            public void onEnterFullscreen(String s, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String s, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String s, Object... objects) {

            }

            @Override
            public void onPlayError(String s, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String s, Object... objects) {

            }

            @Override
            public void onClickBlank(String s, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String s, Object... objects) {

            }
        };
        player.setVideoAllCallBack(videoAllCallBack);


        //开始播放
        player.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        // With screen type 0, back clicks the fullscreen button instead of leaving, so it runs the
        // rotate-and-resize listener.
        if (orientationUtils.getScreenType() == 0) {
            player.getFullscreenButton().performClick();
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content is set, which is why setContentView
        // comes after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_play);
        // A missing extra leaves the field null; nothing here checks for that.
        this.url = getIntent().getStringExtra("url");
        this.title = getIntent().getStringExtra("title");
        this.imageUrl = getIntent().getStringExtra("imageUrl");
        this.videoSize = getIntent().getStringExtra("video_size");
        // Called last, because it needs the layout and all four extras.
        initPlayer();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is cleared before GSYVideoManager.releaseAllVideos(), so none of its bodies run against
        // this activity afterwards.
        player.setVideoAllCallBack(null);
        // Releases the playback held by the shared manager.
        GSYVideoManager.releaseAllVideos();
        // Only this lifecycle method null-checks orientationUtils; onBackPressed uses it
        // unchecked.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded so playback follows the activity's visibility.
        player.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onVideoResume();
    }
}
