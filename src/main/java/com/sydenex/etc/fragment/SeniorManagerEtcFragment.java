/*
 * Shows the senior-manager feedback screen. A top summary shows how many items are in the handled
 * or followed list, and a paged, type-filtered list of the latest feedback sits below it. Every
 * refresh sends two presenter requests that differ only in their flags and type, and showManagers
 * tells the two results apart by its boolean argument. role decides which flags are sent, and the
 * proxy popup can switch it to 1 at runtime. page tracks the next page to request for the lower
 * list.
 */
package com.sydenex.etc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.BaseFragment;
import com.sydenex.etc.R;
import com.sydenex.etc.activity.HandleListActivity;
import com.sydenex.etc.activity.SearchActivity;
import com.sydenex.etc.activity.SuggestHandleActivity;
import com.sydenex.etc.adapter.FeedBackAdapter;
import com.sydenex.etc.bean.ContactInfo;
import com.sydenex.etc.bean.SuggestHistoryInfo;
import com.sydenex.etc.bean.UserExtraInfo;
import com.sydenex.etc.presenter.SeniorManagerPresenter;
import com.sydenex.etc.view.ManagerView;
import com.sydenex.etc.widget.FilterPopupWindow;
import com.sydenex.etc.widget.SetProxyPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 高管首页：上方是"我处理的"(角色0、2)或"我关注的"(角色1)，下方是可按类型筛选的最新反馈。
 * 角色0、2按处理状态(1待处理，2已处理)取数，角色1按关注状态(1未关注，2已关注)取数。
 */
public class SeniorManagerEtcFragment extends BaseFragment implements ManagerView, EasyRefreshLayout.EasyEvent,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Label for each filter index; the same index is sent to the server as the feedback type,
     * where 0 means all.
     */
    private static final String[] TYPES = {"全部", "建议", "心声", "投诉"};
    private EasyRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View rl_no_data;
    private TextView tv_top_num, tv_filter_value;
    private final FeedBackAdapter adapter = new FeedBackAdapter();
    private SeniorManagerPresenter presenter;
    private UserExtraInfo info;
    /**
     * role comes from the arguments and can change to 1; type is the current filter index; page is
     * the next page of the lower list to request.
     */
    private int role, type, page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_senior_manager_etc, container, false);
        // The arguments must contain "data" and "role"; without arguments this line throws.
        info = (UserExtraInfo) getArguments().getSerializable("data");
        role = getArguments().getInt("role");
        refreshLayout = root.findViewById(R.id.refresh);
        recyclerView = root.findViewById(R.id.rv);
        rl_no_data = root.findViewById(R.id.rl_no_data);
        tv_top_num = root.findViewById(R.id.tv_total);
        tv_filter_value = root.findViewById(R.id.tv_filter_value);
        // 角色2是代理人本人，不能再设置代理
        root.findViewById(R.id.tv_set_proxy).setVisibility(role == 2 ? View.GONE : View.VISIBLE);
        ((TextView) root.findViewById(R.id.tv_title)).setText(role == 1 ? "我关注的" : "我处理的");

        // The refresh layout's own load-more is turned off because paging goes through the
        // adapter's load-more listener, which is why onLoadMore is empty.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        refreshLayout.addEasyEvent(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemChildClickListener(this);

        bindClick(root.findViewById(R.id.iv_back), v -> getActivity().finish());
        // Both screens opened for result use request code 102, but onActivityResult refreshes on
        // result code 2 whatever the request code.
        bindClick(root.findViewById(R.id.rl_top), v -> startActivityForResult(listIntent(HandleListActivity.class, true), 102));
        bindClick(root.findViewById(R.id.e_iv_search), v -> startActivity(listIntent(SearchActivity.class, false)));
        // The popup receives the current type so it can mark the current choice; choosing another
        // one updates type and the label, then reloads from page 1.
        bindClick(tv_filter_value, v -> new FilterPopupWindow((BaseActivity) getActivity(), type) {
            @Override
            public void selectFilter(int index) {
                super.selectFilter(index);
                type = index;
                tv_filter_value.setText(TYPES[index]);
                onRefreshing();
            }
        }.showAsDropDown(tv_filter_value));
        bindClick(root.findViewById(R.id.tv_set_proxy), v -> {
            new SetProxyPopupWindow((BaseActivity) getActivity(), info) {
                @Override
                public void applyProxy(ContactInfo contactInfo) {
                    // 设置了代理人后由代理人处理，自己改为关注
                    info.setSubAgent(contactInfo.getEmpCode());
                    info.setAgentName(contactInfo.getEmpName());
                    info.setAgentOrg(contactInfo.getOrgName());
                    role = 1;
                    ((TextView) root.findViewById(R.id.tv_title)).setText("我关注的");
                    onRefreshing();
                }
            }.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            setWindowAlpha(0.6f);
        });
        presenter = new SeniorManagerPresenter(this);
        onRefreshing();
        return root;
    }

    /** 上方列表：角色1取已关注(2)，其他角色取已处理(2)；下方列表取1 */
    private int focusFlag(boolean top) {
        // role 1 sends focus flag 2 for the top list and 1 for the lower list, with process flag
        // 0. Roles 0 and 2 send focus flag 0, with process flag 2 for the top list and 1 for the
        // lower list.
        return role == 1 ? (top ? 2 : 1) : 0;
    }

    private int processFlag(boolean top) {
        return role == 1 ? 0 : (top ? 2 : 1);
    }

    private Intent listIntent(Class<?> cls, boolean top) {
        // The top list always opens with type 0, whatever the current filter; the lower list
        // carries the selected type.
        Intent intent = new Intent(getContext(), cls);
        intent.putExtra("type", top ? 0 : type);
        intent.putExtra("foucusFlag", focusFlag(top));
        intent.putExtra("processFlag", processFlag(top));
        intent.putExtra("role", role);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            onRefreshing();
        }
    }

    @Override
    public void onRefreshing() {
        // Resetting page to 1 before the requests makes showManagers treat the next lower-list
        // result as a fresh list, not as more rows to append.
        page = 1;
        // The top request always asks for page 1 and type 0; its result is only used for the count
        // badge.
        presenter.loadManagerSuggests(1, 0, focusFlag(true), processFlag(true), true);
        presenter.loadManagerSuggests(1, type, focusFlag(false), processFlag(false), false);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses page as already advanced by showManagers: after the first result arrives, page is
        // 2, so this request fetches the second page.
        presenter.loadManagerSuggests(page, type, focusFlag(false), processFlag(false), false);
    }

    @Override
    public void showManagers(List<SuggestHistoryInfo> data, boolean flag) {
        if (flag) {
            // The badge is capped: 7 items show "7", and 10 or more show "10+". This branch leaves
            // page unchanged.
            int n = data == null ? 0 : data.size();
            tv_top_num.setText(n >= 10 ? "10+" : String.valueOf(n));
            return;
        }
        // On page 1 the list is replaced, the pull-to-refresh indicator stops, and the empty-state
        // view appears for a null or empty result.
        if (page == 1) {
            adapter.setNewData(data);
            refreshLayout.refreshComplete();
            rl_no_data.setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (data != null) {
            adapter.addData(data);
        }
        // A page shorter than 10 ends paging. A full page of exactly 10 allows another request,
        // which can come back empty and end it then.
        if (data == null || data.size() < 10) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        // page advances even when data is null, so each result moves the next request one page on.
        page++;
    }

    @Override
    public void showError(String message) {
        // One error handler serves both requests, so it stops both the refresh and the load-more
        // indicators.
        refreshLayout.refreshComplete();
        adapter.loadMoreFail();
        showToast(message);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
        // Opens the handling screen with the lower list's type and flags, a copy of the loaded
        // rows, the tapped position, and page, which is the next page to load rather than the last
        // one shown.
        Intent intent = listIntent(SuggestHandleActivity.class, false);
        intent.putExtra("data", new ArrayList<>(adapter.getData()));
        intent.putExtra("currPage", page);
        intent.putExtra("position", position);
        intent.putExtra("isTop", false);
        startActivityForResult(intent, 102);
    }
}
