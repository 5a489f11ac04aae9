/*
 * Shows a paged list of sales routes for the signed-in employee, fetched through findWays, with
 * pull-to-refresh and load-more. Two filter modes share the list: a date mode, where a calendar
 * popup sets promotionDate, and a center mode, where two selection screens return start and end
 * centers through onActivityResult. Each reload goes through autoRefresh, whose listener resets
 * page to 1 and sets refreshing before calling loadRouters. The decorator then writes back the
 * page number and clears refreshing, while failure paths clear it directly. Item taps open
 * different screens depending on the user's province flag, and an EventBus event can also trigger
 * a reload.
 */
package com.uc.uwt.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uc.uwt.R;
import com.uc.uwt.activity.QuotedActivity;
import com.uc.uwt.activity.SaleRouterDetailActivity;
import com.uc.uwt.activity.SalesSubmitActivity;
import com.uc.uwt.activity.StoreCenterSelectActivity;
import com.uc.uwt.activity.StoreGainsActivity;
import com.uc.uwt.adapter.SalesRouterAdapter;
import com.uc.uwt.bean.SalesRouter;
import com.uc.uwt.bean.StoreCenterInfo;
import com.uc.uwt.common.MessageEvent;
import com.uc.uwt.service.ApiService;
import com.uc.uwt.widget.UCalendar;
import com.sydenex.base.BaseFragment;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.QuickAdapterDecorator;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Serves as its adapter's load-more listener and its item child-click listener, so both callbacks
 * arrive here.
 */
public class SalesRouterFragment extends BaseFragment implements  BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.rl_3)
    RelativeLayout rl_3;
    @BindView(R.id.rl_4)
    RelativeLayout rl_4;
    @BindView(R.id.rl_5)
    RelativeLayout rl_5;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.tv_5)
    TextView tv_5;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;


    /**
     * Holds the loaded SalesRouter rows; onItemChildClick reads rows by position from it.
     */
    private SalesRouterAdapter adapter;
    /**
     * One-based page sent as currentPage. The refresh listener resets it to 1, and
     * notifyPageChanged overwrites it, so load-more sends whatever page the decorator last
     * reported.
     */
    private int page = 1;
    /**
     * Used both to format today's date and to parse promotionDate back into millis, so the stored
     * string must stay in yyyy-MM-dd form.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private QuickAdapterDecorator<SalesRouter> decorator;
    /**
     * True while a pull-to-refresh load is in flight. It blocks overlapping refreshes and is
     * passed to refreshData. Every result path resets it to false, or later refreshes would be
     * ignored.
     */
    private boolean refreshing;
    /**
     * Built on the first showDatePicker call and reused after that, together with calendar.
     */
    private PopupWindow datePopup;
    /**
     * True selects date mode and hides the center row rl_3; false selects center mode.
     */
    private boolean showAllCenters = true;
    private UCalendar calendar;
    private StoreCenterInfo startCenter;
    private StoreCenterInfo endCenter;
    /**
     * Stays null unless the province flag is 0 at creation or the user picks a date; null or empty
     * sends no date filter.
     */
    private String promotionDate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, then bound so the @BindView fields are set before any of them
        // is used below.
        View view = inflater.inflate(R.layout.layout_sales_router, null);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SalesRouterAdapter();
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        recyclerView.setAdapter(adapter);
        // Users with province flag 0 start filtered to today's date. Any other flag starts with no
        // date, so the first load is unfiltered.
        if (UserManager.getInstance().getUserInfo().getProvinceFlag() == 0) {
            promotionDate = dateFormat.format(System.currentTimeMillis());
            tv_1.setText(promotionDate);
        }
        rl_3.setVisibility(showAllCenters ? View.GONE : View.VISIBLE);
        // The page size of 10 matches the pageSize sent in loadRouters. rl_no_data is handed to
        // the decorator for the empty-list state.
        decorator = new QuickAdapterDecorator<SalesRouter>(recyclerView, adapter, rl_no_data, 10) {
            @Override
            public void notifyPageChanged(int i) {
                page = i;
            }

            @Override
            public void notifyDataLoaded() {
                super.notifyDataLoaded();
                mSmartRefreshLayout.finishRefresh();
                refreshing = false;
            }
        };
        // The guard drops a second pull while one load is still running, so page is not reset
        // mid-request.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (refreshing) {
                return;
            }
            page = 1;
            refreshing = true;
            loadRouters();
        });
        // Fires the refresh listener above, which makes the first load.
        mSmartRefreshLayout.autoRefresh();
        // throttleFirst keeps the first tap in any 200 ms window and drops the rest, so a double
        // tap opens only one popup or screen.
        RxView.clicks(rl_2).throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe((Action1<Void>) aVoid -> {
            showFilterPopup();
        });
        RxView.clicks(tv_1).throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe((Action1<Void>) aVoid -> {
            showDatePicker();
        });

        // Request code 101 marks the reply as the start center in onActivityResult.
        RxView.clicks(rl_4).throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe((Action1<Void>) aVoid -> {
            Intent intent = new Intent(getContext(), StoreCenterSelectActivity.class);
            intent.putExtra("start", true);
            startActivityForResult(intent, 101);
        });

        // The end-center list is scoped by the start center's org code, so that center must be
        // chosen first; otherwise a toast is shown and nothing opens.
        RxView.clicks(rl_5).throttleFirst(200L, TimeUnit.MILLISECONDS).subscribe((Action1<Void>) aVoid -> {
            if (startCenter == null) {
                this.showToast("请选择始发区域");
                return;
            }
            Intent intent = new Intent(getContext(), StoreCenterSelectActivity.class);
            intent.putExtra("start", false);
            intent.putExtra("code", startCenter.getBaseOrgCode());
            startActivityForResult(intent, 102);
        });

        // Registered last, once the views exist, because onRefresh touches them. It is paired with
        // the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
       // Without this, a later SalesRefresh event would reach a fragment whose view is gone.
       EventBus.getDefault().unregister(this);
    }

    /**
     * Builds one page request from the current fields, so callers must set page and refreshing
     * first.
     */
    private void loadRouters() {
        RequestBuild b = RequestBuild.create();
        b.put("createEmp", UserManager.getInstance().getUserInfo().getEmpCode());
        b.put("currentPage", page);
        b.put("pageSize", 10);
        b.addCondition(new RequestBuild.BuildCondition() {
            @Override
            public void onBuild(RequestBuild b) {
                // Filter by route centers when that mode is active, otherwise by date
                if(!showAllCenters && endCenter != null && startCenter != null) {
                    b.put("startCenterCode",startCenter.getBaseOrgCode());
                    b.put("endCenterCode",endCenter.getBaseOrgCode());
                } else if (!TextUtils.isEmpty(promotionDate)){
                    b.put("promotionDate",promotionDate);
                }
            }
        });
        // Example: center mode with only the start center chosen fails the first check and falls
        // back to the date filter if promotionDate is set.
        b.put("provinceFlag", UserManager.getInstance().getUserInfo().getProvinceFlag());
        CommonRequestBody body = b.build();
        // On success the decorator takes the rows with the refreshing flag and page; it then calls
        // notifyPageChanged and notifyDataLoaded, which stops the spinner.
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class).findWays(body), salesRouterDataInfo -> {
            if (salesRouterDataInfo.isSuccess()) {
                decorator.refreshData(salesRouterDataInfo.getDatas(), refreshing, page);
            } else {
                // A failed response or a network error must also stop the spinner and clear
                // refreshing, or every later pull would be swallowed by the guard.
                mSmartRefreshLayout.finishRefresh();
                refreshing = false;
            }
        }, throwable -> {
            mSmartRefreshLayout.finishRefresh();
            refreshing = false;
        });
    }

    private void showDatePicker() {
        if (datePopup == null) {
            datePopup = new PopupWindow(getContext());
            calendar = new UCalendar(getContext());
            datePopup.setContentView(calendar);
            // A transparent background together with outside-touchable lets taps outside close the
            // popup.
            datePopup.setBackgroundDrawable(new ColorDrawable(0));
            datePopup.setFocusable(true);
            datePopup.setOutsideTouchable(true);
            datePopup.setWidth(CommonUtils.getScreenWidth(getContext()));
            datePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            datePopup.setTouchable(true);
        }

        // Set on every show; picking a date closes the popup, stores and displays the date, and
        // reloads.
        calendar.setOnSelectCallBack((date) -> {
            datePopup.dismiss();
            promotionDate = date;
            tv_1.setText(date);
            mSmartRefreshLayout.autoRefresh();
        });
        // Dims the screen while the popup is open; the dismiss listener restores full opacity.
        setWindowAlpha(0.8f);
        datePopup.setAnimationStyle(R.style.custom_style);
        datePopup.setOnDismissListener(() -> setWindowAlpha(1f));
        // Clears the calendar's old child views before it is filled again.
        if (calendar.getChildCount() > 0) {
            calendar.recycleViews();
        }
        try {
            // With no date yet, both times passed are now; otherwise the second is the stored date
            // parsed back to millis.
            if (TextUtils.isEmpty(promotionDate)) {
                calendar.initCalendar(System.currentTimeMillis(),System.currentTimeMillis(), 7,7);
            } else {
                calendar.initCalendar(System.currentTimeMillis(), dateFormat.parse(promotionDate).getTime(), 7, 7);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        datePopup.showAtLocation(rl_root, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds a new popup on each call. Switching mode here does not reload; the list changes on
     * the next refresh, date pick or end-center result.
     */
    private void showFilterPopup() {
        final PopupWindow window = new PopupWindow(getContext());
        View content = LayoutInflater.from(getContext()).inflate(R.layout.layout_sales_router_filter, null);
        content.findViewById(R.id.rl_1).setOnClickListener((view1) -> {
            iv_1.setImageResource(R.mipmap.sales_list_1);
            showAllCenters = true;
            rl_3.setVisibility(View.GONE);
            tv_1.setVisibility(View.VISIBLE);
            window.dismiss();
        });
        // This rl_2 is the row inside the popup layout, not the fragment's rl_2 that opens the
        // popup.
        content.findViewById(R.id.rl_2).setOnClickListener((view1) -> {
            iv_1.setImageResource(R.mipmap.sales_list_2);
            rl_3.setVisibility(View.VISIBLE);
            tv_1.setVisibility(View.GONE);
            showAllCenters = false;
            window.dismiss();
        });
        window.setContentView(content);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // Fixed at 140 dp, converted to pixels for the current screen.
        window.setWidth(CommonUtils.dp2px(getContext(), 140.0F));
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setTouchable(true);
        setWindowAlpha(0.8f);
        window.setOnDismissListener(() -> setWindowAlpha(1f));
        window.showAsDropDown(rl_2);

    }

    /**
     * Reuses the page last set by notifyPageChanged while refreshing stays false.
     */
    @Override
    public void onLoadMoreRequested() {
        loadRouters();
    }

    /**
     * Only the two child views below are handled; province flag 1 and every other flag open
     * different screens.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(view.getId() == R.id.showOrder){
            if(UserManager.getInstance().getUserInfo().getProvinceFlag() == 1){
                Intent intent = new Intent(getContext(), SalesSubmitActivity.class);
                // Both the id and the whole row go to the submit screen.
                intent.putExtra("id",this.adapter.getData().get(position).getId());
                intent.putExtra("router", this.adapter.getData().get(position));
                startActivity(intent);
            }else {
                Intent intent = new Intent(getContext(), QuotedActivity.class);
                intent.putExtra("router", this.adapter.getData().get(position));
                startActivity(intent);
            }

        }else if(view.getId() == R.id.chaping_detail_layout){
            if(UserManager.getInstance().getUserInfo().getProvinceFlag() == 1){
                Intent intent = new Intent(getContext(), SaleRouterDetailActivity.class);
                intent.putExtra("SalesRouter", this.adapter.getData().get(position));
                startActivity(intent);
            }else {
                Intent intent = new Intent(getContext(), StoreGainsActivity.class);
                intent.putExtra("SalesRouter", this.adapter.getData().get(position));
                startActivity(intent);
            }

        }
    }

    /**
     * resultCode is not checked, so any reply that carries data is used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Choosing a start center only updates its label and does not reload; the end center must
        // be chosen to trigger a reload.
        if (requestCode == 101 && data != null) {
            startCenter = (StoreCenterInfo) data.getSerializableExtra("result");
            if (startCenter != null) {
                tv_4.setText(startCenter.getOrgName());
            }
        } else if (requestCode == 102 && data != null) {
            endCenter = (StoreCenterInfo) data.getSerializableExtra("result");
            if (endCenter != null) {
                tv_5.setText(endCenter.getOrgName());
            }
            // Reloads even when the returned center is null, as long as data was returned.
            mSmartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Delivered on the main thread because it drives views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(MessageEvent.SalesRefresh salesRefresh){
        // A null layout means the view has been unbound, and a refresh already in flight is left
        // to finish.
        if(mSmartRefreshLayout != null && ! refreshing){
            mSmartRefreshLayout.autoRefresh();
            // Jumps back to the top so the refreshed first page is in view.
            if (adapter.getData().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

}
