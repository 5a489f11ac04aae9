/*
 * Shows a per-period profit and volume summary with a row list for the signed-in user, in one of
 * two modes chosen by the user's province flag. With flag 1 it works by day: a yyyy-MM-dd date, a
 * day row layout and the warehouse query. Otherwise it works by month: a yyyy-MM date, a month row
 * layout and the dot-profit query, which also sends orgId. Tapping the date opens the month list
 * when the flag is 0 and the day calendar otherwise. onCreateView sets up the adapter and date and
 * starts the first load. Date picks, pull-to-refresh and setOrgId all go through the
 * SmartRefreshLayout refresh listener into refreshData, which fills the header texts and rows from
 * the response.
 */
package com.uc.uwt.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uc.uwt.R;
import com.uc.uwt.activity.FlashSaleDetailActivity;
import com.uc.uwt.activity.SQStoreGainsActivity;
import com.uc.uwt.adapter.PositionQueryAdapter;
import com.uc.uwt.bean.PositionQueryInfo;
import com.uc.uwt.service.ApiService;
import com.uc.uwt.widget.UCalendar;
import com.sydenex.base.BaseFragment;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class PositionQueryFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created in onCreateView with a day or month row layout, depending on the province flag at
     * that moment; refreshData replaces its rows on each successful response.
     */
    private PositionQueryAdapter adapter;
    /**
     * Last successful response. It is null until one arrives and is passed whole to the detail
     * screens, together with the tapped row position.
     */
    private PositionQueryInfo queryInfo;

    @BindView(R.id.rl_root)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rl_date)
    RelativeLayout rl_date;
    @BindView(R.id.tv_kg)
    TextView tv_kg;
    @BindView(R.id.tv_kg_2)
    TextView tv_kg_2;
    @BindView(R.id.rl_3)
    RelativeLayout rl_3;
    @BindView(R.id.tv_tip_1)
    TextView tv_tip_1;
    @BindView(R.id.tv_tip_2)
    TextView tv_tip_2;

    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_5)
    TextView tv_5;
    @BindView(R.id.tv_6)
    TextView tv_6;

    @BindView(R.id.tv_date)
    TextView tv_date;

    /**
     * Value sent as publishTime. It starts as today (yyyy-MM-dd) or this month (yyyy-MM), then is
     * replaced by whatever string the calendar callback or the month list supplies.
     */
    private String selectedDate;

    /**
     * Built on the first showCalendarPopup call and reused afterwards, so calendar is non-null
     * whenever calendarWindow is.
     */
    private PopupWindow calendarWindow;
    private UCalendar calendar;

    /**
     * monthFormat gives the initial month value. dayFormat gives the initial day value and parses
     * the stored date back to millis when the calendar reopens.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Loads the summary for selectedDate. showProgress is true only for the first load from
     * onCreateView; refreshes started through the layout pass false, since SmartRefreshLayout
     * shows its own header. Both branches set their label texts before sending, so the labels
     * change even if the request then fails.
     */
    private void refreshData(boolean showProgress) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Flag 1 is the day mode: the rl_3 block is hidden and the request carries no orgId.
        if (userInfo.getProvinceFlag() == 1) {
            rl_3.setVisibility(View.GONE);
            tv_tip_1.setText("促销货量(kg)");
            tv_6.setText("总收益");
            if (showProgress) showProgress();
            RequestBuild build = RequestBuild.create();
            build.put("publishTime", selectedDate);
            build.put("createEmp", userInfo.getEmpCode());
            CommonRequestBody commonRequestBody = build.build();
            ApiBuild.of(this).subscribeWithErrorCallback(
                    ServiceHolder.createService(ApiService.class).queryWarehouse(commonRequestBody),
                    queryInfoBaseReturn -> {
                        // Both the success and the error handler stop the progress dialog and
                        // finish the refresh; dropping either call would leave a spinner or the
                        // refresh header showing.
                        dismissLoading();
                        mSmartRefreshLayout.finishRefresh();
                        // A failed or empty response leaves the previous texts and rows in place;
                        // only a successful body with data replaces them.
                        if (queryInfoBaseReturn.isSuccess() && queryInfoBaseReturn.getDatas() != null) {
                            queryInfo = queryInfoBaseReturn.getDatas();
                            // In this mode tv_kg shows the weight and tv_5 the dot profits. The
                            // month branch below shows express profits in tv_kg and moves the
                            // weight into tv_5.
                            tv_kg.setText(String.format(Locale.getDefault(), "%s", queryInfo.getWeight()));
                            tv_kg_2.setText(queryInfo.getDotProfits());

                            tv_1.setText(String.valueOf(queryInfo.getVotes()));
                            tv_3.setText(String.valueOf(queryInfo.getNumber()));
                            tv_5.setText(String.format(Locale.getDefault(), "%s", queryInfo.getDotProfits()));

                            adapter.setNewData(queryInfoBaseReturn.getDatas().getWayVos());
                        }
                    },
                    ignore -> {
                        dismissLoading();
                        mSmartRefreshLayout.finishRefresh();
                    });
        } else {
            tv_tip_2.setText("总收益");
            tv_tip_1.setText("快递员收益");
            tv_6.setText("重量(kg)");

            if (showProgress) showProgress();
            RequestBuild build = RequestBuild.create();
            build.put("publishTime", selectedDate);
            // orgId is 0 until setOrgId is called, and only this branch sends it.
            build.put("orgId", orgId);
            build.put("createEmp", userInfo.getEmpCode());
            CommonRequestBody commonRequestBody = build.build();
            ApiBuild.of(this).subscribeWithErrorCallback(
                    ServiceHolder.createService(ApiService.class).queryDotProfit(commonRequestBody),
                    queryInfoBaseReturn -> {
                        dismissLoading();
                        mSmartRefreshLayout.finishRefresh();
                        if (queryInfoBaseReturn.isSuccess() && queryInfoBaseReturn.getDatas() != null) {
                            queryInfo = queryInfoBaseReturn.getDatas();
                            tv_kg.setText(queryInfo.getExpressProfits());
                            tv_kg_2.setText(queryInfo.getDotProfits());

                            tv_1.setText(String.valueOf(queryInfo.getVotes()));
                            tv_3.setText(String.valueOf(queryInfo.getNumber()));
                            tv_5.setText(String.format(Locale.getDefault(), "%s", queryInfo.getWeight()));

                            adapter.setNewData(queryInfoBaseReturn.getDatas().getWayVos());
                        }
                    },
                    ignore -> {
                        dismissLoading();
                        mSmartRefreshLayout.finishRefresh();
                    });
        }
    }

    /**
     * Opens the day calendar at the bottom of the screen and dims the window while it shows.
     */
    private void showCalendarPopup() {
        // The popup and its calendar are created once and reused
        if (calendarWindow == null) {
            calendarWindow = new PopupWindow(getContext());
            calendar = new UCalendar(getContext());
            calendarWindow.setContentView(calendar);
            calendarWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            calendarWindow.setFocusable(true);
            calendarWindow.setOutsideTouchable(true);
            calendarWindow.setWidth(CommonUtils.getScreenWidth(getContext()));
            calendarWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            calendarWindow.setTouchable(true);
        }
        // The select callback is set again on every open, and its parameter shadows the field,
        // hence this.selectedDate. A pick dismisses the popup, whose dismiss listener restores
        // full alpha, and autoRefresh reaches refreshData(false) through the refresh listener.
        calendar.setOnSelectCallBack(selectedDate -> {
            calendarWindow.dismiss();
            this.selectedDate = selectedDate;
            tv_date.setText(selectedDate);
            mSmartRefreshLayout.autoRefresh();
        });
        setWindowAlpha(0.8f);
        calendarWindow.setAnimationStyle(R.style.popwindow_anim_style);
        calendarWindow.setOnDismissListener(() -> setWindowAlpha(1.0f));
        // A reused calendar still holds the views from its last open, so they are recycled before
        // initCalendar builds them again.
        if (calendar.getChildCount() > 0) {
            calendar.recycleViews();
        }
        try {
            // With no stored date, the current time is used for both time arguments. Otherwise the
            // stored date is parsed with dayFormat, so it must be in yyyy-MM-dd form.
            if (TextUtils.isEmpty(selectedDate)) {
                calendar.initCalendar(System.currentTimeMillis(), System.currentTimeMillis(), 700, 0);
            } else {
                calendar.initCalendar(System.currentTimeMillis(), dayFormat.parse(selectedDate).getTime(), 700, 0);
            }
            calendar.setPassDaySelect(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        calendarWindow.showAtLocation(mSmartRefreshLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Row adapter for the month list. Each row shows one month string in tv_1 and registers tv_1
     * for child clicks, which lets the item child click listener in showDatePickerPopup receive
     * taps.
     */
    private class DatePickerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private DatePickerAdapter() {
            super(R.layout.item_date_picker);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_1, item);
            helper.addOnClickListener(R.id.tv_1);
        }
    }

    /**
     * Builds a new month-list popup, 300 dp tall, on every call; no earlier window is reused.
     */
    private void showDatePickerPopup() {
        PopupWindow window = new PopupWindow(getContext());
        // This Calendar starts at the current month and only ever moves backwards. The load-more
        // listener keeps stepping the same instance, so each batch continues from the oldest month
        // already listed.
        Calendar calendar = Calendar.getInstance();
        View view = getLayoutInflater().inflate(R.layout.popup_date_picker, null);

        RecyclerView recyclerView = view.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DatePickerAdapter datePickerAdapter = new DatePickerAdapter();
        // Calendar.MONTH is zero-based, hence the + 1. The %d-%d pattern does not zero-pad, so
        // month 3 ends in -3 rather than -03, unlike the yyyy-MM value set in onCreateView.
        datePickerAdapter.addData(String.format(Locale.getDefault(), "%d-%d", calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1)));
        // Together with the current month this loop gives six entries; calendar.add moves the year
        // back when stepping past the first month.
        for (int i = 1; i < 6; i++) {
            calendar.add(Calendar.MONTH, -1);
            datePickerAdapter.addData(String.format(Locale.getDefault(), "%d-%d", calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1)));
        }
        // Each load-more appends ten older months. loadMoreComplete leaves loading enabled, so
        // scrolling to the end keeps extending the list.
        datePickerAdapter.setOnLoadMoreListener(() -> {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                calendar.add(Calendar.MONTH, -1);
                list.add(String.format(Locale.getDefault(), "%d-%d", calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1)));
            }
            datePickerAdapter.addData(list);
            datePickerAdapter.loadMoreComplete();
        }, recyclerView);
        // The tapped string becomes selectedDate as it is, and a refresh is started through the
        // layout before the popup closes.
        datePickerAdapter.setOnItemChildClickListener((adapter, clickedView, position) -> {
            selectedDate = datePickerAdapter.getData().get(position);
            tv_date.setText(selectedDate);
            mSmartRefreshLayout.autoRefresh();
            window.dismiss();
        });
        recyclerView.setAdapter(datePickerAdapter);
        window.setContentView(view);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setWidth(CommonUtils.getScreenWidth(getContext()));
        window.setHeight(CommonUtils.dip2px(getContext(), 300.0F));
        window.setTouchable(true);
        setWindowAlpha(0.8f);
        window.setAnimationStyle(R.style.popwindow_anim_style);
        // Restores full window alpha however the popup is closed, including a tap outside it.
        window.setOnDismissListener(() -> setWindowAlpha(1.0f));
        window.showAtLocation(mSmartRefreshLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Binds the views, then picks the mode from the province flag: flag 1 starts with today's date
     * and the day row layout, and any other value starts with the current month and the month row
     * layout.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_position_query, null);
        // Binding must happen before any @BindView field below is used.
        ButterKnife.bind(this, view);

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo.getProvinceFlag() == 1) {
            selectedDate = dayFormat.format(System.currentTimeMillis());
            adapter = new PositionQueryAdapter(R.layout.item_position_query_day);
        } else {
            selectedDate = monthFormat.format(System.currentTimeMillis());
            adapter = new PositionQueryAdapter(R.layout.item_position_query_month);
        }
        tv_date.setText(selectedDate);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnItemChildClickListener(this);
        // Every later reload arrives here with showProgress false: a pull, or autoRefresh from a
        // date pick or from setOrgId.
        mSmartRefreshLayout.setOnRefreshListener(layout -> refreshData(false));

        refreshData(true);

        // throttleFirst lets only the first click in each 200 ms window through, so a quick double
        // tap opens one popup. Flag 0 opens the month list, and any other value opens the
        // calendar.
        RxView.clicks(rl_date)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe((Action1<Void>) aVoid -> {
                    if (UserManager.getInstance().getUserInfo().getProvinceFlag() == 0) {
                        showDatePickerPopup();
                    } else {
                        showCalendarPopup();
                    }
                });

        return view;
    }

    /**
     * Opens a detail screen with the whole last response and the row position, so the detail
     * screen has to pick the row by index.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on a row's chaping_detail_layout are handled.
        if (view.getId() == R.id.chaping_detail_layout) {
            // FlashSaleDetailActivity is used only when the flag is 0 and a response exists. Every
            // other case, including a null queryInfo, goes to SQStoreGainsActivity with that
            // possibly null extra.
            if (UserManager.getInstance().getUserInfo().getProvinceFlag() == 0 && queryInfo != null) {
                Intent intent = new Intent(getContext(), FlashSaleDetailActivity.class);
                intent.putExtra("queryInfo", queryInfo);
                intent.putExtra("index", position);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), SQStoreGainsActivity.class);
                intent.putExtra("queryInfo", queryInfo);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        }
    }

    /**
     * Organisation id sent by the month-mode query; it defaults to 0.
     */
    private int orgId;

    /**
     * May be called before the view exists; then the value is only stored, and the first load in
     * onCreateView picks it up. Once the view is bound, it also starts a refresh through the
     * layout.
     */
    public void setOrgId(int orgId) {
        this.orgId = orgId;
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.autoRefresh();
        }
    }
}
