/*
 * Lists employees of one organization, ten per page and filtered by the search box, so the user
 * can pick one and grant them authorization on a record passed in through the intent extras "id",
 * "orgId" and "appName". The layout's pull-to-refresh and the search key both go through
 * onRefreshing, which resets pageIndex to 1 and calls loadAuthEmpList. Scrolling to the end goes
 * through onLoadMoreRequested, which reuses whatever pageIndex the QuickAdapterDecorator last set
 * through onPageRequested. Tapping a row's add button opens a confirm dialog, and accepting it
 * calls authorizeEmp. On success that posts MessageEvent.AuthEvent and closes the screen.
 */
package com.uc.uwt.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.uc.uwt.R;
import com.uc.uwt.adapter.AuthActionAdapter;
import com.uc.uwt.bean.AuthUserInfo;
import com.uc.uwt.common.MessageEvent;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.QuickAdapterDecorator;
import com.sydenex.base.comm.RefreshHeaderView;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

import org.greenrobot.eventbus.EventBus;

public class AuthActionActivity extends BaseSwipeBackActivity implements EasyRefreshLayout.EasyEvent, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, View.OnKeyListener, QuickAdapterDecorator.CallBack {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.easyRefreshLayout)
    EasyRefreshLayout easyRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rl_no_data)
    View rl_no_data;
    @BindView(R.id.rl_background)
    View rl_background;

    /**
     * Record the authorization is added to, read from the "id" extra (0 if absent) and sent as
     * "id" in addAuth.
     */
    private long recordId;
    /**
     * orgId comes from the "orgId" extra: it filters the employee list and is sent as the string
     * "orgCode" when authorizing. pageIndex is 1-based.
     */
    private int orgId, pageIndex = 1;
    private String appName;
    private AuthActionAdapter adapter;
    private QuickAdapterDecorator<AuthUserInfo> adapterDecorator;
    /**
     * True from onRefreshing until onLoaded, and passed to refreshData so the decorator knows the
     * rows answer a refresh.
     */
    private boolean refreshing = false;
    /**
     * Time of the last accepted child tap, for the 200 ms tap filter in onItemChildClick.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._auth_action_activity);
        adjustStatusBarPadding(R.id.ll_action_bar);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        recordId = getIntent().getLongExtra("id", 0);
        orgId = getIntent().getIntExtra("orgId", 0);
        appName = getIntent().getStringExtra("appName");

        // A no-op click handler makes the overlay take taps itself while it is visible after a
        // search.
        bindClick(rl_background, view -> {});
        bindClick(iv_back, view -> finish());

        RefreshHeaderView myRefreshHeadView = new RefreshHeaderView(this);
        // The layout's own load-more is off, so onLoadMore stays empty and paging runs through the
        // adapter listener set just below.
        easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
        easyRefreshLayout.setRefreshHeadView(myRefreshHeadView);
        easyRefreshLayout.addEasyEvent(this);

        adapter = new AuthActionAdapter();
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemChildClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The page size 10 given here must match the "rows" value sent in loadAuthEmpList. Passing
        // this as CallBack lets the decorator set pageIndex through onPageRequested.
        adapterDecorator = new QuickAdapterDecorator<>(recyclerView, adapter, rl_no_data, myRefreshHeadView, this,10);

        et_search.setOnKeyListener(this);
        // Triggers onRefreshing through the EasyEvent registered above, which loads page 1.
        easyRefreshLayout.autoRefresh();
    }

    private void loadAuthEmpList() {
        RequestBuild builder = RequestBuild.create();
        builder.put("rows", 10);
        // Filters by the logged-in user's employee code together with orgId, the page and the
        // current search text.
        builder.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        builder.put("orgId", orgId);
        builder.put("page", pageIndex);
        builder.put("keyWord", et_search.getText().toString());
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).getAuthEmpList(builder.build()), infoInfo -> {
            // The decorator receives the rows, the refreshing flag and the page they belong to. A
            // failed request only ends the refresh animation.
            adapterDecorator.refreshData(infoInfo.getRows(), refreshing, pageIndex);
        }, throwable -> easyRefreshLayout.refreshComplete());
    }

    /**
     * Error path of authorizeEmp; it also removes the progress shown by showProgress.
     */
    private void showError(Throwable throwable){
        showToast(throwable.getMessage());
        dismissLoading();
    }

    // Restarts the list from the first page.
    @Override
    public void onRefreshing() {
        // Going back to page 1 makes every refresh or search start over instead of continuing the
        // paging.
        pageIndex = 1;
        refreshing = true;
        loadAuthEmpList();
        // Hides the overlay shown by onKey after a fixed 500 ms, whether or not the request has
        // answered by then.
        rl_background.postDelayed(() -> rl_background.setVisibility(View.GONE), 500);
    }

    @Override
    public void onLoaded() {
        // End of the refresh cycle, so later load-more pages reach refreshData with refreshing
        // false.
        easyRefreshLayout.refreshComplete();
        refreshing = false;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps within 200 ms of the last accepted one are dropped. For example, with an accepted
        // tap at t, a tap at t+150 is ignored and one at t+250 goes through. Dropped taps do not
        // move lastClickTime.
        if (System.currentTimeMillis() - lastClickTime < 200) return;
        lastClickTime = System.currentTimeMillis();
        // The adapter parameter shadows the field, so the field is named explicitly.
        AuthUserInfo parentInfo = this.adapter.getData().get(position);
        if (view.getId() == R.id.tv_add){
            LayoutInflater inflater = getLayoutInflater();
            // Inflated without a parent because AlertDialog.Builder.setView attaches it, hence the
            // InflateParams suppression.
            View layout = inflater.inflate(R.layout.dialog_layout_view_auth, null);
            TextView tv_mobile = (TextView) layout.findViewById(R.id.tv_mobile);
            TextView tv_tips = (TextView) layout.findViewById(R.id.tv_tips);
            TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
            TextView tv_accept = (TextView) layout.findViewById(R.id.tv_accept);
            AlertDialog dialog = new AlertDialog.Builder(this).setView(layout).create();
            tv_mobile.setText(String.format("%s(%s)", parentInfo.getEmpName(), parentInfo.getEmpCode()));
            tv_tips.setText(String.format("是否将%s权限授权给", appName));
            tv_cancel.setOnClickListener(view1 -> dialog.dismiss());
            // The dialog closes before the request, and authorizeEmp shows its own progress.
            tv_accept.setOnClickListener(view1 -> {
                dialog.dismiss();
                authorizeEmp(parentInfo);
            });
            dialog.show();
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Reacting only to ACTION_UP runs one search per Enter press instead of one for the down
        // and one for the up event. Returning true consumes the key.
        if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            hideKeyboard(et_search.getWindowToken());
            rl_background.setVisibility(View.VISIBLE);
            easyRefreshLayout.autoRefresh();
            return true;
        }
        return false;
    }

    /**
     * Uses pageIndex exactly as onPageRequested last left it; this method does not advance it.
     */
    @Override
    public void onLoadMoreRequested() {
        loadAuthEmpList();
    }

    @Override
    public void onPageRequested(int requestPage) {
        pageIndex = requestPage;
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Sends the chosen employee, the record id, the organization and the logged-in user as creator
     * to addAuth. The server message is toasted in every response. Only a successful one posts
     * AuthEvent, which AuthManagementActivity2 listens for, and closes this screen.
     */
    private void authorizeEmp(AuthUserInfo parentInfo){
        showProgress();
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        RequestBuild builder = RequestBuild.create();
        builder.put("empCode", parentInfo.getEmpCode());
        builder.put("empName", parentInfo.getEmpName());
        builder.put("id", recordId);
        builder.put("orgCode", String.valueOf(orgId));
        builder.put("createEmpCode", userInfo.getEmpCode());
        builder.put("createEmpName", userInfo.getEmpName());
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).addAuth(builder.build()), dataInfo -> {
            dismissLoading();
            showToast(dataInfo.getMsg());
            if (dataInfo.isSuccess()){
                EventBus.getDefault().post(new MessageEvent.AuthEvent());
                finish();
            }
        }, throwable -> showError(throwable));

    }
}
