/*
 * Shows a searchable, paged list of applications that the user can add, backed by
 * AppStorePresenter, which reports back through the AppStoreView callbacks. A pull-to-refresh, the
 * Enter key or each onResume asks the presenter for page 1 with the formatted keyword. Scrolling
 * to the end asks for the current pageIndex. showAddedApplications replaces or appends rows,
 * advances pageIndex and swaps in the empty view. Tapping an unadded row's add button calls
 * addApplication with the row position. showAddResult marks that row added, posts an event for
 * apps not yet on the home menu, and returns the added list as the result.
 */
package com.sydenex.store.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.bean.ClockResult;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.YMPSwitchInfo;
import com.sydenex.base.comm.RefreshHeaderView;
import com.sydenex.base.comm.SpaceItemDecoration;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.store.R;
import com.sydenex.store.R2;
import com.sydenex.store.adapter.AppStoreListAdapter;
import com.sydenex.store.bean.AppMenuBean;
import com.sydenex.store.bean.AppPermissionInfo;
import com.sydenex.store.bean.MessageInfo;
import com.sydenex.store.bean.ShortCutRemindInfo;
import com.sydenex.store.bean.WorkMenuItem;
import com.sydenex.store.common.MessageEvent;
import com.sydenex.store.fragment.HomeFragment;
import com.sydenex.store.presenter.AppStorePresenter;
import com.sydenex.store.view.AppStoreView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppStoreActivity extends BaseActivity implements AppStoreView, EasyRefreshLayout.EasyEvent, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R2.id.rv)
    protected RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    protected EasyRefreshLayout refreshLayout;
    @BindView(R2.id.rl_no_data)
    View rl_no_data;

    @BindView(R2.id.et_key)
    EditText et_key;
    @BindView(R2.id.iv_erase)
    ImageView iv_erase;

    @BindView(R2.id.title_bar)
    View title_bar;
    @BindView(R2.id.rl_background)
    View rl_background;

    protected RefreshHeaderView refreshHeader;
    private AppStoreListAdapter listAdapter;
    private AppStorePresenter presenter;

    /**
     * Next page to request, starting at 1; reset to 1 for each new search and incremented after
     * every successful list response.
     */
    private int pageIndex = 1;
    /**
     * True from a page-1 request until its response or an error; it makes the response replace the
     * list and blocks overlapping searches and load-more requests.
     */
    private boolean isRefreshing;
    /**
     * Time in milliseconds of the last child click that got through the one-second debounce.
     */
    private long lastClickTime = 0;
    /**
     * Apps added successfully while this screen is open, without repeats; sent back to the caller
     * under "app" after each add.
     */
    private final ArrayList<AppMenuBean> addedMenus = new ArrayList<>();

    // 重新搜索并加载第一页
    @Override
    public void onRefreshing() {
        // Setting isRefreshing before the request makes showAddedApplications replace the list
        // rather than append to it.
        String key = CommonUtils.formatKeyword(et_key.getText().toString());
        rl_background.setVisibility(View.GONE);
        isRefreshing = true;
        pageIndex = 1;
        presenter.loadApplications(key, pageIndex);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_store);
        adjustStatusBarPadding(R.id.status_height);
        ButterKnife.bind(this);
        // The refresh layout's own load-more is off; paging comes from the adapter's load-more
        // listener set below.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        refreshHeader = new RefreshHeaderView(this);
        refreshLayout.setRefreshHeadView(refreshHeader);
        refreshLayout.addEasyEvent(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new AppStoreListAdapter();
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnLoadMoreListener(this, recyclerView);

        recyclerView.addItemDecoration(new SpaceItemDecoration() {
            @Override
            public void applySpacing(Rect outRect) {
                // Gives every row a 30-pixel gap above it.
                outRect.top = 30;
            }
        });
        presenter = new AppStorePresenter(this);
        listAdapter.setOnItemChildClickListener(this);

        recyclerView.setVisibility(View.VISIBLE);
        et_key.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down half of Enter counts, so one press sends one search; a press while
            // a page-1 load is running is ignored.
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String key = CommonUtils.formatKeyword(et_key.getText().toString());
                if (!isRefreshing) {
                    pageIndex = 1;
                    isRefreshing = true;
                    presenter.loadApplications(key, pageIndex);
                    hideEditTextKeyboard(et_key);
                }
            }
            // Returning false lets the EditText still handle the key normally.
            return false;
        });
        et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The erase icon is visible only while the box holds text.
                iv_erase.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showRemoveResult(boolean isSignIn, String msg, long signInTime) {

    }

    @Override
    public void showAddedApplications(List<AppMenuBean> appInfoList) {
        // A page-1 response replaces the list and closes the refresh header, stamping the success
        // time on it.
        if (isRefreshing) {
            refreshHeader.setLastRefreshSuccessTime(System.currentTimeMillis());
            isRefreshing = false;
            refreshLayout.refreshComplete();
            listAdapter.setNewData(appInfoList);
        } else if (appInfoList.size() < 20) {
            if (BaseApplication.offlineMode) {
                for (AppMenuBean dtosdsd : appInfoList) {
                    // Existing entries equal to incoming ones are removed before appending so a
                    // row is not listed twice.
                    listAdapter.getData().remove(dtosdsd);
                }
            }
            listAdapter.addData(appInfoList);
            listAdapter.loadMoreEnd();
        } else {
            for (AppMenuBean dtosdsd : appInfoList) {
                listAdapter.getData().remove(dtosdsd);
            }
            listAdapter.addData(appInfoList);
            listAdapter.loadMoreComplete();
        }
        if (BaseApplication.offlineMode) {
            // In offline mode load-more is always ended, whatever the page size.
            listAdapter.loadMoreEnd();
        }
        // Runs after every response, so after a refresh asked for page 1 the next load-more asks
        // for page 2.
        pageIndex++;
        // The empty view is chosen from the whole adapter list, not from this page alone.
        if (listAdapter.getData().size() == 0) {
            rl_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            rl_no_data.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAddResult(boolean success, String msg, int index, AppMenuBean addNumber) {
        // index is the adapter position that onItemChildClick passed to addApplication.
        dismissLoading();
        if (success) {
            // Setting addCheck to 1 makes later taps on this row open the detail screen instead of
            // sending another add request.
            listAdapter.getData().get(index).setAddCheck(1);
            listAdapter.getData().get(index).setAddNumber(addNumber.getAddNumber());
            listAdapter.notifyItemChanged(index);
            // Each app is reported at most once per screen, even if added again after a refresh.
            if (!addedMenus.contains(listAdapter.getData().get(index))) {
                boolean exist = false;
                // HomeFragment.appMenus is matched by id; the event is posted only when the home
                // menu does not already list this app.
                if (HomeFragment.appMenus != null && HomeFragment.appMenus.size() != 0) {
                    for (AppMenuBean bean : HomeFragment.appMenus) {
                        if (bean.getId() == listAdapter.getData().get(index).getId()) {
                            exist = true;
                            break;
                        }
                    }
                }
                if (!exist) {
                    MessageEvent.AddAppResult addAppResult = new MessageEvent.AddAppResult();
                    addAppResult.appMenu = listAdapter.getData().get(index);
                    EventBus.getDefault().post(addAppResult);
                }
                addedMenus.add(listAdapter.getData().get(index));
            }
            Intent rintent = new Intent();
            rintent.putExtra("app", addedMenus);
            // The result is rewritten after every success, so the caller receives the full
            // addedMenus list with result code 1.
            setResult(1, rintent);
        }
        showToast(msg);
    }


    @Override
    public void showError(String message) {
        dismissLoading();
        // Clearing the flag lets the next Enter press or load-more go through after a failed load;
        // an empty message shows no toast.
        isRefreshing = false;
        refreshLayout.refreshComplete();
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
    }

    @Override
    public void showMessageList(List<MessageInfo> messageList) {
    }

    @Override
    public void showClockResult(DataInfo<ClockResult> dataInfo, int type) {

    }

    @Override
    public void showYmpSwitch(YMPSwitchInfo switchInfo) {

    }

    @Override
    public void showWorkMenu(List<WorkMenuItem> result) {

    }

    @Override
    public void showPermissionCheck(AppPermissionInfo permissionInfo, AppMenuBean appInfo, int index) {

    }

    @Override
    public void showShortCutReminds(List<ShortCutRemindInfo> remindInfos) {

    }

    @Override
    public void onLoadMore() {

    }

    @OnClick(R2.id.rl_back)
    public void onBackClick(View v) {
        finish();
    }

    @OnClick(R2.id.rl_background)
    public void onBackgroundClick(View view) {
    }

    @OnClick(R2.id.iv_erase)
    public void onErase(View erase) {
        et_key.setText("");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks within one second of the last accepted one are dropped: after an accepted tap at
        // 0 ms, a tap at 600 ms is ignored and one at 1200 ms is accepted.
        if ((System.currentTimeMillis() - lastClickTime) < 1 * 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // Any other child view, or the add button of a row already added, opens the detail screen
        // with that row as "appInfo".
        if (view.getId() == R.id.tv_add && listAdapter.getData().get(position).getAddCheck() == 0) {
            showProgress();
            presenter.addApplication(listAdapter.getData().get(position).getId(), listAdapter.getData().get(position).getName(), position);
        } else {
            Intent intent = new Intent(AppStoreActivity.this, AppDetailActivity.class);
            intent.putExtra("appInfo", (Serializable) listAdapter.getData().get(position));
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (!isRefreshing) {
            // Sends the raw text of the box, not the formatted keyword, with the page number left
            // by the last response.
            presenter.loadApplications(et_key.getText().toString(), pageIndex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads page 1 through onRefreshing, so the add states shown
        // are current.
        refreshLayout.autoRefresh();
    }
}
