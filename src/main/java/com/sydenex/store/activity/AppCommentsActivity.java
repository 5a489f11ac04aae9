/*
 * Shows the comments for one app, passed in the intent extra "appInfo", as a paged list that loads
 * more at the bottom. Pull-to-refresh resets to page 1 and asks the presenter for comments, and
 * the adapter's load-more listener asks for the current pageIndex. The presenter replies through
 * showComments or showError. The refreshing flag tells those callbacks whether to replace the list
 * or append to it, and pageIndex advances only after a page that is not empty.
 */
package com.sydenex.store.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.RefreshHeaderView;
import com.sydenex.base.comm.SpaceItemDecoration;
import com.sydenex.store.R;
import com.sydenex.store.R2;
import com.sydenex.store.adapter.AppCommentsAdapter;
import com.sydenex.store.bean.AppMenuBean;
import com.sydenex.store.bean.CommentInfo;
import com.sydenex.store.presenter.AppCommentsPresenter;
import com.sydenex.store.view.AppCommentsView;

/**
 * @ Description：应用详情评论页面
 */
public class AppCommentsActivity extends BaseActivity implements EasyRefreshLayout.EasyEvent, BaseQuickAdapter.RequestLoadMoreListener, AppCommentsView {


    private AppCommentsAdapter adapter;
    @BindView(R2.id.rv)
    protected RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    protected EasyRefreshLayout refreshLayout;
    @BindView(R2.id.rl_no_data)
    View rl_no_data;


    protected RefreshHeaderView headerView;
    protected int pageIndex = 1;
    protected boolean refreshing = false;
    private AppCommentsPresenter presenter;
    private AppMenuBean appMenu;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_list);
        ButterKnife.bind(this);
        adjustStatusBarPadding(R.id.status_height);
        // The refresh layout's own load-more is turned off, because the adapter handles paging.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        headerView = new RefreshHeaderView(this);
        adapter = new AppCommentsAdapter();
        refreshLayout.setRefreshHeadView(headerView);
        refreshLayout.addEasyEvent(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addItemDecoration(new SpaceItemDecoration() {
            @Override
            public void applySpacing(Rect outRect) {
                outRect.top = 30;
            }
        });
        appMenu = (AppMenuBean) getIntent().getSerializableExtra("appInfo");
        presenter = new AppCommentsPresenter(this);
        // The flag is set before autoRefresh so that the first response replaces the adapter data
        // instead of being appended.
        refreshing = true;
        refreshLayout.autoRefresh();
    }


    // 下拉刷新
    @Override
    public void onRefreshing() {
        pageIndex = 1;
        refreshing = true;
        presenter.loadComments(appMenu.getId(), pageIndex);
    }


    @Override
    public void onLoadMoreRequested() {
        // pageIndex has already been advanced by the last successful showComments, so this
        // requests the next page.
        presenter.loadComments(appMenu.getId(), pageIndex);
    }


    @OnClick(R2.id.rl_back)
    public void onBack(View view) {
        finish();
    }


    @Override
    public void showComments(CommentInfo response) {
        // The empty view appears only when the first page is empty; an empty later page leaves the
        // existing list visible.
        if ((response == null || response.getRows() == null || response.getRows().size() == 0) && pageIndex == 1) {
            rl_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            rl_no_data.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (response != null && response.getRows() != null && response.getRows().size() != 0) {
            // A refresh result replaces the list; a load-more result is appended.
            if (refreshing) {
                adapter.setNewData(response.getRows());
            } else {
                // Fewer than 10 rows is treated as the last page, so the adapter stops asking for
                // more; for example, 7 rows appends them and ends paging.
                if (response.getRows().size() < 10) {
                    adapter.addData(response.getRows());
                    adapter.loadMoreEnd();
                } else if (response.getRows().size() >= 10) {
                    adapter.addData(response.getRows());
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreFail();
                }
            }
            refreshLayout.refreshComplete();
            refreshing = false;
            pageIndex++;
        } else {
            // An empty result ends load-more and does not advance pageIndex.
            refreshLayout.refreshComplete();
            adapter.loadMoreEnd();
            refreshing = false;
        }
    }


    // 刷新控件的上拉加载已关闭，分页由适配器处理
    @Override
    public void onLoadMore() {
    }


    @Override
    public void showError(String msg) {
        refreshLayout.refreshComplete();
        // Only a load-more failure is reported to the adapter; a failed refresh just stops the
        // header.
        if (!refreshing) {
            adapter.loadMoreFail();
        }
        refreshing = false;
    }


}
