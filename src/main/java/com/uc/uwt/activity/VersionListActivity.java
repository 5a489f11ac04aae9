/*
 * Shows a paged list of app versions with pull-to-refresh and adapter-driven load-more. A refresh
 * resets page to 1 and sets refreshing. Load-more requests the current page. Each response goes
 * through showVersions(), which either replaces the list (refreshing) or appends to it, updates
 * the load-more state, and increments page. Pages hold 10 rows, and a shorter page marks the end
 * of the list.
 */
package com.uc.uwt.activity;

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
import com.uc.uwt.adapter.VersionListAdapter;
import com.uc.uwt.bean.VersionInfo;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.RefreshHeaderView;
import com.sydenex.base.comm.SpaceItemDecoration;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;

import java.util.List;

public class VersionListActivity extends BaseActivity implements EasyRefreshLayout.EasyEvent, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
  @BindView(R.id.rv) protected RecyclerView recyclerView;
  @BindView(R.id.refresh) protected EasyRefreshLayout refreshLayout;
  protected RefreshHeaderView refreshHeader;
  View backgroundView;
  @BindView(R.id.rl_no_data) View rl_no_data;

  /**
   * Next page to request; it starts at 1 and goes up by one after every response.
   */
  protected int page = 1;
  /**
   * True while a pull-to-refresh is in progress, so the response replaces the list instead of
   * appending to it.
   */
  protected boolean refreshing = false;

  private VersionListAdapter adapter;

  /**
   * Time of the last accepted item-child click, used to drop clicks within 2000 ms.
   */
  private long lastClickTime = 0;

  /**
   * Requests one page of 10 rows for systemType 0. Only successful responses reach showVersions().
   */
  private void loadPage(int mPage) {
    RequestBuild build = RequestBuild.newInstance();
    build.put("systemType", 0);
    build.put("currentPage", mPage);
    build.put("pageSize", 10);
    CommonRequestBody body = build.build();
    ApiBuild.of(this).subscribe(ServiceHolder.create(ApiService.class).getVersionList(body), versionList -> {
      showVersions(versionList.getRows());
    });
  }

  private void showVersions(List<VersionInfo> versionInfos) {
    // The empty placeholder appears only when the first page is empty. An empty later page keeps
    // the existing list visible.
    if ((versionInfos == null || versionInfos.size() == 0) && page == 1) {
      rl_no_data.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    } else {
      rl_no_data.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
    }
    // A refresh replaces the adapter data and records the time of the successful refresh in the
    // header.
    if (refreshing) {
      refreshHeader.setLastRefreshSuccessTime(System.currentTimeMillis());
      adapter.setNewData(versionInfos);
    } else {
      // Example: 7 rows are appended and load-more ends; 10 rows are appended and more can load; a
      // null list marks load-more as failed.
      if (versionInfos != null && versionInfos.size() < 10) {
        adapter.addData(versionInfos);
        adapter.loadMoreEnd();
      } else if (versionInfos != null && versionInfos.size() >= 10) {
        adapter.addData(versionInfos);
        adapter.loadMoreComplete();
      } else {
        adapter.loadMoreFail();
      }
    }
    refreshLayout.refreshComplete();
    refreshing = false;
    // Incremented for every response. For example, a refresh loads page 1 and leaves page at 2,
    // and the next load-more fetches page 2.
    page++;
  }

  @Override
  public void onRefreshing() {
    refreshing = true;
    // page is reset before the request so the refresh always fetches the first page.
    page = 1;
    loadPage(page);
    backgroundView.setVisibility(View.GONE);
  }

  /**
   * Left empty because the refresh layout's own load-more is turned off below; paging goes through
   * onLoadMoreRequested().
   */
  @Override
  public void onLoadMore() {
  }

  @OnClick(R.id.iv_back) public void onBack(View view) {
    finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_version_list);
    adjustStatusBarPadding(R.id.status_inflater);
    ButterKnife.bind(this);
    backgroundView = findViewById(R.id.rl_background);
    // The empty listener makes the background clickable, so it takes taps without acting on them.
    backgroundView.setOnClickListener(view -> {
    });
    // Disables the refresh layout's load-more so that only the adapter triggers paging.
    refreshLayout.setLoadMoreModel(LoadModel.NONE);
    refreshHeader = new RefreshHeaderView(this);
    refreshLayout.setRefreshHeadView(refreshHeader);
    refreshLayout.addEasyEvent(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new VersionListAdapter();
    recyclerView.setAdapter(adapter);
    adapter.setOnLoadMoreListener(this, recyclerView);
    recyclerView.addItemDecoration(new SpaceItemDecoration() {
      @Override
      public void applySpacing(Rect outRect) {
        // Each item gets a top offset of 15.
        outRect.top = 15;
      }
    });
    // Set before autoRefresh so the first response replaces the adapter's data rather than
    // appending to it.
    refreshing = true;
    refreshLayout.autoRefresh();
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // Clicks within 2000 ms of the last accepted one are ignored; an accepted click only updates
    // the timestamp.
    if (System.currentTimeMillis() - lastClickTime < 2000) {
      return;
    }
    lastClickTime = System.currentTimeMillis();
  }

  @Override
  public void onLoadMoreRequested() {
    loadPage(page);
  }
}
