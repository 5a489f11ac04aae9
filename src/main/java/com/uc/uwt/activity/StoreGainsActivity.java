/*
 * Shows the header of one promotion route, passed in as a serialized SalesRouter, and below it a
 * paged list of warehouse-usage records from warehouseTrend. Pull-to-refresh resets to page 1 and
 * the adapter's load-more callback advances the page; both paths go through loadTrend.
 * QuickAdapterDecorator receives each page and reports back through notifyPageChanged and
 * notifyDataLoaded. The loading flag blocks overlapping requests. It is cleared on success by
 * notifyDataLoaded, and on a failed response or a network error inside loadTrend.
 */
package com.uc.uwt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.QuickAdapterDecorator;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.uc.uwt.R;
import com.uc.uwt.adapter.StoreGainsAdapter;
import com.uc.uwt.bean.SalesRouter;
import com.uc.uwt.bean.StoreUsedInfo;
import com.uc.uwt.service.ApiService;

import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 促销线路--用仓动向(收益)列表
 */
public class StoreGainsActivity extends BaseSwipeBackActivity implements EasyRefreshLayout.EasyEvent, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.refreshLayout)
    EasyRefreshLayout refreshLayout;
    @BindView(R.id.rl_background)
    RelativeLayout rl_background;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_kg)
    TextView tv_kg;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;

    /**
     * Set once in onCreate; the activity finishes before any load if it is missing, so loadTrend
     * can assume it is non-null.
     */
    private SalesRouter router;
    private QuickAdapterDecorator<StoreUsedInfo> adapterDecorator;
    /**
     * 1-based page number sent to the server; reset to 1 by refresh, incremented by load-more and
     * overwritten by the decorator through notifyPageChanged.
     */
    private int currentPage = 1;
    /**
     * True from the start of a refresh until the decorator reports the data loaded or the request
     * fails; while it is true, both refresh and load-more return without requesting.
     */
    private boolean loading;

    /**
     * Sends the route id, the current user's employee code, the current page and a page size of
     * 10; the same value 10 is given to the decorator below.
     */
    private void loadTrend() {
        RequestBuild builder = RequestBuild.create();
        builder.put("id", router.getId());
        builder.put("createEmp", UserManager.getInstance().getUserInfo().getEmpCode());
        builder.put("currentPage", currentPage);
        builder.put("pageSize", 10);
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).warehouseTrend(builder.build()), dataInfo -> {
            dismissLoading();
            if (dataInfo.isSuccess()) {
                // On success, loading is cleared and the refresh spinner stopped only through the
                // decorator's notifyDataLoaded override, not here.
                adapterDecorator.refreshData(dataInfo.getDatas(), loading, currentPage);
            } else {
                // On a failed response, the spinner is stopped and the flag cleared here so the
                // next pull can start a request.
                showToast(dataInfo.getMsg());
                refreshLayout.refreshComplete();
                loading = false;
            }
        }, throwable -> {
            // Network errors get the same cleanup as a failed response, but without a toast.
            refreshLayout.refreshComplete();
            loading = false;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_gains);
        ButterKnife.bind(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // A missing extra finishes the screen and returns before any header text or list is set
        // up.
        router = (SalesRouter) getIntent().getSerializableExtra("SalesRouter");
        if (router == null) {
            finish();
            return;
        }
        tv_date.setText(router.getPromotionDate());
        // Joins start and end center names with a hyphen, e.g. "A" and "B" give "A-B".
        tv_start.setText(String.format("%s-%s", router.getStartCenterName(), router.getEndCenterName()));
        // %d needs getPublishPositions to return an integer type and %.2f needs a floating type
        // from getLeftPositions, otherwise String.format throws; e.g. 3.5 is shown as "3.50".
        tv_weight.setText(String.format(Locale.getDefault(), "%d", router.getPublishPositions()));
        tv_kg.setText(String.format(Locale.getDefault(), "%.2f", router.getLeftPositions()));
        // The empty listener makes the background overlay clickable, so taps on it are consumed
        // instead of reaching views beneath.
        rl_background.setOnClickListener(view -> {
        });
        refreshLayout.addEasyEvent(this);
        // The refresh layout's own load-more is disabled, which is why onLoadMore is empty; paging
        // comes from the adapter's load-more callback instead.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter adapter = new StoreGainsAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        adapter.setOnLoadMoreListener(this, recyclerView);
        // The decorator gets the list, the adapter, the empty-state view and the page size 10; its
        // two overrides feed the page number and completion back into this activity.
        adapterDecorator = new QuickAdapterDecorator<StoreUsedInfo>(recyclerView, adapter, rl_no_data, 10) {
            @Override
            public void notifyPageChanged(int page) {
                currentPage = page;
            }

            @Override
            public void notifyDataLoaded() {
                super.notifyDataLoaded();
                refreshLayout.refreshComplete();
                loading = false;
            }
        };
        // Triggers onRefreshing, which performs the first load of page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefreshing() {
        // Ignores a pull while a refresh is still running, so two page-1 requests cannot overlap.
        if (loading) return;
        currentPage = 1;
        loading = true;
        loadTrend();
        // The background overlay is hidden once the first refresh begins and is never shown again
        // here.
        rl_background.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onLoadMoreRequested() {
        // Skipped while a refresh is running; the page is advanced before the request, and the
        // decorator may later overwrite it through notifyPageChanged.
        if (!loading) {
            currentPage++;
            loadTrend();
        }
    }
}
