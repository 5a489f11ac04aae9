/*
 * Shows a paged list of monthly gains for one route chosen on the previous screen, with
 * pull-to-refresh and load-more. The route is picked from queryInfo's route list by the "index"
 * extra. loadWareList sends that route's employee and centre codes, the date range and the current
 * page. QuickAdapterDecorator takes each page, reports the page number back through
 * notifyPageChanged, and signals completion through notifyDataLoaded, which ends the refresh and
 * clears the loading flag. Pull-to-refresh starts again from page 1, and the adapter's load-more
 * callback asks for the next page while no load is running.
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
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.uc.uwt.R;
import com.uc.uwt.adapter.SQGainsAdapter;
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

/**
 * 寄件网点--收益列表界面
 */
public class SQStoreGainsActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.OnItemChildClickListener,
        EasyRefreshLayout.EasyEvent, BaseQuickAdapter.RequestLoadMoreListener  {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    EasyRefreshLayout refreshLayout;
    @BindView(R.id.rl_background)
    RelativeLayout rl_background;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    private PositionQueryInfo queryInfo;
    /**
     * Index into queryInfo.getWayVos(); it defaults to 0 when the extra is missing.
     */
    private int wayIndex;
    private QuickAdapterDecorator<FlashSaleDetail> adapterDecorator;
    private RefreshHeaderView refreshHeaderView;
    /**
     * Updated by the decorator through notifyPageChanged and reset to 1 on refresh.
     */
    private int currentPage = 1;    //第几页
    /**
     * Set by onRefreshing and cleared by notifyDataLoaded or by either failure path, so a refresh
     * is ignored while another load is running.
     */
    private boolean loading;    //看看是否在加载


    /**
     * 分页请求所选线路的按月列表数据
     */
    private void loadWareList() {

        RequestBuild builder = RequestBuild.create();
        builder.put("createEmp", queryInfo.getWayVos().get(wayIndex).getSendEmp()); //寄件员工
        builder.put("currentPage", currentPage);    //第几页
        // Must match the page size of 10 given to QuickAdapterDecorator.
        builder.put("pageSize", 10);    //每页条数
        builder.put("startCenterCode", queryInfo.getWayVos().get(wayIndex).getStartCenterCode());   //寄件中心code
        builder.put("endCenterCode", queryInfo.getWayVos().get(wayIndex).getEndCenterCode());   //目的中心code
        builder.put("startPublishTime", queryInfo.getStartPublishTime());   //开始时间
        builder.put("endPublishTime", queryInfo.getEndPublishTime());   //结束时间

        //提交
        CommonRequestBody body = builder.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).wareListByMonth(body), dataInfo -> {
            dismissLoading();
            if (dataInfo.isSuccess()) {
                // Passes the page data, the loading flag and the page number to the decorator,
                // whose notifyDataLoaded override below ends the refresh and clears loading.
                adapterDecorator.refreshData(dataInfo.getDatas(),loading,currentPage);
            } else {
                showToast(dataInfo.getMsg());
                // Failure paths never reach the decorator, so they end the refresh animation and
                // clear loading themselves.
                refreshLayout.refreshComplete();
                loading = false;
            }
            }, throwable -> {
                refreshLayout.refreshComplete();
                loading = false;
            });
    }

    /**
     * 刷新：从第一页重新请求
     */
    @Override
    public void onRefreshing() {
        if (loading) {
            return;
        } else {
            // Reset before the request so that the first page is fetched.
            currentPage = 1;
            loading = true;
            loadWareList();

            // Hides the background overlay once a load has started.
            rl_background.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_ranking_list);
        adjustStatusBarPadding(R.id.v_top_bg);
        ButterKnife.bind(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        //接收前页参数
        queryInfo = (PositionQueryInfo) getIntent().getSerializableExtra("queryInfo");
        wayIndex = getIntent().getIntExtra("index",0);

        // Every request reads queryInfo, so the screen closes when it is missing.
        if (queryInfo == null){
            finish();
            return;
        }

        //拦截背景点击事件
        rl_background.setOnClickListener(view -> {

        });

        refreshHeaderView = new RefreshHeaderView(this);
        refreshLayout.addEasyEvent(this);
        // The refresh layout's own load-more is off; paging comes from the adapter's load-more
        // view and onLoadMoreRequested.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        BaseQuickAdapter adapter = new SQGainsAdapter();
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnItemChildClickListener(this);

        adapter.setLoadMoreView(new SimpleLoadMoreView());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapterDecorator = new QuickAdapterDecorator<FlashSaleDetail>(mRecyclerView, adapter, rl_no_data, 10) {
            @Override
            public void notifyPageChanged(int page) {
                currentPage = page;
            }

            @Override
            public void notifyDataLoaded() {
                // Clearing loading here lets the next refresh or load-more start.
                super.notifyDataLoaded();
                refreshLayout.refreshComplete();
                loading = false;
            }

            @Override
            public void updateRefreshTime() {
                refreshHeaderView.setLastRefreshSuccessTime(System.currentTimeMillis());
            }
        };
        // Triggers onRefreshing, which makes the first page request.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoadMoreRequested() {
        // Skipped while a refresh is running; the page sent is the last one set through
        // notifyPageChanged.
        if (!loading){
            loadWareList();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
