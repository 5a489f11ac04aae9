/*
 * Lists the signed-in user's uploaded videos in pages and handles the actions on each row.
 * onCreate wires the list, a QuickAdapterDecorator and a pull-to-refresh whose listener resets to
 * page 1, sets loading and calls loadVideos; autoRefresh then starts the first load. loadVideos
 * hands the returned rows to the decorator, whose overrides write back currentPage and end the
 * refresh. Row buttons delete, share, open comments, open the full-screen player or toggle a like,
 * and an EventBus subscription copies counts changed elsewhere back into the matching row.
 */
package com.sydenex.video.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.QuickAdapterDecorator;
import com.sydenex.base.comm.Urls;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.AnimUtil;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.StatusBarUtil;
import com.sydenex.base.widget.BaseSharePopupWindow;
import com.sydenex.video.R;
import com.sydenex.video.adapter.MyVideoAdapter;
import com.sydenex.video.bean.VideoInfo;
import com.sydenex.video.common.VideoMessageEvent;
import com.sydenex.video.fragment.CommentFragment;
import com.sydenex.video.service.Api;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的视频列表
 */
public class MyVideoActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    private QuickAdapterDecorator<VideoInfo> adapterDecorator;
    private SmartRefreshLayout refreshLayout;
    private MyVideoAdapter adapter;
    /**
     * Guards against overlapping requests. Set by the refresh handler and cleared in
     * notifyDataLoaded or when a request fails.
     */
    private boolean loading;
    /**
     * Page sent in the next request; reset to 1 by the refresh listener and otherwise set only
     * through the decorator's notifyPageChanged override.
     */
    private int currentPage = 1;

    /**
     * 获取我的视频列表
     */
    private void loadVideos() {
        RequestBuild requestBuild = RequestBuild.create();
        // The current user's code selects whose videos come back.
        requestBuild.put("createEmp", UserManager.getInstance().getUserInfo().getEmpCode());
        requestBuild.put("currentPage", currentPage);
        requestBuild.put("source", 2);
        requestBuild.put("status", 2);
        requestBuild.put("pageSize", 10);
        CommonRequestBody requestBody = requestBuild.build();

        ApiBuild.of(this)
                .subscribeWithErrorCallback(ServiceHolder.getService(Api.class).findPagination(requestBody), data -> {
                    if (data.isSuccess()) {
                        // loading is passed through as is, and it is true only when this request
                        // came from the refresh listener; a load-more request leaves it false.
                        adapterDecorator.refreshData(data.getRows(), loading, currentPage);
                    } else {
                        // Both failure paths clear loading and stop the spinner, otherwise the
                        // guard in the refresh listener would block every later refresh.
                        loading = false;
                        refreshLayout.finishRefresh();
                    }
                }, e -> {
                    loading = false;
                    refreshLayout.finishRefresh();
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        adjustStatusBarPadding(R.id.status_inflater);
        StatusBarUtil.applyDarkStatusBar(this, "0");
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });
        EventBus.getDefault().register(this);

        RelativeLayout noDataTipLayout = findViewById(R.id.rl_no_data);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl);

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyVideoAdapter();
        adapter.setOnLoadMoreListener(this, rv);
        adapter.setOnItemChildClickListener(this);
        rv.setAdapter(adapter);
        // Its overrides mirror the page into currentPage and, once data is loaded, stop the
        // refresh animation and clear loading.
        adapterDecorator = new QuickAdapterDecorator<VideoInfo>(rv, adapter, noDataTipLayout, 10) {
            @Override
            public void notifyPageChanged(int currentPage) {
                MyVideoActivity.this.currentPage = currentPage;
            }

            @Override
            public void notifyDataLoaded() {
                super.notifyDataLoaded();
                refreshLayout.finishRefresh();
                loading = false;
            }
        };

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Ignores a pull while a request is still in flight, so two loads cannot run at once.
            if (loading) {
                return;
            }
            currentPage = 1;
            loading = true;
            loadVideos();
        });
        // Fires the refresh listener above, which performs the first load of page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so no events reach a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private long lastClickTime;

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

        // 500ms 内防止重复点击
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        // Only accepted clicks update the timestamp, so clicks at 0, 300 and 600 ms run the first
        // and the third.
        lastClickTime = System.currentTimeMillis();
        if (view.getId() == R.id.rl_delete) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setMessage("是否删除上传的视频？");
            builder.setTitle("提示");
            builder.setCancelable(true);
            builder.setPositiveButton("确定", (dialog, which) -> {
                showProgress();
                dialog.dismiss();
                RequestBuild requestBuild = RequestBuild.create();
                requestBuild.put("updateEmp", UserManager.getInstance().getUserInfo().getEmpCode());
                requestBuild.put("id", adapter.getData().get(position).getId());

                CommonRequestBody requestBody = requestBuild.build();

                ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).deleteVideo(requestBody), data -> {
                    dismissLoading();
                    if (data.isSuccess()) {
                        showToast("删除成功");
                        // A successful delete reloads from page 1 through the refresh listener
                        // rather than removing the row locally.
                        refreshLayout.autoRefresh();
                    } else {
                        showToast("删除失败");
                    }
                }, e -> dismissLoading());
            });
            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());

            builder.create().show();
        } else if (R.id.rl_3 == view.getId()) {
            // Sharing is allowed only when the approve flag is 1; any other value shows the
            // not-reviewed toast.
            if (adapter.getData().get(position).getApproveFlag() == 1) {
                BaseSharePopupWindow basePopupWindow = new BaseSharePopupWindow(this);
                basePopupWindow.setImageUrl(adapter.getData().get(position).getImgUrl());
                basePopupWindow.setDescription(adapter.getData().get(position).getVideoName());
                basePopupWindow.setTitle("优视-小视频");
                // The link is the share base URL followed by the video id and the fixed suffix
                // &videoType=small.
                basePopupWindow.setWebpageUrl(Urls.videoShareUrl + adapter.getData().get(position).getId() + String.format("&%s=%s", "videoType", "small"));
                basePopupWindow.showAtBottom();
            } else {
                showToast("视频未审核，不支持分享");
            }
        } else if (R.id.rl_5 == view.getId()) {
            CommentFragment fragment = new CommentFragment();
            // The comment sheet is offset by a quarter of the screen height, for example 500
            // pixels on a 2000-pixel screen.
            fragment.setBottomOffset(CommonUtils.getScreenHeight(this) / 4);
            fragment.bindVideo(adapter.getData().get(position), position);
            fragment.setSourceType(1);
            fragment.show(getSupportFragmentManager(), "diag");
        } else if (view.getId() == R.id.iv_thumb) {
            Intent intent = new Intent(this, VideoScrollListActivity2.class);
            // The whole current list is passed, cast to Serializable, together with the tapped
            // index and from=1.
            intent.putExtra("videoInfo", ((Serializable) adapter.getData()));
            intent.putExtra("position", position);
            intent.putExtra("from", 1);
            // With an AppCompat activity available, the thumbnail view is shared under the name
            // share_view for a scene transition; otherwise the screen opens with no shared
            // element.
            if ( getAppCompatActivity()!=null){
                Pair<View, String> pair = new Pair<>(adapter.getViewByPosition(position, R.id.iv_thumb), "share_view");
                startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(getAppCompatActivity(), pair).toBundle());
            }else {
                startActivity(intent);
            }


        } else if (R.id.rl_4 == view.getId()) {
            VideoInfo videoInfo = adapter.getData().get(position);
            RequestBuild build = RequestBuild.create();
            build.put("createEmp", UserManager.getInstance().getUserInfo().getEmpCode());
            build.put("type", 1);
            // operateType 1 is sent when the row is not liked yet (thumbFlag 0), and 2 when it
            // already is.
            build.put("operateType", videoInfo.getThumbFlag() == 0 ? 1 : 2);
            build.put("videoCommentId", adapter.getData().get(position).getId());

            CommonRequestBody requestBody = build.build();
            ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).userThumbs(requestBody), baseData -> {
                dismissLoading();
                if (baseData.isSuccess()) {
                    // videoInfo still holds the flag from before the toggle here, so the animation
                    // gets true when this tap adds a like.
                    AnimUtil.playLikeAnimation(adapter.getViewByPosition(position, R.id.iv_like), videoInfo.getThumbFlag() == 0);
                    // Counts move by one and are clamped at zero: thumbNum 0 with flag 1 gives -1,
                    // which is stored as 0.
                    int thumbCount = videoInfo.getThumbNum() + (videoInfo.getThumbFlag() == 0 ? 1 : -1);
                    videoInfo.setThumbNum(thumbCount <= 0 ? 0 : thumbCount);
                    videoInfo.setThumbFlag(videoInfo.getThumbFlag() == 0 ? 1 : 0);
                    // The text is updated in place only if the row's view is found; the model
                    // already holds the new count either way.
                    TextView textView = (TextView) adapter.getViewByPosition(position, R.id.tv_like);
                    if (textView != null) {
                        textView.setText(CommonUtils.formatWanCount(videoInfo.getThumbNum()));
                    }
                } else {
                    showToast("点赞失败");
                }
            }, e -> dismissLoading());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Load more reuses currentPage and does not set loading, so only a refresh in progress
        // blocks it.
        if (loading) {
            return;
        }
        loadVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSync(VideoMessageEvent.CommentSync videoMessageEvent) {
        if (videoMessageEvent == null) {
            return;
        }
        // The event's position indexes the adapter data directly; that row's counts and like flag
        // are overwritten and only that item is redrawn.
        VideoInfo videoInfo = adapter.getData().get(videoMessageEvent.getPosition());
        if (videoInfo == null) {
            return;
        }
        videoInfo.setThumbNum(videoMessageEvent.getThumbNum());
        videoInfo.setConmmentNum(videoMessageEvent.getCommentNum());
        videoInfo.setThumbFlag(videoMessageEvent.getThumbFlag());
        adapter.notifyItemChanged(videoMessageEvent.getPosition());
    }
}
