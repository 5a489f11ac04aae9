/*
 * Lets the user pick one person from an organisation tree, paging through the departments and
 * people of the current department, with breadcrumb tabs along a horizontal bar. levels,
 * currentLevel and currentPage are shared by loadContacts, enterDept, addLevelTab and
 * onContactsLoaded. onContactsLoaded replaces the list only when currentPage is 1 and then
 * increments it, so any move to another level must reset currentPage to 1 before loading.
 * Confirming either returns the choice to the caller when the "flag" extra is true, or sends a
 * share request for the current user.
 */
package com.sydenex.schedule.activity;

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
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.NetStateManager;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.schedule.R;
import com.sydenex.schedule.R2;
import com.sydenex.schedule.adapter.AddShareContactAdapter;
import com.sydenex.schedule.bean.DeptInfo;
import com.sydenex.schedule.bean.DeptLevelInfo;
import com.sydenex.schedule.bean.OrgInfo;
import com.sydenex.schedule.commom.SLoadMoreView;
import com.sydenex.schedule.service.ScheduleApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：选择分享给谁
 */
public class AddShareActivity2 extends BaseSwipeBackActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R2.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R2.id.tv_tip)
    TextView tv_tip;
    @BindView(R2.id.ll_hsv)
    LinearLayout ll_hsv;
    @BindView(R2.id.hsv)
    HorizontalScrollView hsv;
    @BindView(R2.id.rv)
    RecyclerView recyclerView;
    /**
     * Time of the last accepted row tap; taps less than 200 ms after it are ignored.
     */
    private long lastClickTime;

    @BindView(R2.id.tv_confirm)
    TextView tv_confirm;

    private AddShareContactAdapter contactAdapter;

    @BindView(R2.id.rl_no_data)
    View rl_no_data;
    @BindView(R2.id.tv_network_tip)
    TextView tv_network_tip;
    @BindView(R2.id.rl_network_error)
    View netWorkTip;

    /**
     * Breadcrumb path; the entry at index i matches the tab view at index i in ll_hsv, and each
     * tab's tag is its 1-based position.
     */
    protected List<DeptLevelInfo> levels = new ArrayList<>();
    /**
     * Next page to request. It starts at 1, rises after each successful load and is reset to 1
     * whenever the level changes.
     */
    private int currentPage = 1;

    private DeptLevelInfo currentLevel;
    private boolean returnResult;//选择人员并确认后是否将结果返回上一页面
    /**
     * Adapter index of the selected person, or -1 when none is selected; used to clear the
     * previous highlight.
     */
    private int selectedPosition = -1;
    /**
     * Set by a row tap or by a search result; an empty code blocks confirmSelection.
     */
    private String empCode;
    private String empName;
    private String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_share_2);
        adjustStatusBarPadding(R.id.status_height);
        ButterKnife.bind(this);
        returnResult = getIntent().getBooleanExtra("flag", false);
        initViews();
    }


    private void initViews() {
        // Retry used before any load has run: with a network it reloads the current level's org,
        // or the root when there is none; without one it only shows progress for 500 ms.
        netWorkTip.setOnClickListener((View.OnClickListener) v -> {
            if (NetStateManager.getInstance().isNetworkEnable()) {
                loadContacts(currentLevel == null || currentLevel.getDeptInfo() == null ? null : currentLevel.getDeptInfo().getOrgId());
            } else {
                showProgress();
                netWorkTip.postDelayed(this::dismissLoading, 500);
            }
        });
        contactAdapter = new AddShareContactAdapter(null);
        contactAdapter.setOnItemChildClickListener(this);
        contactAdapter.setOnLoadMoreListener(this, recyclerView);
        contactAdapter.setLoadMoreView(new SLoadMoreView());
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getAppInstance()));
        recyclerView.setAdapter(contactAdapter);
        // Each org in the passed path becomes a level numbered from 1 plus a tab, and the last one
        // becomes currentLevel, so the first load opens the deepest org.
        List<OrgInfo> orgInfos = (List<OrgInfo>) getIntent().getSerializableExtra("orgFullIdList");
        if (orgInfos != null && orgInfos.size() > 0) {
            for (int i = 0; i < orgInfos.size(); i++) {
                DeptLevelInfo deptLevelInfo = new DeptLevelInfo();
                deptLevelInfo.setLevel(i + 1);
                DeptInfo deptInfo = new DeptInfo();
                deptInfo.setOrgId((int) orgInfos.get(i).getOrgId());
                deptInfo.setOrgName(orgInfos.get(i).getOrgName());
                deptLevelInfo.setDeptInfo(deptInfo);
                levels.add(deptLevelInfo);
                addLevelTab(deptLevelInfo);

                if (i == orgInfos.size() - 1) {
                    currentLevel = deptLevelInfo;
                }
            }
        }


        if (!NetStateManager.getInstance().isNetworkEnable() && netWorkTip != null) {
            netWorkTip.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tv_network_tip.setText("您的网络不太给力，请稍后重试");
        } else {
            showProgress();
            // A level built from the intent always carries a DeptInfo; when no path was passed,
            // currentLevel is null and the root is loaded.
            loadContacts(currentLevel == null ? null : currentLevel.getDeptInfo().getOrgId());
        }

        bindClick(tv_tip, view -> {
            // Resets to the root: a fresh level 1 with no DeptInfo, an empty breadcrumb and tab
            // bar, and page 1. Because this level has no DeptInfo, load-more and retry also
            // request the root.
            currentLevel = new DeptLevelInfo();
            currentLevel.setLevel(1);
            levels.clear();
            ll_hsv.removeAllViews();
            currentPage = 1;
            loadContacts(null);
        });


        bindClick(rl_search, view -> startActivityForResult(new Intent(AddShareActivity2.this, SearchContactActivity.class), 100));

        bindClick(findViewById(R.id.iv_go_back), view -> onBackPressed());
        bindClick(tv_confirm, view -> confirmSelection());

    }

    /**
     * 选择确认
     */
    private void confirmSelection() {
        if (TextUtils.isEmpty(empCode)) {
            showToast("请选择人员");
            return;
        }
        // In return mode the choice goes back with result code 1 and no request is sent.
        if (returnResult) {
            Intent intent = new Intent();
            intent.putExtra("empCode", empCode);
            intent.putExtra("orgId", orgId);
            intent.putExtra("empName", empName);
            setResult(1, intent);
            finish();
            return;
        }
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Sharing with oneself is rejected before any request is built.
        if (TextUtils.equals(userInfo.getEmpCode(), empCode)) {
            showToast("不能共享给自己");
            return;
        }
        RequestBuild requestBuild = RequestBuild.create();
        requestBuild.put("empCode", userInfo.getEmpCode());
        requestBuild.put("sharedEmpCode", empCode);
        CommonRequestBody requestBody = requestBuild.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ScheduleApi.class).sharedSchedule(requestBody), baseEntityInfo -> {
            showToast(baseEntityInfo.getMsg());
            if (baseEntityInfo.isSuccess()) {
                // Result code 1 makes AddShareActivity reload its list.
                setResult(1);
                finish();
            }
        }, throwable -> showToast(throwable.getMessage()));
    }

    private void onContactsLoaded(List<DeptInfo> rows) {
        dismissLoading();
        if (netWorkTip != null) {
            netWorkTip.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.VISIBLE);
        // Pages hold 15 rows, matching the pageSize sent in requestContacts. For example, 7 rows
        // ends paging, while exactly 15 allows one more request, which may then return 0 rows.
        if (rows.size() < 15) {
            contactAdapter.loadMoreEnd();
        } else {
            contactAdapter.loadMoreComplete();
        }
        // The empty placeholder appears only when the first page is empty; an empty later page
        // keeps the rows already shown.
        if (currentPage == 1 && rows.size() == 0) {
            rl_no_data.setVisibility(View.VISIBLE);
        } else {
            rl_no_data.setVisibility(View.GONE);
        }
        // Marks the already chosen person again in the new rows so the selection survives paging
        // and level changes; department rows, type 0, are skipped.
        for (DeptInfo info : rows) {
            if (info.getItemType() == 0) {
                continue;
            }
            if (TextUtils.equals(info.getEmpCode(), empCode)) {
                info.setSelected(true);
            }
        }

        // Page 1 replaces the rows and scrolls to the top, while later pages are appended; the
        // page counter rises in both cases.
        if (currentPage == 1) {
            contactAdapter.setNewData(rows);
            recyclerView.scrollToPosition(0);
        } else {
            contactAdapter.addData(rows);
        }
        ++currentPage;
    }

    public void onLoadFailed() {
        dismissLoading();
        // Marks the adapter's load-more footer as failed.
        contactAdapter.loadMoreFail();
        // The error view only replaces the list when the first page fails. Its retry reloads the
        // current level, and only if the network is available.
        if (netWorkTip != null && currentPage == 1) {
            netWorkTip.clearAnimation();
            netWorkTip.setVisibility(View.VISIBLE);
            tv_network_tip.setText("请求超时啦，请点击重试");
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            netWorkTip.setOnClickListener((View.OnClickListener) v -> {
                if (NetStateManager.getInstance().isNetworkEnable()) {
                    loadContacts(currentLevel == null || currentLevel.getDeptInfo() == null ? null : currentLevel.getDeptInfo().getOrgId());
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result comes back with result code 1 and a DeptInfo under "data"; it replaces
        // the selection and is confirmed at once, without a tap in the list.
        if (requestCode == 100 && resultCode == 1 && data != null) {
            DeptInfo deptInfo = (DeptInfo) data.getSerializableExtra("data");
            if (deptInfo != null) {
                empCode = deptInfo.getEmpCode();
                empName = deptInfo.getEmpName();
                orgId = String.valueOf(deptInfo.getOrgId());
                confirmSelection();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (System.currentTimeMillis() - lastClickTime < 200) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        DeptInfo info = contactAdapter.getData().get(position);
        // Tapping a person row selects it. Department rows are ignored, the previous highlight is
        // cleared only if its index is still inside the data, and then the new row is marked.
        if (view.getId() == R.id.rl || (view.getId() == R.id.cl_root)) {
            if (info == null || info.getItemType() == 0) {
                return;
            }
            if (selectedPosition >= 0 && selectedPosition < contactAdapter.getData().size()) {
                DeptInfo previous = contactAdapter.getData().get(selectedPosition);
                previous.setSelected(false);
                contactAdapter.notifyItemChanged(selectedPosition);
            }
            info.setSelected(true);
            contactAdapter.notifyItemChanged(position);
            empCode = info.getEmpCode();
            empName = info.getEmpName();
            orgId = String.valueOf(info.getOrgId());
            selectedPosition = position;
        } else {
            // Other child views act only on department rows, and only while no loading dialog is
            // showing: an unselected department is entered, a selected one is only unselected.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                return;
            }
            if (contactAdapter.getData().get(position).getItemType() == 0) {
                if (!contactAdapter.getData().get(position).isSelected()) {//没被选中
                    enterDept(position);
                } else {
                    info.setSelected(!info.isSelected());
                    contactAdapter.notifyItemChanged(position);
                }
            }

        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Continues paging the current level's org, or the root when the level has no DeptInfo.
        if (currentLevel != null && currentLevel.getDeptInfo() != null) {
            loadContacts(currentLevel.getDeptInfo().getOrgId());
        } else {
            loadContacts(null);
        }
    }


    public void enterDept(int position) {
        // Without a current level, a placeholder is built from the tapped row only so the new
        // level's number can be derived from it; the placeholder is not added to levels.
        if (currentLevel == null) {
            currentLevel = new DeptLevelInfo();
            currentLevel.setLevel(currentLevel.getLevel() + 1);
            currentLevel.setCurrentPage(currentPage);
            currentLevel.setDeptInfo(contactAdapter.getData().get(position));
        }
        DeptLevelInfo deptLevelInfo = new DeptLevelInfo();
        deptLevelInfo.setLevel(currentLevel.getLevel() + 1);
        deptLevelInfo.setCurrentPage(currentPage);
        deptLevelInfo.setDeptInfo(contactAdapter.getData().get(position));
        // The new level stores the page the parent had reached, and the counter is reset before
        // addLevelTab, which adds nothing when currentPage is above 1.
        currentPage = 1;
        if (currentLevel != null) {
            levels.add(deptLevelInfo);
        }
        currentLevel = deptLevelInfo;
        addLevelTab(currentLevel);
        loadContacts(contactAdapter.getData().get(position).getOrgId());
    }


    private void loadContacts(Integer orgId) {
        // Progress is shown only for a first page; later pages rely on the adapter's load-more
        // footer.
        if (currentPage == 1) {
            showProgress();
        }
        requestContacts(orgId, currentPage);
    }

    private void requestContacts(Integer orgId, int pageNum) {
        RequestBuild requestBuild = RequestBuild.create();
        requestBuild.apply(new RequestBuild.BuildCondition() {
            @Override
            public void onBuild(RequestBuild build) {
                // With no orgId the field is left out, which requests the root list.
                if (orgId != null) {
                    build.put("orgId", orgId.intValue());
                }

            }
        });
        requestBuild.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        requestBuild.put("currentPage", pageNum);
        // Must stay equal to the 15-row threshold in onContactsLoaded, or paging ends too early or
        // too late.
        requestBuild.put("pageSize", 15);
        CommonRequestBody requestBody = requestBuild.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ScheduleApi.class).getContactClassADir(requestBody), deptInfoPageInfoInfo -> onContactsLoaded(deptInfoPageInfoInfo.getRows()), throwable -> onLoadFailed());
    }

    private void addLevelTab(DeptLevelInfo levelInfo) {
        // Tabs are added only while on the first page.
        if (currentPage > 1) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.item_text_view, null);
        final TextView tv = view.findViewById(R.id.tv);

        // levels already holds the new level, so its size is the tab's 1-based position. For
        // example, a third level gets tag 3 and the text ">" plus its name, and the first tab
        // starts with a space instead.
        tv.setText((levels.size() == 1 ? " " : ">") + levelInfo.getDeptInfo().getOrgName());
        tv.setTag(levels.size());
        tv.setTextColor(BaseApplication.getAppInstance().getResources().getColor(R.color.org_1));
        tv.setOnClickListener(view1 -> {
            int level = (int) tv.getTag();
            // Tapping the last tab does nothing. Tapping tab 1 with three levels makes levels[0]
            // current, removes indices 2 and then 1 from both levels and the tab bar, resets the
            // page and reloads that org.
            if (level >= levels.size()) {
                return;
            }
            currentLevel = levels.get(level - 1);
            if (currentLevel == null) {
                return;
            }
            tv.setTextColor(BaseApplication.getAppInstance().getResources().getColor(R.color.org_1));
            for (int i = levels.size() - 1; i >= level; i--) {
                levels.remove(i);
                ll_hsv.removeViewAt(i);

            }
            currentPage = 1;
            if (currentLevel.getDeptInfo() != null) {
                loadContacts(currentLevel.getDeptInfo().getOrgId());
            }

        });

        int childCount = ll_hsv.getChildCount();

        // All existing tabs are greyed so that only the new one keeps the active colour; the bar
        // then scrolls to its right end after layout.
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                TextView childAt = ll_hsv.getChildAt(i).findViewById(R.id.tv);
                childAt.setTextColor(BaseApplication.getAppInstance().getResources().getColor(R.color.bind_phone_tips));
            }
        }
        ll_hsv.addView(view);
        hsv.post(() -> hsv.fullScroll(HorizontalScrollView.FOCUS_RIGHT));
    }
}
