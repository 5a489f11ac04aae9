/*
 * Shows a paged list of issues in a pull-to-refresh RecyclerView and is the base for the issue
 * list screens. onCreateView sets up the views, adapter and refresh header, registers with the
 * default EventBus and starts an automatic refresh. Subclasses answer the refresh callback and the
 * adapter's load-more requests by calling loadData, and the presenter replies through showIssues
 * or showMessage. The fields page and needReload carry the paging state between those calls.
 * needReload marks a full reload whose result replaces the adapter data; otherwise results are
 * appended.
 */
package com.sydenex.itdesk.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydenex.base.BaseFragment;
import com.sydenex.base.comm.RefreshHeaderView;
import com.sydenex.base.comm.SpaceItemDecoration;
import com.sydenex.itdesk.R;
import com.sydenex.itdesk.R2;
import com.sydenex.itdesk.base.IssuesView;
import com.sydenex.itdesk.common.IssueInfo;
import com.sydenex.itdesk.presenter.IssuesListPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseListFragment extends BaseFragment
        implements EasyRefreshLayout.EasyEvent, IssuesView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R2.id.rv)
    protected RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    protected EasyRefreshLayout refreshLayout;
    @BindView(R2.id.rl_no_data)
    View rl_no_data;
    /**
     * Next page to request. showIssues advances it after every result except a failed load-more,
     * so a retry asks for the same page, and a subclass's c() resets it to 1.
     */
    protected int page = 1;
    protected RefreshHeaderView headerView;
    /**
     * True while the pending request is a full reload. onCreateView, onEvent and the subclasses'
     * onRefreshing set it, and only showIssues clears it.
     */
    protected boolean needReload = false;
    public IssuesListPresenter presenter;


    @Override
    public void showMessage(String msg) {
        refreshLayout.refreshComplete();
        if (!needReload) {
            getAdapter().loadMoreFail();
        }
    }

    @Override
    public void showIssues(List<IssueInfo> datas) {
        if ((datas == null || datas.size() == 0) && page == 1) {
            rl_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            rl_no_data.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (needReload) {
            getAdapter().setNewData(datas);
        } else {
            if (datas != null && datas.size() < 10) {
                getAdapter().addData(datas);
                getAdapter().loadMoreEnd();
            } else if (datas != null && datas.size() >= 10) {
                getAdapter().addData(datas);
                getAdapter().loadMoreComplete();
            } else {
                getAdapter().loadMoreFail();
                page--;
            }
        }
        refreshLayout.refreshComplete();
        needReload = false;
        page++;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, null, false);
        ButterKnife.bind(this, view);
        // The refresh layout's own load-more is switched off, so paging comes only from the
        // adapter listener set below.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        headerView = new RefreshHeaderView(getContext());
        refreshLayout.setRefreshHeadView(headerView);
        refreshLayout.addEasyEvent(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The shown subclasses create their adapter lazily and cache it, so every getAdapter call
        // here returns the same instance.
        recyclerView.setAdapter(getAdapter());
        getAdapter().setOnLoadMoreListener(this, recyclerView);
        recyclerView.addItemDecoration(new SpaceItemDecoration() {
            @Override
            public void applySpacing(Rect outRect) {
                outRect.top = 30;
            }
        });
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        presenter = new IssuesListPresenter(this);

        // The first load must be flagged as a reload before autoRefresh, so that its result
        // replaces the list rather than being appended to it.
        needReload = true;
        refreshLayout.autoRefresh();
        return view;
    }

    public abstract String getStatusName();

    /**
     * Must return the same adapter on every call, because onCreateView, showIssues and showMessage
     * each call it again and expect one shared list.
     */
    public abstract BaseQuickAdapter getAdapter();

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMessage message) {
        needReload = true;
        refreshLayout.autoRefresh();
        Log.e("TAG===", "消息->" + this.getClass().getName());
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    protected abstract void loadData();

    @Override
    public void showSubmitResult(boolean result) {
        dismissLoading();
        if (result) {
            showToast("提交成功");
            EventBus.getDefault().post(new RefreshMessage());
        } else {
            showToast("提交失败");
        }
    }

    /**
     * An empty event whose type alone selects onEvent. It is a different class from
     * BaseListFragment2.RefreshMessage, so it does not reach lists built on that class.
     */
    public static class RefreshMessage {
    }
}
