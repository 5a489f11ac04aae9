/*
 * Searches contacts by keyword in pages of 15 and returns the one the user picks. Typing
 * (debounced), the Enter key and the search button all go through searchByInput to startSearch and
 * then requestSearchPage. Its response reaches onSearchResult, and a failure reaches
 * onSearchFinished. The shared fields currentPage and loading control paging: a request made while
 * loading is true replaces the list, and a load-more request made while it is false appends to it.
 * Past keywords are kept in one SPUtil string and shown as tappable chips. Contacts already
 * present in the "data" extra are marked selected and cannot be picked.
 */
package com.sydenex.schedule.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.RefreshHeaderView;
import com.sydenex.base.comm.SpaceItemDecoration;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.SPUtil;
import com.sydenex.schedule.R;
import com.sydenex.schedule.R2;
import com.sydenex.schedule.adapter.ContactAdapter;
import com.sydenex.schedule.bean.ContactDataInfo;
import com.sydenex.schedule.bean.DeptInfo;
import com.sydenex.schedule.service.ScheduleApi;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class SearchContactActivity extends BaseSwipeBackActivity implements EasyRefreshLayout.EasyEvent, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, TextWatcher {

    @BindView(R2.id.cl_root)
    ConstraintLayout constraintLayout;
    @BindView(R2.id.et_search)
    EditText et_search;
    @BindView(R2.id.history_delete_all_tv)
    TextView historyDeleteTv;
    @BindView(R2.id.history_flex_layout)
    FlexboxLayout historyFlexLayout;
    @BindView(R2.id.rl_checked_history)
    View historyRelativeLayout;
    @BindView(R2.id.iv_erase)
    ImageView iv_erase;
    @BindView(R2.id.iv_notice)
    ImageView iv_notice;
    @BindView(R2.id.rv)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    EasyRefreshLayout refreshLayout;
    @BindView(R2.id.rl_no_data)
    View rl_no_data;
    @BindView(R2.id.tv_no_data_tip)
    TextView tv_no_data_tip;
    @BindView(R2.id.tv_search)
    TextView tv_search;
    @BindView(R2.id.tv_search_result)
    TextView tv_search_result;
    protected RefreshHeaderView refreshHeader;
    /**
     * The next page to request: reset to 1 by a new search or refresh, and incremented after each
     * non-empty page.
     */
    protected int currentPage = 1;
    /**
     * True while a first-page search or refresh is in flight. startSearch refuses to start while
     * it is set, and onSearchResult reads it to choose between replacing and appending.
     */
    protected boolean loading = false;
    /**
     * 已选择的部门
     */
    private List<DeptInfo> selectedDepts;
    private ContactAdapter contactAdapter;
    /**
     * Used to ignore item clicks that come within one second of the previous accepted one.
     */
    private long lastItemClickTime;
    /**
     * Set to 1 by each startSearch call; onSearchResult reads it to choose the result header and
     * the empty-state image and text.
     */
    private int searchFlag = 1;
    /**
     * Tapping a chip only fills the field; the resulting text change triggers the debounced
     * search.
     */
    private final View.OnClickListener historyClickListener = v -> {
        TextView history = (TextView) v;
        et_search.setText(history.getText());
    };

    /**
     * Rebuilds the chip list from the stored history string and hides the history panel when it
     * holds no entries.
     */
    private void refreshHistoryView() {

        final String rawHistory = SPUtil.getInstance().getStringOrDefault("key_schedule_search_history", "");
        final String[] histories = rawHistory.split("-!@#-");
        // Splitting "" gives one empty element, so an empty store is mapped to zero entries here;
        // otherwise the panel would show a single blank chip.
        String[] split = TextUtils.isEmpty(rawHistory) ? new String[0] : histories;
        if (split.length <= 0) {
            historyFlexLayout.removeAllViews();
            historyRelativeLayout.setVisibility(View.GONE);
        } else {
            historyRelativeLayout.setVisibility(View.VISIBLE);
            historyFlexLayout.removeAllViews();
            for (final String item : split) {
                TextView textView = new TextView(this);
                textView.setText(item);
                textView.setTextColor(Color.BLACK);
                textView.setSingleLine();
                textView.setBackgroundResource(R.drawable.shape_little_gray_bg);
                // setPadding and the margins below take raw pixels, not dp.
                textView.setPadding(8, 4, 8, 4);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 10;
                params.topMargin = 10;
                historyFlexLayout.addView(textView, params);
                textView.setOnClickListener(historyClickListener);
            }
        }
    }

    private void clearSearchHistory() {
        SPUtil.getInstance().putString("key_schedule_search_history", "");
        refreshHistoryView();
    }

    private void searchByInput() {
        // Spaces are stripped first, so clearing the field or typing only spaces starts no search.
        final String keyword = CommonUtils.removeSpaces(et_search.getText().toString());
        if (!TextUtils.isEmpty(keyword)) {
            startSearch(keyword);
        }
    }

    // History is stored as one string, newest entry first, entries joined by "-!@#-".
    private void saveSearchHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Keywords that are only whitespace are rejected as well.
        if (TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        final String rawHistory = SPUtil.getInstance().getStringOrDefault("key_schedule_search_history", "");
        final String[] split0 = rawHistory.split("-!@#-");
        String[] split = TextUtils.isEmpty(rawHistory) ? new String[0] : split0;
        if (split.length > 0) {
            boolean find = false;
            for (final String item : split) {
                // A keyword already in the history is left where it is and is not moved to the
                // front.
                if (TextUtils.equals(item, keyword)) {
                    find = true;
                    break;
                }
            }
            if (!find) {
                String[] char2 = rawHistory.split("-!@#-");
                final int maxHistory = 10;
                // With 10 entries, the oldest (the text after the last separator) is dropped
                // before the new one is prepended. For example, "k1-!@#-…-!@#-k10" plus "x"
                // becomes "x-!@#-k1-!@#-…-!@#-k9", so the list stays at 10.
                if (char2.length >= maxHistory) {
                    final String oldHistory = rawHistory.substring(0, rawHistory.lastIndexOf("-!@#-"));
                    SPUtil.getInstance().putString("key_schedule_search_history", keyword + "-!@#-" + oldHistory);
                } else {
                    SPUtil.getInstance().putString("key_schedule_search_history", keyword + "-!@#-" + rawHistory);
                }
            }
        } else {
            // The first entry is stored without a separator.
            SPUtil.getInstance().putString("key_schedule_search_history", keyword);
        }
        refreshHistoryView();
    }

    private void startSearch(String content) {
        // searchFlag is set before the loading check, so it changes even when the search is then
        // skipped.
        searchFlag = 1;
        if (loading) {
            return;
        }
        // Both the list and the empty state are hidden until the first page's response decides
        // which to show.
        rl_no_data.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        currentPage = 1;
        loading = true;
        showProgress();
        requestSearchPage(currentPage, content);
    }

    /**
     * Error path: clears loading so a new search can start, marks load-more as failed and ends any
     * pull-to-refresh.
     */
    public void onSearchFinished() {
        loading = false;
        dismissLoading();
        contactAdapter.loadMoreFail();
        refreshLayout.refreshComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sch_search_contact);
        adjustStatusBarPadding(R.id.status_height);
        ButterKnife.bind(this);
        bindClick(findViewById(R.id.iv_go_back), new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        // Unchecked cast of the serializable extra; it is null when the caller passed nothing.
        selectedDepts = (List<DeptInfo>) getIntent().getSerializableExtra("data");
        contactAdapter = new ContactAdapter(null, 0);
        // The refresh layout's own load-more is turned off; paging instead comes from the
        // adapter's load-more listener registered below.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        refreshHeader = new RefreshHeaderView(this);
        contactAdapter.setOnItemChildClickListener(this);
        refreshLayout.setRefreshHeadView(refreshHeader);
        refreshLayout.addEasyEvent(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(contactAdapter);
        contactAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addItemDecoration(new SpaceItemDecoration() {
            @Override
            public void applySpacing(Rect outRect) {
                outRect.top = 10;
            }
        });

        et_search.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter searches. Returning false lets the EditText handle
                // the key too.
                if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    searchByInput();
                    hideEditTextKeyboard(et_search);
                }
                return false;
            }
        });
        et_search.addTextChangedListener(this);
        et_search.requestFocus();
        refreshHistoryView();
        // Each burst of typing produces one search after 500 ms without changes. The empty text
        // emitted when the subscription starts is ignored by searchByInput.
        RxTextView.textChanges(et_search).debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        searchByInput();
                    }
                });
        bindClick(tv_search, new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                searchByInput();
                hideEditTextKeyboard(et_search);
                // Only this button (and picking a contact) records the keyword in the history;
                // searches from typing alone are not saved.
                saveSearchHistory(CommonUtils.removeSpaces(et_search.getText().toString()));
            }
        });
        bindClick(iv_erase, new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                et_search.setText("");
            }
        });
        bindClick(historyDeleteTv, v -> clearSearchHistory());
    }

    /**
     * Left empty, because the layout's load-more is disabled with LoadModel.NONE.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Pull-to-refresh reloads page 1 with loading set, so the result replaces the list. Unlike
     * startSearch, it skips the loading guard, the progress dialog and searchFlag.
     */
    @Override
    public void onRefreshing() {
        final String s = CommonUtils.removeSpaces(et_search.getText().toString());
        // With nothing to search, the refresh spinner is ended after 100 ms instead of sending a
        // request.
        if (TextUtils.isEmpty(s)) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.refreshComplete();
                }
            }, 100);
            return;
        }
        currentPage = 1;
        loading = true;
        requestSearchPage(currentPage, s);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final long current = System.currentTimeMillis();
        if ((current - lastItemClickTime) < 1000) {
            return;
        }
        lastItemClickTime = current;
        // Already-selected contacts are ignored. Otherwise the raw field text, spaces included, is
        // saved to history, and the chosen contact is returned under "data" with result code 1.
        if (!contactAdapter.getData().get(position).isSelected()) {
            saveSearchHistory(et_search.getText().toString());
            Intent intent = new Intent();
            intent.putExtra("data", (Serializable) contactAdapter.getData().get(position));
            setResult(1, intent);
            finish();
        }
    }

    /**
     * Requests currentPage, which onSearchResult has already advanced, using the raw text without
     * removing spaces. loading stays false, so the rows are appended.
     */
    @Override
    public void onLoadMoreRequested() {
        final String s = et_search.getText().toString();
        requestSearchPage(currentPage, s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Emptying the field resets the root background to white, which replaces the watermark
        // applied when results were shown.
        if (s.length() == 0) {
            constraintLayout.setBackgroundColor(this.getResources().getColor(R.color.white));
        }
        iv_erase.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Builds the paged request: the user's empCode, the page index, a page size of 15 and the
     * keyword as "userCode". Success goes to onSearchResult and failure to onSearchFinished.
     */
    private void requestSearchPage(int pageIndex,String content) {
        RequestBuild requestBuilder = RequestBuild.newBuilder();
        requestBuilder.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        requestBuilder.put("currentPage", pageIndex);
        requestBuilder.put("pageSize", 15);
        requestBuilder.put("userCode", content);
        CommonRequestBody body = requestBuilder.build();
        ApiBuild.of(this).
                subscribeWithErrorCallback(ServiceHolder.getService(ScheduleApi.class)
                                .searchPerson(body),
                        new Consumer<ContactDataInfo<List<DeptInfo>>>() {
                            @Override
                            public void accept(ContactDataInfo<List<DeptInfo>> deptInfoContactDataInfo) throws Exception {
                                onSearchResult(deptInfoContactDataInfo);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onSearchFinished();
                            }
                        });
    }

    /**
     * Applies one page of results: it marks already-selected contacts, switches between the list
     * and the empty state, then replaces or appends rows and updates paging.
     */
    public void onSearchResult(ContactDataInfo<List<DeptInfo>> result) {
        dismissLoading();
        // On a null or failed response, only loading is cleared (with a toast on failure); the
        // refresh and load-more indicators are not ended on this path.
        if (result != null && !result.isSuccess()) {
            showToast(result.getMsg());
            loading = false;
            return;
        } else if (result == null) {
            loading = false;
            return;
        }
        List<DeptInfo> rows = result.getRows();
        if (searchFlag == 1) {
            tv_search_result.setVisibility(View.VISIBLE);
        } else {
            tv_search_result.setVisibility(View.GONE);
        }
        // Each returned row is compared with every preselected entry by empCode, and matches are
        // marked selected so a click on them is ignored.
        if (rows != null && selectedDepts != null && selectedDepts.size() > 0) {//设置已选择人员状态
            for (DeptInfo deptInfo : rows) {
                for (DeptInfo selected : selectedDepts) {
                    if (TextUtils.equals(deptInfo.getEmpCode(), selected.getEmpCode())) {
                        deptInfo.setSelected(true);
                    }
                }
            }
        }
        // An empty first page shows the empty state. setNewData clears any earlier rows from the
        // list.
        if ((rows == null || rows.size() == 0) && currentPage == 1) {
            rl_no_data.clearAnimation();
            rl_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (searchFlag == 1) {
                iv_notice.setImageResource(R.drawable.ic_sch_seek_bg);
                tv_no_data_tip.setText("未搜索到相关信息");
            } else {
                iv_notice.setImageResource(R.drawable.it_bg);
                tv_no_data_tip.setText("暂无数据");
            }
            contactAdapter.setNewData(rows);
            constraintLayout.setBackgroundColor(this.getResources().getColor(R.color.white));
        } else {
            rl_no_data.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            CommonUtils.applyWatermark(constraintLayout);
        }
        // An empty page ends load-more and leaves currentPage unchanged.
        if (rows == null || rows.size() == 0) {
            refreshLayout.refreshComplete();
            contactAdapter.loadMoreEnd();
            loading = false;
        } else {
            // loading is true only for a first-page search or refresh, so the rows replace the
            // list. For example, 15 rows on page 1 replace the list and move currentPage to 2. 7
            // rows on page 2 are appended and end load-more, because fewer than 15 means no
            // further page.
            if (loading) {
                refreshHeader.setLastRefreshSuccessTime(System.currentTimeMillis());
                contactAdapter.setNewData(rows);
                if (rows.size() < 15) {
                    contactAdapter.loadMoreEnd();
                }
            } else if (rows.size() < 15) {
                contactAdapter.addData(rows);
                contactAdapter.loadMoreEnd();
            } else if (rows.size() >= 15) {
                contactAdapter.addData(rows);
                contactAdapter.loadMoreComplete();
            } else {
                contactAdapter.loadMoreFail();
            }
            refreshLayout.refreshComplete();
            loading = false;
            currentPage++;
        }
    }
}
