/*
 * Shows one video with an inline player above a paged comment list, and handles liking,
 * collecting, sharing, commenting and replying. onCreate reads the launch intent and then fetches
 * the video's record by id. The player is set up at once from intent extras, or, for a deep link
 * or a "videoId2" launch, only after that record arrives. The comment views are always built after
 * the record arrives. Like, collect and comment-count fields are written into the result intent
 * after each change, so the caller sees the latest values. Item clicks store a reply target that
 * onSend then uses.
 */
package com.sydenex.video.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.DeviceUtil;
import com.sydenex.base.comm.KeyboardLayout;
import com.sydenex.base.comm.QuickAdapterDecorator;
import com.sydenex.base.comm.RefreshHeaderView;
import com.sydenex.base.comm.Urls;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.manager.Router;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.AnimUtil;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.base.widget.BaseSharePopupWindow;
import com.sydenex.player.widget.WifiNotifyVideoPlayer;
import com.sydenex.video.R;
import com.sydenex.video.adapter.VideoCommentListAdapter;
import com.sydenex.video.bean.CommentInfo;
import com.sydenex.video.bean.VideoInfo;
import com.sydenex.video.common.CommentInputPopupWindow;
import com.sydenex.video.common.CommentListView;
import com.sydenex.video.common.SwitchUtil;
import com.sydenex.video.service.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VideoDetailActivity extends BaseSwipeBackActivity implements
        EasyRefreshLayout.EasyEvent, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener,
        CommentListView.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        CommentInputPopupWindow.ActionCallBack {

    /**
     * Inline player. The lifecycle methods null-check it because it is assigned in onCreate after
     * the login check.
     */
    private WifiNotifyVideoPlayer player;

    /**
     * Set in onPause and cleared in onResume, so onConfigurationChanged ignores rotations while
     * the screen is paused.
     */
    private boolean isPause;
    private boolean isLiked;
    /**
     * True once a comment or reply row has been tapped. It makes onSend post a reply instead of a
     * top-level comment. It is cleared after a successful send and when the keyboard hides.
     */
    private boolean isReplying;
    private String videoUrl;
    private String coverUrl;
    private String videoName;
    private String videoSize;

    private OrientationUtils orientationUtils;

    /**
     * Measured height of the refresh layout, captured in a post() so it is read after layout.
     */
    private int refreshHeight;

    /**
     * Video-level like total from the fetched record. It is shown as blank text when zero.
     */
    private int likeCount;
    /**
     * Shared debounce for onClick and onItemChildClick: a tap within 500 ms of the last accepted
     * tap in either handler is dropped.
     */
    private long lastClickTime;
    /**
     * Adapter position of the last child click. The comment-like callback in requestLike reads it
     * when the response arrives, so another tap in between changes which row is updated.
     */
    protected int currentItemPosition;
    private boolean keyboardShown;
    /**
     * Adapter row of the comment being replied to; -1 until a reply target is chosen.
     */
    private int replyPosition = -1;
    private int commentCount;
    private boolean isCollected;
    private EasyRefreshLayout refreshLayout;
    private RecyclerView commentRecyclerView;
    private TextView likeCountText;
    private TextView commentCountText;
    private ImageView likeIcon;
    private ImageView collectIcon;
    private LinearLayoutManager layoutManager;

    /**
     * Id sent as parentId for a reply. It is always the top-level comment's id at replyPosition.
     */
    private long replyCommentId;
    private long videoId;
    private RelativeLayout backgroundLayout;
    private CommentInputPopupWindow commentInputPopup;

    private KeyboardLayout keyboardLayout;
    /**
     * Emp code of the author being replied to. onSend sends it as empCode when replying.
     */
    private String replyEmpCode;

    /**
     * Pages the comment adapter and toggles the no-data view. It is built with page size 10, which
     * must match pageSize in loadComments.
     */
    protected QuickAdapterDecorator<CommentInfo> commentDecorator;
    /**
     * 1-based comment page. onRefreshing resets it to 1, and the decorator updates it through
     * notifyPageChanged.
     */
    protected int currentPage = 1;
    /**
     * True while a pull refresh is in flight. It blocks a second refresh and load-more until
     * notifyDataLoaded or onCommentLoadError clears it.
     */
    protected boolean isLoading = false;

    /**
     * True when the intent data URI carries a non-empty videoId query parameter.
     */
    private boolean fromDeepLink;

    private VideoCommentListAdapter commentAdapter;
    protected RefreshHeaderView refreshHeader;

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // The app domain is sent as the referer header on the video request, alongside the URL and
        // title given to setUp.
        HashMap<String, String> header = new HashMap<>();
        header.put("referer", AppConfig.getAppDomain());
        player.setUp(videoUrl, false, null, header, videoName);
        player.getTitleTextView().setVisibility(View.VISIBLE);
        player.setVideoSize(videoSize);

        //隐藏返回按钮
        player.getBackButton().setVisibility(View.GONE);
        // The fullscreen button is overridden because startWindowFullscreen returns a separate
        // fullscreen player, whose title must be shown and set on its own. The inline title is
        // hidden further down.
        player.getFullscreenButton().setOnClickListener(clickView -> {
            GSYVideoControlView gsyVideoControlView = player.startWindowFullscreen(this, false, true);
            gsyVideoControlView.getTitleTextView().setVisibility(View.VISIBLE);
            gsyVideoControlView.getTitleTextView().setText(videoName);
        });

        // The "videoHeight" extra overrides the layout height only when positive. The default of 0
        // keeps the layout's own height.
        int videoHeight = getIntent().getIntExtra("videoHeight", 0);
        if (videoHeight > 0) {
            player.getLayoutParams().height = videoHeight;
        }

        //增加封面
        ImageView imageView = new ImageView(this);
        // Cover image shown before playback. It falls back to video_bg when the cover URL fails to
        // load.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageHelper.getInstance().loadWithError(this, imageView, coverUrl, R.drawable.video_bg);
        player.setThumbImageView(imageView);

        //根据视频尺寸自动全屏
        player.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        player.setReleaseWhenLossAudio(false);
        //全屏动画
        player.setShowFullAnimation(true);
        //小屏时不触摸滑动
        player.setIsTouchWiget(false);

        //播放状态复位
        player.onVideoReset();
        //隐藏流量提示
        player.hideDataView();
        // Hides the title again after it was made visible above, so the title only appears in the
        // fullscreen copy.
        player.getTitleTextView().setVisibility(View.GONE);

        // Each start tap reports a watch for this video and user to the server. The response is
        // ignored.
        player.setOnClickStartListener(new WifiNotifyVideoPlayer.OnClickStartListener() {
            @Override
            public void onStartClick() {
                RequestBuild b = RequestBuild.create();
                b.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                b.put("id", videoId);
                CommonRequestBody requestBody = b.build();
                ApiBuild.of(VideoDetailActivity.this)
                        .subscribe(ServiceHolder.getService(Api.class).updWatchVal(requestBody), result -> {
                        });
            }
        });

        // With "autoPlay", start waits 400 ms, which is longer than the 200 ms shared-element
        // enter transition set in onCreate, and is skipped if already playing. A deep link starts
        // at once. Otherwise playback waits for the user.
        if (getIntent().getBooleanExtra("autoPlay", false) && !player.isInPlayingState()) {
            player.postDelayed(() -> player.clickStartIcon(), 400);
        } else if (fromDeepLink) {
            player.clickStartIcon();
        }
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(clickView -> finish());
        ((TextView) findViewById(R.id.tv_send)).setOnClickListener(this);

        likeCountText = ((TextView) findViewById(R.id.tv_like_count));
        // A count of 0 shows as empty text rather than "0".
        likeCountText.setText(likeCount == 0 ? "" : String.valueOf(likeCount));
        likeIcon = (ImageView) findViewById(R.id.iv_like);
        likeIcon.setSelected(isLiked);
        // Throttled to one tap per 500 ms. It sends type 0, a video like, with deleteFlag 1 to
        // remove an existing like or 0 to add one.
        RxView.clicks(likeIcon).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> requestLike(videoId, 0, isLiked ? 1 : 0));

        commentCountText = (TextView) findViewById(R.id.tv_comment);

        collectIcon = (ImageView) findViewById(R.id.iv_collect);
        collectIcon.setSelected(isCollected);
        // The share popup uses the current cover and name, plus the share base URL with the video
        // id appended.
        RxView.clicks((ImageView) findViewById(R.id.iv_share)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    BaseSharePopupWindow popupWindow = new BaseSharePopupWindow(VideoDetailActivity.this);
                    popupWindow.setImageUrl(coverUrl);
                    popupWindow.setDescription(videoName);
                    popupWindow.setTitle("示例应用");
                    popupWindow.setWebpageUrl(Urls.videoShareUrl + videoId);
                    popupWindow.showAtBottom();
                });

        // Collect taps are throttled like the like icon, so a fast double tap sends one toggle
        // rather than two opposite ones.
        RxView.clicks(collectIcon).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    toggleCollect();
                });

        commentRecyclerView = (RecyclerView) findViewById(R.id.rv_comment);
        refreshLayout = (EasyRefreshLayout) findViewById(R.id.v_refresh);
        backgroundLayout = (RelativeLayout) findViewById(R.id.rl_background);
        backgroundLayout.setOnClickListener(this);

        commentAdapter = new VideoCommentListAdapter(R.layout.item_video_comment_list);
        // Paging is driven by the adapter's load-more, which calls onLoadMoreRequested when the
        // list reaches its end.
        commentAdapter.setOnLoadMoreListener(this, commentRecyclerView);
        commentAdapter.setItemClickListener(this);

        refreshHeader = new RefreshHeaderView(this);

        // The refresh layout only does pull-to-refresh. Its own load-more is off, so onLoadMore
        // stays empty.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        refreshLayout.setRefreshHeadView(refreshHeader);
        refreshLayout.addEasyEvent(this);
        // Posted so the height is read after the first layout pass, when the measured height is
        // non-zero.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshHeight = refreshLayout.getMeasuredHeight();
            }
        });


        layoutManager = new LinearLayoutManager(this);
        commentRecyclerView.setLayoutManager(layoutManager);
        commentRecyclerView.setAdapter(commentAdapter);

        keyboardLayout = (KeyboardLayout) findViewById(R.id.keyboard_layout);
        commentAdapter.setOnItemChildClickListener(this);

        ((TextView) findViewById(R.id.tv_reply)).setOnClickListener(this);
        // Starting a drag on the list dismisses the comment input popup.
        commentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (commentInputPopup != null) {
                        commentInputPopup.dismiss();
                    }
                }
            }
        });
        // Acts only on a change of keyboard state. Hiding the keyboard dismisses the popup and
        // drops the reply target, so the next send is a top-level comment.
        keyboardLayout.setKeyboardListener((shown, height) -> {
            if (keyboardShown == shown) {
                return;
            }
            keyboardShown = shown;
            if (!shown) {
                commentInputPopup.dismiss();
                isReplying = false;
            }
        });

        RelativeLayout noDataLayout = (RelativeLayout) findViewById(R.id.rl_no_data);
        // Page size 10 here pairs with pageSize 10 in loadComments. The overrides feed the page
        // back into currentPage and end the refresh state.
        commentDecorator = new QuickAdapterDecorator<CommentInfo>(
                commentRecyclerView,
                commentAdapter,
                noDataLayout, 10) {
            @Override
            public void notifyPageChanged(int page) {
                currentPage = page;
            }

            @Override
            public void notifyDataLoaded() {
                refreshLayout.refreshComplete();
                isLoading = false;
            }

            @Override
            public void updateRefreshTime() {
                refreshHeader.setLastRefreshSuccessTime(System.currentTimeMillis());
            }
        };

        // Starts the first load: the refresh calls onRefreshing, which resets to page 1 and calls
        // loadComments.
        refreshLayout.autoRefresh();
    }

    /**
     * Sends cancelFlag 1 when already collected, to remove, or 0 to add. On success it flips
     * isCollected, animates the icon, syncs the popup and updates the result intent. On failure
     * nothing changes locally.
     */
    private void toggleCollect() {
        RequestBuild b = RequestBuild.create();
        b.put("primaryKey", videoId);
        b.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        b.put("type", 2);
        b.put("title", videoName);
        b.put("thumbnailUrl", coverUrl);
        b.put("detail_url", coverUrl);
        b.put("cancelFlag", isCollected ? 1 : 0);
        CommonRequestBody requestBody = b.build();
        ApiBuild.of(this).subscribe(ServiceHolder.getService(Api.class).addVideoCollect(requestBody), result -> {
            if (result.isSuccess()) {
                isCollected = !isCollected;
                AnimUtil.selectWithAnim(collectIcon, isCollected);
                commentInputPopup.setCollectState(isCollected);
                setResultData();
            }
        });
    }

    /**
     * Requests page currentPage with 10 rows for this video. The decorator receives isLoading,
     * which is true only for a pull refresh started in onRefreshing, along with the page. The
     * label shows the total in brackets, for example 12 gives the label followed by "(12)", and
     * drops the brackets when the total is 0.
     */
    private void loadComments() {
        //查询评论列表
        RequestBuild b = RequestBuild.create();
        b.put("videoId", videoId);
        b.put("type", 0);
        b.put("currentPage", currentPage);
        b.put("pageSize", 10);
        b.put("source", 1);
        b.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        CommonRequestBody requestBody = b.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).getVideoComments(requestBody), datas -> {
            commentDecorator.refreshData(datas.getRows(), isLoading, currentPage);
            commentCountText.setText(datas.getTotal() == 0 ? "评论" : String.format("评论(%s)", datas.getTotal()));
            commentCount = datas.getTotal();
            setResultData();
        }, e -> {
            // A failed load resets the loading state so the next refresh or load-more can run.
            onCommentLoadError();
        });
    }

    /**
     * Result code 1 with the current collect, like and comment-count values. Because it is
     * rewritten after every change, finishing at any point returns the latest state.
     */
    private void setResultData() {
        Intent intent = new Intent();
        intent.putExtra("collectFlag", isCollected);
        intent.putExtra("likeFlag", isLiked);
        intent.putExtra("commentCount", commentCount);
        setResult(1, intent);
    }

    @Override
    public void onLike() {
        // Popup like button; same request as the like icon.
        requestLike(videoId, 0, isLiked ? 1 : 0);
    }

    @Override
    public void onCollect() {
        // Popup collect button; same toggle as the collect icon.
        toggleCollect();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            // Restores portrait first. Then, if the player was in window fullscreen, back only
            // leaves fullscreen and the activity stays.
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        //重置播放器
        player.onVideoReset();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Debounce shared with onItemChildClick through lastClickTime.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (v.getId() == R.id.tv_reply) {
            // Opens the input for a top-level comment. isReplying is left unchanged here, and the
            // keyboard listener clears it whenever the keyboard hides.
            commentInputPopup.showWithState(isLiked, isCollected, likeCount);
            commentInputPopup.setHint("回复");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (!isPause) {
            // Lets the player go fullscreen on rotation, but only while not paused.
            player.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switch_activity_detail_player);
        // On notched devices the status bar spacer view gets padding; otherwise the plain status
        // bar style is applied.
        if (DeviceUtil.hasNotch(this)) {
            adjustStatusBarPadding(R.id.status_inflater);
        } else {
            applyStatusBarStyle();
        }
        // With no token the login screen is opened and this activity is finished.
        if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getTokenId())) {
            startActivity(new Intent(this, Router.getRouterClass("LoginActivity")));
            finish();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, shortens the shared-element enter transition to 200 ms.
            getWindow().getSharedElementEnterTransition().setDuration(200);
        }

        player = (WifiNotifyVideoPlayer) findViewById(R.id.detail_player);
        // The transition name the shared-element animation matches the player view on.
        ViewCompat.setTransitionName(player, "player");

        coverUrl = getIntent().getStringExtra("imageUrl");
        videoName = getIntent().getStringExtra("videoName");
        isLiked = getIntent().getBooleanExtra("likeFlag", false);
        isCollected = getIntent().getBooleanExtra("collectFlag", false);
        videoId = getIntent().getLongExtra("id", -1);
        videoSize = getIntent().getStringExtra("videoSize");
        videoUrl = getIntent().getStringExtra("videoUrl");
        commentInputPopup = new CommentInputPopupWindow(this);
        commentInputPopup.setCallBack(this);
        // Three launch modes are handled. A deep link with a videoId query parameter and a
        // "videoId2" extra both take the id only, so the player waits for the fetched record. A
        // plain launch sets up the player at once from the intent's URL and name.
        Uri uri = getIntent().getData();
        boolean hasVideoId2 = getIntent().hasExtra("videoId2");
        fromDeepLink = uri != null && !TextUtils.isEmpty(uri.getQueryParameter("videoId"));
        if (fromDeepLink) {
            String videoId = uri.getQueryParameter("videoId");
            try {
                // An unparsable deep-link id finishes the activity.
                this.videoId = Long.parseLong(videoId);
            } catch (Exception e) {
                finish();
            }
        } else if (hasVideoId2) {
            videoId = getIntent().getLongExtra("videoId2", -1);
        } else {
            initPlayer();
        }

        // The lookup asks for one row by id and uses only the first. A null or empty result
        // finishes the activity. On a request error the message is logged and the activity
        // finishes.
        RequestBuild b = RequestBuild.create();
        b.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        b.put("currentPage", 1);
        b.put("id", videoId);
        b.put("pageSize", 1);
        CommonRequestBody requestBody = b.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).getRecommendVideo(requestBody), data -> {
            if (data != null && data.getRows() != null && data.getRows().size() > 0) {
                VideoInfo videoInfo = data.getRows().get(0);
                coverUrl = videoInfo.getImgUrl();
                videoName = videoInfo.getVideoName();
                // Any non-zero thumb or collect flag counts as set.
                isLiked = videoInfo.getThumbFlag() == 0 ? false : true;
                likeCount = videoInfo.getThumbNum();
                isCollected = videoInfo.getCollectFlag() == 0 ? false : true;
                videoSize = videoInfo.getVideoSize();
                videoUrl = videoInfo.getVideoUrl();
                // For a plain launch the player was already set up in onCreate, so these refreshed
                // fields only reach the views built next and the share and collect requests.
                if (hasVideoId2 || fromDeepLink) {
                    initPlayer();
                }
                // Views are built only here, so the like and collect icons start from the server's
                // values.
                initViews();
            } else {
                finish();
            }
        }, e -> {
            Log.logError("TAG", e.getMessage());
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (player != null) {
            // Restores the manager's saved previous listener and clears the saved one before
            // releasing this player.
            player.getGSYVideoManager().setListener(player.getGSYVideoManager().lastListener());
            player.getGSYVideoManager().setLastListener(null);
            player.release();
        }
        if (keyboardLayout != null) {
            keyboardLayout.release();
        }

        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        // Resets SwitchUtil's shared state once this screen is gone.
        SwitchUtil.init();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        currentItemPosition = position;

        if (view.getId() == R.id.tv_like_count) {
            // Comment like uses type 1. deleteFlag is 1 when the comment is already thumbed, which
            // removes the like.
            requestLike(commentAdapter.getData().get(position).getId(), 1,
                    commentAdapter.getData().get(position).getThumbFlag() > 0 ? 1 : 0);
        } else if (view.getId() == R.id.tv_load_more_comment) {
            showProgress();
            //加载更多回复评语
            RequestBuild b = RequestBuild.create();
            b.put("parentId", commentAdapter.getData().get(position).getId());
            b.put("source", 1);
            b.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
            b.put("currentPage", commentAdapter.getData().get(position).getReplyCommentPage());
            b.put("pageSize", 10);
            CommonRequestBody requestBody = b.build();
            ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).loadMoreReplyComment(requestBody), datas -> {
                dismissLoading();
                CommentListView commentListView = (CommentListView) commentAdapter.getViewByPosition(position, R.id.clv);
                if (commentListView != null) {
                    commentListView.appendComments(datas.getRows());
                    View pickUpView = commentAdapter.getViewByPosition(position, R.id.tv_pick_up);
                    if (pickUpView != null) {
                        // The collapse control appears only when the reply list holds more than 2
                        // child views.
                        pickUpView.setVisibility(commentListView.getChildCount() > 2 ? View.VISIBLE : View.GONE);
                    }
                    commentListView.postDelayed(() -> {
                        View targetView = commentAdapter.getViewByPosition(position, R.id.rl_root);
                        // After 400 ms, scrolls just enough to bring the row's bottom into the
                        // refresh area. For example, with top 900, height 400 and an area of 1200,
                        // it scrolls by 100.
                        if (targetView != null && targetView.getMeasuredHeight() + targetView.getTop() > refreshLayout.getMeasuredHeight()) {
                            commentRecyclerView.smoothScrollBy(0, targetView.getMeasuredHeight() + targetView.getTop() - refreshLayout.getMeasuredHeight());
                        }
                    }, 400);


                }
                TextView textView = (TextView) commentAdapter.getViewByPosition(position, R.id.tv_load_more_comment);
                if (textView != null) {
                    // Shows the remaining reply count and hides the control when the total is 0.
                    textView.setVisibility(datas.getTotal() > 0 ? View.VISIBLE : View.GONE);
                    textView.setText(String.format(Locale.getDefault(), "还有%d条回复", datas.getTotal()));
                }
                // The page advances even when the row is off screen, so the next tap asks for the
                // following page.
                commentAdapter.getData().get(position).setReplyCommentPage(commentAdapter.getData().get(position).getReplyCommentPage() + 1);
            }, e -> {
                dismissLoading();
            });


        } else if (view.getId() == R.id.tv_pick_up) {
            CommentListView commentListView = (CommentListView) commentAdapter.getViewByPosition(position, R.id.clv);
            if (commentListView != null) {
                commentListView.removeExtraReplies();
            }
            commentAdapter.getData().get(position).setEndReplyNum(
                    commentAdapter.getData().get(position).getEndReplyNum() + commentAdapter.getData().get(position).getReplyCount());
            commentAdapter.getData().get(position).setReplyCommentPage(1);
            commentAdapter.getData().get(position).setReplyCount(0);
            commentAdapter.notifyDataSetChanged();

            if (commentListView != null) {
                commentListView.requestLayout();
            }

            // After 350 ms, if the collapsed row's top has moved above the list, scrolls back by
            // that amount so the row is visible.
            commentRecyclerView.postDelayed(() -> {
                View v = commentAdapter.getViewByPosition(position, R.id.rl_root);
                if (v != null && v.getTop() < 0) {
                    commentRecyclerView.smoothScrollBy(0, v.getTop());
                }
            }, 350);

            //收起
            RequestBuild b = RequestBuild.create();
            b.put("parentId", commentAdapter.getData().get(position).getId());
            // Page 0 is requested here only to get the reply total, which becomes endReplyNum and
            // resets the load-more label.
            b.put("currentPage", 0);
            b.put("source", 1);
            b.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
            b.put("pageSize", 10);
            CommonRequestBody requestBody = b.build();
            ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).loadMoreReplyComment(requestBody), datas -> {
                commentAdapter.getData().get(position).setEndReplyNum(datas.getTotal());
                TextView textView = (TextView) commentAdapter.getViewByPosition(position, R.id.tv_load_more_comment);
                if (textView != null && commentListView != null) {
                    textView.setVisibility(datas.getTotal() > 0 ? View.VISIBLE : View.GONE);
                    textView.setText(String.format(Locale.getDefault(), "还有%d条回复", datas.getTotal()));
                }
            }, e -> {

            });

        } else if (view.getId() == R.id.rl_root && !TextUtils.equals(commentAdapter.getData().get(position).getEmpCode(), UserManager.getInstance().getUserInfo().getEmpCode())) {
            commentInputPopup.showWithState(isLiked, isCollected, likeCount);
            commentInputPopup.setHint(String.format(Locale.getDefault(), "回复%s", commentAdapter.getData().get(position).getEmpName()));
            isReplying = true;
            replyCommentId = commentAdapter.getData().get(position).getId();
            replyEmpCode = commentAdapter.getData().get(position).getEmpCode();
            replyPosition = position;
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Skipped while a pull refresh is running, so two page loads never overlap.
        if (!isLoading) {
            loadComments();
        }
    }

    @Override
    protected void onPause() {
        if (player != null) {
            // getCurrentPlayer targets the fullscreen copy when one is showing.
            player.getCurrentPlayer().onVideoPause();
        }
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        if (player != null) {
            player.getCurrentPlayer().onVideoResume(false);
        }
        super.onResume();
        isPause = false;
    }

    @Override
    public void onRefreshing() {
        // Ignored while already loading. Otherwise it restarts from page 1 and hides the
        // background overlay.
        if (isLoading) {
            return;
        }
        currentPage = 1;
        isLoading = true;
        backgroundLayout.setVisibility(View.GONE);
        loadComments();
    }

    /**
     * Left empty because the refresh layout's load-more is disabled in initViews.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onSend(String content) {
        showProgress();
        RequestBuild b = RequestBuild.create();
        // Spaces are stripped from the content before sending.
        b.put("originalContent", CommonUtils.removeSpaces(content));
        // When replying, empCode is the replied-to author and the sender goes in replyEmpCode,
        // which the build condition adds together with parentId. type is 1 for a reply and 0 for a
        // top-level comment.
        b.put("empCode", isReplying ? replyEmpCode : UserManager.getInstance().getUserInfo().getEmpCode());
        b.addCondition(new RequestBuild.BuildCondition() {
            @Override
            public void onBuild(RequestBuild b) {
                if (isReplying) {
                    b.put("replyEmpCode", UserManager.getInstance().getUserInfo().getEmpCode());
                    b.put("parentId", replyCommentId);
                }
            }
        });
        b.put("videoId", videoId);
        b.put("source", 1);
        b.put("type", isReplying ? 1 : 0);
        CommonRequestBody requestBody = b.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).addVideoComment(requestBody), result -> {
            dismissLoading();
            setResultData();
            commentInputPopup.dismiss();
            // A top-level comment scrolls the list to the top and reloads page 1 through
            // onRefreshing.
            if (!isReplying) {
                if (layoutManager.getItemCount() > 0) {
                    layoutManager.scrollToPosition(0);
                }
            }
            if (!isReplying) {
                currentPage = 1;
                onRefreshing();
            } else {
                // For a reply whose row is visible, the new reply is appended to the view,
                // creating an empty list first when there was none. The list scrolls after 400 ms
                // as in reply loading.
                CommentListView commentListView = (CommentListView) commentAdapter.getViewByPosition(replyPosition, R.id.clv);
                if (commentListView != null) {
                    if (commentAdapter.getData().get(replyPosition).getList() == null) {
                        ArrayList<CommentInfo> replys = new ArrayList<>();
                        commentAdapter.getData().get(replyPosition).setList(replys);
                        commentListView.setData(commentAdapter.getData().get(replyPosition));
                    }
                    commentListView.appendReply(result.getDatas());
                    commentListView.postDelayed(() -> {
                        View targetView = commentAdapter.getViewByPosition(replyPosition, R.id.rl_root);
                        if (targetView != null && targetView.getMeasuredHeight() + targetView.getTop() > refreshLayout.getMeasuredHeight()) {
                            commentRecyclerView.smoothScrollBy(0, targetView.getMeasuredHeight() + targetView.getTop() - refreshLayout.getMeasuredHeight());
                        }
                    }, 400);

                } else {
                    // When the row is off screen, the reply is added to the comment's data list so
                    // it appears when the row is bound again.
                    if (commentAdapter.getData().get(replyPosition).getList() == null) {
                        List<CommentInfo> datas = new ArrayList<>();
                        datas.add(result.getDatas());
                        commentAdapter.getData().get(replyPosition).setList(datas);
                    } else {
                        commentAdapter.getData().get(replyPosition).getList().add(result.getDatas());
                    }
                }
            }
            // Cleared only on success. An error keeps the popup open and the reply target set.
            isReplying = false;
        }, e -> {
            dismissLoading();
        });
    }

    /**
     * Mirrors notifyDataLoaded so a failed load doesn't block later refreshes or load-more.
     */
    private void onCommentLoadError() {
        dismissLoading();
        refreshLayout.refreshComplete();
        isLoading = false;
    }

    /**
     * type 0 is a video like, where the id is videoId, and type 1 is a comment like. deleteFlag 1
     * removes a like and 0 adds one. Local state changes only when the server reports success.
     */
    private void requestLike(long videoCommentId, int type, int deleteFlag) {
        RequestBuild b = RequestBuild.create();
        b.put("videoCommentId", videoCommentId);
        b.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        b.put("type", type);
        b.put("empAvatar", UserManager.getInstance().getUserInfo().getAvatar());
        b.put("deleteFlag", deleteFlag);
        CommonRequestBody requestBody = b.build();
        ApiBuild.of(this).subscribe(ServiceHolder.getService(Api.class).addVideoLike(requestBody), result -> {
            if (result.isSuccess()) {
                if (type == 0) {
                    // The video count moves by one with the new state. For example, 5 unliked
                    // becomes 6 liked, and the popup and result intent are updated.
                    isLiked = !isLiked;
                    AnimUtil.selectWithAnim(likeIcon, isLiked);
                    int likeCount;
                    if (isLiked) {
                        likeCount = this.likeCount + 1;
                    } else {
                        likeCount = this.likeCount - 1;
                    }
                    this.likeCount = likeCount;
                    likeCountText.setText(likeCount == 0 ? "" : String.valueOf(likeCount));
                    commentInputPopup.setLikeState(isLiked, likeCount);
                    setResultData();
                } else if (type == 1) {
                    // The row is chosen by currentItemPosition at response time. The count is
                    // applied only when the row's view exists, so an off-screen row keeps its old
                    // thumbNum while its flag is flipped.
                    CommentInfo commentInfo = commentAdapter.getData().get(currentItemPosition);
                    commentInfo.setThumbFlag(commentInfo.getThumbFlag() > 0 ? 0 : 1);
                    TextView likeCount = (TextView) commentAdapter.getViewByPosition(currentItemPosition, R.id.tv_like_count);
                    AnimUtil.selectWithAnim(likeCount, commentInfo.getThumbFlag() > 0);
                    if (likeCount != null) {
                        int count = commentInfo.getThumbNum();
                        if (deleteFlag == 0) {
                            count++;
                        } else {
                            count--;
                        }
                        likeCount.setText(String.valueOf(count));
                        commentAdapter.getData().get(currentItemPosition).setThumbNum(count);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(int position, String replyName, String empCode, int type) {
        // Replies to a reply inside a comment's list. The parent id is still the top-level comment
        // at position, while replyEmpCode is the tapped reply's author. Replying to yourself is
        // ignored.
        if (!TextUtils.equals(empCode, UserManager.getInstance().getUserInfo().getEmpCode())) {
            commentInputPopup.showWithState(isLiked, isCollected, likeCount);
            commentInputPopup.setHint(String.format(Locale.getDefault(), "回复%s", replyName));
            isReplying = true;
            replyCommentId = commentAdapter.getData().get(position).getId();
            replyEmpCode = empCode;
            replyPosition = position;
        }
    }
}
