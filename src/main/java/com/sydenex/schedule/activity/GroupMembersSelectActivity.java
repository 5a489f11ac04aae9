/*
 * Lets the user drill down through a department tree, pick contacts and return them to the caller.
 * Rows come from getContactClassADir 15 at a time, for the current department or for the top level
 * when orgId is null. showMembers replaces or appends the rows according to page, then advances
 * page. Tapping a department row pushes a DeptLevelInfo onto levelStack, adds a breadcrumb to
 * ll_hsv and loads that department; a breadcrumb pops the stack back to its level. Picked contacts
 * gather in selectedMembers, one at a time when the "single" extra is true, and are returned under
 * "data" with result code 1.
 */
package com.sydenex.schedule.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.NetStateManager;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.schedule.R;
import com.sydenex.schedule.R2;
import com.sydenex.schedule.adapter.ContactNoCBAdapter;
import com.sydenex.schedule.bean.DeptInfo;
import com.sydenex.schedule.bean.DeptLevelInfo;
import com.sydenex.schedule.commom.SLoadMoreView;
import com.sydenex.schedule.service.ScheduleApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupMembersSelectActivity extends BaseSwipeBackActivity
    implements BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Filled by the generated binding when ButterKnife.bind runs in onCreate; these views must not
     * be touched before that.
     */
    @BindView(R2.id.rv)
    RecyclerView recyclerView;
    @BindView(R2.id.rl_no_data)
    View rl_no_data;
    @BindView(R2.id.rl_network_error)
    View netWorkTip;
    @BindView(R2.id.tv_network_tip)
    TextView tv_network_tip;
    @BindView(R2.id.hsv)
    HorizontalScrollView hsv;
    @BindView(R2.id.ll_hsv)
    LinearLayout ll_hsv;
    @BindView(R2.id.tv_tip)
    TextView tv_tip;
    @BindView(R2.id.rl_1)
    RelativeLayout rl_1;
    @BindView(R2.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R2.id.rl_search)
    RelativeLayout rl_search;

    private ContactNoCBAdapter adapter;
    /**
     * One entry per department entered below the top. Entry i pairs with child view i of ll_hsv,
     * whose breadcrumb tag is i + 1.
     */
    protected List<DeptLevelInfo> levelStack = new ArrayList<>();
    /**
     * Null until a department is entered. The first-level breadcrumb sets a new level with no
     * department, which loads the top level.
     */
    private DeptLevelInfo currentLevel;
    /**
     * Final, so it is only ever cleared or changed in place.
     */
    private final List<DeptInfo> selectedMembers = new ArrayList<>();
    /**
     * Page to request next; showMembers increments it after every successful response.
     */
    private int page = 1;
    //是否单选
    private Boolean single = false;
    //单选时使用，上次选择目标
    private int lastSelectedPos = -1;


    //记录点击时间，用来防止快速点击
    private long lastClickTime;

    /**
     * Returns everything currently in selectedMembers, even an empty list.
     */
    private void returnSelectedMembers() {
        Intent intent = new Intent();
        intent.putExtra("data", (Serializable) selectedMembers);
        setResult(1, intent);
        finish();
    }

    private void initViews() {
        // Retry reloads the top level when the network is up; otherwise it only flashes the
        // progress dialog for 500 ms.
        netWorkTip.setOnClickListener(v -> {
            if (NetStateManager.getInstance().isNetworkEnable()) {
                loadContacts(null);
            } else {
                showProgress();
                netWorkTip.postDelayed(this::dismissLoading, 500);
            }
        });
        // currentLevel is still null when this runs from onCreate, so the first request is for the
        // top level.
        Integer orgId = null;
        adapter = new ContactNoCBAdapter(null);

        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new SLoadMoreView());
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getAppInstance()));
        recyclerView.setAdapter(adapter);
        //如果网络断开则显示网络错误。
        if (!NetStateManager.getInstance().isNetworkEnable() && netWorkTip != null) {
            netWorkTip.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tv_network_tip.setText("您的网络不太给力，请稍后重试");
        } else {
            showProgress();
            if(currentLevel != null) {
                orgId = currentLevel.getDeptInfo().getOrgId();
            }
            loadContacts(orgId);
        }

        /*
         * 1级面包屑点击事件
         */
        bindClick(tv_tip, v -> {
            currentLevel = new DeptLevelInfo();
            currentLevel.setLevel(1);
            levelStack.clear();
            ll_hsv.removeAllViews();
            page = 1;
            loadContacts(null);
        });
        // The picked contact comes back in onActivityResult as request 2003.
        bindClick(rl_search,v -> {
            Intent intent = new Intent(GroupMembersSelectActivity.this, SearchContactActivity.class);
            startActivityForResult(intent, 2003);
        });

        bindClick(findViewById(R.id.iv_go_back), v -> onBackPressed());
        bindClick(tv_confirm, v -> returnSelectedMembers());
    }

    /**
     * 显示联系人列表
     */
    private void showMembers(List<DeptInfo> rows) {
        // The page size is 15, matching requestContacts. Example: page 1 returns 15 rows, so
        // load-more stays open and page becomes 2; page 2 returns 4 rows, which are appended, and
        // load-more ends.
        dismissLoading();
        if (netWorkTip != null) {
            netWorkTip.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.VISIBLE);

        if (rows.size() < 15) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        // The empty view is shown only for an empty first page; an empty later page just ends
        // load-more.
        if (page == 1 && rows.size() == 0) {
            rl_no_data.setVisibility(View.VISIBLE);
        } else {
            rl_no_data.setVisibility(View.GONE);
        }
        if (page == 1) {
            // New data invalidates old positions, so the single-mode selection index is reset.
            adapter.setNewData(rows);
            lastSelectedPos = -1;
            recyclerView.scrollToPosition(0);
        } else {
            adapter.addData(rows);
        }
        page++;

    }

    /**
     * For a later page only the adapter's load-more fail state is shown. For page 1 the error
     * panel replaces the list, and its retry reloads the current department or the top level,
     * doing nothing while offline.
     */
    public void showLoadError() {
        dismissLoading();
        adapter.loadMoreFail();
        if (netWorkTip != null && page == 1) {
            netWorkTip.clearAnimation();
            netWorkTip.setVisibility(View.VISIBLE);
            tv_network_tip.setText("请求超时啦，请点击重试");
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            netWorkTip.setOnClickListener(v -> {
                if (NetStateManager.getInstance().isNetworkEnable()) {
                    loadContacts(currentLevel != null && currentLevel.getDeptInfo() != null
                            ? currentLevel.getDeptInfo().getOrgId() : null);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result is added to the picked contacts and all of them are returned at once.
        if (2003 == requestCode && resultCode == 1 && null != data) {
            DeptInfo deptInfo = (DeptInfo) data.getSerializableExtra("data");
            selectedMembers.add(deptInfo);
            returnSelectedMembers();
        } else {
            // Request 100 marks the first row whose employee code matches the returned contact as
            // selected.
            if (requestCode == 100 && resultCode == 1 && data != null) {
                DeptInfo info = (DeptInfo) data.getSerializableExtra("data");
                List<DeptInfo> members = adapter.getData();
                for (int i = 0; i < members.size(); i++) {
                    if (TextUtils.equals(members.get(i).getEmpCode(), info.getEmpCode())) {
                        members.get(i).setSelected(true);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            } else if (requestCode == 102 && resultCode == 1) {
                List<DeptInfo> infoList = (List<DeptInfo>) data.getSerializableExtra("data");
                if (infoList != null && infoList.size() > 0) {
                    for(DeptInfo info : infoList) {
                    }
                    List<DeptInfo> members = adapter.getData();
                    for (int i = 0; i < members.size(); i++) {
                        for(DeptInfo info : infoList) {
                            if (TextUtils.equals(members.get(i).getEmpCode(), info.getEmpCode())) {
                                members.get(i).setSelected(true);
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With contacts picked, a confirm dialog appears; OK finishes without setting a result, so
        // the picks are dropped. Back dismisses the dialog, but an outside touch does not.
        if (null != selectedMembers && selectedMembers.size() > 0) {
            final Dialog dialog = new Dialog(this, R.style.BackStyle);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_back_confirm);
            final TextView btnCancel = (TextView) dialog.findViewById(R.id.btn_cancel);
            final TextView btnOK = (TextView) dialog.findViewById(R.id.btn_ok);
            btnCancel.setOnClickListener(v -> dialog.dismiss());
            btnOK.setOnClickListener(v -> finish());
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members);
        adjustStatusBarPadding(R.id.status_height);
        ButterKnife.bind(this);
        // Without the extra, multi-select mode is used.
        single = getIntent().getBooleanExtra("single", false);
        initViews();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps within 200 ms of the last accepted tap are dropped.
        if (System.currentTimeMillis() - lastClickTime < 200) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        final DeptInfo info = this.adapter.getData().get(position);
        if ((view.getId() == R.id.rl) || (view.getId() == R.id.cl_root)) {
            if (info != null) {
                // Single mode: tapping row 3 and then row 5 clears row 3, selects row 5, and
                // leaves selectedMembers holding only row 5.
                if (single) {
                    if (lastSelectedPos >= 0) {
                        this.adapter.getData().get(lastSelectedPos).setSelected(false);
                        this.adapter.notifyItemChanged(lastSelectedPos);
                    }
                    info.setSelected(true);
                    this.adapter.notifyItemChanged(position);
                    lastSelectedPos = position;
                    selectedMembers.clear();
                    if (info.isSelected()) {
                        selectedMembers.add(info);
                    } else {
                        selectedMembers.remove(info);
                    }
                } else {
                    // Multi mode toggles the row and adds or removes it from selectedMembers to
                    // match.
                    info.setSelected(!info.isSelected());
                    this.adapter.notifyItemChanged(position);
                    if (info.isSelected()) {
                        selectedMembers.add(info);
                    } else {
                        selectedMembers.remove(info);
                    }
                }
            }
        } else {
            // Other child taps act only on item type 0 rows and are ignored while the loading
            // dialog shows. A selected row is deselected and removed; an unselected one opens its
            // department.
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                // 加载中不处理点击
                return;
            }
            // itemType 为 0 时才处理
            if (this.adapter.getData().get(position).getItemType() == 0) {
                if (this.adapter.getData().get(position).isSelected()) {
                    info.setSelected(!info.isSelected());
                    selectedMembers.remove(info);
                    this.adapter.notifyItemChanged(position);
                } else {
                    enterDept(position);
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page was already advanced by showMembers, so this requests the next page of the current
        // department, or of the top level.
        if (this.currentLevel != null && this.currentLevel.getDeptInfo() != null) {
            loadContacts(this.currentLevel.getDeptInfo().getOrgId());
        }else {
            loadContacts(null);
        }
    }

    /**
     * 进入所选部门的下一级，并加载该级第一页
     */
    public void enterDept(int position) {
        // With no level yet, a starting level is built from the tapped row. The new level is then
        // one deeper and records the page being left.
        if (this.currentLevel == null) {
            this.currentLevel = new DeptLevelInfo();
            this.currentLevel.setLevel(this.currentLevel.getLevel() + 1);
            this.currentLevel.setCurrentPage(page);
            this.currentLevel.setDeptInfo(this.adapter.getData().get(position));
        }

        DeptLevelInfo tempInfo = new DeptLevelInfo();
        tempInfo.setLevel(this.currentLevel.getLevel() + 1);
        tempInfo.setCurrentPage(page);
        tempInfo.setDeptInfo(this.adapter.getData().get(position));
        // Reset before addBreadcrumb, which returns early when page is above 1.
        page = 1;

        // currentLevel is non-null by this point, so every entered department is pushed.
        if (this.currentLevel != null) {
            this.levelStack.add(tempInfo);
        }

        this.currentLevel = tempInfo;
        // 把每一级下跳操作记录组装为一个面包屑放入容器
        addBreadcrumb(currentLevel);
        loadContacts(this.adapter.getData().get(position).getOrgId());
    }

    /**
     * 根据选中的部门查询对应下级
     */
    private void loadContacts(final Integer orgId) {
        // Only a first page shows the progress dialog; later pages rely on the adapter's load-more
        // view.
        if (page == 1) {
            showProgress();
        }
        requestContacts(orgId, page);
    }

    /**
     * 查询选中部门底下的各级下属
     *
     * @param orgId        部门id
     * @param currentPage  页码
     */
    private void requestContacts(final Integer orgId, int currentPage) {
        RequestBuild builder = RequestBuild.create();
        // The condition adds orgId only when one is given; without it the top level is queried.
        builder.addCondition(new RequestBuild.BuildCondition() {
            @Override
            public void onBuild(RequestBuild builder) {
                if (orgId != null) {
                    builder.put("orgId", orgId.intValue());
                }
            }
        });
        builder.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        builder.put("currentPage", currentPage);
        builder.put("pageSize", 15);
        CommonRequestBody requestBody = builder.build();
        // Rows go to showMembers without checking a success flag; request errors go to
        // showLoadError.
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ScheduleApi.class).getContactClassADir(requestBody),
                dataInfo -> showMembers(dataInfo.getRows()),
                throwable -> showLoadError());

    }

    /**
     * 做面包屑导航跳转记录。
     */
    private void addBreadcrumb(DeptLevelInfo info) {
        // Example: entering A then B gives the stack [A, B] and the breadcrumbs " A" (tag 1) and
        // ">B" (tag 2). Tapping " A" makes A current, removes index 1 from the stack and from
        // ll_hsv, and reloads A from page 1. Tapping the last breadcrumb does nothing, because its
        // tag equals the stack size.
        if (page > 1) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.item_text_view, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText((levelStack.size() == 1 ? " " : ">") + info.getDeptInfo().getOrgName());
        tv.setTag(levelStack.size());
        tv.setTextColor(BaseApplication.getAppInstance().getResources().getColor(R.color.org_1));
        tv.setOnClickListener(v -> {
            int tag = (int) v.getTag();
            if (tag >= levelStack.size()) {
                //如果超出范围或者相等，什么也不做
                return;
            }
            currentLevel = levelStack.get(tag - 1);
            if (null != currentLevel) {
                ((TextView) v).setTextColor(BaseApplication.getAppInstance().getResources().getColor(R.color.org_1));
                for (int i = levelStack.size() - 1; i >= tag; i--) {
                    levelStack.remove(i);
                    ll_hsv.removeViewAt(i);
                }
                page = 1;
                if (currentLevel.getDeptInfo() != null) {
                    loadContacts(currentLevel.getDeptInfo().getOrgId());
                }
            }
        });
        // Older breadcrumbs turn grey and the newest keeps the org_1 colour.
        int count = ll_hsv.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View subView = ll_hsv.getChildAt(i);
                TextView item = subView.findViewById(R.id.tv);
                item.setTextColor(BaseApplication.getAppInstance().getResources().getColor(R.color.bind_phone_tips));
            }
        }
        ll_hsv.addView(view);
        // Posted so the scroll happens after the new breadcrumb is laid out.
        hsv.post(() -> hsv.fullScroll(HorizontalScrollView.FOCUS_RIGHT));
    }
}
