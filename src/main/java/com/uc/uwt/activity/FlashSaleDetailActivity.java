/*
 * Shows a paged, pull-to-refresh list of details for one entry of the PositionQueryInfo passed in
 * the intent. The "index" extra (default 0) picks the entry from the info's way list. That entry's
 * sender employee code and the info's publish time range filter the query. A refresh resets
 * currentPage to 1 and sets loading. Rows go to QuickAdapterDecorator, which writes the page back
 * through notifyPageChanged and clears loading in notifyDataLoaded. Later pages come from the
 * adapter's load-more callback.
 */
package com.uc.uwt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.uc.uwt.R;
import com.uc.uwt.adapter.FlashSaleDetailAdapter;
import com.uc.uwt.bean.FlashSaleDetail;
import com.uc.uwt.bean.PositionQueryInfo;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.QuickAdapterDecorator;
import com.sydenex.base.comm.RefreshHeaderView;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

public class FlashSaleDetailActivity extends BaseSwipeBackActivity implements EasyRefreshLayout.EasyEvent, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    EasyRefreshLayout refreshLayout;

    @BindView(R.id.rl_background)
    RelativeLayout rl_background;

    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    private FlashSaleDetailAdapter adapter;
    private QuickAdapterDecorator<FlashSaleDetail> adapterDecorator;
    /**
     * Guards against overlapping requests. onRefreshing sets it; it is cleared when data is
     * delivered or a request fails.
     */
    private boolean loading;
    /**
     * 1-based page number sent as currentPage. A refresh resets it, and the decorator rewrites it.
     */
    private int currentPage = 1;

    private PositionQueryInfo queryInfo;
    private RefreshHeaderView refreshHeader;

    /**
     * The "index" extra must be a valid position in getWayVos, or get throws. The page size of 10
     * matches the one given to the decorator.
     */
    private void loadDetails() {
        CommonRequestBody commonRequestBody = RequestBuild.create()
                .put("currentPage", currentPage)
                .put("pageSize", 10)
                .put("startPublishTime", queryInfo.getStartPublishTime())
                .put("endPublishTime", queryInfo.getEndPublishTime())
                .put("createEmp", queryInfo.getWayVos().get(getIntent().getIntExtra("index", 0)).getSendEmp())
                .build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).queryDotEmpList(commonRequestBody),
                info -> {
                    dismissLoading();
                    // An unsuccessful response or one with no data ends load-more and the refresh
                    // spinner without touching the list.
                    if (!info.isSuccess() || info.getDatas() == null) {
                        adapter.loadMoreEnd();
                        refreshLayout.refreshComplete();
                        loading = false;
                        return;
                    }
                    // Hands over the rows, the loading flag and the page. The decorator fills the
                    // adapter and calls back notifyPageChanged and notifyDataLoaded.
                    adapterDecorator.refreshData(info.getDatas(), loading, currentPage);
                }, t -> {
                    // On failure the list is left as is, but the spinner stops and loading clears,
                    // so the next pull can retry.
                    dismissLoading();
                    refreshLayout.refreshComplete();
                    loading = false;
                });
    }

    @Override
    public void onRefreshing() {
        // A refresh started while a request is running is dropped.
        if (loading) {
            return;
        }
        currentPage = 1;
        loading = true;
        loadDetails();
        rl_background.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_sale_detail);
        adjustStatusBarPadding(R.id.rl_main);
        ButterKnife.bind(this);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // Without queryInfo there is nothing to query, so the screen closes before any view setup.
        queryInfo = (PositionQueryInfo) getIntent().getSerializableExtra("queryInfo");
        if (queryInfo == null) {
            finish();
            return;
        }

        // consumes clicks so they don't reach the views underneath
        rl_background.setOnClickListener(v -> {

        });
        refreshHeader = new RefreshHeaderView(this);
        refreshLayout.addEasyEvent(this);
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FlashSaleDetailAdapter();
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // The decorator gets the list, the adapter, the empty-state view and the page size of 10.
        adapterDecorator = new QuickAdapterDecorator<FlashSaleDetail>(recyclerView, adapter, rl_no_data, 10) {
            @Override
            public void notifyPageChanged(int currentPage) {
                FlashSaleDetailActivity.this.currentPage = currentPage;
            }

            @Override
            public void notifyDataLoaded() {
                super.notifyDataLoaded();
                refreshLayout.refreshComplete();
                loading = false;
            }


            @Override
            public void updateRefreshTime() {
                refreshHeader.setLastRefreshSuccessTime(System.currentTimeMillis());
            }
        };
        // Triggers onRefreshing, which loads page 1.
        refreshLayout.autoRefresh();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {
        if (!loading) {
            loadDetails();
        }
    }
}
