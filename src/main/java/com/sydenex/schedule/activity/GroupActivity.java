/*
 * Shows the current user's contact groups in a pull-to-refresh list and lets the user tick groups,
 * create or delete a group, or open the member-selection screen. Groups are fetched by the
 * logged-in user's employee code and handed to a QuickAdapterDecorator, which fills the adapter;
 * refresh, load-more and every returning activity result all go through loadContactGroups.
 * Confirming collects the members of every ticked group and returns them under "data" with result
 * code 1. A member list returned from the selection screen (request 2001) is passed straight back
 * the same way. The isLoading flag is shared by the callbacks and the decorator, and refresh and
 * load-more are ignored while it is set.
 */
package com.sydenex.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.QuickAdapterDecorator;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.schedule.R;
import com.sydenex.schedule.adapter.GroupAdapter;
import com.sydenex.schedule.bean.DeptInfo;
import com.sydenex.schedule.bean.GroupInfoBean;
import com.sydenex.schedule.service.ScheduleApi;
import com.sydenex.schedule.widget.GroupInputDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupActivity extends BaseSwipeBackActivity
        implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Built on the first tap of the add button and reused on later taps.
     */
    private GroupInputDialog inputDialog;
    private GroupAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private QuickAdapterDecorator<GroupInfoBean> adapterDecorator;
    /**
     * Current page, reset to 1 by pull-to-refresh and overwritten by the decorator through
     * notifyPageChanged.
     */
    private int page = 1;
    /**
     * Set when a refresh starts; cleared on a failed response, on a network error, and when the
     * decorator reports that data is loaded.
     */
    private boolean isLoading;

    /**
     * Uses the same "data" key and result code 1 as the confirm button, so the caller handles both
     * paths alike.
     */
    private void returnSelectedDepts() {
        Intent intent = new Intent();
        intent.putExtra("data", (Serializable) selectedDepts);
        setResult(1, intent);
        finish();
    }

    /**
     * Filled by the confirm button, or replaced by the list that the member screen sends back.
     */
    private List<DeptInfo> selectedDepts = new ArrayList<>();

    /**
     * 加载联系人分组列表，刷新和页面返回时也调用
     */
    private void loadContactGroups() {
        // Only groups created by the current user's employee code are requested; no page number is
        // sent.
        UserInfo info = UserManager.getInstance().getUserInfo();
        RequestBuild builder = RequestBuild.create();
        builder.put("createEmp", info.getEmpCode());
        CommonRequestBody requestBody = builder.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ScheduleApi.class).queryContactGroup(requestBody),
                            dataInfo -> {
                                // A failed response shows the server message; a network error only
                                // clears the flag, with no toast. Every outcome stops the refresh
                                // spinner.
                                if (dataInfo.isSuccess()) {
                                    isLoading = true;
                                    // The rows, the flag and the current page go to the decorator,
                                    // whose notifyDataLoaded override below clears isLoading.
                                    adapterDecorator.refreshData(dataInfo.getDatas(), isLoading, page);
                            } else {
                                isLoading = false;
                                showToast(dataInfo.getMsg());
                            }
                            refreshLayout.finishRefresh();
                },
                throwable -> {
                    isLoading = false;
                    refreshLayout.finishRefresh();
                });
    }

    /**
     * 创建联系人分组
     */
    final void addContactGroup(String groupName) {
        // Sends the new name with the creator's employee code; on success the whole list is
        // reloaded so the new group shows. The server message is toasted whether or not the
        // request succeeded.
        UserInfo info = UserManager.getInstance().getUserInfo();
        RequestBuild builder = RequestBuild.create();
        builder.put("groupName", groupName);
        builder.put("createEmp", info.getEmpCode());
        CommonRequestBody requestBody = builder.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ScheduleApi.class).addContactGroup(requestBody),
                dataInfo -> {
                 if (dataInfo.isSuccess()) {
                     loadContactGroups();
                 }
                 showToast(dataInfo.getMsg());
                 refreshLayout.finishRefresh();
        }, throwable -> refreshLayout.finishRefresh());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 is the request code used by openInvolvementSelect. Result 1 means members were
        // picked there, so they are forwarded to this screen's caller. Any other outcome,
        // including a cancel, reloads the groups so the list matches whatever the member screen
        // left.
        if (2001 == requestCode && resultCode == 1) {
            selectedDepts.clear();
            selectedDepts = (List<DeptInfo>) data.getSerializableExtra("data");
            returnSelectedDepts();
        } else {
            loadContactGroups();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);

        refreshLayout = findViewById(R.id.srl);
        TextView tvNoData = findViewById(R.id.tv_no_data_tips);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);

        bindClick(findViewById(R.id.iv_back), v -> finish());
        // The subclass keeps this activity's page in step with the decorator, stops the spinner
        // and clears isLoading once data is loaded; updateRefreshTime does nothing here.
        adapterDecorator = new QuickAdapterDecorator<GroupInfoBean>(recyclerView, adapter, tvNoData, 10) {
            @Override
            public void notifyPageChanged(int page) {
                GroupActivity.this.page = page;
            }

            @Override
            public void notifyDataLoaded() {
                super.notifyDataLoaded();
                refreshLayout.finishRefresh();
                isLoading = false;
            }

            @Override
            public void updateRefreshTime() {

            }
        };

        // A pull is ignored while a load is running. Otherwise the list restarts at page 1 and is
        // marked as loading before the request goes out.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
                if(isLoading) {
                    return;
                }
                page = 1;
                isLoading = true;
                loadContactGroups();
            });
        // Runs the listener above, so the first load gets the same page reset and guard as a
        // manual pull.
        refreshLayout.autoRefresh();
        // Example: group A is ticked with 2 members, group B is ticked with none, and group C is
        // unticked with 3, so 2 members are returned. If nothing is collected, no result is set
        // and the screen just closes.
        bindClick(findViewById(R.id.tv_confirm), v -> {
            List<GroupInfoBean> data = adapter.getData();
            selectedDepts.clear();
            for (GroupInfoBean bean : data) {
                if (!bean.isSelected()) {
                    continue;
                }
                if (bean.getGroupMembers() == null || bean.getGroupMembers().isEmpty()) {
                    continue;
                }
                for (DeptInfo temp : bean.getGroupMembers()) {
                    // Changes the item type on the group's own member objects before they are
                    // returned.
                    temp.setItemType(1);
                }
                selectedDepts.addAll(bean.getGroupMembers());
            }
            if (selectedDepts.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("data", (Serializable) selectedDepts);
                setResult(1, intent);
            }
            finish();
        });
        // The dialog is sized to 90% of the screen width with a transparent background, and is
        // shown only when it has a window.
        bindClick(findViewById(R.id.bt_accept), v -> {
            if (inputDialog == null) {
                inputDialog = new GroupInputDialog(GroupActivity.this);
            }
            if(inputDialog.getWindow() != null) {
                WindowManager.LayoutParams params = inputDialog.getWindow().getAttributes();
                params.width = (int) (CommonUtils.getScreenWidth(GroupActivity.this) * 0.9);
                inputDialog.getWindow().setAttributes(params);
                inputDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                inputDialog.show();
            }
            // The callback is replaced on every tap, so the single dialog only ever calls the
            // latest one; empty text creates nothing.
            inputDialog.setInputCallBack(new GroupInputDialog.InputCallBack() {
                @Override
                public void onInput(String text) {
                    if (!TextUtils.isEmpty(text)) {
                        addContactGroup(text);
                    }
                }
            });
        });
        // Opens member selection with no group, which creates a new group there.
        bindClick(findViewById(R.id.rl_2), v -> openInvolvementSelect(null));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A delete tap sends the group's id and, on success, refreshes through autoRefresh and its
        // isLoading guard. A tap on the row opens the group for editing. A tap on the radio button
        // toggles the tick and redraws only that row.
        GroupInfoBean info = this.adapter.getData().get(position);
        if (view.getId() == R.id.btnDelete) {
            RequestBuild builder = RequestBuild.create();
            builder.put("id", info.getId());
            CommonRequestBody requestBody = builder.build();
            ApiBuild.of(this).subscribe(ServiceHolder.getService(ScheduleApi.class).deleteContactGroup(requestBody),
                    dataInfo -> {
                        if (dataInfo.isSuccess()) {
                            refreshLayout.autoRefresh();
                        }
                        showToast(dataInfo.getMsg());
                    });
        } else if (R.id.cl_root == view.getId()) {
            openInvolvementSelect(info);
        } else if (R.id.rb == view.getId()) {
            if (info != null) {
                info.setSelected(!info.isSelected());
                this.adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // loadContactGroups sends no page number; the page only reaches the decorator.
        if (isLoading) {
            return;
        }
        loadContactGroups();
    }

    /**
     * 打开成员选择界面，传入分组时带上分组信息
     */
    private void openInvolvementSelect(GroupInfoBean info) {
        // The group travels as the serializable "groupInfo" extra only when an existing group is
        // opened; the result returns through onActivityResult with 2001.
        Intent intent = new Intent(GroupActivity.this, InvolvementSelectActivity.class);
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("groupInfo", info);
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, 2001);
    }
}
