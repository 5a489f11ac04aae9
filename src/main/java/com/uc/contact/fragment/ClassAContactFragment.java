/*
 * Shows one page-loaded level of the department directory and, at the top level, sends the first
 * request itself. initViews must run before any load: it binds the views, builds the adapter,
 * reads the DeptLevelInfo passed under "data" and creates the presenter. loadDepts hands the
 * department id and the shared page counter to ClassAPresenter, which answers through
 * showDepartments or showLoadError. Each successful answer advances page, and reaching the end of
 * the list calls onLoadMoreRequested for the next page. Tapping a department posts a
 * ChangeDeptMessage over EventBus rather than navigating, so the hosting fragment decides which
 * list to show.
 */
package com.uc.contact.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.uc.contact.R;
import com.uc.contact.R2;
import com.uc.contact.activity.ContactInfoActivity;
import com.uc.contact.adapter.ContactAdapter;
import com.uc.contact.bean.DeptInfo;
import com.uc.contact.common.CLoadMoreView;
import com.uc.contact.common.DeptLevelInfo;
import com.uc.contact.common.DialConfirmPopupWindow;
import com.uc.contact.common.MessageEvent;
import com.uc.contact.presenter.ClassAPresenter;
import com.uc.contact.view.IContactClassA;
import com.sydenex.base.BaseFragment;
import com.sydenex.base.manager.NetStateManager;
import com.sydenex.base.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 部门通讯录列表（顶级部门）
 */

public class ClassAContactFragment extends BaseFragment implements IContactClassA, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R2.id.rv)
    protected RecyclerView recyclerView;
    @BindView(R2.id.rl_no_data)
    View rl_no_data;

    /**
     * Next page number to request. Value 1 means the next result replaces the list, while larger
     * values append to it; showDepartments increments it after every success and openSubDept
     * resets it.
     */
    protected int page = 1;
    private ContactAdapter adapter;
    private ClassAPresenter presenter;
    /**
     * Level and department this list shows. A null DeptInfo marks the top level, whose requests
     * pass a null id.
     */
    protected DeptLevelInfo levelInfo;

    /**
     * Time of the last accepted item click, used for the one-second guard in onItemChildClick.
     */
    private long lastClickTime;
    /**
     * Path of visited levels for the breadcrumb; in the code shown, only the subclass's breadcrumb
     * code fills it.
     */
    protected List<DeptLevelInfo> deptStack = new ArrayList<>();

    /**
     * Looked up without binding, so they are null in a layout that lacks them; every use checks
     * rlNetworkError first.
     */
    private View rlNetworkError;
    private TextView tvNetworkTip;
    @BindView(R2.id.cl_root)
    ConstraintLayout constraintLayout;

    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        rlNetworkError = view.findViewById(R.id.rl_network_error);
        tvNetworkTip = view.findViewById(R.id.tv_network_tip);
        if (rlNetworkError != null) {
            rlNetworkError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Online, retry the current level's department (no id at the top). Offline,
                    // show progress for 500 ms so the tap still gets a visible response.
                    if (NetStateManager.getInstance().isNetworkEnable()) {
                        loadDepts(levelInfo.getDeptInfo() != null ? levelInfo.getDeptInfo().getOrgId() : null);

                    } else {

                        showProgress();
                        rlNetworkError.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                            }
                        }, 500);
                    }
                }
            });
        }

        // The adapter starts empty and data arrives through showDepartments. Attaching load-more
        // to recyclerView makes reaching the end call onLoadMoreRequested.
        adapter = new ContactAdapter(null);
        adapter.setLoadMoreView(new CLoadMoreView());
        adapter.setOnItemChildClickListener(this);

        adapter.setOnLoadMoreListener(this, recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(adapter);

        // Arguments must be set before the view is created, as ContactsFragment does, because
        // levelInfo is later read without a null check.
        levelInfo = (DeptLevelInfo) getArguments().getSerializable("data");

        presenter = new ClassAPresenter(this);
    }

    /**
     * Example: page 1 returns 15 items, so loadMoreComplete runs, the list is replaced and page
     * becomes 2; page 2 then returns 4 items, so loadMoreEnd runs, the items are appended and page
     * becomes 3.
     */
    @Override
    public void showDepartments(List<DeptInfo> data) {
        dismissLoading();

        if (rlNetworkError != null) {
            rlNetworkError.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.VISIBLE);
        // 不足一页，没有更多数据
        if (data.size() < 15) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }

        // Only an empty first page counts as no data. An empty later page just ends load-more and
        // leaves the loaded items in place.
        if (page == 1 && data.size() == 0) {
            rl_no_data.setVisibility(View.VISIBLE);
            constraintLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        } else {
            rl_no_data.setVisibility(View.GONE);
            CommonUtils.setDefaultBackground(constraintLayout);
        }

        if (page == 1) {
            adapter.setNewData(data);
            recyclerView.scrollToPosition(0);
        } else {
            adapter.addData(data);
        }

        page++;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.flagment_class_a, null);
        initViews(view);
        loadingView = view.findViewById(R.id.free_progress);
        // Offline at creation: show the error panel and skip the first request, leaving the
        // panel's listener to retry. If the layout lacks the panel, loading goes ahead anyway.
        if (!NetStateManager.getInstance().isNetworkEnable()) {
            if (rlNetworkError != null) {
                rlNetworkError.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                tvNetworkTip.setText("您的网络不太给力，请稍后重试");
                return view;
            }
        }
        showProgress();
        // The top level always starts with a null department id.
        loadDepts(null);
        return view;
    }

    @Override
    public void showLoadError() {
        // A failed first page swaps the list for the error panel, while a failed later page only
        // marks load-more as failed and keeps the loaded items. The listener set here replaces the
        // one from initViews, so afterwards an offline tap shows no progress.
        dismissLoading();
        adapter.loadMoreFail();
        if (rlNetworkError != null && page == 1) {
            rlNetworkError.clearAnimation();
            rlNetworkError.setVisibility(View.VISIBLE);
            tvNetworkTip.setText("请求超时啦，请点击重试");
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            rlNetworkError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetStateManager.getInstance().isNetworkEnable()) {
                        loadDepts(levelInfo.getDeptInfo() != null ? levelInfo.getDeptInfo().getOrgId() : null);
                    }
                }
            });
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

        // 防止重复点击
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        // Taps are ignored while the base class's loading dialog is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }

        // Type 0 rows are departments, opened from any child view. Other rows are people: the dial
        // icon and the row root act differently, and any other child view does nothing.
        if (this.adapter.getData().get(position).getItemType() == 0) {
            openSubDept(position);
        } else {
            if (view.getId() == R.id.iv_dial) {
                // At confirm time the number is read again by position, so it comes from whatever
                // item is at that position then.
                new DialConfirmPopupWindow(getActivity(), this.adapter.getData().get(position).getMobile()) {
                    @Override
                    public void performDial() {
                        callPhone(ClassAContactFragment.this.adapter.getData().get(position).getMobile(), false);
                    }
                }.showAtLocation(view, Gravity.CENTER, 0, 0);

                // Dims the window behind the popup.
                setWindowAlpha(0.6f);
            } else if (R.id.cl_root == view.getId()) {
                Intent intent = new Intent(getContext(), ContactInfoActivity.class);
                intent.putExtra("userCode", this.adapter.getData().get(position).getEmpCode());
                startActivity(intent);
            }
        }
    }

    /**
     * Progress is shown only for the first page, because later pages use the adapter's load-more
     * footer. The presenter is created here if initViews has not made one yet.
     */
    protected void loadDepts(Integer deptoId) {
        if (presenter == null) {
            presenter = new ClassAPresenter(this);
        }
        if (page == 1) {
            showProgress();
        }
        presenter.loadContactClassDir(deptoId, page);
    }

    /**
     * Builds a level one deeper than this one, storing this list's page and the tapped department,
     * then resets page so that this list starts from page 1 when it loads a new level. Example:
     * tapping a department on level 1 posts level 2 carrying that department.
     */
    public void openSubDept(int position) {
        MessageEvent.ChangeDeptMessage changeDeptMessage = new MessageEvent.ChangeDeptMessage();

        DeptLevelInfo info = new DeptLevelInfo();
        info.setLevel(levelInfo.getLevel() + 1);
        info.setCurrentPage(page);
        info.setDeptInfo(adapter.getData().get(position));
        changeDeptMessage.levelInfo = info;


        page = 1;

        //通知ContactsFragment，跳转到下级部门
        EventBus.getDefault().post(changeDeptMessage);
    }

    /**
     * Pages through the same department the list already shows; the top level uses a null id.
     */
    @Override
    public void onLoadMoreRequested() {
        if (levelInfo.getDeptInfo() != null) {
            loadDepts(levelInfo.getDeptInfo().getOrgId());
        } else {
            loadDepts(null);
        }
    }

    /**
     * ContactsFragment calls this before reloading a sub-level fragment that is already visible.
     */
    public void setLevelInfo(DeptLevelInfo levelInfo) {
        this.levelInfo = levelInfo;
    }
}
