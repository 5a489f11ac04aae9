/*
 * Lets the user browse an organization tree page by page, pick organizations and staff, and return
 * the picks. Rows come from a paged contacts request keyed by org id. Each response is filtered by
 * a sequence number, marked against the current picks in the StaffSelectView, and then shown in
 * the adapter. Entering an org or tapping a breadcrumb changes currentLevel, requestOrgId and
 * currentPage together before loadData, and deptLevels must stay index-aligned with the breadcrumb
 * views in ll_hsv. Picks also arrive from the search and group screens as activity results, and
 * leave through the confirm button as result code 1.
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
import android.widget.ScrollView;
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
import com.sydenex.schedule.adapter.ContactAdapter;
import com.sydenex.schedule.bean.DeptInfo;
import com.sydenex.schedule.bean.DeptLevelInfo;
import com.sydenex.schedule.bean.OrgInfo;
import com.sydenex.schedule.commom.SLoadMoreView;
import com.sydenex.schedule.service.ScheduleApi;
import com.sydenex.schedule.widget.StaffSelectView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 选择人员界面
public class StaffSelectActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Breadcrumb path from the top level down; entry i is shown by child i of ll_hsv, and that
     * child's text view is tagged i + 1.
     */
    protected List<DeptLevelInfo> deptLevels   = new ArrayList<>();
    @BindView(R2.id.hsv)
    HorizontalScrollView hsv;
    private   ContactAdapter     contactAdapter;
    @BindView(R2.id.ll_hsv)
    LinearLayout         ll_hsv;
    /**
     * Level whose contents are listed; null, or a level without dept info, means the top level,
     * for which no org id is sent.
     */
    private DeptLevelInfo currentLevel;
    /**
     * Next page to request. It starts at 1, is reset to 1 on every navigation and advances only
     * after a page has loaded, so it is 2 once the first page is shown.
     */
    private int currentPage = 1;

    /**
     * Incremented for each request; a response is applied only if its captured value still equals
     * this, so results of superseded requests are dropped.
     */
    private int requestSeq;

    /**
     * Read from the "from" extra and handed to the adapter constructor.
     */
    private int fromType = 0;

    @BindView(R2.id.rv)
    RecyclerView recyclerView;

    @BindView(R2.id.rl_network_error)
    View           netWorkTip;
    /**
     * Org id sent with the next request; null omits the orgId parameter.
     */
    private Integer          requestOrgId;//请求的节点id
    @BindView(R2.id.rl_no_data)
    View      rl_no_data;
    @BindView(R2.id.tv_network_tip)
    TextView  tv_network_tip;
    @BindView(R2.id.tv_tip)
    TextView  tv_tip;
    @BindView(R2.id.rl_1)
    RelativeLayout rl_1;
    @BindView(R2.id.sfv)
    StaffSelectView staffSelectView;
    @BindView(R2.id.sv)
    ScrollView      sv;
    @BindView(R2.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R2.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R2.id.rl_2)
    RelativeLayout rl_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and fromType must be read before
        // initView because the adapter is built with it.
        setContentView(R.layout.activity_staff);
        adjustStatusBarPadding(R.id.status_height);
        ButterKnife.bind(this);
        fromType = getIntent().getIntExtra("from", 0);
        initView();
    }

    private void initView() {
        // Retry tap: when online it reloads the current level; when offline it only flashes the
        // progress indicator for 500 ms.
        netWorkTip.setOnClickListener(v -> {
            if (NetStateManager.getInstance().isNetworkEnable()) {
                requestOrgId = currentLevel != null && currentLevel.getDeptInfo() != null ? currentLevel.getDeptInfo().getOrgId() : null;
                loadData();
            } else {
                showProgress();
                netWorkTip.postDelayed(this::dismissLoading, 500);
            }

        });

        contactAdapter = new ContactAdapter(null, fromType);
        contactAdapter.setOnItemChildClickListener(this);
        contactAdapter.setOnLoadMoreListener(this, recyclerView);
        contactAdapter.setLoadMoreView(new SLoadMoreView());
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getAppInstance()));
        recyclerView.setAdapter(contactAdapter);

        // 选中
        List<OrgInfo> orgFullIdList = (List<OrgInfo>) getIntent().getSerializableExtra("orgFullIdList");
        // Rebuilds the breadcrumb chain from a passed org path, numbering levels from 1. The last
        // entry becomes the current level, so its contents load first: for a path A, B the crumbs
        // show A then B, and B's children are requested.
        if (orgFullIdList != null && orgFullIdList.size() > 0) {
            for (int i = 0; i < orgFullIdList.size(); i++) {
                DeptLevelInfo deptLevelInfo = new DeptLevelInfo();
                deptLevelInfo.setLevel(i + 1);
                DeptInfo deptInfo = new DeptInfo();
                deptInfo.setOrgId((int) orgFullIdList.get(i).getOrgId());
                deptInfo.setOrgName(orgFullIdList.get(i).getOrgName());
                deptLevelInfo.setDeptInfo(deptInfo);
                deptLevels.add(deptLevelInfo);
                addDeptBreadcrumb(deptLevelInfo);

                if (i == orgFullIdList.size() - 1) {
                    currentLevel = deptLevelInfo;
                }
            }
        }


        // Offline at start shows the error tip with the list hidden and sends no request; the
        // retry tap loads later.
        if (!NetStateManager.getInstance().isNetworkEnable() && netWorkTip != null) {
            netWorkTip.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tv_network_tip.setText("\u60a8\u7684\u7f51\u7edc\u4e0d\u592a\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        } else {
            showProgress();
            requestOrgId = currentLevel != null ? currentLevel.getDeptInfo().getOrgId() : null;
            loadData();
        }

        // Jumps back to the top level: a fresh level 1 without dept info, empty breadcrumbs, page
        // 1 and no org id.
        bindClick(tv_tip, v -> {
            currentLevel = new DeptLevelInfo();
            currentLevel.setLevel(1);
            deptLevels.clear();
            ll_hsv.removeAllViews();
            currentPage = 1;
            requestOrgId = null;
            loadData();
        });

        // 搜索
        bindClick(rl_search, v -> {
            // The current picks go out in the "data" extra; the search result comes back under
            // request code 100.
            Intent intent = new Intent(StaffSelectActivity.this, SearchContactActivity.class);
            if (staffSelectView != null) {
                intent.putExtra("data", (Serializable) staffSelectView.getDeptInfoList());
            }
            startActivityForResult(intent, 100);
        });

        // 群组
        bindClick(rl_2, v -> {
            Intent intent = new Intent(StaffSelectActivity.this, GroupActivity.class);
            startActivityForResult(intent, 2004);
        });

        // 返回
        bindClick(findViewById(R.id.iv_go_back), v -> onBackPressed());

        // 确定
        bindClick(tv_confirm, v -> {
            // Result code 1 with the picks is set only when the list is non-null, but the screen
            // always finishes.
            List<DeptInfo> deptInfoList = staffSelectView.getDeptInfoList();

            if (deptInfoList != null) {
                Intent intent = new Intent();
                intent.putExtra("data", (Serializable) deptInfoList);
                setResult(1, intent);
            }
            finish();
        });

        // Preselected picks are applied through post, so they run after the current setup pass.
        List<DeptInfo> data1 = (List<DeptInfo>) getIntent().getSerializableExtra("data");
        if (data1 != null) {
            staffSelectView.post(() -> {
                staffSelectView.setDeptInfoList(data1);
            });
        }

        // When a pick is removed from the StaffSelectView, the first matching row in the list is
        // unmarked: type 0 items match by org code, type 1 by employee code, both ignoring case.
        staffSelectView.setOnDelCallback(info -> {
            List<DeptInfo> data = contactAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                DeptInfo deptInfo = data.get(i);
                if (deptInfo != null) {
                    if (info.getItemType() == 0 && deptInfo.getItemType() == 0) {
                        if (info.getOrgCode() != null && info.getOrgCode().equalsIgnoreCase(deptInfo.getOrgCode())) {
                            deptInfo.setSelected(false);
                            contactAdapter.notifyItemChanged(i);
                            return;
                        }
                    } else if (info.getItemType() == 1 && deptInfo.getItemType() == 1) {
                        if (info.getEmpCode() != null && info.getEmpCode().equalsIgnoreCase(deptInfo.getEmpCode())) {
                            deptInfo.setSelected(false);
                            contactAdapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
            }
        });
    }

    private void loadData() {
        // Only first-page loads show the blocking progress; later pages rely on the adapter's
        // load-more footer.
        if (currentPage == 1) {
            showProgress();
        }
        requestContacts(requestOrgId, currentPage);
    }

    /**
     * 请求联系人列表
     */
    private void requestContacts(Integer orgId, int cPage) {
        RequestBuild requestBuild = RequestBuild.create();
        requestBuild.addCondition(new RequestBuild.BuildCondition() {
            @Override
            public void onBuild(RequestBuild requestBuild) {
                // The condition runs at build time, so orgId is added only when non-null; at the
                // top level the request carries none.
                if (orgId != null)
                    requestBuild.put("orgId", orgId.intValue());
            }
        });

        requestBuild.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        requestBuild.put("currentPage", cPage);
        // Page size 15 is also the threshold onContactsLoaded uses to decide whether more pages
        // exist.
        requestBuild.put("pageSize", 15);
        CommonRequestBody requestBody = requestBuild.build();
        // Captured per request and compared in both callbacks. For example, if page 2 is in flight
        // as seq 3 and the user enters an org (seq 4), the seq 3 result is ignored.
        final int seq = ++requestSeq;

        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ScheduleApi.class).getContactClassADir(requestBody), baseListResponse -> {
            if (seq == requestSeq) {
                onContactsLoaded(baseListResponse.getRows());
            }
        }, e -> {
            if (seq == requestSeq) {
                onLoadFailed();
            }
        });
    }

    /**
     * 设置联系人列表
     */
    private void onContactsLoaded(List<DeptInfo> contacts) {
        dismissLoading();
        if (netWorkTip != null)
            netWorkTip.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // A short page ends load-more: 14 rows mark the end, while exactly 15 allow another
        // request.
        if (contacts.size() < 15) {
            contactAdapter.loadMoreEnd();
        } else {
            contactAdapter.loadMoreComplete();
        }

        // The empty view shows only when the first page itself is empty.
        if (currentPage == 1 && contacts.size() == 0) {
            rl_no_data.setVisibility(View.VISIBLE);
        } else {
            rl_no_data.setVisibility(View.GONE);
        }

        // Marks each fetched row that is already picked: type 0 rows match on org id, type 1 rows
        // on employee code ignoring case. Rows of other types are not marked in this loop.
        for (DeptInfo c : contacts) {
            List<DeptInfo> deptInfoList = staffSelectView.getDeptInfoList();
            for (int i = 0; i < deptInfoList.size(); i++) {
                DeptInfo orgInfo = deptInfoList.get(i);
                if (orgInfo != null) {
                    if (c.getItemType() == 0 && orgInfo.getItemType() == 0) {
                        if (c.getOrgId() == orgInfo.getOrgId()) {
                            c.setSelected(true);
                            break;
                        }
                    } else if (c.getItemType() == 1 && orgInfo.getItemType() == 1) {
                        if (c.getEmpCode() != null && c.getEmpCode().equalsIgnoreCase(orgInfo.getEmpCode())) {
                            c.setSelected(true);
                            break;
                        }
                    }
                }

            }
        }


        // Page 1 replaces the list and scrolls to the top; later pages are appended.
        if (currentPage == 1) {
            contactAdapter.setCheckMode(requestOrgId);
            contactAdapter.setNewData(contacts);
            recyclerView.scrollToPosition(0);
        } else {
            contactAdapter.setCheckMode(requestOrgId);
            contactAdapter.addData(contacts);
        }

        // Advances after applying, so the next load-more asks for the following page.
        currentPage++;
    }

    private void addDeptBreadcrumb(DeptLevelInfo deptLevelInfo) {
        // Breadcrumbs are added only while on the first page; enterDept resets currentPage to 1
        // before calling this.
        if (currentPage > 1) {
            return;
        }

        View item = getLayoutInflater().inflate(R.layout.item_text_view, null);
        TextView textView1 = item.findViewById(R.id.tv);
        // The first crumb gets a leading space and later ones a ">" separator. The tag is this
        // level's 1-based position in deptLevels, so the caller must have appended the level
        // already.
        textView1.setText((deptLevels.size() == 1 ? " " : ">") + deptLevelInfo.getDeptInfo().getOrgName());
        textView1.setTag(deptLevels.size());
        textView1.setTextColor(BaseApplication.getAppInstance().getResources().getColor(R.color.org_1));
        textView1.setOnClickListener(v -> {
            // Tapping a crumb truncates the path after it. With crumbs A, B, C (tags 1, 2, 3),
            // tapping B makes B current, removes C from deptLevels and from ll_hsv, and reloads B
            // from page 1. Tapping the last crumb does nothing.
            int pos = (int) v.getTag();
            if (pos >= deptLevels.size()) {
                return;
            }

            currentLevel = deptLevels.get(pos - 1);
            if (currentLevel != null) {

                ((TextView) v).setTextColor(BaseApplication.getAppInstance().getResources().getColor(R.color.org_1));
                for (int i = deptLevels.size() - 1; i >= pos; i--) {
                    deptLevels.remove(i);
                    ll_hsv.removeViewAt(i);
                }
                currentPage = 1;
                if (currentLevel.getDeptInfo() != null) {
                    requestOrgId = currentLevel.getDeptInfo().getOrgId();
                    loadData();
                }
            }

        });
        // Earlier crumbs are recolored, so only the newest one keeps the highlight color.
        int childCount = ll_hsv.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                TextView textView = ll_hsv.getChildAt(i).findViewById(R.id.tv);
                textView.setTextColor(BaseApplication.getAppInstance().getResources().getColor(R.color.bind_phone_tips));

            }
        }
        ll_hsv.addView(item);

        // Scrolls after layout so the new crumb is visible at the right end.
        hsv.post(() -> {
            hsv.fullScroll(View.FOCUS_RIGHT);
        });
    }

    /**
     * Enters the org at the given row: a level one deeper than currentLevel is pushed onto the
     * path and the breadcrumbs, then that org's first page is requested.
     */
    public void enterDept(int position) {
        if (currentLevel == null) {
            currentLevel = new DeptLevelInfo();
            currentLevel.setLevel(currentLevel.getLevel() + 1);
            currentLevel.setCurrentPage(currentPage);
            currentLevel.setDeptInfo(contactAdapter.getData().get(position));
        }


        DeptLevelInfo temp = new DeptLevelInfo();
        temp.setLevel(currentLevel.getLevel() + 1);
        temp.setCurrentPage(currentPage);
        temp.setDeptInfo(contactAdapter.getData().get(position));
        // Reset before addDeptBreadcrumb, whose guard would otherwise skip the crumb after a
        // load-more.
        currentPage = 1;
        if (currentLevel != null) {
            deptLevels.add(temp);
        }

        currentLevel = temp;
        addDeptBreadcrumb(currentLevel);
        requestOrgId = contactAdapter.getData().get(position).getOrgId();
        loadData();
    }


    private long lastClickTime;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps within 200 ms of the previous handled tap are ignored.
        if (System.currentTimeMillis() - lastClickTime < 200) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        DeptInfo info = contactAdapter.getData().get(position);
        // Row taps toggle the pick and mirror it in the StaffSelectView; adding a pick also
        // scrolls the picks panel down after it is measured.
        if (view.getId() == R.id.rl || view.getId() == R.id.cl_root) {
            if (info != null) {
                info.setSelected(!info.isSelected());
                contactAdapter.notifyItemChanged(position);
                if (info.isSelected()) {
                    staffSelectView.addDept(contactAdapter.getItem(position));
                    sv.post(() -> {
                        sv.smoothScrollTo(0, staffSelectView.getMeasuredHeight());
                    });
                } else {
                    staffSelectView.removeDept(contactAdapter.getItem(position));
                }
            }
            return;
        }

        // Other child taps are ignored while the loading dialog shows, so no navigation starts
        // mid-load.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        // A type 0 row that is not picked is opened; a picked one is unpicked instead of opened.
        // Type 1 rows are not handled here.
        if (contactAdapter.getData().get(position).getItemType() == 0) {
            if (!contactAdapter.getData().get(position).isSelected()) {
                enterDept(position);
            } else {
                info.setSelected(!info.isSelected());
                contactAdapter.notifyItemChanged(position);
                staffSelectView.removeDept(contactAdapter.getItem(position));
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page of the current level's org, or of the top level when there is no
        // dept info.
        if (currentLevel == null || currentLevel.getDeptInfo() == null) {
            requestOrgId = null;
            loadData();
        } else {
            requestOrgId = currentLevel.getDeptInfo().getOrgId();
            loadData();
        }
    }

    /**
     * The load-more footer is set to failed on any page, but the error tip replaces the list only
     * when the first page fails.
     */
    public void onLoadFailed() {
        dismissLoading();
        contactAdapter.loadMoreFail();
        if (netWorkTip == null || currentPage != 1) {
            return;
        }

        netWorkTip.clearAnimation();
        netWorkTip.setVisibility(View.VISIBLE);
        tv_network_tip.setText("\u8bf7\u6c42\u8d85\u65f6\u5566\uff0c\u8bf7\u70b9\u51fb\u91cd\u8bd5");

        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }

        // Replaces the retry handler from initView; this one does nothing while offline.
        netWorkTip.setOnClickListener(v -> {
            if (NetStateManager.getInstance().isNetworkEnable()) {
                requestOrgId = currentLevel != null && currentLevel.getDeptInfo() != null ? currentLevel.getDeptInfo().getOrgId() : null;
                loadData();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 means picks came back. Code 100 returns one entry, which is marked in the
        // list by employee code; 102 returns a list marked the same way; 2004 adds a list to the
        // picks without marking rows.
        if (requestCode == 100) {
            if (resultCode == 1 && data != null) {
                DeptInfo info = (DeptInfo) data.getSerializableExtra("data");
                staffSelectView.addDept(info);
                List<DeptInfo> datas = contactAdapter.getData();
                for (int i = 0; i < datas.size(); i++) {
                    DeptInfo deptInfo = datas.get(i);
                    if (TextUtils.equals(deptInfo.getEmpCode(), info.getEmpCode())) {
                        deptInfo.setSelected(true);
                        contactAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        } else if (requestCode == 102) {
            if (resultCode == 1) {
                List<DeptInfo> data1 = (List<DeptInfo>) data.getSerializableExtra("data");
                if (data1 != null && data1.size() > 0) {
                    for (DeptInfo deptInfo : data1) {
                        staffSelectView.addDept(deptInfo);
                    }
                    List<DeptInfo> datas = contactAdapter.getData();
                    for (int i = 0; i < datas.size(); i++) {
                        for (DeptInfo deptInfo : data1) {
                            if (TextUtils.equals(datas.get(i).getEmpCode(), deptInfo.getEmpCode())) {
                                datas.get(i).setSelected(true);
                                contactAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 2004) {
            if (resultCode == 1) {
                List<DeptInfo> data1 = (List<DeptInfo>) data.getSerializableExtra("data");
                if (data1 != null && data1.size() > 0) {
                    for (DeptInfo deptInfo : data1) {
                        staffSelectView.addDept(deptInfo);
                    }
                }
            }
        }

    }

    @Override
    public void onBackPressed() {

        List<DeptInfo> selectedInfos = staffSelectView.getDeptInfoList();

        // With no picks, back works normally. Otherwise a confirm dialog asks first, and its OK
        // button finishes without setting a result.
        if (selectedInfos == null || selectedInfos.size() <= 0) {
            super.onBackPressed();
            return;
        }

        Dialog dialog = new Dialog(this, R.style.BackStyle);
        dialog.setCancelable(true);
        // The dialog can be cancelled with the back key but not by touching outside it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_back_confirm); //设置你的布局
        TextView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        btn_ok.setOnClickListener(v -> {
            finish();
        });
        dialog.show();
    }
}
