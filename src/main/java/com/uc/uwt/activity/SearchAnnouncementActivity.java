/*
 * Search screen for announcements: the typed key is saved into a per-user history string in
 * AppConfig, then page 1 is requested through SearchAnnouncementPresenter, whose replies arrive in
 * showSearchResult and onLoadFailed. A pull-to-refresh restarts at page 1, and the adapter's
 * load-more asks for the next page, re-reading the key from the EditText each time. pageIndex and
 * the adapter data are shared by refresh, load-more and the result callbacks. Tapping a result
 * opens its detail page and asks the presenter to mark it read, and onReadResult then updates that
 * row.
 */
package com.uc.uwt.activity;

import am.widget.wraplayout.WrapLayout;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.ajguan.library.view.SimpleRefreshHeaderView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.uc.uwt.R;
import com.uc.uwt.adapter.AnnouncementSearchAdapter;
import com.uc.uwt.db.entry.AnnouncementContentInfo;
import com.uc.uwt.interceptor.AnnounceWebInterceptor;
import com.uc.uwt.mvp.presenter.SearchAnnouncementPresenter;
import com.uc.uwt.mvp.view.SearchAnnouncementView;
import com.uc.uwt.utils.AppConfig;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.comm.Urls;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.store.common.Report;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class SearchAnnouncementActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, View.OnKeyListener, SearchAnnouncementView, EasyRefreshLayout.EasyEvent,Urls {

    @BindView(R.id.et_key)
    EditText mEtKey;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_history_title)
    TextView mTvHistoryTitle;
    @BindView(R.id.iv_clear_key)
    ImageView mIvClearKey;
    @BindView(R.id.layout_search_history)
    LinearLayout mLayoutSearchHistory;
    @BindView(R.id.wrap_layout_history)
    WrapLayout mWrapLayoutHistory;
    @BindView(R.id.layout_null)
    LinearLayout mLayoutNull;

    @BindView(R.id.refreshLayout)
    EasyRefreshLayout refreshLayout;

    @BindView(R.id.iv_clear_history)
    TextView iv_clear_history;

    private AppConfig appConfig;
    private SearchAnnouncementPresenter presenter;
    private AnnouncementSearchAdapter searchAdapter;
    /**
     * Storage key for the history string. It is the logged-in user's emp code, or the fixed key
     * when no user is loaded at construction, so each user keeps a separate history.
     */
    private final String historyKey = UserManager.getInstance().getUserInfo()!=null? UserManager.getInstance().getUserInfo().getEmpCode():"search_key_history";
    /**
     * Scratch list used only while saving: it is filled from storage, edited, written back and
     * emptied again by persistHistory. The chips are built from the stored string, not from this
     * list.
     */
    private final List<String> historyList = new LinkedList<>();
    /**
     * Next page to request. onRefreshing resets it to 1, and every successful response (code 0)
     * advances it, even an empty page.
     */
    private int pageIndex = 1;

    /**
     * ButterKnife.bind must come after setContentView and before initViews, which uses the bound
     * views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_announcement);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard(this.mEtKey.getWindowToken());
    }

    /**
     * Handles taps on two child views of a result row; position indexes the adapter's current
     * data.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_test:
                Intent intent_test_pi = new Intent(this,AnnTestActivity.class);
                // The notice id is passed as a long extra under noticeId.
                intent_test_pi.putExtra("noticeId",(long)searchAdapter.getData().get(position).getNoticeId());
                startActivity(intent_test_pi);
                break;
            case R.id.rl_root:
                Intent intent = new Intent(getAppCompatActivity(), AnnounceDetailActivity.class);
                // The detail URL is msgNoticeUrl with the notice id appended.
                intent.putExtra("url", Urls.msgNoticeUrl + searchAdapter.getData().get(position).getNoticeId());
                intent.putExtra("title", searchAdapter.getData().get(position).getParentName());
                intent.putExtra("transparentBar", true);
                // mustRead is false for an item already read. Otherwise it is true only when
                // mustReadFlag is 1, so an unread item with flag 1 gives true and an unread item
                // with flag 0 gives false.
                intent.putExtra("mustRead", searchAdapter.getData().get(position).isRead() ? false : searchAdapter.getData().get(position).getMustReadFlag() == 1 ? true : false);
                AnnounceWebInterceptor webInterceptor = new AnnounceWebInterceptor();
                webInterceptor.setId(searchAdapter.getData().get(position).getNoticeId());
                webInterceptor.setTitle(searchAdapter.getData().get(position).getTitle());
                webInterceptor.setRemark(searchAdapter.getData().get(position).getParentName());
                // An intExt1 of 0 marks the notice as collected. The callback writes 0 back when
                // the detail page reports true and 1 when it reports false, on the row at the
                // position given to setPosition.
                webInterceptor.setCollect(searchAdapter.getData().get(position).getIntExt1()==0);
                webInterceptor.setPosition(position);
                webInterceptor.setCallBack((i, aBoolean) -> {
                    searchAdapter.getData().get(i).setIntExt1(aBoolean ? 0:1);
                });
                // The interceptor reaches the detail page through a static field, so it must be
                // set before startActivity; the next tap replaces it.
                AnnounceDetailActivity.webInterceptor = webInterceptor;
                startActivity(intent);
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                // Records whether the row was already read before the request, so onReadResult
                // counts a page view only on a first read.
                pendingRead = searchAdapter.getData().get(position).getRead();
                Report.getInstance().reportApp(1, "公告", DeviceInfo.appVersion);
                presenter.markAnnouncementRead(searchAdapter.getData().get(position).getNoticeId(), position,
                        userInfo.getOrgId(), String.valueOf(userInfo.getYmEmpCode()));
                break;
        }
    }

    /**
     * Read state of the row most recently opened; onReadResult consumes it and resets it to false.
     */
    private boolean pendingRead = false;
    @Override
    public void onReadResult(boolean isSuccess, int position) {
        if (isSuccess&&!pendingRead){
            AnnouncementContentInfo content = searchAdapter.getData().get(position);
            content.setPageView(content.getPageView()+1);
            content.setRead(true);
            searchAdapter.notifyItemChanged(position);
        }
        pendingRead = false;
    }

    /**
     * Called by the adapter when the end of the list is reached, and it requests pageIndex with
     * the current key. Without network, the load-more view goes into its failed state at once,
     * although the request is still sent.
     */
    @Override
    public void onLoadMoreRequested() {
        requestSearch();
        if (!BaseApplication.isNetworkAvailable()) {
            searchAdapter.loadMoreFail();
        }
    }

    /**
     * Searches when Enter is released; the key-down event is ignored. A blank or whitespace-only
     * key shows a toast and leaves the event unconsumed.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            if (TextUtils.isEmpty(mEtKey.getText().toString().trim())) {
                showToast("请输入搜索内容");
                return false;
            } else {
                performSearch();
                return true;
            }
        }
        return false;
    }

    /**
     * Cancel hides the keyboard and closes the screen. The clear icon empties the field, and
     * afterTextChanged then brings back the history panel.
     */
    @OnClick({R.id.tv_cancel, R.id.iv_clear_key})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                hideKeyboard(this.mEtKey.getWindowToken());
                this.finish();
                break;
            case R.id.iv_clear_key:
                mEtKey.setText("");
                break;
        }
    }

    @OnTextChanged(value = R.id.et_key,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable){
        String str = editable.toString();
        // Keeps the cursor at the end of the text.
        mEtKey.setSelection(editable.toString().length());
        // An empty field shows the history panel again, which rebuilds its chips, and hides the
        // no-result view. INVISIBLE keeps the clear icon's space in the layout.
        if (TextUtils.isEmpty(str)) {
            if (mLayoutSearchHistory.getVisibility() == View.GONE) {
                setHistoryVisibility(View.VISIBLE);
            }
            if (mLayoutNull.getVisibility() == View.VISIBLE) {
                mLayoutNull.setVisibility(View.GONE);
            }
            mIvClearKey.setVisibility(View.INVISIBLE);
        } else {
            mIvClearKey.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the trimmed key to the front of the stored history without duplicates, keeping a list
     * that starts at ten entries at ten. Example: stored a..j plus new key k gives k,a..i, and
     * searching c again in a,b,c gives c,a,b. An empty key leaves storage untouched.
     */
    private void saveSearchKey() {
        String key = mEtKey.getText().toString().trim();
        historyList.clear();
        String history = appConfig.getOrDefault(historyKey,"");
        // The stored string has a separator after every entry, so even a single entry contains
        // one; String.split drops the trailing empty piece.
        if (!TextUtils.isEmpty(history) && history.contains("%2ee2%")) {
            historyList.addAll(Arrays.asList(history.split("%2ee2%")));
        }
        if (!TextUtils.isEmpty(key)) {
            if (!historyList.contains(key)) {
                addToHistory(historyList.size() >= 10, key);
            } else {
                historyList.remove(key);
                addToHistory(false, key);
            }
            persistHistory();
        }
    }

    /**
     * The page number comes from pageIndex and the key is re-read from the field on every call;
     * the first two arguments are fixed.
     */
    private void requestSearch() {
        String key = mEtKey.getText().toString().trim();
        presenter.searchAnnouncements("0","", UserManager.getInstance().getUserInfo().getOrgId(), pageIndex, key);
    }

    /**
     * Restarts the search at page 1 with the list emptied, so showSearchResult sees an empty
     * adapter and treats an empty first page as no result.
     */
    @Override
    public void onRefreshing() {
        pageIndex = 1;
        searchAdapter.setNewData(null);
        requestSearch();
    }

    /**
     * Builds the presenter and storage and wires the refresh layout and adapter. The history panel
     * is shown at start only when a stored history exists.
     */
    private void initViews() {
        presenter = new SearchAnnouncementPresenter(this);
        appConfig = AppConfig.getInstance(this);
        String history = appConfig.getOrDefault(historyKey,"");
        if (!TextUtils.isEmpty(history) && history.contains("%2ee2%")) {
            setHistoryVisibility(View.VISIBLE);
        }
        // The refresh layout's own load-more is off; paging comes from the adapter's load-more
        // listener set below.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        refreshLayout.setRefreshHeadView(new SimpleRefreshHeaderView(this));
        refreshLayout.addEasyEvent(this);
        refreshLayout.setEnablePullToRefresh(true);
        CommonUtils.applyWatermark(refreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new AnnouncementSearchAdapter(this);
        searchAdapter.setDuration(500);
        searchAdapter.setOnItemChildClickListener(this);
        searchAdapter.setLoadMoreView(new SimpleLoadMoreView());
        searchAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(searchAdapter);
        mEtKey.setOnKeyListener(this);

        // Clearing history empties the stored string and removes the chips, but the panel itself
        // stays visible.
        bindClick(iv_clear_history,v->{
            appConfig.set(historyKey,"");
            mWrapLayoutHistory.removeAllViews();
        });

        // When the field gains focus, the cursor moves to the end of any non-empty text.
        mEtKey.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                String text = mEtKey.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    mEtKey.setSelection(text.length());
                }
            }
        });
    }

    /**
     * Joins historyList with a separator after every entry, so [k, a] becomes k, separator, a,
     * separator. The result is stored under historyKey, and then the list is emptied.
     */
    private void persistHistory() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < historyList.size(); i++) {
            builder.append(historyList.get(i));
            builder.append("%2ee2%");
        }
        String history = builder.toString();
        appConfig.set(historyKey,"");
        appConfig.set(historyKey,history);
        historyList.clear();
    }

    /**
     * History is saved before onRefreshing, which reads the same trimmed key. The panel is
     * hidden last.
     */
    private void performSearch() {
        saveSearchKey();
        // Pull-to-refresh is switched on again because an earlier empty result turns it off in
        // showSearchResult.
        this.refreshLayout.setEnablePullToRefresh(true);
        onRefreshing();
        hideKeyboard(mEtKey.getWindowToken());
        setHistoryVisibility(View.GONE);
    }

    /**
     * Shows or hides the history panel. Showing it rebuilds one chip per stored key; hiding it
     * leaves the chips in place.
     */
    private void setHistoryVisibility(int visibility) {
        mLayoutSearchHistory.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            mWrapLayoutHistory.removeAllViews();
            String history = appConfig.getOrDefault(historyKey,"");
            if (!TextUtils.isEmpty(history) && history.contains("%2ee2%")) {
                String[] keys = history.split("%2ee2%");
                for (int j = 0; j < keys.length; j++) {
                    View view = View.inflate(getAppCompatActivity(), R.layout.view_text_item, null);
                    TextView tv = view.findViewById(R.id.tv_child);
                    tv.setText(keys[j]);
                    // Copy of j for the lambda. Tapping a chip puts its key in the field and
                    // searches it, which also moves it to the front of the history.
                    int index = j;
                    tv.setOnClickListener(v -> {
                        mEtKey.setText(keys[index]);
                        performSearch();
                    });
                    mWrapLayoutHistory.addView(tv);
                }
            }
        }
    }

    /**
     * Prepends key. With replaceHead true, the entry at index 9 is removed first, so a list of ten
     * stays at ten. The caller passes true only for a new key when the list already holds at least
     * ten entries.
     */
    private void addToHistory(boolean replaceHead, String key) {
        if (replaceHead) {
            historyList.remove(9);
            historyList.add(0, key);
        } else {
            historyList.add(0, key);
        }
    }

    /**
     * A failure with no data stops the refresh spinner if a refresh is running; otherwise it marks
     * the load-more as failed.
     */
    @Override
    public void onLoadFailed() {
        if (refreshLayout.isRefreshing()) {
            this.refreshLayout.refreshComplete();
        } else {
            searchAdapter.loadMoreFail();
        }
    }

    /**
     * Handles one page. On code 0 the page counter advances even for an empty page, and results
     * replace the list during a refresh and are appended otherwise.
     */
    @Override
    public void showSearchResult(DataInfo<List<AnnouncementContentInfo>> dataInfo) {
        if (dataInfo.getCode() == 0) {
            // Any non-empty page brings the list back and hides the no-result view.
            if (dataInfo.getDatas().size() > 0){
                mLayoutNull.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                refreshLayout.setEnablePullToRefresh(true);
            }else {
                // An empty page with nothing shown means no results at all, so the list is hidden,
                // the no-result view is shown and pull-to-refresh is turned off. With rows already
                // shown, only the end of paging is marked below.
                if (searchAdapter.getData().size()==0){
                    refreshLayout.setVisibility(View.GONE);
                    mLayoutNull.setVisibility(View.VISIBLE);
                    refreshLayout.setEnablePullToRefresh(false);
                }else {
                    refreshLayout.setEnablePullToRefresh(true);
                }
            }
            pageIndex++;
            if (refreshLayout.isRefreshing()) {
                refreshLayout.refreshComplete();
                searchAdapter.setNewData(dataInfo.getDatas());
            } else {
                // An empty later page ends load-more, so the adapter stops asking.
                if (dataInfo.getDatas().size() == 0) {
                    searchAdapter.loadMoreEnd();
                } else {
                    searchAdapter.addData(dataInfo.getDatas());
                    searchAdapter.loadMoreComplete();
                }
            }
        } else {
            // A non-zero code shows the server message and ends whichever load was running.
            // pageIndex is unchanged, so the same page is requested next time.
            showToast(dataInfo.getMsg());
            if (refreshLayout.isRefreshing()) {
                refreshLayout.refreshComplete();
            } else {
                searchAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Left empty; paging is driven by onLoadMoreRequested.
     */
    @Override
    public void onLoadMore() {

    }
}
