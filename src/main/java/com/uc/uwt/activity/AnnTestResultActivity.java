/*
 * Shows the signed-in employee's published test results in a pull-to-refresh list and opens the
 * test screen for a tapped entry. A pull or autoRefresh reaches onRefreshing, which resets
 * pageIndex and sets loading before requestTestResults posts the query. The response goes to the
 * QuickAdapterDecorator, whose notifyDataLoaded override ends the refresh and clears loading. The
 * error callback does the same cleanup itself and shows the message. Returning from the test
 * screen with result code 1 triggers another refresh, so the list picks up the new result.
 */
package com.uc.uwt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.uc.uwt.R;
import com.uc.uwt.adapter.AnnTestResultAdapter;
import com.uc.uwt.bean.AnnTestResultInfo;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.QuickAdapterDecorator;
import com.sydenex.base.comm.RefreshHeaderView;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

/**
 * 发布了 的考试结果
 */

public class AnnTestResultActivity extends BaseSwipeBackActivity implements EasyRefreshLayout.EasyEvent, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Shown in place of the list when there are no rows; hidden at the start of every refresh.
     */
    private RelativeLayout emptyLayout;
    private EasyRefreshLayout refreshLayout;
    private AnnTestResultAdapter adapter;
    private RefreshHeaderView headerView;
    private QuickAdapterDecorator<AnnTestResultInfo> adapterDecorator;
    /**
     * Page number tracked for the decorator; reset to 1 on refresh and updated through
     * notifyPageChanged.
     */
    private int pageIndex = 1;
    private static final int REQUEST_CODE = 99;
    /**
     * True while a request is in flight; refresh and load-more both skip starting a second request
     * until notifyDataLoaded or the error callback clears it.
     */
    private boolean loading;

    @Override
    public void onRefreshing() {
        // Ignore pulls while a request is still running so that two responses cannot overlap.
        if (loading)
            return;
        pageIndex = 1;
        loading = true;
        emptyLayout.setVisibility(View.GONE);
        requestTestResults();
    }

    /**
     * Left empty because load-more from the refresh layout is switched off (LoadModel.NONE);
     * further pages are asked for through onLoadMoreRequested from the adapter instead.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the test screen started from onItemChildClick uses REQUEST_CODE; result code 1 from
        // it means the list should be reloaded.
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            //刷新列表
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_test);
        adjustStatusBarPadding(R.id.top_bar);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        RelativeLayout rl_container = findViewById(R.id.rl_container);
        emptyLayout = findViewById(R.id.noData);
        emptyLayout.setOnClickListener(v -> {

        });
        headerView = new RefreshHeaderView(this);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.addEasyEvent(this);
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AnnTestResultAdapter();
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        // The decorator is given page size 10, the same pageSize sent in requestTestResults, and
        // calls back into this activity to keep pageIndex, the refresh header and the loading flag
        // in step.
        adapterDecorator = new QuickAdapterDecorator<AnnTestResultInfo>(recyclerView, adapter, rl_container, 10) {
            @Override
            public void notifyPageChanged(int currentPage) {
                pageIndex = currentPage;
            }

            @Override
            public void notifyDataLoaded() {
                super.notifyDataLoaded();
                // Ending the refresh animation and clearing loading here is what lets the next
                // pull or load-more start.
                refreshLayout.refreshComplete();
                loading = false;
            }

            @Override
            public void updateRefreshTime() {
                headerView.setLastRefreshSuccessTime(System.currentTimeMillis());
            }
        };
        refreshLayout.autoRefresh();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.rl_item) {
            AnnTestResultInfo resultInfo = this.adapter.getData().get(position);
            // Entries with status 3 do nothing when tapped.
            if (resultInfo.getStatus() == 3) {
                return;
            }
            //跳转到考试页面
            Intent intent = new Intent(this, AnnTestActivity.class);
            intent.putExtra("noticeId", resultInfo.getNoticeId());
            intent.putExtra("title", resultInfo.getTitle());
            intent.putExtra("parentName", resultInfo.getParentName());
            // Started for a result so that onActivityResult can refresh the list afterwards.
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * 更多数据
     */
    @Override
    public void onLoadMoreRequested() {
        // Skipped while a request is in flight.
        if (!loading)
            requestTestResults();
    }

    /**
     * 请求考试记录
     */
    private void requestTestResults() {
        RequestBuild requestBuild = RequestBuild.create();
        requestBuild.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        requestBuild.put("currentPage", 1);
        requestBuild.put("pageSize", 10);
        CommonRequestBody requestBody = requestBuild.build();
        // On success the rows go to the decorator together with the current loading flag, which is
        // still true when the call came from onRefreshing, and the current pageIndex.
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).getTestResultList(requestBody), dataInfo -> {
            adapterDecorator.refreshData(dataInfo.getRows(), loading, pageIndex);
        }, throwable -> {
            // Clearing loading and completing the refresh here matches what notifyDataLoaded does,
            // so a failed request does not leave the list stuck in its refreshing state.
            loading = false;
            refreshLayout.refreshComplete();
            dismissLoading();
            showToast(throwable.getMessage());
        });
    }
}
