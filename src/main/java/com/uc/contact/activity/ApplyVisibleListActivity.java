/*
 * Shows a paged, searchable list of entries that the user can agree to, ignore or open. It can
 * also clear the whole list. Every list request goes through the presenter with the search text
 * after spaces are removed, and results come back to showDeptList. The fields page and reloading
 * link requests to responses. Refresh, the search button and the Enter key set page to 1 and
 * reloading to true, so showDeptList replaces the rows; load-more keeps both as they are, so rows
 * are appended. After a successful agree or ignore, autoRefresh runs onRefreshing again, so the
 * list reloads from page 1 with the current search text.
 */
package com.uc.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.jakewharton.rxbinding.view.RxView;
import com.uc.contact.R;
import com.uc.contact.R2;
import com.uc.contact.adapter.ApplyVisibleAdapter;
import com.uc.contact.bean.DeptInfo;
import com.uc.contact.common.DeleteConfirmPopupWindow;
import com.uc.contact.presenter.ApplyVisibleListPresenter;
import com.uc.contact.view.IApplyContactView;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.RefreshHeaderView;
import com.sydenex.base.comm.SpaceItemDecoration;
import com.sydenex.base.manager.redpoint.RedPointManager;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.SPUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ApplyVisibleListActivity extends BaseActivity implements EasyRefreshLayout.EasyEvent,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemChildLongClickListener,
        IApplyContactView, TextWatcher {

    @BindView(R2.id.rv)
    protected RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    protected EasyRefreshLayout refreshLayout;
    protected RefreshHeaderView refreshHeaderView;
    /**
     * Next page number to request. It is reset to 1 by every first-page load and advanced only by
     * showDeptList after a non-empty response, so an empty or failed response leads to the same
     * page being requested again.
     */
    protected int page = 1;
    /**
     * True while the pending response belongs to a first-page load, so showDeptList replaces the
     * adapter data instead of appending. It is cleared after every list response but not by
     * showError.
     */
    protected boolean reloading = false;
    private ApplyVisibleListPresenter presenter;
    private ApplyVisibleAdapter adapter;

    @BindView(R2.id.rl_no_data)
    View rl_no_data;

    @BindView(R2.id.et_search)
    EditText et_search;
    @BindView(R2.id.tv_delete_all)
    TextView tv_delete_all;
    @BindView(R2.id.tv_search)
    TextView tv_search;
    @BindView(R2.id.iv_erase)
    ImageView iv_erase;
    @BindView(R2.id.iv_notice)
    ImageView iv_notice;
    @BindView(R2.id.tv_no_data_tip)
    TextView tv_no_data_tip;

    // Load-more callback of the refresh layout; paging is handled by the adapter instead
    @Override
    public void onLoadMore() {

    }

    // Pull-to-refresh: reload the first page with the current search text
    @Override
    public void onRefreshing() {
        // The search button, the Enter key and load-more use the same space-stripped text, so
        // every page of one query is fetched with the same input.
        String inputTemp = et_search.getText().toString();
        String input = CommonUtils.removeSpaces(inputTemp);
        page = 1;
        reloading = true;
        presenter.loadApplyVisibleList(input, page);
    }

    @Override
    public void onAgreeApplyResult(boolean result, String tip) {
        // The list is not edited locally. autoRefresh goes through onRefreshing, which reloads
        // from page 1 and keeps the current search text. On failure the rows stay as they are.
        dismissLoading();
        if(result) {
            refreshLayout.autoRefresh();
            showToast("操作成功");
        } else {
            showToast("操作失败");
        }
    }

    @Override
    public void onClearAppliesResult(boolean result, String tip) {
        // On success the empty-state view is shown directly with the default image and tip, and no
        // further request is made. The recycler is hidden, not emptied.
        dismissLoading();
        if(result) {
            showToast("操作成功");
            rl_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            iv_notice.setImageResource(R.drawable.it_bg);
            tv_no_data_tip.setText(getResources().getString(R.string.tip_1));
        } else {
            showToast("操作失败");
        }
    }

    @OnClick(R2.id.iv_back)
    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_visible_contact);
        adjustStatusBarPadding(R.id.status_inflater);
        ButterKnife.bind(this);
        // The refresh layout's own load-more is turned off. Paging goes through the adapter's
        // listener set below, which calls onLoadMoreRequested.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        refreshHeaderView = new RefreshHeaderView(this);
        adapter = new ApplyVisibleAdapter();
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemChildLongClickListener(this);
        refreshLayout.setRefreshHeadView(refreshHeaderView);
        refreshLayout.addEasyEvent(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration() {
            @Override
            public void applySpacing(Rect outRect) {
                outRect.top = CommonUtils.dpToPx(ApplyVisibleListActivity.this, 10);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // reloading is set before the first automatic refresh so that the first response replaces
        // the adapter contents instead of being appended.
        reloading = true;
        refreshLayout.autoRefresh();
        presenter = new ApplyVisibleListPresenter(this);
        et_search.addTextChangedListener(this);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                String inputTemp = et_search.getText().toString();
                String input = CommonUtils.removeSpaces(inputTemp);
                // The listener sees every key event. Only the key-down of Enter starts a search,
                // so the key-up of the same press does not send a second request. Returning false
                // lets the EditText still handle the key.
                if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    page = 1;
                    reloading = true;
                    presenter.loadApplyVisibleList(input, page);
                    hideEditTextKeyboard(et_search);
                }
                return false;
            }
        });
        // throttleFirst(1000 ms) passes a click and drops further clicks for one second, so a
        // double tap sends a single clear-all request.
        RxView.clicks(tv_delete_all)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showProgress();
                        presenter.deleteAllVisibleApplies();
                    }
                });
        // Same one-second throttle. Besides starting a first-page search, this hides the soft
        // keyboard through InputMethodManager, which may be null.
        RxView.clicks(tv_search)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String inputTemp = et_search.getText().toString();
                        String input = CommonUtils.removeSpaces(inputTemp);
                        page = 1;
                        reloading = true;
                        presenter.loadApplyVisibleList(input, page);
                        InputMethodManager im = (InputMethodManager) getAppCompatActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (im != null) {
                            im.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                        }
                    }
                });
        //消除应用申请小红点
        SPUtil.getInstance().putString("apply", "1");
        // The preference is written first, so the handler named "personal" runs after the flag is
        // stored.
        RedPointManager.getInstance().getHandler("personal").process();
    }

    @OnClick(R2.id.iv_erase)
    public void onErase(View view) {
        et_search.setText("");
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
        // The position indexes this.adapter's data, which is the adapter these listeners were
        // registered on. Both branches use the item's emp code: tv_agree sends it to the
        // presenter, and cl_root passes it to ContactInfoActivity under the "userCode" extra.
        if(view.getId() == R.id.tv_agree) {
            showProgress();
            presenter.agreeApply(this.adapter.getData().get(position).getEmpCode());
        } else if(view.getId() == R.id.cl_root) {
            Intent intent = new Intent(this, ContactInfoActivity.class);
            intent.putExtra("userCode", this.adapter.getData().get(position).getEmpCode());
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, final int position) {
        // The item is read inside performDelete, that is, only when the user confirms, using the
        // position captured at long-press time. The window is dimmed to 0.6 while the popup shows,
        // and returning true consumes the long press.
        DeleteConfirmPopupWindow deleteConfirmPopupWindow = new DeleteConfirmPopupWindow(this, "是否忽略该消息", "忽略") {
            @Override
            public void performDelete() {
                showProgress();
                presenter.deleteVisibleApply(ApplyVisibleListActivity.this.adapter.getData().get(position).getEmpCode());
            }
        };
        deleteConfirmPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        setWindowAlpha(0.6f);
        return true;
    }

    /**
     * Uses the page counter as advanced by showDeptList. As in the first-page loads, the text is
     * sent with spaces removed.
     */
    @Override
    public void onLoadMoreRequested() {
        String inputTemp = et_search.getText().toString();
        presenter.loadApplyVisibleList(CommonUtils.removeSpaces(inputTemp), page);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The erase icon shows only while there is text. onErase clears the text, which passes
        // through here and hides the icon again.
        iv_erase.setVisibility(s.length() == 0 ? View.GONE: View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void showDeptList(List<DeptInfo> list, String input) {
        // This reads as (non-empty list) || page != 1, so the empty state appears only when a
        // first-page request returns null or no items. For example, an empty page 3 keeps the rows
        // visible and only ends load-more.
        if(list != null && list.size() != 0 || page != 1) {
            rl_no_data.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            rl_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // With no search text the default image and tip are shown. With search text, the image
            // and tip for no search results are shown instead.
            if(TextUtils.isEmpty(input)) {
                iv_notice.setImageResource(R.drawable.it_bg);
                tv_no_data_tip.setText(getResources().getString(R.string.tip_1));
            } else {
                iv_notice.setImageResource(R.drawable.c_seek_bg);
                tv_no_data_tip.setText("未搜索到相关信息");
            }
        }
        // On a reload the list replaces the rows and the last-refresh time is stamped. Otherwise
        // the rows are appended, and 10 is taken as a full page. For example, 7 items on page 2
        // are appended, load-more is ended, and page becomes 3. Exactly 10 items keep load-more
        // open.
        if(list != null && list.size() != 0) {
            if(reloading) {
                refreshHeaderView.setLastRefreshSuccessTime(System.currentTimeMillis());
                adapter.setNewData(list);
            } else {
                if(list.size() < 10) {
                    adapter.addData(list);
                    adapter.loadMoreEnd();
                } else if(list.size() >= 10) {
                    adapter.addData(list);
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreFail();
                }
            }
            refreshLayout.refreshComplete();
            reloading = false;
            page++;
        } else {
            // An empty or null response ends load-more and does not advance page. During a reload
            // it still replaces the old rows, so results from a previous search do not remain.
            refreshLayout.refreshComplete();
            adapter.loadMoreEnd();
            if(reloading) {
                refreshHeaderView.setLastRefreshSuccessTime(System.currentTimeMillis());
                adapter.setNewData(list);
            }
            reloading = false;
        }
    }

    @Override
    public void showError(String error) {
        // Stops the refresh spinner and marks load-more as failed, so the adapter can request the
        // same page again. page and reloading are left as they are.
        dismissLoading();
        refreshLayout.refreshComplete();
        adapter.loadMoreFail();
    }

    @Override
    public void onDeleteApplyResult(boolean result, String tip) {
        // Ignoring an entry is handled like agreeing: on success the list reloads through
        // autoRefresh from page 1.
        dismissLoading();
        if(result) {
            refreshLayout.autoRefresh();
            showToast("操作成功");
        } else {
            showToast("操作失败");
        }
    }
}
