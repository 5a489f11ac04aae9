/*
 * Shows a wallet's transactions and their totals, filtered by period and trade type. The filter
 * state (dateMode, startDate, endDate, tradeType) is first set in onCreate, then changed by the
 * date picker result and the filter popup. Every change calls loadBills, which requests the list
 * through findTrade and the matching totals through queryTotalMoney. The purseInfo intent extra is
 * required; without it the screen is left with no filters wired and nothing loaded.
 */
package com.uc.uwt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.uc.uwt.R;
import com.uc.uwt.adapter.BillAdapter;
import com.uc.uwt.bean.PurseInfo;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;

import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.Locale;

/**
 * 我的账单
 */

public class MyBillActivity extends BaseSwipeBackActivity {
    /**
     * 0 means an explicit range from startDate to endDate; any other value treats tv_date's text
     * as a month and sends only a begin time.
     */
    private int dateMode = 1;
    private String startDate;
    private String endDate;
    /**
     * 2 means all trades, and in that case no tradeType key is sent; 0 matches the 支出 label and 1
     * matches 收入.
     */
    private int tradeType = 2;
    private PopupWindow filterPopup;
    private BillAdapter billAdapter;
    private RecyclerView billRecyclerView;

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_filter)
    TextView tv_filter;
    @BindView(R.id.tv_date_filter)
    TextView tv_date_filter;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.tv_1)
    TextView tv_1;

    private PurseInfo purseInfo;

    /**
     * Writes the overall total into tv_2 as received, without a prefix.
     */
    private final Consumer<DataInfo<String>> allTotalConsumer = new Consumer<DataInfo<String>>() {
        @Override
        public void accept(DataInfo<String> dataInfo) {
            tv_2.setText(dataInfo.getDatas());
        }
    };

    private final Consumer<DataInfo<String>> expenseConsumer = new Consumer<DataInfo<String>>() {
        @Override
        public void accept(DataInfo<String> dataInfo) {
            tv_3.setText(String.format("支出:%s", dataInfo.getDatas()));
        }
    };

    private final Consumer<DataInfo<String>> incomeConsumer = new Consumer<DataInfo<String>>() {
        @Override
        public void accept(DataInfo<String> dataInfo) {
            tv_4.setText(String.format("收入:%s", dataInfo.getDatas()));
        }
    };

    private final View.OnClickListener filterClickListener = v -> {
        // Maps the tapped popup item to a trade type: tv_1 gives 2, tv_2 gives 0, and any other
        // item (tv_3) gives 1. These ids are the popup layout's own, even though the activity
        // binds header views with the same ids.
        tradeType = v.getId() == R.id.tv_1 ? 2 : (v.getId() == R.id.tv_2 ? 0 : 1);
        if (filterPopup != null) {
            filterPopup.dismiss();
        }
        tv_filter.setText(v.getId() == R.id.tv_1 ? "全部" : (v.getId() == R.id.tv_2 ? "支出" : "收入"));
        loadBills();
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used when starting TimeSelectorActivity; only result code 1 with
        // data is applied, and anything else leaves the filter unchanged.
        if (requestCode == 101 && resultCode == 1 && data != null) {
            dateMode = data.getIntExtra("dateMode", 1);
            startDate = data.getStringExtra("tv_date_1");
            endDate = data.getStringExtra("tv_date_2");
            // A range is shown as "start -- end"; otherwise only startDate is shown.
            tv_date.setText(dateMode == 0 ? String.format("%s -- %s", startDate, endDate) : startDate);
            loadBills();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bills);
        adjustStatusBarPadding(R.id.status_bar);
        ButterKnife.bind(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1, and %d does not pad, so March is written
        // as 3. startDate gets today's full date, while tv_date shows only year and month.
        startDate = String.format(Locale.getDefault(), "%d-%d-%d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        tv_date.setText(String.format(Locale.getDefault(), "%d-%d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
        billRecyclerView = (RecyclerView) findViewById(R.id.rv_bills);
        billRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        billAdapter = new BillAdapter();
        billRecyclerView.setAdapter(billAdapter);
        purseInfo = (PurseInfo) getIntent().getSerializableExtra("purseInfo");
        // Returning here skips wiring both filters and the first load, so the screen stays empty.
        if (purseInfo == null) return;
        bindClick(tv_date_filter, v ->
                startActivityForResult(new Intent(MyBillActivity.this, TimeSelectorActivity.class)
                        .putExtra("dateMode", dateMode).putExtra("startDate", startDate).putExtra("endDate", endDate), 101));
        bindClick(tv_filter, v -> showFilterPopup());
        loadBills();
    }

    /**
     * The tradeType parameter shadows the field, so each total request uses the type it is passed.
     * The date keys still come from the shared dateMode, startDate, endDate and tv_date.
     */
    private void queryTotalMoney(final int tradeType, Consumer<DataInfo<String>> consumer) {
        RequestBuild build = RequestBuild.create();
        build.put("accountId", purseInfo.getAccountId());
        build.addCondition(new RequestBuild.BuildCondition() {
            @Override
            public void onBuild(RequestBuild build) {
                if (dateMode == 0) {
                    build.put("tradeBeginTime", startDate);
                    build.put("tradeEndTime", endDate);
                } else {
                    // In month mode the begin time is tv_date's text plus "-1": a year-month text
                    // ending in "-3" becomes a date ending in "-3-1", the first day of that month.
                    build.put("tradeBeginTime", tv_date.getText() + "-1");
                }
                if (tradeType != 2) {
                    build.put("tradeType", tradeType);
                }
            }
        });
        CommonRequestBody body = build.build();
        ApiBuild.of(this)
                .subscribe(ServiceHolder.getService(ApiService.class)
                        .queryTradeTotalMoney(body), consumer);
    }

    private void loadBills() {
        RequestBuild build = RequestBuild.create();
        build.put("accountId", purseInfo.getAccountId());
        build.addCondition(new RequestBuild.BuildCondition() {
            @Override
            public void onBuild(RequestBuild build) {
                // Type 2 (all) adds no tradeType key.
                if (tradeType != 2) {
                    build.put("tradeType", tradeType);
                }
            }
        });
        build.addCondition(new RequestBuild.BuildCondition() {
            @Override
            public void onBuild(RequestBuild build) {
                if (dateMode == 0) {
                    build.put("tradeBeginTime", startDate);
                    build.put("tradeEndTime", endDate);
                } else {
                    build.put("tradeBeginTime", tv_date.getText().toString() + "-1");
                }
            }
        });
        CommonRequestBody body = build.build();
        ApiBuild.of(this)
                .subscribeWithErrorCallback(ServiceHolder.getService(ApiService.class)
                        .findTrade(body), result -> {
                    dismissLoading();
                    // The adapter is given the result even when it is null or empty; only then is
                    // the empty-state view swapped in.
                    billAdapter.setNewData(result.getDatas());
                    if (result.getDatas() == null || result.getDatas().size() == 0) {
                        rl_no_data.setVisibility(View.VISIBLE);
                        billRecyclerView.setVisibility(View.GONE);
                    } else {
                        billRecyclerView.setVisibility(View.VISIBLE);
                        rl_no_data.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    // On error the previous list and visibility are left as they were.
                    dismissLoading();
                });
        // "All" requests three totals (overall, expense and income); a single type requests only
        // its own total.
        if (tradeType == 2) {
            queryTotalMoney(2, allTotalConsumer);
            queryTotalMoney(0, expenseConsumer);
            queryTotalMoney(1, incomeConsumer);
        } else {
            if (tradeType == 0) {
                queryTotalMoney(0, expenseConsumer);
            } else {
                queryTotalMoney(1, incomeConsumer);
            }
        }
        // tv_1 and tv_2 appear only for "all"; tv_3 is hidden for income and tv_4 for expense.
        // INVISIBLE keeps their space in the layout.
        tv_1.setVisibility(tradeType == 2 ? View.VISIBLE : View.INVISIBLE);
        tv_2.setVisibility(tradeType == 2 ? View.VISIBLE : View.INVISIBLE);
        tv_3.setVisibility(tradeType == 1 ? View.INVISIBLE : View.VISIBLE);
        tv_4.setVisibility(tradeType == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private void showFilterPopup() {
        // A new popup is built on every open; the field keeps the latest one so
        // filterClickListener can dismiss it.
        filterPopup = new PopupWindow(this);
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_bill_filter, null);
        popupView.findViewById(R.id.tv_1).setOnClickListener(filterClickListener);
        popupView.findViewById(R.id.tv_2).setOnClickListener(filterClickListener);
        popupView.findViewById(R.id.tv_3).setOnClickListener(filterClickListener);
        filterPopup.setContentView(popupView);
        filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        // The 140dp width is converted to pixels for the current screen density.
        filterPopup.setWidth(CommonUtils.dpToPx(this, 140.0F));
        filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        filterPopup.setTouchable(true);
        // The window is dimmed while the popup is open, and the dismiss listener restores full
        // opacity however the popup closes.
        setWindowAlpha(0.8f);
        filterPopup.setOnDismissListener(() -> setWindowAlpha(1.0f));
        filterPopup.showAsDropDown(tv_filter);
    }
}
