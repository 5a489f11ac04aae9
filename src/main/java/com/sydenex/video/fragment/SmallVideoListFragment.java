/*
 * Shows the current user's videos in a two-column staggered grid, with pull-to-refresh, pages of
 * 15 and an optional name filter. A refresh sets the page to 1 and calls loadVideos. The loading
 * flag blocks overlapping refreshes and load-more, and it is cleared when QuickAdapterDecorator
 * reports the data loaded or when a request fails. Tapping a thumbnail opens
 * VideoScrollListActivity2 with the whole list and a shared-element transition. CommentSync events
 * of type 1 or 2 update that item's counts.
 */
package com.sydenex.video.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sydenex.base.BaseFragment;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.QuickAdapterDecorator;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.video.R;
import com.sydenex.video.activity.VideoScrollListActivity2;
import com.sydenex.video.adapter.SmallVideoListAdapter;
import com.sydenex.video.bean.VideoInfo;
import com.sydenex.video.common.VideoMessageEvent;
import com.sydenex.video.service.Api;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmallVideoListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Page for the next request. A refresh sets it to 1; otherwise notifyPageChanged keeps it in
     * step with QuickAdapterDecorator.
     */
    private int currentPage;

    private  SmartRefreshLayout refreshLayout;
    private  SmallVideoListAdapter videoAdapter;
    private QuickAdapterDecorator<VideoInfo> adapterDecorator;

    private String videoName;

    /**
     * True from the start of a refresh until the data is loaded or the request fails. Refreshes
     * and load-more are ignored while it is set.
     */
    private boolean loading;

    public SmallVideoListFragment() {
        this.currentPage = 1;
    }

    /**
     * Requests page currentPage, with status 1 and a page size of 15, using the current user's
     * code as createEmp and empCode. A successful response goes to the decorator together with the
     * loading flag and the page; any other outcome only ends the refresh and clears loading.
     */
    private void loadVideos() {
        RequestBuild requestBuild = RequestBuild.create();

        requestBuild.put("createEmp", UserManager.getInstance().getUserInfo().getEmpCode());
        requestBuild.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        requestBuild.put("currentPage", currentPage);
        requestBuild.addCondition(new RequestBuild.BuildCondition() {
            @Override
            public void onBuild(RequestBuild builder) {
                // Checked at build() time, so a null or empty videoName leaves the filter out.
                if (!TextUtils.isEmpty(videoName)) {
                    builder.put("videoName", videoName);
                }
            }
        });

        requestBuild.put("source", 2);
        requestBuild.put("status", 1);
        requestBuild.put("pageSize", 15);


        CommonRequestBody commonRequestBody = requestBuild.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).findPagination(commonRequestBody), listBaseResponse -> {

            if (listBaseResponse.isSuccess()) {
                adapterDecorator.refreshData(listBaseResponse.getRows(), loading, currentPage);
            } else {
                refreshLayout.finishRefresh();
                loading = false;
            }
        }, (Throwable e) -> {
            refreshLayout.finishRefresh();
            loading = false;
        });
    }


    /**
     * Needs refreshLayout, so it can only be called after onCreateView. autoRefresh starts the
     * refresh listener, which reloads from page 1.
     */
    public void setVideoName(String videoName) {
        this.videoName = videoName;
        refreshLayout.autoRefresh();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_small_video_list, null);

        RelativeLayout noDataRL = rootView.findViewById(R.id.rl_no_data);
        refreshLayout = rootView.findViewById(R.id.srl);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        videoAdapter = new SmallVideoListAdapter();
        videoAdapter.setOnLoadMoreListener(this, recyclerView);
        videoAdapter.setOnItemChildClickListener(this);
        // Registered here and unregistered in onDestroy; the check prevents a second registration
        // when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView.setAdapter(videoAdapter);
        // Uses a page size of 15 and the no-data view. Its callbacks keep currentPage in step, end
        // the refresh and clear loading.
        adapterDecorator = new QuickAdapterDecorator<VideoInfo>(recyclerView, videoAdapter, noDataRL, 15) {
            @Override
            public void notifyPageChanged(int page) {
                currentPage = page;
            }

            @Override
            public void notifyDataLoaded() {
                super.notifyDataLoaded();
                refreshLayout.finishRefresh();
                loading = false;
            }
        };
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {

            // A refresh that arrives while a load is running is ignored.
            if (loading) {
                return;
            }
            currentPage = 1;
            loading = true;
            loadVideos();
        });


        refreshLayout.autoRefresh();
        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_thumb) {
            Intent intent = new Intent(getContext(), VideoScrollListActivity2.class);
            // The cast requires the adapter's data list to be Serializable.
            intent.putExtra("videoInfo", (Serializable) videoAdapter.getData());
            intent.putExtra("position", position);


            // Pass the thumbnail size along for the shared element transition
            ImageView thumbImageView = (ImageView) videoAdapter.getViewByPosition(position, R.id.iv_thumb);
            if (thumbImageView != null) {
                // The drawing cache gives the thumbnail bitmap's size; the cache is switched off
                // again afterwards.
                thumbImageView.setDrawingCacheEnabled(true);
                Bitmap imgBitmap = thumbImageView.getDrawingCache();
                if (imgBitmap != null) {
                    intent.putExtra("width", imgBitmap.getWidth());
                    intent.putExtra("height", imgBitmap.getHeight());
                }

                thumbImageView.setDrawingCacheEnabled(false);
            }

            if (getActivity() != null) {
                // The shared view name share_view lets the thumbnail animate into the next screen.
                // Without an activity, the screen starts with no transition.
                Pair<View, String> startViewPair = new Pair<>(videoAdapter.getViewByPosition(position, R.id.iv_thumb), "share_view");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), startViewPair);
                startActivityForResult(intent, 107, options.toBundle());

            } else {
                startActivity(intent);
            }



        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (!loading) {
            loadVideos();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSync(VideoMessageEvent.CommentSync positionEvent) {
        if (positionEvent == null) {
            return;
        }
        if (positionEvent.getType() > 2) {
            return;
        }
        VideoInfo videoInfo = videoAdapter.getData().get(positionEvent.getPosition());
        if (videoInfo == null) {
            return;
        }
        videoInfo.setThumbNum(positionEvent.getThumbNum());
        videoInfo.setConmmentNum(positionEvent.getCommentNum());
        videoInfo.setThumbFlag(positionEvent.getThumbFlag());
        videoAdapter.notifyItemChanged(positionEvent.getPosition());

    }
}
