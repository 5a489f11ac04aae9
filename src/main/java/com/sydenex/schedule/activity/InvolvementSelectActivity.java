/*
 * Lists either the user's frequent contacts (no "groupInfo" extra) or one group's members. The
 * user can toggle entries, delete them and return the selected ones. A pull or auto refresh calls
 * loadContacts or loadGroupMembers. Results go into a QuickAdapterDecorator with a page size of
 * 10, which reports the page back through notifyPageChanged. isLoading keeps loads from
 * overlapping. In group mode the confirm button starts GroupMembersSelectActivity with request
 * code 2002. A returned list is added to the group through addMembersToGroup, which then reloads
 * the members. The confirm-text click returns the selected entries with result code 1 under
 * "data".
 */
package com.sydenex.schedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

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
import com.sydenex.schedule.R;
import com.sydenex.schedule.adapter.InvoSelectGroupAdapter;
import com.sydenex.schedule.bean.DeptInfo;
import com.sydenex.schedule.bean.GroupInfoBean;
import com.sydenex.schedule.bean.ScheduleGroupMember;
import com.sydenex.schedule.service.ScheduleApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvolvementSelectActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    private SmartRefreshLayout refreshLayout;
    private QuickAdapterDecorator<DeptInfo> listDecorator;
    private InvoSelectGroupAdapter contactAdapter;
    private GroupInfoBean groupInfo;
    private TextView titleView;
    private Button confirmButton;
    /**
     * True from the moment a refresh starts until notifyDataLoaded or a failure path clears it;
     * both refresh and load-more check it first.
     */
    private boolean isLoading;
    /**
     * Page number, starting at 1; reset to 1 on each refresh and otherwise set by the decorator.
     */
    private int pageIndex = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invo_select);
        ButterKnife.bind(this);

        refreshLayout = findViewById(R.id.srl);
        TextView tvNoDataTips = findViewById(R.id.tv_no_data_tips);
        RecyclerView recyclerView = findViewById(R.id.rv);
        titleView = findViewById(R.id.tv_title);
        confirmButton = findViewById(R.id.bt_accept);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactAdapter = new InvoSelectGroupAdapter();
        recyclerView.setAdapter(contactAdapter);
        groupInfo = (GroupInfoBean) getIntent().getSerializableExtra("groupInfo");
        // Must run after titleView and confirmButton are assigned, since it sets the title and
        // wires the button.
        initGroupView();
        contactAdapter.setOnItemChildClickListener(this);
        bindClick(findViewById(R.id.iv_back), v -> finish());
        // The overrides keep this activity's pageIndex in step with the decorator.
        // notifyDataLoaded returns isLoading to false after a successful load, and a failed load
        // clears it directly, so new refreshes and load-more requests stay blocked until then.
        listDecorator = new QuickAdapterDecorator<DeptInfo>(recyclerView, contactAdapter, tvNoDataTips, 10) {
            @Override
            public void notifyPageChanged(int pageIndex) {
               InvolvementSelectActivity.this.pageIndex = pageIndex;
            }

            @Override
            public void notifyDataLoaded() {
                super.notifyDataLoaded();

                InvolvementSelectActivity.this.refreshLayout.finishRefresh();
                InvolvementSelectActivity.this.isLoading = false;
            }

            @Override
            public void updateRefreshTime() {
            }


        };
        // Ignored while a load is running. Otherwise it resets to page 1 and sets isLoading before
        // the request, so loadContacts hands true to refreshData as a fresh first page.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (isLoading) return;

            pageIndex = 1;
            isLoading = true;
           if (groupInfo==null){
               loadContacts();
           }else {
               loadGroupMembers(groupInfo.getId());
           }
        });
        // Fires the refresh listener above, which performs the first load of the list.
        refreshLayout.autoRefresh();

        // Collects selected rows. An empty empCode falls back to participantEmp, and rows still
        // without a code are dropped. Kept rows get itemType 1. Example: a row with empCode "" and
        // participantEmp "E1" is returned with code "E1", while a row with both empty is skipped.
        // With nothing kept, no result is set before finishing.
        bindClick(findViewById(R.id.tv_confirm),v->{
            List<DeptInfo> infos = contactAdapter.getData();
            List<DeptInfo> list = new ArrayList<>();
            for (DeptInfo info:infos){
                if (info.isSelected()){
                    info.setEmpCode(info.getEmpCode());
                    if (TextUtils.isEmpty(info.getEmpCode())){
                        info.setEmpCode(info.getParticipantEmp());
                    }
                    if (!TextUtils.isEmpty(info.getEmpCode())){
                        info.setItemType(1);
                        list.add(info);
                    }
                }
            }
            if (list.size()>0){
                Intent intent = new Intent();
                intent.putExtra("data", (Serializable) list);
                setResult(1, intent);
            }
            finish();
        });
    }

    /**
     * Queries contacts for the current user's employee code and passes the current isLoading and
     * pageIndex to refreshData. A failed result or an error clears isLoading itself, and the
     * refresh spinner is stopped on every path.
     */
    private void loadContacts(){
        UserInfo user = UserManager.getInstance().getUserInfo();
        RequestBuild rb = RequestBuild.create();
        rb.put("empCode", user.getEmpCode());
        CommonRequestBody requestBody = rb.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ScheduleApi.class).queryContact(requestBody), result -> {
            if (result.isSuccess()) {
                List<DeptInfo> dataList = result.getDatas();
                listDecorator.refreshData(dataList, isLoading, pageIndex);
            } else {
                showToast(result.getMsg());
                isLoading = false;
            }
            refreshLayout.finishRefresh();
        }, throwable -> {
            isLoading = false;
            refreshLayout.finishRefresh();
        });
    }

    /**
     * Without a group it hides ll_1 and shows the frequent-contacts title. With a group it shows
     * the group name, loads its members and makes the confirm button pick new members under
     * request code 2002.
     */
    private void initGroupView(){
        if (groupInfo==null){
            findViewById(R.id.ll_1).setVisibility(View.GONE);
            titleView.setText("常用联系人");
        }else {
            findViewById(R.id.ll_1).setVisibility(View.VISIBLE);
            titleView.setText(groupInfo.getGroupName());
            loadGroupMembers(groupInfo.getId());
            bindClick(confirmButton,v->{
                startActivityForResult(new Intent(this, GroupMembersSelectActivity.class),2002);
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2002 with result code 1 is handled; that code matches the one this screen
        // sets on its own confirm. groupInfo is non-null here because the 2002 request is only
        // started in group mode.
        if (requestCode==2002&&resultCode==1){
            List<DeptInfo> list = (List<DeptInfo>) data.getSerializableExtra("data");
            if (list!=null&&!list.isEmpty()){
                addMembersToGroup(groupInfo.getId(),list);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DeptInfo info = contactAdapter.getData().get(position);

        if (view.getId() == R.id.btnDelete) {
            if (groupInfo!=null) {
                List<ScheduleGroupMember> list = new ArrayList<>();
                ScheduleGroupMember groupMember = new ScheduleGroupMember();
                groupMember.setEmpCode(info.getEmpCode());
                list.add(groupMember);
                RequestBuild rb1= RequestBuild.create();
                rb1.put("groupMembers", list);
                rb1.put("id",groupInfo.getId());
                CommonRequestBody body = rb1.build();
                ApiBuild.of(this).subscribe(ServiceHolder.getService(ScheduleApi.class).deleteMemberFromGroup(body),result -> {
                    if (result.isSuccess()) {
                        refreshLayout.autoRefresh();
                    }
                    showToast(result.getMsg());
                });
            }else {
                RequestBuild rb1 = RequestBuild.create();
                rb1.put("id", info.getId());
                CommonRequestBody requestBody1 = rb1.build();
                ApiBuild.of(this).subscribe(ServiceHolder.getService(ScheduleApi.class).deleteContact(requestBody1), result -> {
                    if (result.isSuccess()) {
                        refreshLayout.autoRefresh();
                    }
                    showToast(result.getMsg());
                });
            }
        }else if (R.id.cl_root==view.getId()){
            if (info!=null){
                info.setSelected(!info.isSelected());
                contactAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches contacts at the current pageIndex only when no load is running; isLoading is not
        // set here, so refreshData gets false.
        if (!isLoading) {
            loadContacts();
        }
    }

    /**
     * 获取群组成员列表
     * @param id 群组id
     */
    private void loadGroupMembers(long id){
        RequestBuild rb = RequestBuild.create();
        rb.put("id", id);
        CommonRequestBody requestBody = rb.build();
        // Sends the group id and feeds the returned list to the decorator; failure and error paths
        // clear isLoading and stop the spinner as loadContacts does.
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ScheduleApi.class).queryGroupMembers(requestBody), result -> {
            if (result.isSuccess()) {
                List<DeptInfo> datas = result.getDatas();
                // This forces the flag to true before refreshData, so group members are always
                // passed with it set, as on a pull refresh. On success only notifyDataLoaded sets
                // isLoading back to false.
                isLoading = true;
                listDecorator.refreshData(datas, isLoading, pageIndex);
            } else {
                showToast(result.getMsg());
                isLoading = false;
            }
            refreshLayout.finishRefresh();
        }, throwable -> {
            isLoading = false;
            refreshLayout.finishRefresh();
        });
    }

    /**
     * 添加成员到群组
     * @param groupId 群组id
     * @param list 联系人列表
     */
    private void addMembersToGroup(long groupId, List<DeptInfo> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        List<ScheduleGroupMember> groupMembers = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DeptInfo deptInfo = list.get(i);
           ScheduleGroupMember capacity = new ScheduleGroupMember();
            capacity.setEmpCode(deptInfo.getEmpCode());
            capacity.setEmpName(deptInfo.getEmpName());
            groupMembers.add(capacity);
        }
        RequestBuild rb= RequestBuild.create();
        rb.put("groupMembers", groupMembers);
        rb.put("id",groupId);
        CommonRequestBody requestBody = rb.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ScheduleApi.class).addMemberToGroup(requestBody), result -> {
            if (result.isSuccess()) {
               loadGroupMembers(groupId);
            }
            showToast(result.getMsg());
            refreshLayout.finishRefresh();
        }, throwable -> {
            refreshLayout.finishRefresh();
        });
    }

}
