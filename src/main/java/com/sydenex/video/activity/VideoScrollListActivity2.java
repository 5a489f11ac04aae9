/*
 * Shows short videos as full-screen pages in a vertical RecyclerView and plays only the page the
 * snap helper settles on. The videos come from a list in the intent, or from a single video
 * fetched by id. The adapter's surface-texture listeners hold the shared state. The snap helper
 * sets their autoPlay flag and starts or resets them, the delayed playCheckRunnable resets those
 * left without it, and onPause, onResume and onDestroy pause, resume or release them by that flag.
 * Taps on a page's child views open comments, sharing, play/pause or a like request, and like and
 * comment counts are kept in step with other screens through EventBus.
 */
package com.sydenex.video.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.KeyboardLayout;
import com.sydenex.base.comm.ScreenUtil;
import com.sydenex.base.comm.Urls;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.AnimUtil;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.base.widget.BaseSharePopupWindow;
import com.sydenex.video.R;
import com.sydenex.video.adapter.VideoPlayListAdapter;
import com.sydenex.video.bean.VideoInfo;
import com.sydenex.video.common.VideoMessageEvent;
import com.sydenex.video.fragment.CommentFragment;
import com.sydenex.video.service.Api;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoScrollListActivity2 extends BaseSwipeBackActivity implements BaseQuickAdapter.OnItemChildClickListener {

    private VideoPlayListAdapter videoAdapter;
    private Handler handler;
    /**
     * Page last chosen by the snap helper; stays -1 until initVideoList copies the intent's
     * "position" extra into it.
     */
    private int currentPosition = -1;
    /**
     * Screen height in pixels, set in initVideoList; a quarter of it is the comment sheet's bottom
     * offset, and the cover scaling divides by it.
     */
    private int screenHeight;
    /**
     * Last keyboard state seen, so the keyboard listener forwards only changes to the comment
     * sheet.
     */
    private boolean keyboardVisible;
    /**
     * Most recently opened comment sheet, kept so keyboard changes can reach it; null until the
     * first comment tap.
     */
    private CommentFragment commentFragment;
    /**
     * Time of the last accepted child click, used for the 500 ms debounce.
     */
    private long lastClickTime;
    // Stops every player that is not the current one
    private final Runnable playCheckRunnable = new Runnable() {

        @Override
        public void run() {
            // Posted one second after each page change; a listener that got autoPlay in the snap
            // helper is skipped, so the newly chosen page keeps playing.
            List<VideoPlayListAdapter.MySurfaceTextureListener> videoListener = videoAdapter.getListeners();
            for (int i = 0; i < videoListener.size(); i++) {
                if (!videoListener.get(i).autoPlay) {
                    videoListener.get(i).reset();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.transparent));
        setContentView(R.layout.activity_video_list_player_2);
        applyStatusBarStyle();
        findViewById(R.id.iv_back).setOnClickListener(view -> onBackPressed());
        // Registered before any list is built and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        handler = new Handler();
        // "videoInfo" is an optional serialized list; the first item's view is recorded here
        // because the snap helper records only pages whose index differs from the starting
        // position.
        List<VideoInfo> list = (List<VideoInfo>) getIntent().getSerializableExtra("videoInfo");
        if (list != null && list.size() > 0) {
            recordBrowse(list.get(0).getId());
            initVideoList(list);
        }
        // With a "smallVideoId" extra, the page is built from a server lookup rather than from the
        // intent list.
        if (getIntent().hasExtra("smallVideoId")) {
            loadSmallVideo(getIntent().getLongExtra("smallVideoId", 0));
        }

    }

    /**
     * Asks the pagination endpoint for the video with this id on behalf of the current user, and
     * shows only the first returned row as a one-page list.
     */
    private void loadSmallVideo(long id) {
        RequestBuild requestBuild = RequestBuild.create();
        requestBuild.put("createEmp", UserManager.getInstance().getUserInfo().getEmpCode());
        requestBuild.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        requestBuild.put("id", id);
        requestBuild.put("currentPage", 1);
        requestBuild.put("source", 2);
        requestBuild.put("status", 1);
        requestBuild.put("pageSize", 15);
        CommonRequestBody requestBody = requestBuild.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).findPagination(requestBody), data -> {
                    if (data.isSuccess() && data.getRows() != null && data.getRows().size() > 0) {
                        VideoInfo videoInfo = data.getRows().get(0);
                        List<VideoInfo> list = new ArrayList<>();
                        list.add(videoInfo);
                        initVideoList(list);
                    } else {
                        showToast(data.getMsg());
                        finish();
                    }

                },
                (e) -> {
                    finish();
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is null when no list was ever built, for example when the lookup failed and
        // finished the screen.
        if (videoAdapter != null) {
            List<VideoPlayListAdapter.MySurfaceTextureListener> videoListener = videoAdapter.getListeners();
            for (int i = 0; i < videoListener.size(); i++) {
                VideoPlayListAdapter.MySurfaceTextureListener listener = videoListener.get(i);
                listener.autoPlay = false;
                listener.reset();
                listener.releasePlayer();
            }
        }
        // Drops any pending playCheckRunnable so it cannot run against players already released
        // above.
        handler.removeCallbacks(playCheckRunnable);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps within 500 ms of the last accepted one are dropped for all child views, so a like
        // tap 300 ms after a share tap is ignored.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (view.getId() == R.id.rl_2) {
            // A new comment sheet is created each time, bound to the tapped video and its index,
            // and lifted by a quarter of the screen height (480 px on a 1920 px screen).
            commentFragment = new CommentFragment();
            commentFragment.setBottomOffset(screenHeight / 4);
            commentFragment.bindVideo(videoAdapter.getData().get(position), position);
            commentFragment.show(getSupportFragmentManager(), "diag");
        } else if (view.getId() == R.id.rl_3) {
            // Sharing is offered only when approveFlag is 1; the link is the share base URL
            // followed by the video id and "&videoType=small".
            if (videoAdapter.getData().get(position).getApproveFlag() == 1) {
                BaseSharePopupWindow popup = new BaseSharePopupWindow(this);
                popup.setImageUrl(videoAdapter.getData().get(position).getImgUrl());
                popup.setDescription(videoAdapter.getData().get(position).getVideoName());
                popup.setTitle("优视-小视频");
                popup.setWebpageUrl(Urls.videoShareUrl +
                        videoAdapter.getData().get(position).getId() +
                        String.format("&%s=%s", "videoType", "small"));
                popup.showAtBottom();

            } else {
                showToast("视频未审核，不支持分享");
            }

        } else if (view.getId() == R.id.rl_root) {
            // getViewByPosition gives null when the page's view is not laid out, and the tap is
            // then ignored; otherwise the TextureView's own listener toggles play/pause.
            TextureView textureView = (TextureView) videoAdapter.getViewByPosition(position, R.id.texture_view);
            if (textureView != null) {
                VideoPlayListAdapter.MySurfaceTextureListener surfaceTexture = (VideoPlayListAdapter.MySurfaceTextureListener) textureView.getSurfaceTextureListener();
                if (surfaceTexture != null) {
                    surfaceTexture.togglePlayPause();
                }
            }

        } else if (view.getId() == R.id.rl_like) {
            final VideoInfo videoInfo = videoAdapter.getData().get(position);
            RequestBuild requestBuild = RequestBuild.create();
            requestBuild.put("createEmp", UserManager.getInstance().getUserInfo().getEmpCode());
            requestBuild.put("type", 1);
            // operateType is 1 when the video is not yet liked (thumbFlag 0) and 2 otherwise, so
            // one tap toggles the like.
            requestBuild.put("operateType", videoInfo.getThumbFlag() == 0 ? 1 : 2);
            requestBuild.put("videoCommentId", videoAdapter.getData().get(position).getId());
            CommonRequestBody requestBody = requestBuild.build();
            ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).userThumbs(requestBody), data -> {
                dismissLoading();
                if (data.isSuccess()) {
                    AnimUtil.playThumbAnim(videoAdapter.getViewByPosition(position, R.id.iv_1), videoInfo.getThumbFlag() == 0);
                    // Local state changes only after the server reports success: the count goes +1
                    // on like and -1 on unlike, clamped at 0, and the flag flips. For example, 5
                    // liked becomes 4 unliked.
                    int num = videoInfo.getThumbNum() + (videoInfo.getThumbFlag() == 0 ? 1 : -1);
                    videoInfo.setThumbNum(num <= 0 ? 0 : num);
                    videoInfo.setThumbFlag(videoInfo.getThumbFlag() == 0 ? 1 : 0);
                    TextView textView = (TextView) videoAdapter.getViewByPosition(position, R.id.tv_1);
                    if (textView != null) {
                        textView.setText(CommonUtils.formatWanCount(videoInfo.getThumbNum()));
                    }
                    // Counts are broadcast with type 2 when the "from" extra is 0 or absent, and 4
                    // otherwise; onVideoSync here applies only type 1, so this screen ignores its
                    // own post.
                    int mFrom = getIntent().getIntExtra("from", 0);
                    EventBus.getDefault().post(new VideoMessageEvent.CommentSync(mFrom == 0 ? 2 : 4
                            , videoInfo.getConmmentNum(), videoInfo.getThumbNum(), position, videoInfo.getThumbFlag()));
                } else {
                    showToast("点赞失败");
                }
            }, error -> dismissLoading());
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses each autoPlay listener that is not paused; onResume toggles back the autoPlay
        // ones found paused, and listeners without autoPlay are left alone by both.
        if (videoAdapter == null) {
            return;
        }
        List<VideoPlayListAdapter.MySurfaceTextureListener> videoListener = videoAdapter.getListeners();
        if (videoListener == null || videoListener.size() <= 0) {
            return;
        }
        for (int i = 0; i < videoListener.size(); i++) {
            VideoPlayListAdapter.MySurfaceTextureListener listener = videoListener.get(i);
            if (listener.autoPlay && !listener.paused) {
                listener.togglePlayPause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoAdapter == null) {
            return;
        }
        List<VideoPlayListAdapter.MySurfaceTextureListener> videoListener = videoAdapter.getListeners();
        if (videoListener == null || videoListener.size() <= 0) {
            return;
        }
        for (int i = 0; i < videoListener.size(); i++) {
            VideoPlayListAdapter.MySurfaceTextureListener listener = videoListener.get(i);
            if (listener.autoPlay && listener.paused) {
                listener.togglePlayPause();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSync(VideoMessageEvent.CommentSync commentSync) {
        // Only type 1 events are applied. They carry like and comment counts for a page index,
        // which are written into that item and into its label views when those are laid out.
        if (commentSync == null) return;
        if (commentSync.getType() == 1) {
            VideoInfo videoInfo = videoAdapter.getData().get(commentSync.getPosition());
            videoInfo.setThumbNum(commentSync.getThumbNum());
            videoInfo.setConmmentNum(commentSync.getCommentNum());
            TextView tvLike = (TextView) videoAdapter.getViewByPosition(commentSync.getPosition(), R.id.tv_1);
            if (tvLike != null) {
                tvLike.setText(CommonUtils.formatWanCount(videoInfo.getThumbNum()));
            }
            TextView tvComment = (TextView) videoAdapter.getViewByPosition(commentSync.getPosition(), R.id.tv_2);
            if (tvComment != null) {
                tvComment.setText(CommonUtils.formatWanCount(videoInfo.getConmmentNum()));
            }
        }
    }

    /**
     * Sends a request that raises the view count of the video with this id; the result is not
     * used.
     */
    private void recordBrowse(long id) {
        RequestBuild requestBuild = RequestBuild.create();
        requestBuild.put("id", id);
        CommonRequestBody requestBody = requestBuild.build();
        ApiBuild.of(this).subscribeQuietly(ServiceHolder.getService(Api.class).updateBrowseNumber(requestBody));
    }

    private void initVideoList(List<VideoInfo> list) {
        KeyboardLayout keyboardLayout = findViewById(R.id.keyboard_layout);
        ImageView ivThumb = findViewById(R.id.iv_thumb);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(mLayoutManager);
        int position = getIntent().getIntExtra("position", 0);
        screenHeight = ScreenUtil.getScreenHeight(this);
        // The adapter gets the starting index and screen height, and currentPosition is set to
        // match, so landing on the start page does not restart it.
        videoAdapter = new VideoPlayListAdapter(position, screenHeight);
        currentPosition = position;
        videoAdapter.bindToRecyclerView(recyclerView);
        videoAdapter.setOnItemChildClickListener(this);
        PagerSnapHelper snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // This runs when a fling picks its target, before the scroll settles, and when a
                // drag settles.
                // currentPosition keeps a repeat snap to the same page from restarting playback.
                int index = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                // super gives the page index the snap will land on.
                Log.logError("pausePlay", "targetPos->" + index);
                if (index < videoAdapter.getData().size() && currentPosition != index) {
                    currentPosition = index;
                    recordBrowse(videoAdapter.getData().get(index).getId());
                    List<VideoPlayListAdapter.MySurfaceTextureListener> videoListener = videoAdapter.getListeners();
                    boolean visible = false;
                    // Walking from the end, the first listener whose position equals the target
                    // gets autoPlay and starts; every other listener is reset, including an
                    // earlier one for the same page. With listeners for pages 2, 3, 2 and target
                    // 2, the last plays and the other two reset.
                    for (int i = videoListener.size() - 1; i >= 0; i--) {
                        VideoPlayListAdapter.MySurfaceTextureListener listener = videoListener.get(i);
                        if (listener.getPosition() == index && !visible) {
                            visible = true;
                            listener.autoPlay = true;
                            listener.startPlayback();
                        } else {
                            listener.autoPlay = false;
                            listener.reset();
                        }
                    }
                    // Each page change posts another delayed reset pass.
                    handler.postDelayed(playCheckRunnable, 1000L);
                    // super is called again for the return value; the playback switch above does
                    // not alter where the snap lands.
                    return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                } else {
                    return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                }


            }
        };
        snapHelper.attachToRecyclerView(recyclerView);
        videoAdapter.setNewData(list);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A drag that settles without a fling starts its page the way a fling does.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    snapHelper.findTargetSnapPosition(mLayoutManager, 0, 0);
                }
            }

        });
        // Jumps to the start page without animation.
        mLayoutManager.scrollToPosition(position);
        if (list != null) {
            // "position" must be a valid index into list; the cover shows that item's image.
            VideoInfo videoInfo = list.get(position);
            // When the caller passes the video's "width" and "height", the cover is sized from
            // them before the image loads; the loaded bitmap's size later overrides this.
            if (getIntent().hasExtra("width")) {
                ViewGroup.LayoutParams layoutParams = ivThumb.getLayoutParams();
                int screenWidth = CommonUtils.getScreenWidth(this);
                // screenHeight is reread here, and the bitmap callback below uses this value too.
                screenHeight = CommonUtils.getScreenHeight(this);
                int height = getIntent().getIntExtra("height", 0);
                int width = getIntent().getIntExtra("width", 0);
                if (height > 0 && width > 0) {
                    // minRatio is the divisor applied to both sides. A landscape frame divides by
                    // the larger side ratio so it fits whole: 1920x1080 on a 1080x1920 screen
                    // gives about 1.78 and roughly 1080x608. A portrait frame fills the screen's
                    // width when it is narrower than the screen, else its height, so one side may
                    // overflow: 600x1600 becomes 1080x2880.
                    float scrRatio = (float) screenWidth / screenHeight;
                    float ratio = (float) width / height;
                    float minRatio;
                    if (ratio > 1) {
                        minRatio = (float) width / screenWidth;
                        minRatio = Math.max(minRatio, (float) height / screenHeight);
                    } else {
                        if (scrRatio > ratio) {
                            minRatio = (float) width / screenWidth;
                        } else {
                            minRatio = (float) height / screenHeight;
                        }
                    }
                    int finalWidth = (int) Math.ceil(width / minRatio);
                    int finalHeight = (int) Math.ceil(height / minRatio);

                    layoutParams.width = finalWidth;
                    layoutParams.height = finalHeight;
                    ivThumb.requestLayout();
                }
            }
            ImageHelper.getInstance().loadBitmap(this, ivThumb, videoInfo.getImgUrl(), bitmap -> {
                // A missing or zero-sized bitmap leaves the cover as it was, avoiding division by
                // a zero size.
                if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
                    int screenWidth = CommonUtils.getScreenWidth(this);
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    ViewGroup.LayoutParams layoutParams = ivThumb.getLayoutParams();
                    //当屏幕宽高比大于图片宽高比的时候，高度是大的
                    float scrRatio = (float) screenWidth / screenHeight;
                    // Applies the same scaling rule as the intent-size branch, now using the
                    // decoded bitmap's size.
                    float imgRatio = (float) width / height;

                    float minRatio;
                    if (imgRatio > 1) {
                        minRatio = (float) width / screenWidth;
                        minRatio = Math.max(minRatio, (float) height / screenHeight);
                    } else {
                        if (scrRatio > imgRatio) {
                            minRatio = (float) width / screenWidth;
                        } else {
                            minRatio = (float) height / screenHeight;
                        }
                    }
                    int finalWidth = (int) Math.ceil(width / minRatio);
                    int finalHeight = (int) Math.ceil(height / minRatio);

                    layoutParams.width = finalWidth;
                    layoutParams.height = finalHeight;
                    ivThumb.requestLayout();

                    ivThumb.setImageBitmap(bitmap);
                }
            });
            // Transition name that a caller's shared-element animation uses to match the cover.
            ViewCompat.setTransitionName(ivThumb, "share_view");
        }

        keyboardLayout.setKeyboardListener((isActive, keyboardHeight) -> {
            // Any positive keyboard height counts as shown; repeats of the same state are dropped
            // before they reach the comment sheet.
            boolean keyboardShow = keyboardHeight > 0;
            if (keyboardVisible == keyboardShow) {
                return;
            }
            keyboardVisible = keyboardShow;
            if (commentFragment != null) {
                commentFragment.onSoftInputChanged(keyboardShow);
            }
        });
    }


}
