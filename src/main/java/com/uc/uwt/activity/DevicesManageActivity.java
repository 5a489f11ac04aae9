/*
 * Lists the user's login devices in pages of ten. A pull-to-refresh, or the first automatic
 * refresh, reloads page one, and the adapter's load-more callback requests the next page. Both go
 * through loadDevices, and its reply reaches showDevices, which replaces or appends to the list.
 * The shared pageIndex and refreshing fields decide which, and showDevices advances pageIndex
 * after each reply. Tapping an item child opens DeviceInfoActivity for that device.
 */
package com.uc.uwt.activity;

import android.content.Intent;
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
import com.uc.uwt.R;
import com.uc.uwt.adapter.LoginDevicesAdapter;
import com.uc.uwt.bean.LoginDeviceInfo;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.bean.RowDataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.RefreshHeaderView;
import com.sydenex.base.comm.SpaceItemDecoration;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.List;

public class DevicesManageActivity extends BaseActivity implements EasyRefreshLayout.EasyEvent, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener{
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    protected EasyRefreshLayout refreshLayout;
    @BindView(R.id.rl_no_data)
    View rl_no_data;
    View emptyView;
    protected RefreshHeaderView refreshHeader;
    private LoginDevicesAdapter adapter;
    /**
     * Next page to request, starting at 1; onRefreshing resets it and every reply increments it.
     */
    protected int pageIndex = 1;
    /**
     * True while the next reply should replace the list instead of being appended to it.
     */
    protected boolean refreshing = false;
    /**
     * Sends the current user's employee code with the page number and a fixed page size of 10,
     * which showDevices relies on to detect the last page.
     */
    private void loadDevices(int pageIndex) {
        RequestBuild build = RequestBuild.create();
        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        build.put("currentPage",pageIndex);
        build.put("pageSize", 10);
        CommonRequestBody body = build.build();
        ApiBuild.of(this).subscribe(ServiceHolder.createService(ApiService.class).getDevicesList(body), new Consumer<RowDataInfo<List<LoginDeviceInfo>>>() {
            @Override public void accept(RowDataInfo<List<LoginDeviceInfo>> listRowDataInfo) throws Exception {
                showDevices(listRowDataInfo.getRows());
            }
        });
    }
    private void showDevices(List<LoginDeviceInfo> dataList) {
        // The no-data view appears only when the first page is empty; an empty later page keeps
        // the list visible.
        if ((dataList==null||dataList.size()==0)&&pageIndex==1){
            rl_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            rl_no_data.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // After a refresh the list is replaced whatever its size; otherwise a short page ends
        // paging. For example, page 1 returns 10 rows and pageIndex becomes 2; a load-more then
        // returns 4 rows, which are appended, loadMoreEnd is called and pageIndex becomes 3.
        if (refreshing) {
            refreshHeader.setLastRefreshSuccessTime(System.currentTimeMillis());
            adapter.setNewData(dataList);
        } else {

            if (dataList != null && dataList.size() < 10) {
                adapter.addData(dataList);
                adapter.loadMoreEnd();
            } else if (dataList != null && dataList.size() >= 10) {
                adapter.addData(dataList);
                adapter.loadMoreComplete();
            } else{
                // A null rows value during a load-more marks that load as failed.
                adapter.loadMoreFail();
            }
        }

        // These steps run after every reply, so refreshing is cleared and pageIndex advances even
        // after a failed load-more.
        refreshLayout.refreshComplete();
        refreshing = false;
        pageIndex++;
    }

    // pull-to-refresh callback: reload from the first page
    @Override public void onRefreshing() {
        refreshing = true;
        pageIndex = 1;
        loadDevices(pageIndex);
        emptyView.setVisibility(View.GONE);
    }

    // second refresh-layout callback, not used here
    @Override public void onLoadMore() {

    }
    @OnClick(R.id.iv_back)
    public void onBack(View view) {
        finish();
    }
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manage);
        adjustStatusBarPadding(R.id.statusBarPadding);
        ButterKnife.bind(this);
        emptyView = findViewById(R.id.clEmptyRegin);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

            }
        });
        // The layout's own load-more is turned off, so paging runs only through the adapter's
        // load-more listener set below.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        refreshHeader = new RefreshHeaderView(this);
        refreshLayout.setRefreshHeadView(refreshHeader);
        refreshLayout.addEasyEvent(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LoginDevicesAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemChildClickListener(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration() {
            @Override public void applySpacing(Rect spacing) {
                spacing.top = 3;
            }
        });
        // Setting refreshing before autoRefresh makes the first reply take the replace path in
        // showDevices.
        refreshing = true;
        refreshLayout.autoRefresh();

    }
    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override public void onLoadMoreRequested() {
        loadDevices(pageIndex);
    }
    private long lastClickTime;
    @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps within two seconds of the last accepted tap are ignored, so repeated taps do not
        // open several detail screens.
        if (System.currentTimeMillis() - lastClickTime < 2000) return;
        lastClickTime = System.currentTimeMillis();
        Intent intent = new Intent(this, DeviceInfoActivity.class);
        // The item is read from this.adapter, not from the callback parameter that shadows it;
        // position indexes the adapter's current data.
        intent.putExtra("data", (Serializable) this.adapter.getData().get(position));
        startActivity(intent);
    }
}
