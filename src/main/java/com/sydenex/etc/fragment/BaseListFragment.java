/*
 * A shared pull-to-refresh, paged list of SuggestHistoryInfo, where subclasses supply the adapter,
 * the request and the tab title. onCreateView binds the views, wires the refresh header, load-more
 * and item clicks, creates HistoryListPresenter, and starts an auto refresh with refreshing set. A
 * subclass's onRefreshing resets pageIndex to 1 and calls requestData, and reaching the list end
 * calls requestData for the current pageIndex. The presenter answers through showHistoryList or
 * showError. The refreshing flag decides whether a response replaces the data or is appended.
 */
package com.sydenex.etc.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.base.BaseFragment;
import com.sydenex.base.comm.RefreshHeaderView;
import com.sydenex.base.comm.SpaceItemDecoration;
import com.sydenex.etc.R;
import com.sydenex.etc.R2;
import com.sydenex.etc.activity.HistoryDetailActivity;
import com.sydenex.etc.adapter.HistoryProcessAdapter;
import com.sydenex.etc.bean.SuggestHistoryInfo;
import com.sydenex.etc.presenter.HistoryListPresenter;
import com.sydenex.etc.view.HistoryListView;

import java.io.Serializable;
import java.util.List;

public abstract class BaseListFragment extends BaseFragment implements EasyRefreshLayout.EasyEvent,
        BaseQuickAdapter.RequestLoadMoreListener, HistoryListView, BaseQuickAdapter.OnItemChildClickListener {
    protected HistoryListPresenter presenter;
    protected RefreshHeaderView refreshHeader;
    @BindView(R2.id.rl_no_data)
    View rl_no_data;
    @BindView(R2.id.rv)
    protected RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    protected EasyRefreshLayout refreshLayout;
    View backgroundView;

    protected BaseQuickAdapter<SuggestHistoryInfo, BaseViewHolder> adapter;
    /**
     * Holds the number of the next page to request. It starts at 1 and subclasses reset it to 1 on
     * each refresh.
     */
    protected int pageIndex = 1;
    /**
     * True while a refresh is in flight, so the next response replaces the adapter data instead of
     * appending to it.
     */
    protected boolean refreshing = false;

    /**
     * Both subclasses create their adapter lazily and cache it in adapter, so each call returns
     * the same instance.
     */
    public abstract BaseQuickAdapter getAdapter();

    @Override
    public void showHistoryList(boolean timeOut, List<SuggestHistoryInfo> suggestHistoryInfoList) {
        // The empty placeholder appears only for an empty first page. An empty later page leaves
        // the list visible.
        if ((suggestHistoryInfoList == null || suggestHistoryInfoList.size() == 0)&&pageIndex==1){
            rl_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            rl_no_data.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        if(refreshing){
            refreshHeader.setLastRefreshSuccessTime(System.currentTimeMillis());
            getAdapter().setNewData(suggestHistoryInfoList);
        }else {
            // Fewer than 10 items marks the last page: 4 items are appended and loadMoreEnd
            // reports no more pages. A page of 10 or more is appended and allows another load. A
            // null list marks the load failed.
            if(suggestHistoryInfoList!=null&&suggestHistoryInfoList.size()<10){
                getAdapter().addData(suggestHistoryInfoList);
                getAdapter().loadMoreEnd();
            }else if (suggestHistoryInfoList!=null&&suggestHistoryInfoList.size()>=10){
                getAdapter().addData(suggestHistoryInfoList);
                getAdapter().loadMoreComplete();
            }else {
                getAdapter().loadMoreFail();
                pageIndex--;
            }
        }
        refreshLayout.refreshComplete();
        refreshing = false;
        // pageIndex advances after every response except a failed load-more, so a retry asks for the same page.
        pageIndex++;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.e_fragment_common_list, null, false);
        ButterKnife.bind(this, rootView);
        backgroundView = rootView.findViewById(R.id.rl_background);
        // This listener consumes taps on rl_background. Subclasses hide that view when a refresh
        // starts.
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击

            }
        });
        //设置刷新模式
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        // The header shows the last successful refresh time, which showHistoryList updates after
        // each refresh response.
        refreshHeader = new RefreshHeaderView(getContext());
        refreshLayout.setRefreshHeadView(refreshHeader);
        refreshLayout.addEasyEvent(this);
        //设置rv
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(getAdapter());

        //设置上拉加载更多
        getAdapter().setOnLoadMoreListener(this, recyclerView);
        // Item-child clicks come from the rl_root registration that both adapters make in convert.
        getAdapter().setOnItemChildClickListener(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration() {
            @Override
            public void applySpacing(Rect outRect) {
                // Each item gets 30 pixels of top spacing.
                outRect.top = 30;
            }
        });

        // The presenter must exist before any requestData call, and a refresh reaches requestData
        // through the subclass's onRefreshing.
        presenter = new HistoryListPresenter(BaseListFragment.this);
        // The flag is set first so the first response replaces the data rather than being
        // appended.
        refreshing = true;
        refreshLayout.autoRefresh();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //跳转到详情,历史，传入反馈和历史记录
        Intent intent = new Intent(getContext(), HistoryDetailActivity.class);

        // The position indexes the adapter data directly. The cast to Serializable fails at
        // runtime unless SuggestHistoryInfo implements it.
        intent.putExtra("suggest_info", (Serializable) getAdapter().getData().get(position));
        // The type extra is true only when the click came from a HistoryProcessAdapter.
        intent.putExtra("type", adapter instanceof HistoryProcessAdapter);
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more requests the current pageIndex, which the previous successful response has
        // already advanced.
        requestData();
    }

    /**
     * Each subclass passes its own first argument and the current pageIndex to
     * presenter.loadHistoryList.
     */
    protected abstract void requestData();

    /**
     * The refresh layout completes and a pending load-more is marked failed. refreshing and
     * pageIndex stay as they were.
     */
    @Override
    public void showError(String errorInfo) {
        refreshLayout.refreshComplete();
        if (!refreshing) {
            getAdapter().loadMoreFail();
        }
    }

    /**
     * HistoryPagerAdapter uses this value as the page title.
     */
    public abstract String getTitle();

    /**
     * The refresh layout's own load-more is set to LoadModel.NONE, so paging runs through the
     * adapter's load-more listener instead.
     */
    @Override
    public void onLoadMore() {

    }
}
