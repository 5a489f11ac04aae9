/*
 * Searches suggestion records by keyword and pages through the results, with a saved search
 * history shown as tappable chips. Submitting the text calls searchKeyword, which resets to page
 * 1, asks SearchPresenter.searchSuggest for results and updates the history. The presenter reports
 * back through showSearchResult or showError. pageNo and loading are shared by the search, pull to
 * refresh, load more and result handling: loading marks a first-page request whose results replace
 * the list. The history is kept in SPUtil as one string in which every entry is followed by the
 * separator "%2ee2%", newest first, with at most 10 entries.
 */
package com.sydenex.etc.activity;

import am.widget.wraplayout.WrapLayout;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.RefreshHeaderView;
import com.sydenex.base.comm.SpaceItemDecoration;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.SPUtil;
import com.sydenex.etc.R;
import com.sydenex.etc.R2;
import com.sydenex.etc.adapter.FeedBackAdapter;
import com.sydenex.etc.bean.SuggestHistoryInfo;
import com.sydenex.etc.presenter.SearchPresenter;
import com.sydenex.etc.view.SearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

//搜索页面
public class SearchActivity extends BaseActivity implements EasyRefreshLayout.EasyEvent, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, TextWatcher, SearchView {
  //搜索历史记录
  private static final String SEARCH_HISTORY_KEY = "ect_search_key";
  @BindView(R2.id.rv)
  protected RecyclerView recyclerView;
  @BindView(R2.id.refresh)
  protected EasyRefreshLayout refreshLayout;
  @BindView(R2.id.rl_no_data)
  View rl_no_data;
  @BindView(R2.id.et_search)
  EditText et_search;
  @BindView(R2.id.tv_search_result)
  TextView tv_search_result;
  @BindView(R2.id.wrap_layout_history)
  WrapLayout wrapLayout;
  @BindView(R2.id.ll_search_history)
  LinearLayout ll_search_history;
  @BindView(R2.id.tv_search)
  TextView tv_search;
  @BindView(R2.id.iv_erase)
  ImageView iv_erase;
  @BindView(R2.id.iv_notice)
  ImageView iv_notice;

  @BindView(R2.id.tv_no_data_tip)
  TextView tv_no_data_tip;

  private FeedBackAdapter adapter;
  protected RefreshHeaderView refreshHeader;

  private SearchPresenter presenter;

  /**
   * The filter values come from intent extras and are passed unchanged to every searchSuggest
   * call; role is forwarded to the detail screen.
   */
  private int focusFlag;
  private int processFlag;
  private int type = 0;
  private int role;
  /**
   * The in-memory history, reloaded from storage by showSearchHistory; after trimming it may be a
   * subList view of a longer list.
   */
  private List<String> searchHistory = new ArrayList<>();

  /**
   * pageNo is the next page to request and is incremented after each non-empty result.
   */
  protected int pageNo = 1;
  protected boolean loading = false;

  private void searchInput() {
    // Text that is empty after CommonUtils.removeSpaces starts no search.
    String text = CommonUtils.removeSpaces(et_search.getText().toString());
    if (!TextUtils.isEmpty(text)) {
      searchKeyword(text);
    }
  }

  private void showSearchHistory() {
    ll_search_history.setVisibility(View.VISIBLE);
    // Old chips are removed first so that a rebuild does not add duplicates.
    wrapLayout.removeAllViews();
    String history = SPUtil.getInstance().getStringOrDefault(SEARCH_HISTORY_KEY, "");
    if (!TextUtils.isEmpty(history)) {
      // Because encodeHistory puts the separator after every entry, any saved non-empty history
      // contains it; split then drops the trailing empty piece, so "a%2ee2%b%2ee2%" gives
      // ["a","b"].
      if (history.contains("%2ee2%")) {
        List<String> listHistory = Arrays.asList(history.split("%2ee2%"));
        searchHistory.clear();
        searchHistory.addAll(listHistory);
        for (int i = 0; i < searchHistory.size(); i++) {
          View view = View.inflate(getAppCompatActivity(), R.layout.e_item_child_text_view, null);
          TextView textView = (TextView) view.findViewById(R.id.tv_child);
          textView.setText(history.split("%2ee2%")[i]);
          // Tapping a chip only fills the search field and moves the cursor to the end; it does
          // not start a search.
          final int position = i;
          textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              et_search.setText(searchHistory.get(position));
              et_search.setSelection(et_search.getText().length());
            }
          });
          wrapLayout.addView(textView);
        }
      }
    }
  }

  private void searchKeyword(String key) {
    // While a first-page request is in flight, no new request is made and the history is left
    // alone, but the keyboard and history panel are still hidden.
    if (!loading) {
      rl_no_data.setVisibility(View.GONE);
      recyclerView.setVisibility(View.GONE);
      loading = true;
      pageNo = 1;
      showProgress();
      presenter.searchSuggest(pageNo, type, focusFlag, processFlag, key);
      if (searchHistory == null) {
        searchHistory = new ArrayList<>();
      }
      // The key is put first, then its older copy is removed: with history [b, a], searching "a"
      // gives [a, b, a], the scan from index 1 finds "a" at 2, and the result is [a, b].
      searchHistory.add(0, key);
      int position = -1;
      for (int i = 1; i < searchHistory.size(); i++) {
        if (key.equals(searchHistory.get(i))) {
          position = i;
          break;
        }
      }
      if (position != -1) {
        searchHistory.remove(position);
      }
      // Only the newest 10 entries are kept; an 11th entry at the end is dropped.
      if (searchHistory.size() > 10) {
        searchHistory = searchHistory.subList(0, 10);
      }
      String value = encodeHistory(searchHistory);
      SPUtil instance = SPUtil.getInstance();
      instance.putString(SEARCH_HISTORY_KEY, "");
      instance.putString(SEARCH_HISTORY_KEY, value);
    }
    InputMethodManager imm = (InputMethodManager) SearchActivity.this.getAppCompatActivity().getSystemService(INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
    }
    ll_search_history.setVisibility(View.GONE);
  }

  /**
   * Appends the separator after each item, so [a, b] becomes "a%2ee2%b%2ee2%"; a null list gives
   * null.
   */
  private String encodeHistory(List<String> searchHistory) {
    if (searchHistory != null) {
      StringBuilder value = new StringBuilder();
      for (String item : searchHistory) {
        value.append(item).append("%2ee2%");
      }
      return value.toString();
    } else {
      return null;
    }
  }

  @Override
  public void onRefreshing() {
    String key = CommonUtils.removeSpaces(et_search.getText().toString());
    // With no keyword there is nothing to reload, so the refresh indicator is closed after 100 ms
    // and no request is made.
    if (TextUtils.isEmpty(key)) {
      refreshLayout.postDelayed(new Runnable() {
        @Override
        public void run() {
          refreshLayout.refreshComplete();
        }
      }, 100);
    } else {
      // Resetting to page 1 and setting loading makes showSearchResult replace the list instead of
      // appending.
      pageNo = 1;
      loading = true;
      presenter.searchSuggest(pageNo, type, focusFlag, processFlag, key);
    }
  }

  @OnClick(R2.id.iv_clear_history)
  public void clearHistory() {
    // Clearing storage and memory, then rebuilding, leaves the history panel visible but with no
    // chips.
    SPUtil.getInstance().putString(SEARCH_HISTORY_KEY, "");
    searchHistory.clear();
    showSearchHistory();
  }


  @OnClick(R2.id.iv_back)
  public void onBack(View v) {
    finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    adjustStatusBarPadding(R.id.status_inflater);
    ButterKnife.bind(this);
    // The extra keys must match the ones the caller uses, including "foucusFlag" as spelled here.
    focusFlag = getIntent().getIntExtra("foucusFlag", 0);
    processFlag = getIntent().getIntExtra("processFlag", 0);
    type = getIntent().getIntExtra("type", 0);
    role = getIntent().getIntExtra("role", 0);
    presenter = new SearchPresenter(this);
    // The refresh layout's own load more is turned off; paging is driven by the adapter's load
    // more listener registered below.
    refreshLayout.setLoadMoreModel(LoadModel.NONE);
    refreshHeader = new RefreshHeaderView(this);
    adapter = new FeedBackAdapter();
    adapter.setOnItemChildClickListener(this);
    refreshLayout.setRefreshHeadView(refreshHeader);
    refreshLayout.addEasyEvent(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    adapter.setOnLoadMoreListener(this, recyclerView);
    adapter.setOnItemChildClickListener(this);
    recyclerView.addItemDecoration(new SpaceItemDecoration() {
      @Override
      public void applySpacing(Rect spacing) {
        spacing.top = 10;
      }
    });
    et_search.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_DOWN of Enter gives one search per key press; returning false lets
        // the event continue to the field.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
          searchInput();
          hideEditTextKeyboard(et_search);
        }
        return false;
      }
    });
    et_search.setHint("搜索");
    et_search.addTextChangedListener(this);
    et_search.requestFocus();
    // throttleFirst lets only the first click in each 1000 ms window start a search.
    RxView.clicks(tv_search).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        searchInput();
        hideEditTextKeyboard(et_search);
      }
    });
    // Consumes clicks so they do not fall through the history panel
    ll_search_history.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    showSearchHistory();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Emptying the field brings the history panel back; the erase icon is shown only while there
    // is text.
    if (s.length() == 0) {
      showSearchHistory();
    }
    iv_erase.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  @OnClick(R2.id.iv_erase)
  public void onErase(View v) {
    et_search.setText("");
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    //跳转至意见建议详情
    Intent intent = new Intent(this, SuggestInfoActivity.class);
    intent.putExtra("role", role);
    intent.putExtra("isTop", true);
    // this.adapter is needed because the parameter of the same name hides the field; the clicked
    // record's id opens its detail screen.
    intent.putExtra("id", this.adapter.getData().get(position).getId());
    startActivity(intent);
  }

  @Override
  public void onLoadMoreRequested() {
    String key = CommonUtils.removeSpaces(et_search.getText().toString());
    // Asks for the current pageNo, which was already advanced after the last result; with an empty
    // field, paging is marked as finished.
    if (!TextUtils.isEmpty(key)) {
      presenter.searchSuggest(pageNo, type, focusFlag, processFlag, key);
    } else {
      adapter.loadMoreEnd();
    }
  }

  @Override
  public void showSearchResult(boolean needClear, List<SuggestHistoryInfo> suggestInfos) {
    dismissLoading();
    tv_search_result.setVisibility(View.VISIBLE);
    // An empty first page shows the no-data view and clears the adapter.
    if ((suggestInfos == null || suggestInfos.size() == 0) && pageNo == 1) {
      rl_no_data.clearAnimation();
      rl_no_data.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
      tv_no_data_tip.setText("未搜索到相关信息");
      adapter.setNewData(suggestInfos);
    } else {
      rl_no_data.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
    }
    // An empty result on any page ends paging and returns before pageNo is incremented.
    if (suggestInfos == null || suggestInfos.size() == 0) {
      refreshLayout.refreshComplete();
      adapter.loadMoreEnd();
      loading = false;
      return;
    }
    // loading is true only for requests from searchKeyword or onRefreshing, so those replace the
    // data; load more requests leave it false and append.
    if (loading) {
      refreshHeader.setLastRefreshSuccessTime(System.currentTimeMillis());
      adapter.setNewData(suggestInfos);
    } else {
      // A page with fewer than 10 items is taken as the last one. Example: 10 items on page 1
      // replace the list and pageNo becomes 2, then 4 items append, end paging and set pageNo to
      // 3.
      if (suggestInfos.size() < 10) {
        adapter.addData(suggestInfos);
        adapter.loadMoreEnd();
      } else if (suggestInfos.size() >= 10) {
        adapter.addData(suggestInfos);
        adapter.loadMoreComplete();
      } else {
        adapter.loadMoreFail();
      }
    }
    refreshLayout.refreshComplete();
    loading = false;
    pageNo++;
  }

  @Override
  public void showError(String msg) {
    dismissLoading();
    // When loading is false the failed request was a load more, so only that footer is marked as
    // failed.
    if (!loading) {
      adapter.loadMoreFail();
    }
    loading = false;
    refreshLayout.refreshComplete();
  }

  @Override
  public void onLoadMore() {

  }
}
