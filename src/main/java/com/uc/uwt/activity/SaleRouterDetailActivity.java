/*
 * Shows paged detail records for one sales route passed in the intent under "SalesRouter",
 * filtered by a date the user can change in a calendar popup at the bottom of the screen. onCreate
 * wires the views and the list, then autoRefresh fires the refresh listener, which resets
 * pageIndex to 1, sets loading and calls requestDetailData. Scrolling to the end of the list calls
 * onLoadMoreRequested, which asks for the next page only while no refresh is running. Both paths
 * share loading and pageIndex: the decorator writes the page number back through notifyPageChanged
 * and clears loading in notifyDataLoaded.
 */
package com.uc.uwt.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uc.uwt.R;
import com.uc.uwt.adapter.SaleRouterDetailAdapter;
import com.uc.uwt.bean.SaleRouterDetailInfo;
import com.uc.uwt.bean.SalesRouter;
import com.uc.uwt.service.ApiService;
import com.uc.uwt.widget.SalesRouterExpandView;
import com.uc.uwt.widget.UCalendar;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.QuickAdapterDecorator;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SaleRouterDetailActivity extends BaseSwipeBackActivity implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.rl_1)
    RelativeLayout rl_1;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Created on the first calendar open together with calendar, then reused on every later open.
     */
    private PopupWindow popupWindow;
    private UCalendar calendar;
    /**
     * Date string in yyyy-MM-dd form, sent as publishTime; it starts as the route's date and is
     * replaced by each calendar pick.
     */
    private String promotionDate;
    private SalesRouter salesRouter;
    private SaleRouterDetailAdapter adapter;
    /**
     * Parses promotionDate into milliseconds for the calendar, using the device locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Page sent as currentPage; a refresh resets it to 1, and otherwise the decorator sets it
     * through notifyPageChanged.
     */
    private int pageIndex = 1;
    /**
     * True only from the start of a pull-to-refresh until its response arrives; load-more requests
     * leave it false, which is how the response handlers tell the two kinds of request apart.
     */
    private boolean loading;
    private QuickAdapterDecorator<SaleRouterDetailInfo> adapterDecorator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_router_detail);
        adjustStatusBarPadding(R.id.status_height);
        ButterKnife.bind(this);
        findViewById(R.id.iv_back)
                .setOnClickListener(v -> finish());


        // Without a route there is nothing to query, so the screen closes before any list or
        // request is set up.
        salesRouter = (SalesRouter) getIntent().getSerializableExtra("SalesRouter");
        if (salesRouter == null) {
            finish();
            return;
        }
        promotionDate = salesRouter.getPromotionDate();
        tv_1.setText(promotionDate);
        if (!TextUtils.isEmpty(salesRouter.getStartCenterName()) && !TextUtils.isEmpty(salesRouter.getEndCenterName())) {
            // Title shows both center names without the sorting-center suffix
            tv_title.setText(String.format("%s-%s", salesRouter
                    .getStartCenterName().replace("分拨中心", ""), salesRouter
                    .getEndCenterName().replace("分拨中心", "")));
        }
        // throttleFirst drops further taps within 200 ms of the first, so a double tap cannot open
        // the popup twice.
        RxView.clicks(rl_1)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe((Action1<Void>) aVoid -> {
                    showCalendarPopup();
                });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SaleRouterDetailAdapter();
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnItemChildClickListener(this);
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        // The 10 matches the pageSize sent in requestDetailData, and rl_no_data is the empty-state
        // view handed to the decorator.
        adapterDecorator = new QuickAdapterDecorator<SaleRouterDetailInfo>(mRecyclerView, adapter, rl_no_data, 10) {
            @Override
            public void notifyPageChanged(int page) {
                pageIndex = page;
            }

            @Override
            public void notifyDataLoaded() {
                super.notifyDataLoaded();
                mSmartRefreshLayout.finishRefresh();
                loading = false;
            }
        };

        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh that starts while another is still running is ignored, so only one
            // first-page request is in flight at a time.
            if (loading) {
                return;
            }
            pageIndex = 1;
            loading = true;
            requestDetailData();
        });
        // Starts the first load by firing the refresh listener above.
        mSmartRefreshLayout.autoRefresh();

    }

    /**
     * Posts one page query for the current user, route, date and pageIndex. On success the
     * decorator receives the rows, the loading flag (true only for a refresh) and the page. On a
     * failed result or an error, the refresh spinner stops, and the load-more footer is marked
     * failed only when the request was not a refresh. loading is then cleared so that later
     * requests can run.
     */
    private void requestDetailData() {
        RequestBuild build = RequestBuild.newBuilder();
        build.put("createEmp", UserManager.getInstance().getUserInfo().getEmpCode());
        build.put("startCenterCode", salesRouter.getStartCenterCode());
        build.put("endCenterCode", salesRouter.getEndCenterCode());
        build.put("publishTime", promotionDate);
        build.put("currentPage", pageIndex);
        build.put("pageSize", 10);
        CommonRequestBody body = build.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder
                .getService(ApiService.class).findWayDetail(body), info -> {
            if (info.isSuccess()) {
                adapterDecorator.refreshData(info.getDatas(), loading, pageIndex);
            } else {
                showToast(info.getMsg());
                mSmartRefreshLayout.finishRefresh();
                if (!loading) {
                    adapter.loadMoreFail();
                }
                loading = false;
            }
        }, e -> {
            mSmartRefreshLayout.finishRefresh();
            if (!loading) {
                adapter.loadMoreFail();
            }
            loading = false;
        });
    }

    /**
     * Builds the popup only once. On every open it rebinds the select callback, dims the window to
     * 0.8 alpha until the popup is dismissed, clears calendar views left over from the previous
     * open, and sets the calendar up from the current time and the current promotionDate.
     */
    private void showCalendarPopup() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            calendar = new UCalendar(this);
            popupWindow.setContentView(calendar);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setWidth(CommonUtils.getScreenWidth(this));
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setTouchable(true);
        }

        // A pick closes the popup, stores the new date and triggers a refresh, which restarts
        // paging at page 1.
        calendar.setOnSelectCallBack(dateStr -> {
            popupWindow.dismiss();
            this.promotionDate = dateStr;
            tv_1.setText(dateStr);
            mSmartRefreshLayout.autoRefresh();
        });
        setWindowAlpha(0.8f);
        popupWindow.setAnimationStyle(R.style.anim_share);
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1.0f));
        if (calendar.getChildCount() > 0) {
            calendar.recycleViews();
        }
        try {
            // If promotionDate cannot be parsed, the stack trace is printed and the popup still
            // opens without this setup.
            calendar.initCalendar(System.currentTimeMillis(), dateFormat.parse(promotionDate).getTime(),
                    7, 7);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        popupWindow.showAtLocation(rl_root, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Expanding fills the row's SalesRouterExpandView from getWayDetailVos and turns the arrow
     * from 180 to 270 degrees. Collapsing clears the view, marks the item collapsed, rebinds the
     * row and turns the arrow back. The expanded state is stored on the data item in getData().
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.chaping_detail_layout) {
            SalesRouterExpandView mSalesRouterExpandView = (SalesRouterExpandView) this.adapter
                    .getViewByPosition(position, R.id.points_layout);

            ImageView view1 = (ImageView) this.adapter
                    .getViewByPosition(position, R.id.revenue);
            // getViewByPosition can return null when the row has no bound view holder; in that
            // case the tap is ignored.
            if (mSalesRouterExpandView == null || view1 == null) {
                return;
            }
            if (this.adapter.getData().get(position).isExpand()) {
                mSalesRouterExpandView.clearItems();
                this.adapter.getData().get(position).setExpand(false);
                this.adapter.notifyItemChanged(position);
                ObjectAnimator animator = ObjectAnimator.ofFloat(view1,
                        "rotation", 270f, 180f);
                animator.setDuration(200);
                animator.start();
            } else {
                mSalesRouterExpandView.addItems(this.adapter.getData()
                        .get(position)
                        .getWayDetailVos());
                this.adapter.getData().get(position).setExpand(true);
                ObjectAnimator animator = ObjectAnimator.ofFloat(view1,
                        "rotation", 180f, 270f);
                animator.setDuration(200);
                animator.start();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Skipped while a refresh is running; loading stays false on this path, so a failure is
        // reported to the adapter as a load-more failure.
        if (!loading) {
            requestDetailData();
        }
    }

}
