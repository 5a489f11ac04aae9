/*
 * Browses an organization tree one department level at a time, listing sub-departments and people
 * in a paged RecyclerView under a clickable breadcrumb trail. deptStack holds the path of
 * DeptLevelInfo entries, ll_hsv holds one crumb per entry in the same order, and currentDept is
 * the level being shown; these three and currentPage must change together. Each load goes from
 * loadOrgPage to requestContacts, then to showDeptList on success or showLoadError on failure, and
 * showDeptList advances currentPage after each page it shows. Entering a department, tapping a
 * crumb or tapping the title all reset currentPage to 1 before loading, so the next response
 * replaces the list.
 */
package com.uc.contact.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.uc.contact.R;
import com.uc.contact.R2;
import com.uc.contact.adapter.ContactAdapter;
import com.uc.contact.bean.ContactDataInfo;
import com.uc.contact.bean.DeptInfo;
import com.uc.contact.bean.OrgInfo;
import com.uc.contact.common.CLoadMoreView;
import com.uc.contact.common.DeptLevelInfo;
import com.uc.contact.common.DialConfirmPopupWindow;
import com.uc.contact.service.ContactApi;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.NetStateManager;
import com.sydenex.base.manager.Router;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ContactNavActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Path from the first level to the shown department; entry i is paired with child i of ll_hsv.
     */
    protected List<DeptLevelInfo> deptStack = new ArrayList<>();
    private ContactAdapter adapter;
    @BindView(R2.id.rv)
    RecyclerView recyclerView;
    @BindView(R2.id.rl_no_data)
    View rl_no_data;
    @BindView(R2.id.rl_network_error)
    View netWorkTip;
    @BindView(R2.id.tv_network_tip)
    TextView tv_network_tip;
    @BindView(R2.id.rl_root)
    RelativeLayout rl_root;

    /**
     * 当前部门栈的栈顶元素
     * 若deptInfo为null则表示为根节点
     */
    private DeptLevelInfo currentDept;

    /**
     * Next page number to request, starting at 1; showDeptList increments it after each page, and
     * a value of 1 means the next response replaces the list.
     */
    private int currentPage = 1;
    @BindView(R2.id.hsv)
    HorizontalScrollView hsv;
    @BindView(R2.id.ll_hsv)
    LinearLayout ll_hsv;

    @BindView(R2.id.tv_tip)
    TextView tv_tip;
    @BindView(R2.id.iv_back_1)
    ImageView iv_back_1;
    @BindView(R2.id.iv_close)
    ImageView iv_close;

    /**
     * Time of the last accepted item tap, in milliseconds, used by the one-second guard in
     * onItemChildClick.
     */
    private long lastClickTime;


    private void init() {
        // Retry tap: when online it reloads the shown level, with no orgId at the root; when
        // offline it shows the progress dialog for 500 ms as feedback and sends nothing.
        netWorkTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetStateManager.getInstance().isNetworkEnable()) {
                    loadOrgPage(currentDept != null && currentDept.getDeptInfo() != null ? currentDept.getDeptInfo().getOrgId() : null);
                } else {
                    showProgress();
                    netWorkTip.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                        }
                    }, 500);
                }
            }
        });
        // The adapter starts with no data and gets rows through setNewData; reaching its end calls
        // onLoadMoreRequested for this RecyclerView.
        adapter = new ContactAdapter(null);
        adapter.setLoadMoreView(new CLoadMoreView());
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getAppInstance()));
        recyclerView.setAdapter(adapter);
        // Optional starting path from the caller: entry i becomes level i + 1 and gets a crumb,
        // and the last entry becomes currentDept, so loading starts in the deepest department.
        // Example: three entries give levels 1, 2 and 3, and the list opens at the third.
        List<OrgInfo> orgInfos = (List<OrgInfo>) getIntent().getSerializableExtra("orgFullIdList");
        if (null != orgInfos && orgInfos.size() > 0) {
            for (int index = 0; index < orgInfos.size(); index++) {
                DeptLevelInfo deptLevelInfo = new DeptLevelInfo();
                deptLevelInfo.setLevel(index + 1);
                DeptInfo deptInfo = new DeptInfo();
                deptInfo.setOrgId((int) orgInfos.get(index).getOrgId());
                deptInfo.setOrgName(orgInfos.get(index).getOrgName());
                deptLevelInfo.setDeptInfo(deptInfo);
                deptStack.add(deptLevelInfo);
                addDeptCrumb(deptLevelInfo);
                if (index == orgInfos.size() - 1) {
                    currentDept = deptLevelInfo;
                }
            }
        }
        // Offline at start: only the retry tip is shown, and no request is sent until it is
        // tapped.
        if (!NetStateManager.getInstance().isNetworkEnable() && netWorkTip != null) {
            netWorkTip.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tv_network_tip.setText("您的网络不太给力，请稍后重试");
        } else {
            showProgress();
            loadOrgPage(currentDept != null ? currentDept.getDeptInfo().getOrgId() : null);
        }
        bindClick(tv_tip, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Returns to the root: a level-1 entry with no DeptInfo, an empty stack and no
                // crumbs, then page 1 requested without orgId.
                currentDept = new DeptLevelInfo();
                currentDept.setLevel(1);
                deptStack.clear();
                ll_hsv.removeAllViews();
                currentPage = 1;
                loadOrgPage(null);
            }
        });
        bindClick(iv_back_1, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        bindClick(iv_close, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Opens the class registered under MainActivity in the Router, with contactFlag
                // set.
                Intent intent = new Intent(ContactNavActivity.this, Router.getRouterClass("MainActivity"));
                intent.putExtra("contactFlag", true);
                startActivity(intent);
            }
        });
    }

    /**
     * 展示部门列表
     */
    private void showDeptList(List<DeptInfo> rows) {
        dismissLoading();
        if (netWorkTip != null) {
            netWorkTip.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.VISIBLE);
        // 15 equals the pageSize sent in requestContacts, so a short page is the last one. A page
        // of 7 rows ends load-more, while exactly 15 leaves it open, and the next page may come
        // back empty.
        if (rows.size() < 15) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        // The empty view appears only for an empty first page; an empty later page just ends
        // load-more.
        if (currentPage == 1 && rows.size() == 0) {
            rl_no_data.setVisibility(View.VISIBLE);
            rl_root.setBackgroundColor(BaseApplication.getAppInstance().getResources().getColor(R.color.white));
        } else {
            rl_no_data.setVisibility(View.GONE);
            CommonUtils.applyWatermark(rl_root);
        }
        // Page 1 replaces the list and scrolls to the top; later pages are appended.
        if (currentPage == 1) {
            adapter.setNewData(rows);
            recyclerView.scrollToPosition(0);
        } else {
            adapter.addData(rows);
        }
        // Example: after page 1 is shown, currentPage is 2, so the next onLoadMoreRequested asks
        // for page 2.
        currentPage++;
    }

    public void enterDept(int position) {
        // A null currentDept is the root; it gets the same root entry the tv_tip handler uses.
        if (currentDept == null) {
            currentDept = new DeptLevelInfo();
            currentDept.setLevel(1);
        }
        // The new level is one deeper than the current one and records the parent's page counter.
        // currentPage must then be reset to 1 before addDeptCrumb runs, because that method adds
        // nothing while currentPage is above 1.
        DeptLevelInfo deptLevelInfo = new DeptLevelInfo();
        deptLevelInfo.setLevel(currentDept.getLevel() + 1);
        deptLevelInfo.setCurrentPage(currentPage);
        deptLevelInfo.setDeptInfo(adapter.getData().get(position));
        currentPage = 1;
        if (currentDept != null) {
            // Pushed before addDeptCrumb, so the crumb's tag equals the new stack size, which is
            // its 1-based level.
            deptStack.add(deptLevelInfo);
        }
        currentDept = deptLevelInfo;
        addDeptCrumb(currentDept);
        loadOrgPage(adapter.getData().get(position).getOrgId());
    }

    public void showLoadError() {
        dismissLoading();
        // Marks the load-more footer as failed. The full-screen tip appears only when the first
        // page failed.
        adapter.loadMoreFail();
        if (netWorkTip != null && currentPage == 1) {
            netWorkTip.clearAnimation();
            netWorkTip.setVisibility(View.VISIBLE);
            tv_network_tip.setText("请求超时啦，请点击重试");
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }

            // Replaces the tap handler set in init. From now on a tap reloads the current level,
            // and nothing happens while offline.
            netWorkTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetStateManager.getInstance().isNetworkEnable()) {
                        loadOrgPage(currentDept != null && currentDept.getDeptInfo() != null ? currentDept.getDeptInfo().getOrgId() : null);
                    }
                }
            });
        }
    }

    public void dialPhone(String mobile) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + mobile);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_nav);
        adjustStatusBarPadding(R.id.status_inflater);
        // Binding must follow setContentView and come before init, which uses the bound views.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // Taps less than 1000 ms after the last accepted one are ignored, and so are taps while
        // the loading dialog is showing, so one slow load cannot be triggered twice.
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = nowTime;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        // Item type 0 is a department, and a tap on any of its child views drills into it. On
        // other rows, the dial icon asks for confirmation before dialing, and the row itself opens
        // the person's detail screen.
        if (this.adapter.getData().get(position).getItemType() == 0) {
            enterDept(position);
        } else if (view.getId() == R.id.iv_dial) {
            DialConfirmPopupWindow confirmPopupWindow = new DialConfirmPopupWindow(getAppCompatActivity(), this.adapter.getData().get(position).getMobile()) {
                @Override
                public void performDial() {
                    dialPhone(ContactNavActivity.this.adapter.getData().get(position).getMobile());
                }
            };
            confirmPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            // Dims the window behind the popup.
            setWindowAlpha(0.6f);
        } else if (R.id.cl_root == view.getId()) {
            Intent intent = new Intent(BaseApplication.getAppInstance(), ContactInfoActivity.class);
            intent.putExtra("userCode", this.adapter.getData().get(position).getEmpCode());
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // A null currentDept or DeptInfo marks the root, which is requested without orgId.
        if (currentDept != null && currentDept.getDeptInfo() != null) {
            loadOrgPage(currentDept.getDeptInfo().getOrgId());
        } else {
            loadOrgPage(null);
        }
    }

    /**
     * 加载联系人
     */
    private void loadOrgPage(Integer orgId) {
        // Only the first page shows the progress dialog; later pages rely on the list's load-more
        // footer.
        if (currentPage == 1) {
            showProgress();
        }
        requestContacts(orgId, currentPage);
    }

    private void requestContacts(Integer orgId, int currentPage) {
        RequestBuild builder = RequestBuild.create();
        // orgId is added only when present; a request without it is for the root.
        builder.addCondition(new RequestBuild.BuildCondition() {
            @Override
            public void onBuild(RequestBuild requestBuild) {
                if (null != orgId) {
                    requestBuild.put("orgId", orgId.intValue());
                }
            }
        });
        builder.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        builder.put("currentPage", currentPage);
        // Must stay equal to the 15 checked in showDeptList.
        builder.put("pageSize", 15);
        CommonRequestBody commonRequestBody = builder.build();
        // A successful response passes its rows to showDeptList; any error goes to showLoadError.
        ApiBuild.of(this)
                .subscribeWithErrorCallback(
                        ServiceHolder.getService(ContactApi.class).getContactClassADir(commonRequestBody),
                        new Consumer<ContactDataInfo<List<DeptInfo>>>() {
                            @Override
                            public void accept(ContactDataInfo<List<DeptInfo>> dataInfo) throws Exception {
                                showDeptList(dataInfo.getRows());
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showLoadError();
                            }
                        }
                );
    }

    private void addDeptCrumb(DeptLevelInfo deptLevelInfo) {
        // Adds nothing unless currentPage is 1; both callers reset it to 1 or start at 1.
        if (currentPage > 1) {
            return;
        }
        //添加面包屑
        View viewCrumb = getLayoutInflater().inflate(R.layout.item_text_view, null);
        // The first crumb gets a space prefix, and every later crumb gets a > separator.
        String prex = deptStack.size() == 1 ? " " : ">";
        TextView textView = viewCrumb.findViewById(R.id.tv);
        textView.setText(prex + deptLevelInfo.getDeptInfo().getOrgName());
        // The tag is the stack size after this entry was pushed, which is both its 1-based level
        // and its index + 1 in ll_hsv.
        textView.setTag(deptStack.size());
        textView.setTextColor(BaseApplication.getAppInstance().getResources().getColor(R.color.org_1));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int level = (Integer) v.getTag();
                if (level >= deptStack.size())       // 末元素无需点击
                {
                    return;
                }
                // Example: with 3 levels, tapping crumb 1 makes stack entry 0 current, removes
                // entries and crumbs at indices 2 and then 1 from the end, and reloads page 1 of
                // that department.
                currentDept = deptStack.get(level - 1);
                if (currentDept != null) {
                    ((TextView) v).setTextColor(BaseApplication.getAppInstance().getResources().getColor(R.color.org_1));
                    for (int i = deptStack.size() - 1; i >= level; i--) {
                        deptStack.remove(i);
                        ll_hsv.removeViewAt(i);
                    }
                    currentPage = 1;
                    if (currentDept.getDeptInfo() != null) {
                        loadOrgPage(currentDept.getDeptInfo().getOrgId());
                    }
                }
            }
        });
        // All existing crumbs are greyed, so only the new last crumb keeps the highlight color.
        int num = ll_hsv.getChildCount();
        if (num > 0) {
            for (int i = 0; i < num; i++) {
                ((TextView) ll_hsv.getChildAt(i).findViewById(R.id.tv)).setTextColor(BaseApplication.getAppInstance().getResources().getColor(R.color.bind_phone_tips));
            }
        }
        ll_hsv.addView(viewCrumb);
        // Posted so the scroll runs after the new crumb is laid out, which brings it into view at
        // the right end.
        hsv.post(new Runnable() {
            @Override
            public void run() {
                hsv.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }
}
