/*
 * Paged list of handled suggestion records. Pull-to-refresh reloads page 1, and the adapter's
 * load-more requests the next page. Both go through HandlePresenter.loadSuggestList, which replies
 * through showHistory on success or showMessage on failure. pageIndex and refreshing are the
 * shared state that tells those callbacks whether to replace or append. Tapping an item opens
 * SuggestInfoActivity for a result, and a result code of 2 reloads the list. The search icon opens
 * SearchActivity with the same filters, at most once every two seconds.
 */
package com.sydenex.etc.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.RefreshHeaderView;
import com.sydenex.base.comm.SpaceItemDecoration;
import com.sydenex.etc.R;
import com.sydenex.etc.adapter.FeedBackAdapter;
import com.sydenex.etc.bean.SuggestHistoryInfo;
import com.sydenex.etc.presenter.HandlePresenter;
import com.sydenex.etc.view.HandleView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 处理记录
 */
public class HandleListActivity extends BaseActivity implements EasyRefreshLayout.EasyEvent,
        BaseQuickAdapter.RequestLoadMoreListener, HandleView, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv)
    protected RecyclerView recyclerView;

    @BindView(R.id.refresh)
    protected EasyRefreshLayout refreshLayout;

    @BindView(R.id.rl_no_data)
    View rl_no_data;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.e_iv_search)
    ImageView iv_search;

    /**
     * Read from the intent and only passed on to SearchActivity.
     */
    private int type = 0;

    protected RefreshHeaderView refreshHeader;
    protected BaseQuickAdapter<SuggestHistoryInfo, BaseViewHolder> adapter;

    /**
     * 页数
     */
    protected int pageIndex = 1;

    /**
     * 判断是否为刷新
     */
    protected boolean refreshing = false;

    private HandlePresenter presenter;

    View backgroundView;

    /**
     * Role from the intent. It sets the title and is forwarded to the detail and search screens.
     */
    private int role;

    private int focusFlag;
    private int processFlag;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request with result code 2 triggers a reload. The request code is not checked.
        if (resultCode == 2){
            onRefreshing();
        }
    }

    @OnClick(R.id.e_iv_back)
    public void onBack(View view){
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle_list);
        ButterKnife.bind(this);
        adjustStatusBarPadding(R.id.status_inflater);

        backgroundView = findViewById(R.id.rl_background);
        // An empty listener still makes the background clickable, so it absorbs taps.
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The refresh layout's own load-more is switched off, so paging comes only from the
        // adapter's load-more listener.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        refreshHeader = new RefreshHeaderView(this);
        refreshLayout.setRefreshHeadView(refreshHeader);
        refreshLayout.addEasyEvent(this);

        adapter = new FeedBackAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemChildClickListener(this);

        recyclerView.addItemDecoration(new SpaceItemDecoration() {
            @Override
            public void applySpacing(Rect outRect) {
                // Every row gets 30 px of space above it.
                outRect.top = 30;
            }
        });

        type = getIntent().getIntExtra("type", 0);
        // The key is spelled "foucusFlag", and senders must use that same spelling or the flag
        // stays 0.
        focusFlag = getIntent().getIntExtra("foucusFlag", 0);
        processFlag = getIntent().getIntExtra("processFlag", 0);
        role = getIntent().getIntExtra("role", 0);
        // Roles 0 and 2 get the "handled by me" title. Role 1 keeps the title from the layout.
        if (role == 0 || role == 2){
            tv_title.setText("我处理的");
        }
        presenter = new HandlePresenter(this);
        // refreshing is set before autoRefresh so that the first reply replaces the list instead
        // of appending to it.
        refreshing = true;
        refreshLayout.autoRefresh();
        // throttleFirst passes the first tap and ignores any further taps for the next 2000 ms.
        RxView.clicks(iv_search).throttleFirst(2000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(HandleListActivity.this, SearchActivity.class);
                intent.putExtra("foucusFlag", focusFlag);
                intent.putExtra("processFlag", processFlag);
                intent.putExtra("type", type);
                intent.putExtra("role", role);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, SuggestInfoActivity.class);
        intent.putExtra("role", role);
        intent.putExtra("isTop", true);
        // position indexes the activity's adapter data, which is the same list the clicked row
        // came from.
        intent.putExtra("id", this.adapter.getData().get(position).getId());
        // Request code 102. onActivityResult looks only at the result code.
        startActivityForResult(intent, 102);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests whatever page pageIndex holds now. showHistory has already moved it past the
        // page that was last loaded.
        presenter.loadSuggestList(pageIndex, 0, focusFlag, processFlag);
    }

    @Override
    public void showMessage(String msg) {
        refreshLayout.refreshComplete();
        // A failed load-more is marked so the adapter can retry. A failed refresh only stops the
        // spinner.
        if (!refreshing) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefreshing() {
        backgroundView.setVisibility(View.GONE);
        refreshing = true;
        // A refresh always restarts from page 1.
        pageIndex = 1;
        presenter.loadSuggestList(pageIndex, 0, focusFlag, processFlag);
    }

    @Override
    public void showHistory(List<SuggestHistoryInfo> infoList) {
        // The empty placeholder only appears for an empty first page. An empty later page leaves
        // the list visible.
        if ((infoList == null || infoList.size() == 0) && pageIndex == 1) {
            rl_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            rl_no_data.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // A refresh replaces the data and leaves the load-more state alone. A load-more with fewer
        // than 10 rows, an empty list included, appends and ends paging. Ten or more rows append
        // and allow another page. A null list fails. Example: a failed request for page 3 takes
        // pageIndex to 2 and then back up to 3.
        if (refreshing) {
            refreshHeader.setLastRefreshSuccessTime(System.currentTimeMillis());
            adapter.setNewData(infoList);
        } else if (infoList != null && infoList.size() < 10) {
            adapter.addData(infoList);
            adapter.loadMoreEnd();
        } else if (infoList != null && infoList.size() >= 10) {
            adapter.addData(infoList);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreFail();
            pageIndex--;
        }
        refreshLayout.refreshComplete();
        refreshing = false;
        // Advances after every response except a failed load-more, so the following load-more asks
        // for the next page and a retry asks for the same page.
        pageIndex++;
    }

    /**
     * Never reached for loading more, because the layout's load-more is off (LoadModel.NONE).
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Callbacks required by HandleView. This screen takes no action on these results.
     */
    @Override
    public void showPostilResult(boolean result, String msg) {

    }

    @Override
    public void showFocusResult(boolean result, String msg) {

    }

    @Override
    public void showReplyResult(boolean result, String msg) {

    }

    @Override
    public void showProxyResult(boolean result, String msg) {

    }
}
