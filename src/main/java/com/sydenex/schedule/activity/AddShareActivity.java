/*
 * Shows the people the current user shares their schedule with, loaded from the server through
 * pull-to-refresh. A row's delete button removes that share, and the add button opens
 * AddShareActivity2 to pick someone new. Every change ends in refreshLayout.autoRefresh, which
 * fires the refresh listener and so loadSharedUsers; the list is always reloaded from the server
 * and never edited locally.
 */
package com.sydenex.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.StatusBarUtil;
import com.sydenex.schedule.R;
import com.sydenex.schedule.adapter.AddShareAdapter;
import com.sydenex.schedule.bean.SharedInfo;
import com.sydenex.schedule.service.ScheduleApi;

/**
 * 功能：日程分享
 */
public class AddShareActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.OnItemChildClickListener {

    private SmartRefreshLayout refreshLayout;
    private AddShareAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_share);
        adjustStatusBarPadding(R.id.status_inflater);
        StatusBarUtil.applyDarkStatusBar(this, "0");
        bindClick(findViewById(R.id.iv_back), v -> finish());
        this.refreshLayout = findViewById(R.id.srl);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new AddShareAdapter();
        this.adapter.setOnItemChildClickListener(this);
        rv.setAdapter(adapter);
        // The refresh listener is the only caller of loadSharedUsers; the autoRefresh at the end
        // of onCreate triggers the first load.
        this.refreshLayout.setOnRefreshListener(refreshLayout -> loadSharedUsers());
        // Request code 100 is sent, but onActivityResult checks only the result code.
        bindClick(findViewById(R.id.bt_add), v -> startActivityForResult(new Intent(this, AddShareActivity2.class), 100));
        this.refreshLayout.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is what AddShareActivity2 sets after a successful share; any other code,
        // including a cancel, leaves the list as it is.
        if (resultCode == 1) {
            this.refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.btnDelete) {
            unbindShare(position);
        }
    }

    private void loadSharedUsers() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        RequestBuild requestBuild = RequestBuild.create();
        requestBuild.put("empCode", userInfo.getEmpCode());
        CommonRequestBody requestBody = requestBuild.build();
        // finishRefresh runs on success, on a failed response and on an error, so the spinner
        // always stops; a failed response shows its message and keeps the old rows.
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ScheduleApi.class).getSharedWho(requestBody), dataInfo -> {
            refreshLayout.finishRefresh();
            if (dataInfo.isSuccess()) {
                adapter.setNewData(dataInfo.getDatas());
            } else {
                showToast(dataInfo.getMsg());
            }
        }, throwable -> refreshLayout.finishRefresh());
    }

    private void unbindShare(int position) {
        // The row is taken by adapter position; a null entry stops before any request is sent.
        SharedInfo sharedInfo = adapter.getData().get(position);
        if (sharedInfo == null) {
            return;
        }
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        RequestBuild requestBuild = RequestBuild.create();
        requestBuild.put("empCode", userInfo.getEmpCode());
        requestBuild.put("sharedId", sharedInfo.getId());
        CommonRequestBody requestBody = requestBuild.build();

        // The server message is shown either way, and only a success reloads the list.
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ScheduleApi.class).unBindSharedSchedule(requestBody), baseEntityInfo -> {
            showToast(baseEntityInfo.getMsg());
            if (baseEntityInfo.isSuccess()) {
                refreshLayout.autoRefresh();
            }
        }, throwable -> showToast(throwable.getMessage()));
    }
}
