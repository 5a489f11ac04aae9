/*
 * Shows an authority list for one organisation in a RecyclerView, in one of two modes fixed by
 * action. Mode 1 loads the grantable list, and tapping an item's action view opens
 * AuthActionActivity for that item. Any other value loads the already-granted list, and the same
 * tap revokes that grant. init must run before the view is created, because the adapter is built
 * from action. The list reloads on every resume and after each successful revoke.
 */
package com.uc.uwt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.base.BaseFragment;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.uc.uwt.R;
import com.uc.uwt.activity.AuthActionActivity;
import com.uc.uwt.adapter.AuthManagerAdapter;
import com.uc.uwt.bean.AuthManageInfo;
import com.uc.uwt.service.ApiService;

/**
 * 权限管理列表：action 1 为可授权的应用(点"授权"去选员工)，2 为已授出的权限(点"取消授权")
 */
public class AuthManagerFragment extends BaseFragment {
    /**
     * 1 selects the grantable list; every other value, not just 2, is treated as the granted list
     * in both load and the click handler.
     */
    private int action;
    private int orgId;
    private AuthManagerAdapter adapter;

    /**
     * Must be called before onCreateView; changing action afterwards does not rebuild the adapter,
     * which keeps the mode it was created with.
     */
    public void init(int action, int orgId) {
        this.action = action;
        this.orgId = orgId;
    }

    /**
     * Reloads at once only after the view exists; before that, the new orgId is just stored and
     * used by the load in onResume.
     */
    public void setOrgId(int orgId) {
        this.orgId = orgId;
        if (adapter != null) load();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new AuthManagerAdapter(action);
        adapter.bindToRecyclerView(recyclerView);
        // One child-click listener serves both modes; only clicks on the view with id tv_action do
        // anything.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            AuthManageInfo info = adapter.getData().get(position);
            if (view.getId() != R.id.tv_action) return;
            if (action == 1) {
                Intent intent = new Intent(getActivity(), AuthActionActivity.class);
                intent.putExtra("appName", info.getAppName());
                intent.putExtra("id", info.getId());
                // Passes the current orgId along so the follow-up screen acts in the same
                // organisation as the list.
                intent.putExtra("orgId", orgId);
                startActivity(intent);
            } else {
                cancel(info);
            }
        });
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from
        // AuthActionActivity.
        load();
    }

    private void load() {
        RequestBuild build = RequestBuild.create();
        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        build.put("orgId", orgId);
        ApiService service = ServiceHolder.getService(ApiService.class);
        // Same request body for both modes; only the endpoint changes with action.
        ApiBuild.of(this).subscribe(action == 1 ? service.getAuthorityList(build.build()) : service.getAuthedList(build.build()), info -> {
            if (info.isSuccess()) {
                // Replaces the whole list with the response, so there is no paging or merging
                // here.
                adapter.setNewData(info.getDatas());
            } else {
                showToast(info.getMsg());
            }
        });
    }

    private void cancel(AuthManageInfo item) {
        showProgress();
        RequestBuild build = RequestBuild.create();
        build.put("id", item.getId());
        build.put("empCode", item.getEmpCode());
        build.put("orgId", orgId);
        // The revoke request identifies the grant by the item's id and empCode plus the fragment's
        // current orgId.
        ApiBuild.of(this).subscribe(ServiceHolder.getService(ApiService.class).cancelAuthority(build.build()), info -> {
            dismissLoading();
            showToast(info.isSuccess() ? "已取消授权" : info.getMsg());
            // Reloads only after success, so a failed revoke leaves the list as it was and shows
            // the server message.
            if (info.isSuccess()) load();
        });
    }
}
