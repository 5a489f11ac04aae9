package com.sydenex.base.comm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydenex.base.R;
import com.sydenex.base.util.CommonUtils;

import java.util.List;

public class QuickAdapterDecorator<T> {
    private final RecyclerView recyclerView;
    private final BaseQuickAdapter<T, BaseViewHolder> adapter;
    private final View emptyView;

    private RefreshHeaderView refreshHeader;
    private CallBack callBack;
    private int pageSize = 10;

    private QuickAdapterDecorator(RecyclerView recyclerView, BaseQuickAdapter<T, BaseViewHolder> adapter, View emptyView) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.emptyView = emptyView;
    }

    public void refreshData(List<T> data, boolean refresh, int page) {
        if ((null == data || data.size() == 0) && page == 1) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (getBackgroundView() != null){
                getBackgroundView().setBackgroundColor(getBackgroundView().getResources().getColor(R.color.white));
            }
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (getBackgroundView() != null){
                CommonUtils.applyWatermark(getBackgroundView());
            }
        }

        notifyPageChanged(page + 1);

        if (null == data || data.size() == 0) {
            notifyDataLoaded();
            adapter.loadMoreEnd();
            return;
        }
        if (refresh) {
            updateRefreshTime();
            adapter.setNewData(data);
            if (data.size() < pageSize) {
                adapter.loadMoreEnd();
            }
        } else {
            if (data.size() < pageSize) {
                adapter.addData(data);
                adapter.loadMoreEnd();
            } else if (data.size() >= pageSize) {
                adapter.addData(data);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreFail();
            }
        }
        notifyDataLoaded();
    }

    public View getBackgroundView() {
        return null;
    }

    public void notifyDataLoaded() {
        if (callBack != null) {
            callBack.onLoaded();
        }
    }

    public void notifyPageChanged(int page) {
        if (callBack != null) {
            callBack.onPageRequested(page);
        }
    }

    public interface CallBack {
        void onPageRequested(int page);

        void onLoaded();
    }

    public void updateRefreshTime() {
        if (refreshHeader != null) {
            refreshHeader.setLastRefreshSuccessTime(System.currentTimeMillis());
        }
    }

    public QuickAdapterDecorator(RecyclerView recyclerView, BaseQuickAdapter<T, BaseViewHolder> adapter, View emptyView,
                                 RefreshHeaderView refreshHeader, CallBack callBack, int pageSize) {
        this(recyclerView, adapter, emptyView);
        this.pageSize = pageSize;
        this.refreshHeader = refreshHeader;
        this.callBack = callBack;
    }

    protected QuickAdapterDecorator(RecyclerView recyclerView, BaseQuickAdapter<T, BaseViewHolder> adapter, View emptyView, int pageSize) {
        this(recyclerView, adapter, emptyView);
        this.pageSize = pageSize;
    }
}
