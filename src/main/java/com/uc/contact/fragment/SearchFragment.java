/*
 * Runs a contact search screen that looks up either people or departments, depending on the search
 * type set before the view is created. Input arrives from the Enter key, the search button or a
 * debounced text watcher, and each of these goes through searchFromInput and doSearch to the
 * presenter. Results come back through showSearchResult or showError. Those callbacks use the
 * loading flag to choose between replacing the list (first page) and appending to it (load more),
 * and they advance pageIndex. Tapping a department drills into its members by raising listLevel.
 * Recent keywords are saved to SPUtil as one joined string and shown as tappable chips.
 */
package com.uc.contact.fragment;

import am.widget.wraplayout.WrapLayout;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.uc.contact.R;
import com.uc.contact.R2;
import com.uc.contact.activity.ContactInfoActivity;
import com.uc.contact.adapter.ContactAdapter;
import com.uc.contact.bean.ContactDataInfo;
import com.uc.contact.bean.DeptInfo;
import com.uc.contact.common.CLoadMoreView;
import com.uc.contact.common.DialConfirmPopupWindow;
import com.uc.contact.presenter.SearchContactPresenter;
import com.uc.contact.view.ISearchContactView;
import com.sydenex.base.BaseFragment;
import com.sydenex.base.comm.RefreshHeaderView;
import com.sydenex.base.comm.SpaceItemDecoration;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.SPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SearchFragment extends BaseFragment implements
        EasyRefreshLayout.EasyEvent, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener, ISearchContactView, TextWatcher {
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

    @BindView(R2.id.cl_root)
    ConstraintLayout constraintLayout;

    @BindView(R2.id.rv)
    protected RecyclerView recyclerView;

    @BindView(R2.id.refresh)
    protected EasyRefreshLayout refreshLayout;

    @BindView(R2.id.rl_no_data)
    View rl_no_data;

    /**
     * Holds both department rows and person rows; item type 0 marks a department when the list is
     * below level 1.
     */
    private ContactAdapter contactAdapter;
    protected RefreshHeaderView refreshHeader;
    /**
     * Next page to request. Every new query, drill-down or pull-to-refresh resets it to 1, and
     * each successful non-empty result adds 1.
     */
    protected int pageIndex = 1;
    private List<String> historyList = new ArrayList<>();

    private SearchContactPresenter presenter;
    /**
     * True while a first-page request is in flight, so its result replaces the list. False means a
     * load-more result, which is appended, and a failure then calls loadMoreFail.
     */
    protected boolean loading = false;
    /**
     * 1 searches people; any other value searches departments. It is read in onCreateView, so
     * setSearchType has to run before the view is created.
     */
    private int searchType;
    /**
     * Time of the last accepted item click, used to drop repeat taps that come within one second.
     */
    private long lastClickTime;
    /**
     * Department whose members were last requested. Load-more and refresh use it when listLevel is
     * above 1.
     */
    private DeptInfo currentDept;
    /**
     * doSearch resets this to 1. Each tap into a department adds 1.
     */
    private int listLevel = 1;//1为一级列表，当前为查询列表
    /**
     * SPUtil key for the saved history string. There is one key for the person search and another
     * for the department search, so the two histories stay separate.
     */
    private String historyKey;

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Ends any pending spinner. A failed load-more also tells the adapter to show its retry state.
     */
    @Override
    public void showError(String res) {
        dismissLoading();
        if (!loading) contactAdapter.loadMoreFail();
        loading = false;
        refreshLayout.refreshComplete();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search, null);
        ButterKnife.bind(this, root);

        // Writes searchType into the static DeptInfo.TYPE and then picks the history key from that
        // same value.
        historyKey = (DeptInfo.TYPE = searchType) == 1 ?
                "key_contact_search_history_person" :
                "key_contact_search_history_dept";

        contactAdapter = new ContactAdapter(null);
        // Paging at the bottom is handled by the adapter's load-more listener, not by the refresh
        // layout.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        refreshHeader = new RefreshHeaderView(getContext());
        contactAdapter.setOnItemChildClickListener(this);
        contactAdapter.setLoadMoreView(new CLoadMoreView());
        refreshLayout.setRefreshHeadView(refreshHeader);
        refreshLayout.addEasyEvent(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(contactAdapter);
        contactAdapter.setOnLoadMoreListener(this, recyclerView);

        recyclerView.addItemDecoration(new SpaceItemDecoration() {
            @Override
            public void applySpacing(Rect outRect) {
                // Puts a gap of 10 pixels above each row.
                outRect.top = 10;
            }
        });

        presenter = new SearchContactPresenter(this);

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the key-down of Enter starts a search, so one press does not search twice.
                // Returning false lets the EditText still handle the key.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    searchFromInput();
                    hideKeyboard(et_search);
                }
                return false;
            }
        });

        et_search.setHint(searchType == 1 ? "搜索工号/姓名/手机号" : "搜索部门");

        et_search.addTextChangedListener(this);

        et_search.requestFocus();

        // throttleFirst keeps the first button tap and ignores further taps for one second.
        RxView.clicks(tv_search)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        searchFromInput();
                        hideKeyboard(et_search);
                    }
                });

        // Searches automatically 500 ms after typing stops. The result is moved onto the main
        // thread because debounce emits on a background scheduler. Empty text is ignored by
        // searchFromInput.
        RxTextView.textChanges(et_search)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        searchFromInput();
                    }
                });

        // An empty click listener, so taps on the history panel are taken by it and go no further.
        ll_search_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The history chips appear at once, before the user types.
        refreshHistoryView();

        return root;
    }

    private void searchFromInput() {
        // Spaces are removed first, so input made only of spaces counts as empty and starts no
        // search.
        String key = CommonUtils.removeSpaces(et_search.getText().toString());
        if (!TextUtils.isEmpty(key))
            doSearch(key);
    }

    private void doSearch(String searchKey) {
        // listLevel goes back to 1 because a new keyword always starts again from the top-level
        // result list.
        DeptInfo.TYPE = searchType;
        listLevel = 1;
        // While an earlier first-page request is still running, nothing is sent. Only the history
        // panel is hidden.
        if (!loading) {
            rl_no_data.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

            pageIndex = 1;
            loading = true;

            showProgress();
            if (searchType == 1) {
                presenter.searchPerson(pageIndex, searchKey);
            } else {
                presenter.searchDept(pageIndex, searchKey);
            }

            // Moves the keyword to the front and drops any older copy. Example: ["a","b"] and then
            // a search for "b" gives ["b","a","b"]; the scan from index 1 finds "b" at 2 and
            // removes it, leaving ["b","a"]. The list is then cut to 10 entries.
            if (historyList == null) {
                historyList = new ArrayList<>();
            }
            int sameIndex = -1;
            historyList.add(0, searchKey);
            for (int i = 1; i < historyList.size(); i++) {
                if (searchKey.equals(historyList.get(i))) {
                    sameIndex = i;
                    break;
                }
            }
            if (sameIndex != -1) {
                historyList.remove(sameIndex);
            }
            if (historyList.size() > 10) {
                historyList = historyList.subList(0, 10);
            }

            String dest = joinHistory(historyList);
            SPUtil spu = SPUtil.getInstance();
            // The key is first set to empty and then to the joined string.
            spu.putString(historyKey, "");
            spu.putString(historyKey, dest);
        }

        ll_search_history.setVisibility(View.GONE);
    }

    // History entries are stored as one string, each entry followed by "%2ee2%"
    private String joinHistory(List<String> historyList) {
        if (historyList != null) {
            StringBuilder builder = new StringBuilder();
            for (String s : historyList) {
                builder.append(s);
                builder.append("%2ee2%");
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Rebuilds the chips from storage and refills historyList in place. Stored text without the
     * separator is treated as having no history. String.split drops the empty piece after the last
     * separator, so "a%2ee2%b%2ee2%" gives two chips.
     */
    private void refreshHistoryView() {
        ll_search_history.setVisibility(View.VISIBLE);
        wrapLayout.removeAllViews();
        SPUtil spu = SPUtil.getInstance();
        String history = spu.getStringOrDefault(historyKey, "");
        if (!TextUtils.isEmpty(history)) {
            if (history.contains("%2ee2%")) {
                List<String> li = Arrays.asList(history.split("%2ee2%"));
                historyList.clear();
                historyList.addAll(li);
                for (int i = 0; i < historyList.size(); i++) {
                    final int position = i;
                    TextView textView = (TextView) View.inflate(getActivity(), R.layout.c_item_child_text_view, null)
                            .findViewById(R.id.tv_child);
                    textView.setText(history.split("%2ee2%")[i]);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Setting the text fires the debounced watcher, which then runs the
                            // search. The cursor is moved to the end so editing goes on from
                            // there.
                            et_search.setText(historyList.get(position));
                            et_search.setSelection(et_search.getText().length());
                            hideKeyboard(et_search);
                        }
                    });
                    wrapLayout.addView(textView);
                }
            }
        }
    }

    /**
     * Clears the stored history and the list in memory, then redraws the panel with no chips.
     */
    @OnClick(R2.id.iv_clear_history)
    public void clearHistory() {
        SPUtil spu = SPUtil.getInstance();
        spu.putString(historyKey, "");
        historyList.clear();
        refreshHistoryView();
    }

    @OnClick(R2.id.rv)
    public void onListClick(View v) {
        hideKeyboard(et_search);
    }

    @OnClick(R2.id.iv_erase)
    public void onErase(View v) {
        et_search.setText("");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            et_search.requestFocus();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // A one-second guard against double taps, plus no action while the loading dialog is up,
        // so two requests or two screens cannot be started together.
        if (System.currentTimeMillis() - lastClickTime < 1000) return;
        lastClickTime = System.currentTimeMillis();

        if (loadingDialog != null && loadingDialog.isShowing()) return;

        // At level 1 the rows are either people or departments, depending on searchType. Deeper
        // levels can hold both kinds, so the row's item type decides.
        if (listLevel == 1) {
            if (searchType == 1) {
                if (view.getId() == R.id.iv_dial) {
                    // The dial icon opens a confirmation popup and dims the window to 60% alpha.
                    // The call only happens through performDial.
                    DialConfirmPopupWindow attachedPopup = new DialConfirmPopupWindow(getActivity(),
                            contactAdapter.getData().get(position).getMobile()) {
                        @Override
                        public void performDial() {
                            callPhone(contactAdapter.getData().get(position).getMobile(), false);
                        }

                    };
                    attachedPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                    setWindowAlpha(0.6f);
                } else if (R.id.cl_root == view.getId()) {
                    // Tapping the row body opens the contact details for that employee code.
                    Intent intent = new Intent(getContext(), ContactInfoActivity.class);
                    intent.putExtra("userCode", contactAdapter.getData().get(position).getEmpCode());
                    startActivity(intent);
                }
            } else {
                // Tapping a department loads page 1 of its members and goes one level deeper.
                // loading is set so the members replace the current list.
                pageIndex = 1;
                loading = true;
                listLevel++;
                showProgress();
                currentDept = contactAdapter.getData().get(position);
                presenter.searchContactsByOrg(currentDept.getOrgId(), pageIndex);
            }
        } else {
            // Rows of item type 0 are departments and drill one level deeper. Other rows are
            // people and get the dial and detail actions.
            if (contactAdapter.getData().get(position).getItemType() == 0) {
                pageIndex = 1;
                loading = true;
                listLevel++;
                showProgress();
                currentDept = contactAdapter.getData().get(position);
                presenter.searchContactsByOrg(currentDept.getOrgId(), pageIndex);
            } else {
                if (view.getId() == R.id.iv_dial) {
                    DialConfirmPopupWindow attachedPopup = new DialConfirmPopupWindow(getActivity(),
                            contactAdapter.getData().get(position).getMobile()) {
                        @Override
                        public void performDial() {
                            callPhone(contactAdapter.getData().get(position).getMobile(), false);
                        }

                    };
                    attachedPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                    setWindowAlpha(0.6f);
                } else if (R.id.cl_root == view.getId()) {
                    Intent intent = new Intent(getContext(), ContactInfoActivity.class);
                    intent.putExtra("userCode", contactAdapter.getData().get(position).getEmpCode());
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // pageIndex already points to the next page. loading stays false here, so the result is
        // appended. As in the first-page loads, the input text is sent with spaces removed.
        if (listLevel == 1) {
            if (searchType == 1) {
                presenter.searchPerson(pageIndex, CommonUtils.removeSpaces(et_search.getText().toString()));
            } else {
                presenter.searchDept(pageIndex, CommonUtils.removeSpaces(et_search.getText().toString()));
            }
        } else {
            if (currentDept != null)
                presenter.searchContactsByOrg(currentDept.getOrgId(), pageIndex);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Clearing the text shows the history again and resets the background to white. The erase icon
     * is shown only while there is text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            refreshHistoryView();
            constraintLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        }
        iv_erase.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Failure and null responses both end the refresh and, for a load-more, tell the adapter it
     * failed. loading is then cleared, which lets the next doSearch go ahead.
     */
    @Override
    public void showSearchResult(ContactDataInfo<List<DeptInfo>> info) {
        dismissLoading();
        if (info != null && !info.isSuccess()) {
            showToast(info.getMsg());
            refreshLayout.refreshComplete();
            if (!loading) contactAdapter.loadMoreFail();
            loading = false;
            return;
        }

        if (info == null) {
            refreshLayout.refreshComplete();
            if (!loading) contactAdapter.loadMoreFail();
            loading = false;
            return;
        }
        List<DeptInfo> deptInfos = info.getRows();

        // The result caption is shown only for keyword results, not for a department's member
        // list.
        if (listLevel == 1) {
            tv_search_result.setVisibility(View.VISIBLE);
        } else {
            tv_search_result.setVisibility(View.GONE);
        }

        // On page 1, no rows means the no-data view, with a picture and tip chosen by level, and
        // the list is emptied. On a later page it only means paging is finished, so the rows
        // already shown and the watermark stay.
        if (deptInfos == null || deptInfos.size() == 0) {
            if (pageIndex == 1) {
                rl_no_data.clearAnimation();
                rl_no_data.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                if (listLevel == 1) {
                    iv_notice.setImageResource(R.drawable.c_seek_bg);
                    tv_no_data_tip.setText("未搜索到相关信息");
                } else {
                    iv_notice.setImageResource(R.drawable.it_bg);
                    tv_no_data_tip.setText("暂无数据");
                }
                contactAdapter.setNewData(deptInfos);
                constraintLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            } else {
                rl_no_data.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                CommonUtils.applyWatermark(constraintLayout);
            }
            refreshLayout.refreshComplete();
            contactAdapter.loadMoreEnd();
            loading = false;
            return;
        } else {
            rl_no_data.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            CommonUtils.applyWatermark(constraintLayout);
        }

        // Pages are 15 rows. A first page with fewer rows also ends paging. For a load-more, 15
        // rows or more are appended and paging stays open. Example: 15 rows on page 2 are
        // appended, loadMoreComplete is called and pageIndex becomes 3.
        if (loading) {
            refreshHeader.setLastRefreshSuccessTime(System.currentTimeMillis());
            contactAdapter.setNewData(deptInfos);
            if (deptInfos.size() < 15) {
                contactAdapter.loadMoreEnd();
            }
        } else {
            if (deptInfos.size() < 15) {
                contactAdapter.addData(deptInfos);
                contactAdapter.loadMoreEnd();
            } else if (deptInfos.size() >= 15) {
                contactAdapter.addData(deptInfos);
                contactAdapter.loadMoreComplete();
            } else {
                contactAdapter.loadMoreFail();
            }
        }

        refreshLayout.refreshComplete();
        loading = false;
        pageIndex++;
    }

    /**
     * Pull-to-refresh reloads page 1 of whatever is on screen, using the keyword at level 1 or
     * currentDept deeper down. It shows no progress dialog.
     */
    @Override
    public void onRefreshing() {
        String key = CommonUtils.removeSpaces(et_search.getText().toString());
        // With no keyword there is nothing to reload, so the refresh header is closed after 100
        // ms.
        if (TextUtils.isEmpty(key)) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.refreshComplete();
                }
            }, 100);
            return;
        }
        pageIndex = 1;
        loading = true;
        if (listLevel == 1) {
            if (searchType == 1) {
                presenter.searchPerson(pageIndex, key);
            } else {
                presenter.searchDept(pageIndex, key);
            }
        } else {
            if (currentDept != null)
                presenter.searchContactsByOrg(currentDept.getOrgId(), pageIndex);
        }
    }

    /**
     * Has to be called before the view is created, because onCreateView uses searchType to choose
     * the hint and the history key.
     */
    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
