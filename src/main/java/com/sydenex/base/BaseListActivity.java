/*
 * Generic pull-to-refresh list screen. onCreate inflates the common list layout, and initViews
 * binds its views, takes the adapter from createAdapter, wires load-more and refresh events, wraps
 * everything in a QuickAdapterDecorator, and then posts an automatic refresh. The refresh path
 * runs autoRefresh, onRefreshing, then onRefresh, which resets pageIndex to 1 and raises
 * needRefresh. The decorator's callbacks end the refresh, clear needRefresh, call loadData, stamp
 * the refresh time and push back the current page. The base class fetches nothing itself:
 * onRefresh, onLoadMore and loadData are the hooks for subclasses.
 */
package com.sydenex.base;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.sydenex.base.comm.BaseLoadMoreView;
import com.sydenex.base.comm.QuickAdapterDecorator;
import com.sydenex.base.comm.RefreshHeaderView;

public abstract class BaseListActivity<T> extends BaseActivity implements EasyRefreshLayout.EasyEvent
        , BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemChildLongClickListener {

    /**
     * Created in initViews and null before it.
     */
    protected QuickAdapterDecorator<T> decorator;

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    /**
     * Paging starts at 1. onRefresh() resets it and the decorator's notifyPageChanged updates it.
     */
    protected int pageIndex = 1;
    /**
     * Raised before the first autoRefresh and by onRefresh, and cleared in notifyDataLoaded.
     */
    protected boolean needRefresh = false;
    protected RefreshHeaderView refreshHeader;
    public EasyRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View noDataView;
    public RelativeLayout backgroundLayout;
    public TextView titleView;
    public View backView;
    public TextView noDataTipsView;
    public TextView rightTextView;
    public ConstraintLayout rootLayout;

    public BaseQuickAdapter<T, BaseViewHolder> getAdapter(){
        return adapter;
    }

    /**
     * 初始化视图
     */
    public void initViews() {
        rootLayout = findViewById(R.id.cl_root);
        refreshLayout = findViewById(R.id.b_refresh);
        recyclerView = findViewById(R.id.rv);
        noDataView = findViewById(R.id.rl_no_data);
        backgroundLayout = findViewById(R.id.rl_background);
        titleView = findViewById(R.id.tv_title);
        backView = findViewById(R.id.iv_back);
        noDataTipsView = findViewById(R.id.tv_no_data_tips);
        rightTextView = findViewById(R.id.tv_right);
        // The back arrow and the background layout share onClick, but only iv_back is handled
        // there.
        backView.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);

        titleView.setText(this.getListTitle());

        noDataTipsView.setText(this.getEmptyText());

        // The adapter must exist before the listeners, load-more view and decorator below are
        // attached to it.
        adapter = createAdapter();
        // The refresh layout's own load-more is turned off. Paging goes through the adapter's
        // load-more listener instead.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        refreshHeader = new RefreshHeaderView(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemChildLongClickListener(this);
        adapter.setLoadMoreView(createLoadMoreView());
        adapter.setOnLoadMoreListener(this, recyclerView);
        refreshLayout.setRefreshHeadView(refreshHeader);
        refreshLayout.addEasyEvent(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        this.decorator = new QuickAdapterDecorator<T>(recyclerView, adapter, noDataView, getEmptyLayoutId()) {
            @Override
            public View getBackgroundView() {
                // The root layout serves as the background view unless a subclass returns false
                // from shouldShowRootLayout.
                if (shouldShowRootLayout()) {
                    return rootLayout;
                } else {
                    return null;
                }
            }

            @Override
            public void notifyDataLoaded() {
                refreshLayout.refreshComplete();
                needRefresh = false;
                // Runs after the refresh indicator is closed. It is empty by default.
                BaseListActivity.this.loadData();
            }

            @Override
            public void updateRefreshTime() {
                refreshHeader.setLastRefreshSuccessTime(System.currentTimeMillis());
            }

            @Override
            public void notifyPageChanged(int pageIndex) {
                BaseListActivity.this.pageIndex = pageIndex;
            }
        };
        needRefresh = true;
        // post defers autoRefresh until the root layout has been laid out, so the first refresh
        // starts on attached views.
        rootLayout.post(() -> refreshLayout.autoRefresh());

    }

    /**
     * 是否把根布局作为背景视图
     */
    public boolean shouldShowRootLayout() {
        return true;
    }

    /**
     * 获取刷新加载的视图
     */
    public LoadMoreView createLoadMoreView() {
        return new BaseLoadMoreView();
    }

    /**
     * 返回标题
     */
    public String getListTitle() {
        return "";
    }

    /**
     * 返回空的内容布局
     */
    protected abstract int getEmptyLayoutId();

    /**
     * 获取空数据提示
     */
    public String getEmptyText() {
        return "暂无数据";
    }

    /**
     * 返回
     */
    public void goBack() {
        finish();
    }

    /**
     * 重新载入数据
     */
    public void loadData() {
    }

    @Override
    public void onRefreshing() {
        onRefresh();
    }

    public void onRefresh() {
        // Any refresh restarts from page 1 and hides the background layout.
        pageIndex = 1;
        needRefresh = true;
        backgroundLayout.setVisibility(View.GONE);
    }

    /**
     * Empty by default, so the adapter's load-more has no effect unless a subclass overrides it.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            goBack();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up in initViews. backView, backgroundLayout,
        // titleView and noDataTipsView are used directly, so a missing one fails there.
        setContentView(R.layout.activity_common_list);
        adjustStatusBarPadding(R.id.status_inflater);
        this.initViews();
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    public abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();
}
